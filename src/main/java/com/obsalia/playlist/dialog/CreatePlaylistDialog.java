/*
 * Shows a dialog with one text box for naming a new playlist, then sends that name to the server.
 * onCreateDialog inflates the layout, binds the title field, and attaches a text watcher that
 * keeps the field's enabled state in step with its contents. shouldLoad accepts the name only if
 * its trimmed text is not blank and its raw length is at most 50 characters. loadData posts the
 * trimmed name through the shared web client. On success the dialog shows a toast, marks the
 * session for refresh and logs an analytics event; on failure it shows an error toast and leaves
 * the text box editable.
 */
package com.obsalia.playlist.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.dialogs.APIDialogFragment;
import com.obsalia.infra.app.dialogs.ActionDialogFragment;
import com.obsalia.infra.network.WebClient;

public class CreatePlaylistDialog extends APIDialogFragment {

    /**
     * Assigned by ButterKnife.inject in onCreateDialog; onResume and every other method that reads
     * it rely on the dialog having been built first.
     */
    @InjectView
    EditText title;

    /**
     * Factory that attaches the action listener before the dialog is shown.
     */
    public static CreatePlaylistDialog newInstance(ActionDialogFragment.OnDialogActionListener listener) {
        CreatePlaylistDialog dialog = new CreatePlaylistDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout_edittext, null);
        // Must run before title is used below, because it is this call that assigns the field from
        // dialogView.
        ButterKnife.inject(this, dialogView);
        AlertDialog.Builder builder = createAlertBuilder();
        setTitle(dialogView, getString(R.string.label_create_playlist_title));
        builder.setView(dialogView);
        // Both buttons share the inherited buttonListener, which handles either button press.
        builder.setPositiveButton(getString(R.string.common_continue), buttonListener);
        builder.setNegativeButton(getString(R.string.common_cancel), buttonListener);

        // Marks this dialog as the create action; it is set each time the dialog is built.
        actionType = ActionDialogFragment.Type.PLAYLIST_ACTION_TYPE_CREATE;

        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // NO-OP
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // NO-OP
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the enabled state after every edit, using the whole current text.
                onTitleChanged(s.toString());
            }
        });

        return builder.create();
    }

    /**
     * Typing "a" calls setLoading(true), which also enables the box; clearing it to "" calls
     * setLoading(false), which disables the box, and the next line re-enables it.
     */
    private void onTitleChanged(String text) {
        if (text.length() > 0) {
            setLoading(true);
        } else {
            setLoading(false);
            // Without this, setLoading(false) would leave the box disabled while it is empty, and
            // no name could be typed.
            title.setEnabled(true);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Applies the state for whatever text the box already holds, such as text kept after
        // recreation.
        onTitleChanged(title.getText().toString());
    }

    @Override
    public final void completeAction(Object o) {
        super.completeAction(o);
        Toast.makeText(getActivity(), getString(R.string.playlists_create_success_message), Toast.LENGTH_SHORT).show();
        // Flags the shared session so that screens reading it know playlist data changed.
        Session.get().needsRefresh = true;

        // Logs the text as typed, without the trimming applied to the name that loadData sends.
        AnalyticsTracker.getInstance().trackEvent("playlist", "create", title.getText().toString());
    }

    @Override
    public final void notifyFailed() {
        super.notifyFailed();
        // setLoading(true) also enables the title box, so the name can be edited again after a
        // failure.
        setLoading(true);
    }

    @Override
    public final void failAction(String message) {
        super.failAction(message);
        setLoading(true);
        Toast.makeText(getActivity(), getString(R.string.playlists_create_error_message), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void setLoading(boolean loading) {
        super.setLoading(loading);
        // The box is enabled exactly when loading is true and disabled when it is false.
        title.setEnabled(loading);
    }

    @Override
    public final void loadData(DialogResponseHandler handler) {
        WebClient request = getApi().w;
        // Trims the name, so surrounding spaces never reach the server.
        RequestParams requestParams = RequestParams.forPlaylistName(0, title.getText().toString().trim());
        request.enqueuePost(APIEndpoint.getPlaylist(), requestParams, handler);
    }

    @Override
    public final boolean shouldLoad() {
        boolean isValid = false;
        // "   " trims to empty and gets the blank-name error; the length check uses the untrimmed
        // text, so a space plus 50 letters (51 characters) is rejected as too long.
        if (title.getText().toString().trim().length() == 0) {
            title.setError(getString(R.string.error_invalid_playlist_title));
        } else if (title.getText().length() > 50) {
            title.setError(getString(R.string.playlists_create_name_too_long_error_message));
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public String getPageKey() {
        return "playlist_create";
    }
}
