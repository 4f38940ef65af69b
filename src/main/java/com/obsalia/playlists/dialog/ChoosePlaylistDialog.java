/*
 * Dialog that lists the user's playlists with a toggle per row that adds the given course to a
 * playlist or removes it. A row click records selectedIndex and, unless that playlist holds 200
 * items, calls performAction. loadData marks the selected row as loading and either sends an add
 * request or deletes the playlist item; completeAction, failAction and notifyFailed clear that
 * flag. On success the membership of both playlist and course is flipped locally, an event is
 * posted, and the optional outer adapter and listener are told. The create button hands the same
 * course, adapter and listener to AddToNewPlaylistDialog.
 */
package com.obsalia.playlists.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.Activities;
import com.obsalia.App;
import com.obsalia.android.root.R;
import com.obsalia.course.CourseEvents;
import com.obsalia.infra.api.API;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.app.dialogs.APIDialogFragment;
import com.obsalia.infra.app.dialogs.ActionDialogFragment;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.Playlist;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Choose Playlist dialog to add a course to a playlist
 */
public class ChoosePlaylistDialog extends PlaylistDialog implements View.OnClickListener {

    @Bind(R.id.list)  BaseRecyclerView listView;
    @Bind(R.id.content)  View contentView;
    @Bind(R.id.loading)  ProgressBar loadingBar;
    @Bind(R.id.dialog_playlist_add_to_new) TextView createPlaylistButton;
    /**
     * May be null; it is checked before each use.
     */
    private WeakReference<RecyclerViewAdapter> adapterRef;
    private Course course;
    /**
     * Row position of the last click; it is set to -1 after a full playlist is rejected, which
     * failAction and notifyFailed use to skip resetting a row.
     */
    private int selectedIndex;

    /**
     * This factory leaves the listener unset.
     */
    public static ChoosePlaylistDialog newInstance(@NonNull Course course,
                                                   @Nullable RecyclerViewAdapter recyclerViewAdapter) {
        ChoosePlaylistDialog playlistDialog = new ChoosePlaylistDialog();
        if (recyclerViewAdapter != null) {
            playlistDialog.adapterRef = new WeakReference<>(recyclerViewAdapter);
        }

        playlistDialog.course = course;
        return playlistDialog;
    }

    /**
     * Create a dialog for adding a course to a playlist
     * @param course The course to add
     * @param listener TO get callbacks after the update completes
     * @return A dialog
     */
    public static ChoosePlaylistDialog newInstance(@NonNull Course course, @Nullable ActionDialogFragment.OnDialogActionListener listener) {
        ChoosePlaylistDialog dialog = new ChoosePlaylistDialog();
        dialog.course = course;
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Create a dialog for adding a course to a playlist
     * @param course The course to add
     * @param recyclerViewAdapter An adapter to refresh after the update completes
     * @param listener TO get callbacks after the update completes
     * @return A dialog
     */
    public static ChoosePlaylistDialog newInstance(@NonNull Course course, @Nullable RecyclerViewAdapter recyclerViewAdapter, @Nullable ActionDialogFragment.OnDialogActionListener listener) {
        ChoosePlaylistDialog playlistDialog = new ChoosePlaylistDialog();

        if (recyclerViewAdapter != null) {
            playlistDialog.adapterRef = new WeakReference<>(recyclerViewAdapter);
        }

        playlistDialog.course = course;
        playlistDialog.listener = listener;
        return playlistDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over arguments; when neither is present, the course set by
        // the factory is kept.
        if (savedInstanceState != null) {
            course = savedInstanceState.getParcelable("course");
        } else if (getArguments() != null) {
            course = getArguments().getParcelable("course");
        }
    }

    @Override
    public void onDestroy() {
        course = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 987 reloads the playlists; every result is still passed to the base
        // handler.
        if (resultCode == 987) {
            loadPlaylists();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_playlist_choose, null);
            ButterKnife.bind(this, rootView);

            // Opens AddToNewPlaylistDialog with this dialog's listener, course and still-reachable
            // adapter, then dismisses this dialog.
            createPlaylistButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    AddToNewPlaylistDialog createDialog = AddToNewPlaylistDialog.newInstance(listener, course,
                            adapterRef != null ? adapterRef.get() : null);
                    createDialog.show(getFragmentManager(), "addToNewPlaylistDialog");
                    dismiss();
                }
            });

            AlertDialog.Builder builder = createAlertBuilder();
            setTitleRes(rootView, R.string.course_playlist_title);
            builder.setView(rootView);
            builder.setNegativeButton(getString(R.string.dialog_playlists_done), buttonListener);
            return builder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("course", course);
    }

    @Override
    protected final void setPlaylists(ArrayList<Playlist> result) {
        playlists = result;
        adapter = new ChoosePlaylistAdapter(getActivity(), playlists);
        adapter.clickListener = this;
        listView.setup(new BaseRecyclerView.BaseRecyclerType(BaseRecyclerView.Type.LINEAR_WRAP));
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Example: clicking a playlist with 200 items shows the full-playlist error and sets
        // selectedIndex to -1; any other count goes to performAction.
        selectedIndex = BaseRecyclerView.getPosition(v);
        Playlist selectedPlaylist = (Playlist) adapter.getItem(selectedIndex);
        if (selectedPlaylist.getItemCount() == 200) {
            String title = getString(R.string.playlist_item_add_failed_full_title);
            String message = getString(R.string.playlist_item_add_failed_full_msg, selectedPlaylist.getTitle());
            BaseActivity activity = (BaseActivity) getActivity();
            activity.showErrorDialog(title, message);
            selectedIndex = -1;
        } else {
            performAction();
        }
    }

    @Override
    protected final void showPlaylists(ArrayList<Playlist> result, int totalPlaylists) {
        super.showPlaylists(result, totalPlaylists);

        // Membership is recomputed for each playlist: isInPlaylist is true only when its
        // PlaylistItemIds contains course.ID, and a null list gives false.
        if (playlists != null) {
            for (Playlist playlist : playlists) {
                playlist.isInPlaylist = false;
                if (playlist.PlaylistItemIds != null) {
                    playlist.isInPlaylist = playlist.PlaylistItemIds.contains(course.ID);
                }
            }
        }
    }

    @Override
    public final void completeAction(Object data) {
        // Nothing happens when data or course is null; otherwise data is the Playlist that was
        // toggled.
        if (data != null && course != null) {
            App.getApp(getContext()).appComponent.getSession().playlistsDirty = true;
            Playlist playlist = (Playlist) data;
            // Membership flips: a playlist that lacked the course gains its id and an add event is
            // tracked, and otherwise the id is removed and a remove event is tracked.
            playlist.isInPlaylist = !playlist.isInPlaylist;
            if (playlist.isInPlaylist) {
                playlist.addPlaylistItem(course.ID);
                analyticsTracker.trackEvent("playlist", "add", String.valueOf(course.ID));
            } else {
                playlist.removeFromPlaylist(course.ID);
                analyticsTracker.trackEvent("playlist", "remove", String.valueOf(course.ID));
            }

            playlist.loading = false;
            adapter.notifyDataSetChanged();

            // The course's own list changes only when the playlist has an item list, and the
            // isInPlaylist check prevents adding the same playlist to the course twice.
            if (playlist.PlaylistItemIds != null) {
                if (playlist.isInPlaylist && !course.isInPlaylist(playlist.PlaylistId)) {
                    course.addToPlaylist(playlist.PlaylistId);
                } else if (!playlist.isInPlaylist) {
                    course.removeFromPlaylist(playlist.PlaylistId);
                }
            }

            // The event is posted for removals as well as additions.
            getAppComponent().getBus().post(new CourseEvents.CourseAddedToPlaylistEvent(course, playlist.PlaylistId));

            if (adapterRef != null && adapterRef.get() != null) {
                adapterRef.get().notifyDataSetChanged();
            }
            if (listener != null) {
                listener.onActionResult(actionType, true);
            }
        }
    }

    @Override
    public final void failAction(@NonNull String errorMessage) {
        // selectedIndex locates the row whose spinner must be cleared; -1 means no row is loading.
        if (selectedIndex != -1) {
            Playlist playlist = (Playlist) adapter.getItem(selectedIndex);
            playlist.loading = false;
            adapter.notifyDataSetChanged();
        }
        if (listener != null) {
            listener.onActionError(errorMessage);
        }
    }

    @Override
    public final void notifyFailed() {
        if (selectedIndex != -1) {
            Playlist playlist = (Playlist) adapter.getItem(selectedIndex);
            playlist.loading = false;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final ProgressBar getProgressBar() {
        return loadingBar;
    }

    @Override
    protected final BaseRecyclerView getRecyclerView() {
        return listView;
    }

    @Override
    protected final View getContentView() {
        return contentView;
    }

    @Override
    public final void onNeutralClick() {
        // The neutral button tracks the event and opens the playlists page.
        analyticsTracker.trackEvent("playlist", "go to playlist page");
        startActivity(Activities.createViewMoreIntent(getActivity(), FragmentFactory.Type.PLAYLISTS, null));
    }

    @Override
    public final void loadData(@NonNull APIDialogFragment.DialogResponseHandler responseHandler) {
        // This relies on shouldLoad having confirmed that selectedIndex is in range.
        Playlist selectedPlaylist = (Playlist) adapter.getItem(selectedIndex);
        selectedPlaylist.loading = true;
        adapter.notifyDataSetChanged();

        if (selectedPlaylist != null) {
            // The response handler keeps a weak reference to the selected playlist.
            responseHandler.weakTarget = new WeakReference<>(selectedPlaylist);
        }

        // A playlist without the course gets an add request; otherwise the playlist item for this
        // course is deleted.
        if (!selectedPlaylist.isInPlaylist) {
            getApi().getPlaylistItems(responseHandler, selectedPlaylist.PlaylistId, course.ID);
        } else {
            // remove the course from the playlist
            API api = getApi();
            int playlistId = selectedPlaylist.PlaylistId;
            int courseId = course.ID;
            api.client.delete(APIEndpoint.playlistItem(playlistId, courseId), responseHandler);
        }
    }

    @Override
    public final boolean shouldLoad() {
        // Example: with 3 playlists, selectedIndex 0 to 2 passes, while -1, 3 or a null adapter
        // returns false.
        return adapter != null && adapter.getItemCount() > selectedIndex && selectedIndex >= 0;
    }

    @NonNull
    @Override
    public final String getPageKey() {
        return "chooseplaylist";
    }
}
