/*
 * Confirms and performs deletion of the bookmarks chosen in the bookmarked courses list. The
 * chosen items arrive through newInstance and survive recreation as a parcelable list in the
 * instance state. The dialog text, success toast and error dialog each use the title of a single
 * item or the count of several. The request sends one DELETE per course bookmark path inside a
 * single batch call, and success marks the session for refresh before the base class completes.
 */
package com.obsalia.v2b.courses;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog.Builder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.BatchRequest;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.dialogs.ActionDialogFragment;
import com.obsalia.login.RequestDialogFragment;
import com.obsalia.infra.model.ListItem;
import com.obsalia.net.HttpRequest;
import com.obsalia.v2b.V2BAPIEndpoint;
import com.obsalia.v2b.V2BRequestParams;

import java.util.ArrayList;
import java.util.List;

public class V2BDeleteBookmarksDialog extends RequestDialogFragment {

    private ArrayList<ListItem> selectedItems;

    /**
     * Sets the fields directly instead of through a Bundle; only selectedItems is saved and
     * restored by this class.
     */
    public static V2BDeleteBookmarksDialog newInstance(ArrayList<ListItem> selectedItems, ActionDialogFragment.OnDialogActionListener listener) {
        V2BDeleteBookmarksDialog dialog = new V2BDeleteBookmarksDialog();
        dialog.selectedItems = selectedItems;
        dialog.actionListener = listener;
        return dialog;
    }

    @Override
    public final void setActionListener(ActionDialogFragment.OnDialogActionListener listener) {
        actionListener = listener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Replaces the list only on recreation, when newInstance was not used.
            selectedItems = savedInstanceState.getParcelableArrayList("itemsToDelete");
        }
    }

    @Override
    public final @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(2130903111, null);
        Builder builder = createBuilder();

        setTitleText(view, getString(2131165272));
        // Exactly one item shows its title; any other count, such as 3, shows the number.
        if (selectedItems.size() == 1) {
            setMessageText(view, getString(2131165277,
                    selectedItems.get(0).getTitle()));
        }
        else {
            setMessageText(view, getString(2131165276,
                    selectedItems.size()));
        }

        builder.setView(view);
        // Both buttons share the base class's clickListener.
        builder.setPositiveButton(getString(2131165248), clickListener);
        builder.setNegativeButton(getString(2131165247), clickListener);
        builder.getContext();
        // The bookmarks fragment's onActionResult and onDismissed act only on this type.
        this.type = ActionDialogFragment.Type.BOOKMARKS_ACTION_TYPE_DELETE;
        return builder.create();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("itemsToDelete", selectedItems);
    }

    @Override
    protected final void sendRequest(DialogResponseHandler responseHandler) {
        final List<BatchRequest.SingleRequest> requests = new ArrayList<>();
        // Builds one request per item from its course id, so three items give three DELETE
        // requests on their bookmark paths.
        for (ListItem item : selectedItems) {
            BatchRequest.SingleRequest request = new BatchRequest.SingleRequest(
                    V2BAPIEndpoint.getCourseBookmarkPath(item.getCourse().getId()),
                    V2BRequestParams.createDeleteParams());
            // Sets the method on the request itself in addition to the method entry in its
            // parameters.
            request.method = "DELETE";
            requests.add(request);
        }
        BatchRequest batchRequest = new BatchRequest();
        for (BatchRequest.SingleRequest request : requests) {
            batchRequest.addRequest(request);
        }
        HttpRequest httpRequest = HttpRequest.create(getWebClient(), responseHandler);
        // All deletions go out in one call to the batch endpoint.
        httpRequest.getWithParams(APIEndpoint.getBatch(), RequestParams.forBatch(batchRequest));
    }

    @Override
    protected final boolean canRetry() {
        return true;
    }

    @Override
    protected final void complete(Object result) {
        // Runs after the batch request finishes; the session is flagged for refresh before the
        // toast is shown.
        Session.get().needsRefresh = true;
        if (selectedItems.size() == 1) {
            String toastMessage = getString(2131165278,
                    selectedItems.get(0).getTitle());
            Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_LONG).show();
        }
        else {
            String toastMessage = getString(2131165279,
                    selectedItems.size());
            Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_LONG).show();
        }

        // savedObject is set before super.complete. The analytics label is the first item's title
        // even when several were deleted, and get(0) relies on the list being non-empty, which
        // BookmarksActionMode ensures.
        savedObject = true;
        AnalyticsTracker.getInstance().trackEvent("bookmarks", "remove", selectedItems.get(0).getTitle());

        super.complete(result);
    }

    @Override
    protected final void showError(String message) {
        // showError and notifyNoResult show the same title and text, chosen by the same
        // one-or-many rule as the confirmation message.
        String title = getString(2131165275);
        String text = selectedItems.size() == 1 ? getString(2131165273,
                selectedItems.get(0).getTitle()) : getString(2131165274);
        ((BaseActivity) getActivity()).showErrorDialog(title, text);
        super.showError(message);
    }

    @Override
    protected final void notifyNoResult() {
        String title = getString(2131165275);
        String text = selectedItems.size() == 1 ? getString(2131165273,
                selectedItems.get(0).getTitle()) : getString(2131165274);
        ((BaseActivity) getActivity()).showErrorDialog(title, text);
        super.notifyNoResult();
    }

    @Override
    public String getDisplayKey() {
        return "bookmarks_delete";
    }
}
