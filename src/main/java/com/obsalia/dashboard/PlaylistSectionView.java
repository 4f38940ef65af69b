/*
 * Shows a grid of playlist or assignment tiles and keeps their course counts in step with
 * course-added events. The view is registered with the default EventBus only while it is attached
 * to a window, so onEventMainThread receives events only in that span. bindItem fills each tile
 * from a Playlist and makes this section its click listener. onItemClick records the tap and
 * starts one of two activities depending on Utilities.isPhone, passing the playlist and
 * assignmentsMode along.
 */
package com.obsalia.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import com.obsalia.Activities;
import com.obsalia.R;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.app.sections.GridSectionView;
import com.obsalia.course.CourseEvents;
import com.obsalia.infra.model.Playlist;
import com.obsalia.sections.SectionItemViewHolder;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.infra.utilities.ViewHelper;
import com.obsalia.infra.widgets.images.CourseImage;

import de.greenrobot.event.EventBus;

import timber.log.Timber;

/**
 A section view showing playlists or assignments
 */
public class PlaylistSectionView extends GridSectionView
{
    /**
     * If enabled we're displaying assignments instead of playlists
     */
    private boolean assignmentsMode;


    public PlaylistSectionView(Context context, int columns, int itemCount)
    {
        super(context, columns, itemCount);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // EventBus rejects a second registration of the same subscriber, so attaching again
        // without this check would throw.
        if(!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Unregistering on detach stops the bus from holding and calling this view after it leaves
        // the window.
        EventBus.getDefault().unregister(this);
    }

    @LayoutRes
    @Override
    public int getItemLayoutId()
    {
        return R.layout.view_section_playlist_tile_item;
    }

    @Override
    public final SectionItemViewHolder createViewHolder(View view)
    {
        return new PlaylistViewHolder(this, view);
    }

    @Override
    public final void onItemClick(@NonNull View view, @NonNull Object data)
    {
        Playlist playlist = (Playlist) data;

        // Analytics is sent only when both the tracking page and the tracking section are set.
        if (trackingPage != null && trackingSection != null)
        {
            AnalyticsTracker.getInstance().trackEvent(trackingPage, trackingSection, "open");
        }

        if (activityRef != null)
        {
            // If activityRef no longer yields an activity, the click is logged and dropped.
            Activity activity = (Activity) activityRef.get();
            if (activity == null)
            {
                Timber.e("PlaylistSectionView-onItemClicked: activity is null");
            }
            else
            {
                Intent intent;
                // tablets open the view-more screen, phones the playlist detail screen
                if (Utilities.isPhone(activity))
                {
                    // assignmentsMode chooses between the assignments and playlists fragment
                    // types. The playlist and its id travel as extras.
                    intent = Activities.createViewMoreIntent(activity, assignmentsMode ? FragmentFactory.Type.ASSIGNMENTS : FragmentFactory.Type.PLAYLISTS, null);
                    intent.putExtra("playlistId", playlist.getId());
                    intent.putExtra("playlist", playlist);
                }
                else
                {
                    intent = Activities.createPlaylistDetailIntent(activity, playlist, assignmentsMode);
                }
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public final void bindItem(Object item, int position)
    {
        Playlist viewData = (Playlist) item;
        // The view holder list is indexed by position, so position must be below the number of
        // holders.
        PlaylistViewHolder viewHolder = (PlaylistViewHolder) viewHolders.get(position);

        // set data
        viewHolder.image.loadImageable(viewData);
        viewHolder.title.setText(viewData.getTitle());
        // The item count both picks the plural form and fills in the number, so 1 uses the
        // singular string and 5 the plural.
        viewHolder.subtitle.setText(getResources().getQuantityString(R.plurals.course_count, viewData.getItemCount(), viewData.getItemCount()));

        ViewHelper.setPlaylistTile(viewHolder.overlay);

        // set visibility on the entire outer view
        viewHolder.itemRoot.setVisibility(View.VISIBLE);

        // set click listener
        viewHolder.itemRoot.setTag(position);
        // The tile carries its position as a tag and reports taps to this section.
        viewHolder.itemRoot.setOnClickListener(this);
    }

    /**
     initially hides all view holder
     */
    @Override
    public final void clearViews()
    {
        // Every tile is hidden here, and bindItem shows it again once it gets data.
        for (PlaylistViewHolder holder : (java.util.ArrayList<PlaylistViewHolder>) viewHolders)
        {
            holder.itemRoot.setVisibility(View.GONE);
        }
    }

    /**
     * adds or remove a video to the playlists added
     * @param eventCourseAdded the course event
     */
    public void onEventMainThread(@NonNull CourseEvents.CourseAddedToPlaylistEvent eventCourseAdded)
    {
        // Events that arrive before items are set are ignored.
        if (items != null)
        {
            boolean cleanView = false;
            for (Object playlistItem : items)
            {
                Playlist playlist = (Playlist) playlistItem;
                // A playlist matches when its PlaylistId equals the event's position field. The
                // course's isInPlaylist result for that id sets the direction: true lowers the
                // count by one and false raises it by one.
                if (playlist.PlaylistId == eventCourseAdded.position)
                {
                    if (eventCourseAdded.course.isInPlaylist(eventCourseAdded.position))
                    {
                        playlist.setPlaylistItemCount(playlist.getItemCount() - 1);
                    }
                    else
                    {
                        playlist.setPlaylistItemCount(playlist.getItemCount() + 1);
                    }
                    cleanView = true;
                }
            }
            // All tiles are rebound once after the loop, and only when some count changed, so the
            // subtitles show the new counts.
            if (cleanView)
            {
                bindItems();
            }
        }
    }

    /**
     The view holder for a playlist tile
     */
    public static class PlaylistViewHolder extends SectionItemViewHolder
    {
        @Optional
        @InjectView
        public View itemRoot;

        @Optional
        @InjectView
        public CourseImage image;

        @InjectView
        public TextView title;

        @Optional
        @InjectView
        public ImageView overlay;

        @Optional
        @InjectView
        public TextView subtitle;

        /**
         * Owning section, set in the constructor.
         */
        final PlaylistSectionView sectionView;

        public PlaylistViewHolder(PlaylistSectionView sectionView, View view)
        {
            super(view);
            this.sectionView = sectionView;
        }
    }
}
