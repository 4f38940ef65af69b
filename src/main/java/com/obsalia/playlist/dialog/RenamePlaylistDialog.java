/*
 * Renames a playlist: the dialog shows the current name in an edit field, checks the new text in
 * canRetry, and sends the trimmed name with the playlist id as request parameters. The id and old
 * name come from newInstance and are carried across recreation by the saved-state bundle. A failed
 * check sets an error on the field, and an unchanged name calls a(false). A valid name is stored
 * in savedObject. Success flags the session for refresh, and both an error and an empty result
 * show the same invalid-name dialog.
 */
package com.obsalia.playlist.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.analytics.AnalyticsTracker;
import com.obsalia.api.APIEndpoint;
import com.obsalia.api.RequestParams;
import com.obsalia.core.BaseActivity;
import com.obsalia.core.dialogs.APIDialogFragment;
import com.obsalia.core.dialogs.ActionDialogFragment;
import com.obsalia.net.HttpRequest;

public class RenamePlaylistDialog extends APIDialogFragment {
    @InjectView(R.id.rename_playlist_title)
    EditText title;
    private int playlistId;
    private String playlistName;

    /**
     * The fields are set directly instead of through arguments, so they survive recreation only
     * because e saves them and a reads them back.
     */
    public static RenamePlaylistDialog newInstance(int playlistId, String playlistName, ActionDialogFragment.OnDialogActionListener listener) {
        RenamePlaylistDialog fragment = new RenamePlaylistDialog();
        fragment.playlistId = playlistId;
        fragment.playlistName = playlistName;
        fragment.actionListener = listener;
        return fragment;
    }

    @Override public final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // Without a saved bundle, the values set by newInstance are kept.
        if (savedInstanceState != null) {
            playlistId = savedInstanceState.getInt("playlistId");
            playlistName = savedInstanceState.getString("playlistName");
        }
    }

    @Override public final void e(Bundle outState) {
        super.e(outState);
        outState.putInt("playlistId", playlistId);
        outState.putString("playlistName", playlistName);
    }

    @NonNull @Override public final Dialog c(Bundle savedInstanceState) {
        final View view = LayoutInflater.from(j()).inflate(R.layout.rename_playlist_dialog, null);
        ButterKnife.inject(this, view);

        AlertDialog.Builder builder = createBuilder();
        setTitleText(view, c(R.string.LSTitleDialogRenamePlaylist));
        builder.setView(view);

        builder.setPositiveButton(getString(R.string.LSButtonOK), clickListener);
        builder.setNegativeButton(getString(R.string.LSButtonCancel), clickListener);

        // playlistName must not be null here, since its length places the cursor.
        title.setText(playlistName);
        // Put the cursor at the end of the current name
        title.setSelection(playlistName.length());

        type = ActionDialogFragment.Type.PLAYLIST_ACTION_TYPE_RENAME;

        return builder.create();
    }

    @Override protected final AlertDialog.Builder createBuilder() {
        return new AlertDialog.Builder(i(), R.style.AppCompatDialogStyle);
    }

    @Override protected final void complete(Object savedObject) {
        // Tracks the old name, since playlistName is never updated to the entered text.
        AnalyticsTracker.getInstance().trackEvent("playlist", "rename", playlistName);
        Session.get().needsRefresh = true;
        super.complete(this.savedObject);
    }

    @Override protected final void showError(String message) {
        // The dialog uses a fixed invalid-name text instead of message; message still goes to the
        // base handler.
        String title = c(R.string.LSTitleDialogDefault);
        String errorMessage = c(R.string.LSRenamePlaylistInvalid);
        ((BaseActivity) j()).showErrorDialog(title, errorMessage);
        super.showError(message);
    }

    @Override protected final void notifyNoResult() {
        String title = c(R.string.LSTitleDialogDefault);
        String errorMessage = c(R.string.LSRenamePlaylistInvalid);
        ((BaseActivity) j()).showErrorDialog(title, errorMessage);
        super.notifyNoResult();
    }

    @Override protected final void setLoading(boolean enabled) {
        super.setLoading(enabled);

        title.setEnabled(enabled);
    }

    @Override protected final void sendRequest(APIDialogFragment.DialogResponseHandler rh) {
        HttpRequest request = HttpRequest.create(getWebClient(), rh);
        // The name is trimmed before sending, so leading and trailing spaces never reach the
        // request.
        RequestParams params = RequestParams.forPlaylistName(playlistId, title.getText().toString().trim());
        request.getWithParams(APIEndpoint.getPlaylist(), params);
    }

    @Override protected final boolean canRetry() {
        // Checks run in order. A name that is blank after trimming fails first. Next comes the
        // length limit of 50, counted on the untrimmed text, so 48 letters plus 3 spaces fails.
        // Last comes an exact match with the old name.
        if (title.getText().toString().trim().length() == 0) {
            title.setError(c(R.string.Playlist_Enter_name));
        } else if (title.getText().length() > 50) {
            title.setError(c(R.string.Playlist_Name_Too_Long));
        } else if (title.getText().toString().equals(playlistName)) {
            // unchanged name: just close the dialog
            a(false);
        } else {
            // savedObject carries the untrimmed text on to complete.
            savedObject = title.getText().toString();
            return true;
        }
        // False for each failed check and for the unchanged name, so no request is sent.
        return false;
    }

    @Override public String getDisplayKey() {
        return "playlist_rename";
    }
}
