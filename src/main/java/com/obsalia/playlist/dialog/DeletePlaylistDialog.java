/*
 * Asks the user to confirm deleting one playlist, then issues the delete request for it.
 * newInstance stores the id, name and listener; onSaveInstanceState and onCreate carry the id and
 * name across recreation. shouldLoad permits the request only for a positive id, and loadData
 * sends a DELETE to that playlist's endpoint. On success the dialog logs the name, shows a toast
 * and flags the session for refresh; on failure it shows an error toast.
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
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.app.dialogs.APIDialogFragment;
import com.obsalia.infra.app.dialogs.ActionDialogFragment;
import com.obsalia.infra.network.WebClient;

public class DeletePlaylistDialog extends APIDialogFragment {

    /**
     * Only positive values pass shouldLoad, so an instance built without newInstance keeps 0 and
     * never sends a request.
     */
    private int playlistId;
    /**
     * Used only as the analytics label on success.
     */
    private String playlistName;

    public static DeletePlaylistDialog newInstance(int playlistId, String playlistName, ActionDialogFragment.OnDialogActionListener listener) {
        DeletePlaylistDialog dialog = new DeletePlaylistDialog();

        dialog.playlistId = playlistId;
        dialog.playlistName = playlistName;
        dialog.listener = listener;
        // payload holds the playlist id from creation on.
        dialog.payload = playlistId;

        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a recreated dialog has saved state; a fresh one keeps the values set by
        // newInstance.
        if (savedInstanceState != null) {
            playlistId = savedInstanceState.getInt("playlistId");
            playlistName = savedInstanceState.getString("playlistName");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read in onCreate, or the restored values fall back to 0
        // and null.
        outState.putInt("playlistId", playlistId);
        outState.putString("playlistName", playlistName);
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout, null);
        AlertDialog.Builder builder = createAlertBuilder();
        setTitle(dialogView, getString(R.string.delete_playlist_title));
        // The message is a fixed string and does not include the playlist name.
        setMessage(dialogView, getString(R.string.delete_playlist_message));
        builder.setView(dialogView);

        builder.setPositiveButton(getString(R.string.common_remove), buttonListener);
        builder.setNegativeButton(getString(R.string.common_cancel), buttonListener);

        actionType = ActionDialogFragment.Type.PLAYLIST_ACTION_TYPE_DELETE;
        return builder.create();
    }

    @Override
    public final void loadData(DialogResponseHandler handler) {
        // Uses the stored id, so the request still works after the id is restored from saved
        // state.
        getApi().w.enqueueDelete(APIEndpoint.getPlaylistById(playlistId), handler);
    }

    @Override
    public final boolean shouldLoad() {
        // An id of 0 or below returns false, so no request is sent.
        return playlistId > 0;
    }


    @Override
    public final void completeAction(Object o) {
        super.completeAction(o);

        AnalyticsTracker.getInstance().trackEvent("playlist", "delete", playlistName);
        // Runs after the base completion step, together with the session refresh flag below.
        Toast.makeText(getActivity(), getString(R.string.delete_playlist_success_message), Toast.LENGTH_SHORT).show();
        Session.get().needsRefresh = true;
    }

    @Override
    public final void failAction(String message) {
        super.failAction(message);
        // Errors stay on screen longer than the short success toast.
        Toast.makeText(getActivity(), getString(R.string.delete_playlist_error_message), Toast.LENGTH_LONG).show();
    }

    @Override
    public String getPageKey() {
        return "playlist_delete";
    }
}
