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
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.app.dialogs.APIDialogFragment;
import com.obsalia.infra.app.dialogs.ActionDialogFragment;
import com.obsalia.net.HttpRequest;

/**
 * Confirmation dialog that deletes one playlist by id. The id and name survive recreation through
 * the saved-state Bundle.
 */
public class DeletePlaylistDialog extends APIDialogFragment {

    private int playlistId;
    private String playlistName;

    public static DeletePlaylistDialog newInstance(int playlistId, String playlistName, ActionDialogFragment.OnDialogActionListener listener) {
        DeletePlaylistDialog dialog = new DeletePlaylistDialog();

        dialog.playlistId = playlistId;
        dialog.playlistName = playlistName;
        dialog.actionListener = listener;
        // savedObject holds the playlist id from creation on.
        dialog.savedObject = playlistId;

        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Bundle is null on first creation. Keys must match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            playlistId = savedInstanceState.getInt("playlistId");
            playlistName = savedInstanceState.getString("playlistName");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("playlistId", playlistId);
        outState.putString("playlistName", playlistName);
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout, null);
        AlertDialog.Builder builder = createAlertBuilder();
        setTitleText(dialogView, getString(R.string.delete_playlist_title));
        setMessageText(dialogView, getString(R.string.delete_playlist_message));
        builder.setView(dialogView);

        builder.a(getString(R.string.common_remove), clickListener);
        builder.b(getString(R.string.common_cancel), clickListener);
        builder.show();

        type = ActionDialogFragment.Type.PLAYLIST_ACTION_TYPE_DELETE;
        return builder.create();
    }

    @Override
    protected final void sendRequest(DialogResponseHandler handler) {
        // Only the id is sent; the name is used just for the analytics label.
        HttpRequest.create(getWebClient(), handler).delete2(APIEndpoint.getPlaylistById(playlistId));
    }

    @Override
    protected final boolean canRetry() {
        // An id of 0 or less, the int default, never sends a request.
        return playlistId > 0;
    }


    @Override
    protected final void complete(Object o) {
        super.complete(o);

        AnalyticsTracker.getInstance().trackEvent("playlist", "delete", playlistName);
        Toast.makeText(getActivity(), getString(R.string.delete_playlist_success_message), Toast.LENGTH_SHORT).show();
        Session.get().needsRefresh = true;
    }

    @Override
    protected final void showError(String message) {
        super.showError(message);
        Toast.makeText(getActivity(), getString(R.string.delete_playlist_error_message), Toast.LENGTH_LONG).show();
    }

    @Override
    public String getPageKey() {
        return "playlist_delete";
    }
}
