/*
 * Base dialog that lists the user's playlists in a recycler view, while subclasses supply the
 * progress bar, content view and list. The list is written to the saved-state bundle under
 * "courses", so a recreation redraws it without a request. Otherwise loadPlaylists hides the
 * content behind the progress bar and fetches the list, and on success showPlaylists installs a
 * fresh adapter and refreshes item counts. On failure the error is shown inline when the root view
 * has an error text view, or as a toast.
 */
package com.obsalia.playlist.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalia.R;
import com.obsalia.api.APIEndpoint;
import com.obsalia.core.dialogs.APIDialogFragment;
import com.obsalia.core.list.views.BaseRecyclerView;
import com.obsalia.model.Playlist;
import com.obsalia.net.BaseResponseHandler;
import com.obsalia.net.HttpRequest;
import com.obsalia.playlists.PlaylistsAdapter;
import com.obsalia.playlists.PlaylistsResponseHandler;

import java.util.ArrayList;

public abstract class PlaylistDialog extends APIDialogFragment {
    /**
     * Shared by the lifecycle methods, the loader and subclasses; null until restored from a
     * bundle or loaded.
     */
    protected ArrayList<Playlist> playlists;
    protected PlaylistsAdapter adapter;
    protected View rootView;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // A saved bundle takes priority over r's list. Only a saved bundle lets d skip the
        // request: a first start still loads even when r held a list.
        if (savedInstanceState != null) {
            playlists = savedInstanceState.getParcelableArrayList("courses");
        } else if (r != null) {
            playlists = r.getParcelableArrayList("courses");
        }
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // A fresh start, or a recreation with no saved list, loads from the network. Otherwise the
        // restored list is shown without a request.
        if (savedInstanceState == null || playlists == null) {
            loadPlaylists();
        } else {
            getProgressBar().setVisibility(View.GONE);
            setPlaylists(playlists);
        }
    }

    /**
     * Installs the list, swaps the spinner for the content, then recounts items and finds the row
     * for playlistId. Every row has isInPlaylist cleared. Only playlists with an id list get
     * PlaylistItemCount from its size and can match; if none matches, position stays -1.
     */
    protected void showPlaylists(ArrayList<Playlist> playlists, int playlistId) {
        setPlaylists(playlists);
        getProgressBar().setVisibility(View.GONE);
        getContentView().setVisibility(View.VISIBLE);

        if ((this.playlists != null) && (adapter != null)) {
            int position = -1;
            for (int i = 0; i < this.playlists.size(); i++) {
                Playlist playlist = this.playlists.get(i);
                playlist.isInPlaylist = false;
                if (playlist.PlaylistItemIds != null) {
                    playlist.PlaylistItemCount = playlist.PlaylistItemIds.size();
                    if (playlist.PlaylistId == playlistId) {
                        position = i;
                    }
                }
            }
            // notify the adapter's observers that the data changed
            adapter.a.a();

            // A playlistId of 0 skips scrolling. The scroll is posted so it runs after the list
            // has taken the new adapter, and the view is checked again inside because it may be
            // gone by then.
            if (playlistId != 0 && getRecyclerView() != null) {
                final int finalPosition = position;
                getRecyclerView().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getRecyclerView() != null) {
                            getRecyclerView().b(finalPosition);
                        }
                    }
                });

            }
        }
    }

    protected final void loadPlaylists() {
        getProgressBar().setVisibility(View.VISIBLE);
        getContentView().setVisibility(View.GONE);

        // Passed to showPlaylists as the playlist id; since it is 0, no row is scrolled to after a
        // load.
        final int page = 0;
        BaseResponseHandler responseHandler = new PlaylistsResponseHandler();
        responseHandler.listener = new BaseResponseHandler.OnResponseListener() {
            @Override public final void onSuccess(Object o) {
                ArrayList<Playlist> resultPlaylists = (ArrayList<Playlist>) o;
                // The result is dropped when j() returns null.
                if (j() != null) {
                    showPlaylists(resultPlaylists, page);
                }
            }

            @Override public final void onError(Exception exception) {
                // show the error inline when the layout has an error view, otherwise toast and close
                if (rootView != null) {
                    TextView textView = (TextView) rootView.findViewById(R.id.textViewError);

                    // The return keeps the inline path from also reaching the toast below.
                    if (textView != null) {
                        textView.setText(c(R.string.default_load_error_message));
                        textView.setVisibility(View.VISIBLE);

                        if (getProgressBar() != null) {
                            getProgressBar().setVisibility(View.GONE);
                        }

                        if (getRecyclerView() != null) {
                            getRecyclerView().setVisibility(View.GONE);
                        }

                        if (getContentView() != null) {
                            getContentView().setVisibility(View.GONE);
                        }
                        return;
                    }
                }
                if (j() != null) {
                    Toast.makeText(j(), c(R.string.no_connection), Toast.LENGTH_LONG).show();
                    a(false);
                }
            }
        };
        HttpRequest request = HttpRequest.create(getWebClient(), responseHandler);
        request.getWithCache(APIEndpoint.getPlaylistWithItems(), null, null);
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);
        // Saved under the same "courses" key the restore reads; a null list is saved as null,
        // which makes the next start load again.
        outState.putParcelableArrayList("courses", playlists);
    }

    protected abstract ProgressBar getProgressBar();

    protected abstract View getContentView();

    protected abstract BaseRecyclerView getRecyclerView();

    /**
     * Builds a new plain PlaylistsAdapter on every call. It is set on the recycler view only when
     * that view exists, yet showPlaylists still notifies it.
     */
    protected void setPlaylists(ArrayList<Playlist> playlists) {
        this.playlists = playlists;
        adapter = new PlaylistsAdapter(j(), this.playlists);
        if (getRecyclerView() != null) {
            getRecyclerView().setAdapter(adapter);
        }

    }
}
