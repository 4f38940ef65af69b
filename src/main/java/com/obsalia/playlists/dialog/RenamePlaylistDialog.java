/*
 * Renames a playlist: the current name is shown in a text field, shouldLoad validates the edit,
 * and loadData sends the rename request. On success it records an analytics event and flags the
 * session's playlists as changed. The playlist id and name come from newInstance and are carried
 * through recreation in the saved instance state. shouldLoad, loadData and the completion and
 * failure methods are overrides of the base dialog's hooks.
 */
package com.obsalia.playlists.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.api.API;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.dialogs.APIDialogFragment;
import com.obsalia.infra.app.dialogs.ActionDialogFragment;

public class RenamePlaylistDialog extends APIDialogFragment {

    @Bind(R.id.title) EditText titleEditText;

    private int playlistId;
    private String playlistName;

    /**
     * Fields are set directly rather than through arguments, so onSaveInstanceState and onCreate
     * must carry them across recreation.
     */
    public static RenamePlaylistDialog newInstance(int playlistId, String playlistName, ActionDialogFragment.OnDialogActionListener listener) {
        RenamePlaylistDialog fragment = new RenamePlaylistDialog();
        fragment.playlistId = playlistId;
        fragment.playlistName = playlistName;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            playlistId = savedInstanceState.getInt("playlistId");
            playlistName = savedInstanceState.getString("playlistName");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("playlistId", playlistId);
        outState.putString("playlistName", playlistName);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_playlist_rename, null);
        ButterKnife.bind(this, view);

        final AlertDialog.Builder builder = createAlertBuilder();
        setTitle(view, getString(R.string.playlist_rename));
        builder.setView(view);
        builder.setPositiveButton(getString(R.string.alert_dialog_save), buttonListener);
        builder.setNegativeButton(getString(R.string.alert_dialog_cancel), buttonListener);

        titleEditText.setText(playlistName);
        // Places the cursor after the existing name; playlistName must be non-null here.
        titleEditText.setSelection(playlistName.length());

        actionType = ActionDialogFragment.Type.PLAYLIST_ACTION_TYPE_RENAME;
        return builder.create();
    }

    @Override
    public final void completeAction(Object payload) {
        analyticsTracker.trackEvent("playlist", "rename");
        session.playlistsChanged = true;

        // Passes the stored payload, the new title captured in shouldLoad, rather than the
        // argument.
        super.completeAction(this.payload);
    }

    @Override
    public final void failAction(String error) {
        // Both failure paths show the same error dialog before the base handling, and the host
        // activity must be a BaseActivity.
        String title = getString(R.string.playlist_rename_error_title);
        String msg = getString(R.string.playlist_rename_error_msg);
        ((BaseActivity) getActivity()).showErrorDialog(title, msg);

        super.failAction(error);
    }

    @Override
    public final void notifyFailed() {
        String title = getString(R.string.playlist_rename_error_title);
        String msg = getString(R.string.playlist_rename_error_msg);
        ((BaseActivity) getActivity()).showErrorDialog(title, msg);

        super.notifyFailed();
    }

    @Override
    public final void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
        titleEditText.setEnabled(isLoading);
    }

    @NonNull
    @Override
    public final String getPageKey() {
        return "playlist_rename";
    }

    @Override
    public final void loadData(DialogResponseHandler handler) {
        API api = getApi();
        // The trimmed text is sent, so surrounding spaces never reach the server.
        String title = titleEditText.getText().toString().trim();
        api.client.request(APIEndpoint.renamePlaylist(), RequestParams.renamePlaylist(playlistId, title.trim()), handler);
    }

    @Override
    public final boolean shouldLoad() {
        boolean isValid = false;
        // Checks run in order: blank after trimming, then over 50 characters counted on the raw
        // text including spaces, then unchanged from the current name. An unchanged name dismisses
        // the dialog without a request and still returns false. For example, a 51-character title
        // is rejected with the too-long error, while a different 45-character title is accepted
        // and stored as the payload.
        if (titleEditText.getText().toString().trim().length() == 0) {
            titleEditText.setError(getString(R.string.playlist_title_required));
        } else if(titleEditText.getText().length() > 50) {
            titleEditText.setError(getString(R.string.playlist_create_too_long));
        } else if(titleEditText.getText().toString().equals(playlistName)){
            // are equal just dismiss
            dismiss();
        } else {
            isValid = true;
            payload = titleEditText.getText().toString();
        }
        return isValid;
    }

    @Override
    public final AlertDialog.Builder createAlertBuilder() {
        // The small alert theme used by the builder in onCreateDialog.
        return new AlertDialog.Builder(getContext(), R.style.Theme_Obsalia_Dialog_Alert_Small);
    }
}
