/*
 * Base for dialogs that show the user's playlists in a recycler list, either fetched from the API
 * or restored across recreation. onCreate reads the list from saved state or arguments under the
 * "courses" key. onActivityCreated then either shows that list or calls loadPlaylists, whose
 * response feeds showPlaylists. showPlaylists installs a fresh adapter through setPlaylists,
 * refreshes per-playlist counts and can scroll to one playlist. Subclasses supply the recycler,
 * progress bar and content views, and the progress bar and content view must exist by the time
 * loadPlaylists or showPlaylists runs.
 */
package com.obsalia.playlists.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.dialogs.APIDialogFragment;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.model.Playlist;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.playlists.PlaylistsAdapter;
import com.obsalia.playlists.PlaylistsResponseHandler;

import java.util.ArrayList;

public abstract class PlaylistDialog extends APIDialogFragment  {

    protected PlaylistsAdapter adapter;
    protected View rootView ;
    protected ArrayList<Playlist> playlists;

    protected abstract BaseRecyclerView getRecyclerView();
    protected abstract ProgressBar getProgressBar();
    protected abstract View getContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over arguments, so a recreated dialog keeps the list it last showed
        // rather than the one it was opened with.
        if (savedInstanceState != null) {
            playlists = savedInstanceState.getParcelableArrayList("courses");
        } else if (getArguments() != null) {
            playlists = getArguments().getParcelableArrayList("courses");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A fresh start, or a recreation with no saved list, fetches from the API. Otherwise the
        // saved list is shown without a request.
        if(savedInstanceState == null || playlists == null) {
            loadPlaylists();
        }
        else {
            getProgressBar().setVisibility(View.GONE);
            setPlaylists(playlists);
        }
    }

    /**
     * A playlistId of 0 skips scrolling; loadPlaylists always passes 0.
     */
    protected void showPlaylists(ArrayList<Playlist> playlists, int playlistId) {
        setPlaylists(playlists);

        getProgressBar().setVisibility(View.GONE);
        getContentView().setVisibility(View.VISIBLE);

        if(this.playlists != null && this.adapter != null) {
            int index = 0;
            int scrollIndex = -1;
            // Each playlist's isInPlaylist flag is cleared and its count synced to the size of its
            // id list. The scroll target is only found among playlists that carry an id list.
            for(Playlist playlist: this.playlists) {
                playlist.isInPlaylist = false;

                if (playlist.PlaylistItemIds != null) {
                    playlist.PlaylistItemCount = playlist.PlaylistItemIds.size();

                    if (playlist.PlaylistId == playlistId) {
                        scrollIndex = index;
                    }
                }

                index++;
            }

            adapter.notifyDataSetChanged();

            if (playlistId != 0 && getRecyclerView() != null) {
                final int position = scrollIndex;
                // Posting defers the scroll until the recycler has handled the data change. The
                // view is checked again because the dialog may be torn down before the runnable
                // runs.
                getRecyclerView().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getRecyclerView() != null) {
                            getRecyclerView().scrollToPosition(position);
                        }
                    }
                });
            }
        }
    }

    protected final void loadPlaylists() {
        getProgressBar().setVisibility(View.VISIBLE);
        getContentView().setVisibility(View.GONE);

        PlaylistsResponseHandler responseHandler = new PlaylistsResponseHandler(getContext());
        responseHandler.setListener(new BaseResponseHandler.OnResponseListener() {
            @Override
            public final void onResponse(@NonNull Object payload) {
                ArrayList<Playlist> playlists = (ArrayList<Playlist>) payload;
                // A response arriving after the fragment has detached is dropped instead of
                // touching views.
                if (getActivity() != null) {
                    showPlaylists(playlists, 0);
                }
            }

            @Override
            public final void onError(@NonNull Exception exception) {
                // When the layout has an empty-text view, the error is shown inline and the dialog
                // stays open; otherwise a toast is shown and the dialog is dismissed.
                if (rootView != null) {
                    TextView emptyTextView = (TextView) rootView.findViewById(R.id.empty_text);
                    if (emptyTextView != null) {
                        emptyTextView.setText(getString(R.string.loading_error));
                        emptyTextView.setVisibility(View.VISIBLE);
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
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getString(R.string.playlists_loading_error), Toast.LENGTH_LONG).show();
                    dismiss();
                }
            }
        });
        getApi().getPlaylistsWithItems(responseHandler);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key onCreate reads, so a recreated dialog skips the network fetch
        // if a list was saved.
        outState.putParcelableArrayList("courses", playlists);
    }

    protected void setPlaylists(ArrayList<Playlist> playlists) {
        this.playlists = playlists;

        // A new PlaylistsAdapter is built on each call, so the adapter field always points at the
        // list last passed in.
        adapter = new PlaylistsAdapter(getActivity(), this.playlists);

        if (getRecyclerView() != null) {
            getRecyclerView().setAdapter(adapter);
        }
    }
}
