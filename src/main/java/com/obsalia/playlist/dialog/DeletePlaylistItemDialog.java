/*
 * Removes one or more items from a playlist after the user confirms. The items and playlist id
 * come from newInstance and are carried across recreation in saved state. loadData builds a batch
 * with one DELETE sub-request per item and posts it to the batch endpoint in a single call.
 * Messages use single or multiple wording based on the item count. On success the dialog sets
 * payload to true before the base completion step runs; both failure paths show an error dialog
 * through the hosting BaseActivity before the base failure handling.
 */
package com.obsalia.playlist.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.BatchRequest;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.dialogs.APIDialogFragment;
import com.obsalia.infra.app.dialogs.ActionDialogFragment;
import com.obsalia.infra.model.PlaylistItem;
import com.obsalia.infra.network.WebClient;

import java.util.ArrayList;

public class DeletePlaylistItemDialog extends APIDialogFragment {

    /**
     * Must be non-null and non-empty; completeAction reads items.get(0) even when several items
     * are deleted.
     */
    private ArrayList<PlaylistItem> items;
    private int playlistId;

    public static DeletePlaylistItemDialog newInstance(ArrayList<PlaylistItem> items, int playlistId, ActionDialogFragment.OnDialogActionListener listener) {
        DeletePlaylistItemDialog dialog = new DeletePlaylistItemDialog();
        dialog.items = items;
        dialog.playlistId = playlistId;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public final void setActionListener(ActionDialogFragment.OnDialogActionListener listener) {
        // Replaces the listener that newInstance set.
        this.listener = listener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Reading a parcelable list requires PlaylistItem to be Parcelable, and the key must
            // match the one written in onSaveInstanceState.
            items = savedInstanceState.getParcelableArrayList("itemsToDelete");
            playlistId = savedInstanceState.getInt("playlistId");
        }
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout, null);
        AlertDialog.Builder builder = createAlertBuilder();
        setTitle(dialogView, getString(R.string.delete_playlist_item_title));

        // With one item the message names its title; with three items it shows the count 3.
        if (items.size() == 1) {
            setMessage(dialogView, getString(R.string.delete_playlist_item_single_message, items.get(0).getTitle()));
        } else {
            setMessage(dialogView, getString(R.string.delete_playlist_item_multiple_message, (items.size())));
        }
        builder.setView(dialogView);

        builder.setPositiveButton(getString(R.string.common_remove), buttonListener);
        builder.setNegativeButton(getString(R.string.common_cancel), buttonListener);

        actionType = ActionDialogFragment.Type.PLAYLIST_ITEM_ACTION_TYPE_DELETE;
        return builder.create();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelableArrayList("itemsToDelete", items);
        outState.putInt("playlistId", playlistId);
    }

    @Override
    public final void loadData(DialogResponseHandler handler) {
        StringBuilder sb = new StringBuilder();
        for (PlaylistItem item : items) {
            sb.append(item.PlaylistItemId).append(',');
        }
        sb.deleteCharAt(sb.length() - 1);

        BatchRequest batch = new BatchRequest();
        for (PlaylistItem item : items) {
            // For playlist 12 and item 7, the path is /playlistItems/12/ followed by the item type
            // and /7.
            final String path = "/playlistItems/" + playlistId + "/" + item.ItemType + "/" + item.PlaylistItemId;
            RequestParams params = RequestParams.blankParams();
            BatchRequest.SingleRequest singleRequest = new BatchRequest.SingleRequest(path, params);
            // Marks each sub-request as a DELETE, while the batch as a whole goes out as one POST.
            singleRequest.extra = "DELETE";
            batch.addRequest(singleRequest);
        }

        // One network call covers every item, and the handler receives the combined reply.
        getApi().w.enqueuePost("batch2", RequestParams.forBatch(batch), handler);
    }

    @Override
    public final boolean shouldLoad() {
        // No validation is needed, so confirming always sends the request.
        return true;
    }

    @Override
    public final void completeAction(Object o) {
        String message;
        if (items.size() == 1) {
            message = getString(R.string.delete_playlist_item_success_single_message, items.get(0).getTitle());
        } else {
            message = getString(R.string.delete_playlist_item_success_multiple_message, items.size());
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

        // payload is set before super.completeAction, which receives it as its argument.
        payload = true;

        // Only the first item's title is logged, even when several items were removed.
        AnalyticsTracker.getInstance().trackEvent("playlist", "remove", items.get(0).getTitle());
        // Flags the shared session so that screens reading it know playlist data changed.
        Session.get().needsRefresh = true;
        super.completeAction(payload);
    }

    @Override
    public final void notifyFailed() {
        // With one item the error names its title; otherwise a generic message is shown.
        String errorTitle = getString(R.string.playlist_item_delete_error_title);
        String errorMessage;
        if (items.size() == 1) {
            errorMessage = getString(R.string.delete_playlist_item_verbose_error_message, items.get(0).getTitle());
        } else {
            errorMessage = getString(R.string.delete_playlist_item_error_message);
        }
        ((BaseActivity) getActivity()).showErrorDialog(errorTitle, errorMessage);

        // The error dialog is shown before the base class handles the failure.
        super.notifyFailed();
    }

    @Override
    public final void failAction(String message) {
        String errorTitle = getString(R.string.playlist_item_delete_error_title);
        String errorMessage;
        if (items.size() == 1) {
            errorMessage = getString(R.string.delete_playlist_item_verbose_error_message, items.get(0).getTitle());
        } else {
            errorMessage = getString(R.string.delete_playlist_item_error_message);
        }

        ((BaseActivity) getActivity()).showErrorDialog(errorTitle, errorMessage);

        // Same order as notifyFailed: the error dialog first, then the base failure handling.
        super.failAction(message);
    }

    @Override
    public String getPageKey() {
        return "playlist_delete_item";
    }
}
