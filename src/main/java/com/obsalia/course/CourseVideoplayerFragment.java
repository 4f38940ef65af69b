/*
 * Hosts the course video player inside a course screen. It inflates the player layout, restores or
 * starts a video, and handles bus events that ask for a picked video, the next or previous one,
 * the first one, or a course refresh. Player state and the attached entries child fragment are
 * saved into the instance-state bundle and read back in onCreateView() and onActivityCreated();
 * that restore needs playerView, so it must come after inflation. A list of lifecycle helpers is
 * filled in onActivityCreated(), told of each create, resume, pause, stop, course load and view
 * destruction, and cleared when the view goes. Video choice goes through VideoPositionHelper, and
 * playVideo() also fills the analytics tracker's fields before the player starts.
 */
package com.obsalia.course;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.obsalia.App;
import com.obsalia.BuildSettings;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.analytics.ConvivaTracker;
import com.obsalia.infra.analytics.LinkedInTracker;
import com.obsalia.infra.linkedin.tracking.LinkedInPageView;
import com.obsalia.infra.api.ObsaliaAPI;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.Video;
import com.obsalia.net.BaseResponseHandler;
import com.obsalia.videoplayer.VideoAPIHandler;
import com.obsalia.videoplayer.VideoPlayerEvents;
import com.obsalia.videoplayer.VideoPlayerState;
import com.obsalia.videoplayer.VideoPlayerView;
import com.obsalia.videoplayer.VideoplayerSettings;
import com.obsalia.videoplayer.players.audioplayer.AudioCourseVideoPlayer;
import com.obsalia.videoplayer.players.chromecast.ChromecastCourseVideoPlayer;
import com.obsalia.infra.widgets.layouts.OnCustomLayoutChangeListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;

import timber.log.Timber;

/**
 * Subclasses must implement onPlayerModeChanged(); onCreate(), onActivityCreated(),
 * onSaveInstanceState(), onPause() and onStop() are final here, while onCreateView(), onResume(),
 * onDestroyView() and onCourseLoaded() may be extended.
 */
public abstract class CourseVideoplayerFragment extends CourseBaseFragment
{
    protected VideoPlayerView playerView;
    protected CourseEntriesFragment entriesFragment;
    /**
     * Becomes true the first time showPosterImage() sets a poster, so later layout passes and
     * course refreshes don't load it again; this class never resets it.
     */
    private boolean posterImageSet = false;
    /**
     * Replaced by an empty bundle in onActivityCreated(); onCourseLoaded() replays a
     * "currentListSelection" position from it when present and otherwise plays the first video.
     * This class never writes that key, and the field has package access.
     */
    Bundle listSelectionState;

    /**
     * Null until onActivityCreated() creates it. onResume(), onPause(), onStop() and
     * onDestroyView() loop over it without a null check, so they rely on that method having run;
     * onCourseLoaded() does check.
     */
    private ArrayList<OnCourseVideoPlayerStateListener> listeners;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set after super.onCreate(); this flag enables the event bus for this fragment, and the
        // onEvent() methods below are the handlers it delivers to.
        busEnabled = true;
    }

    @Override
    @CallSuper
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.c_fragment_course_player, container, false);
        ButterKnife.bind(this, view);

        playerView = (VideoPlayerView) view.findViewById(R.id.fcp_player_view);

        // The base onCreateView() runs once playerView is set, and its return value is ignored:
        // this fragment's own inflated layout is what gets returned.
        super.onCreateView(inflater, container, savedInstanceState);

        // The entries fragment is read back under the key that onSaveInstanceState() writes it to.
        if (savedInstanceState != null)
        {
            //The child fragments are only null on Activity Restore
            entriesFragment = (CourseEntriesFragment) this.getChildFragmentManager().getFragment(savedInstanceState, "courseEntriesFragment");
        }
        // A new entries fragment is created when there is no saved state or nothing was saved
        // under that key.
        if (entriesFragment == null)
        {
            entriesFragment = new CourseEntriesFragment();
        }

        return view;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // A fresh bundle on every activity creation, so a selection from before is not carried
        // over by this field.
        listSelectionState = new Bundle();
        // The poster is shown on a layout pass because the image is requested at the view's
        // measured width and height; showPosterImage() loads it at most once, so repeated layout
        // passes cost nothing.
        playerView.setOnCustomLayoutChangeListener(new OnCustomLayoutChangeListener()
        {
            @Override
            public final void onLayoutChanged()
            {
                showPosterImage();
            }

            @Override
            public final void onMeasured(int measuredWidth, int measuredHeight)
            {
            }
        });

        // Restore the player from the saved state
        if (savedInstanceState != null)
        {
            playerView.playerState.restoreState(savedInstanceState);
            // The saved state keeps no copy of the player settings, so the player is rebuilt
            // before the old layout, playback and video are put back.
            playerView.refreshPlayer();
            playerView.updateResumeLayers();
            playerView.restorePlayback();
            // Restarts the saved video at its saved position, without autoplay, with its
            // next/previous availability.
            if (playerView.playerState.video != null)
            {
                playerView.startVideo(playerView.playerState.video, false,
                        playerView.playerState.currentPosition, playerView.playerState.hasPrev,
                        playerView.playerState.hasNext);
            }
        }

        // Created only once; if the list already exists, the helpers built below are appended to
        // it.
        if (listeners == null)
        {
            listeners = new ArrayList<>();
        }

        // The cast and audio helpers are built only when BuildSettings.isNotKindle() is true;
        // otherwise the list stays empty and every lifecycle loop does nothing.
        if (BuildSettings.isNotKindle())
        {
            ChromecastCourseVideoPlayer chromecastPlayerStateListener = new ChromecastCourseVideoPlayer(getActivity());
            AudioCourseVideoPlayer audioCourseVideoPlayer = new AudioCourseVideoPlayer();

            // Each helper holds this fragment only through a weak reference, and gets it before it
            // is added to the list and notified.
            chromecastPlayerStateListener.setFragment(this);
            audioCourseVideoPlayer.setFragment(this);

            addListener(chromecastPlayerStateListener);
            addListener(audioCourseVideoPlayer);
        }

        // Helpers are notified after any saved player state has been restored and the video
        // restarted.
        for (OnCourseVideoPlayerStateListener listener : listeners)
        {
            listener.onFragmentCreated();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // Player state goes into outState first, matching restoreState in onActivityCreated().
        playerView.playerState.saveState(outState);

        // The entries fragment is stored only when one is attached under the
        // "courseEntriesFragment" tag; an instance that was created in onCreateView() but never
        // added is not saved.
        if (entriesFragment != null && this.getChildFragmentManager().findFragmentByTag("courseEntriesFragment") != null)
        {
            this.getChildFragmentManager().putFragment(outState, "courseEntriesFragment", entriesFragment);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Clears a buffering indicator left from before the pause, then restores playback before
        // the helpers hear about the resume.
        playerView.setBuffering(false);
        playerView.restorePlayback();

        for (OnCourseVideoPlayerStateListener listener : listeners)
        {
            listener.onFragmentResumed();
        }
    }

    @Override
    public final void onPause()
    {
        // The background event goes out on the default bus before the helpers are told and before
        // super.onPause() runs.
        VideoPlayerEvents.PlayerInBackgroundEvent event = new VideoPlayerEvents.PlayerInBackgroundEvent();
        EventBus.getDefault().post(event);

        for (OnCourseVideoPlayerStateListener listener : listeners)
        {
            listener.onFragmentPaused();
        }

        super.onPause();
    }

    @Override
    public final void onStop()
    {
        for (OnCourseVideoPlayerStateListener listener : listeners)
        {
            listener.onFragmentStopped();
        }

        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        // Helpers are told first, then the list is emptied so onActivityCreated() can add new
        // helpers to it next time.
        for (OnCourseVideoPlayerStateListener listener : listeners)
        {
            listener.onFragmentDestroyed();
        }
        listeners.clear();

        if (playerView != null)
        {
            // Any failure during teardown is only logged, so super.onDestroyView() still runs and
            // playerView is still cleared.
            try
            {
                Timber.d("destroy");
                // The player is released first; each layer is then emptied and its reference
                // dropped, and the poster drawable is cleared.
                playerView.getPlayer().release2();
                playerView.playerLayerView.removeAllViews();
                playerView.controllerLayerView.removeAllViews();
                playerView.playerLayerView = null;
                playerView.controllerLayerView = null;
                playerView.posterImageLayerView.removeAllViews();
                playerView.posterImageLayerView.posterImage.setImageDrawable(null);
                playerView.posterImageLayerView = null;
                playerView.removeAllViews();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Cleared whether or not the teardown above threw.
            playerView = null;
        }

        super.onDestroyView();
    }

    @Override
    protected final void onPreloadedKey(@Nullable String key)
    {
        Timber.d("onCoursePreLoaded: %s", key);

        // A preloaded key is used as the poster only while online; a null key or offline mode
        // leaves the poster alone.
        if (!Session.get().offline && key != null)
        {
            playerView.setPosterImage(key);
        }
    }

    @Override
    protected void onCourseLoaded(@NonNull Course course)
    {
        // The poster is shown here only once the view has a size; if it doesn't yet, the layout
        // listener set in onActivityCreated() shows it after measuring.
        if (playerView.getWidth() > 0 && playerView.getHeight() > 0)
        {
            showPosterImage();
        }

        // A saved list position takes priority: it is posted as a sticky event instead of starting
        // the first accessible video without autoplay.
        if (listSelectionState != null && listSelectionState.containsKey("currentListSelection"))
        {
            int position = listSelectionState.getInt("currentListSelection");
            getBus().postSticky(new CourseStickyEvents.SetActiveVideoPositionEvent(position));
        }
        else
        {
            playFirstVideo(false);
        }

        playerView.setClosedCaptionAvailable(course.isClosedCaptionAvailable());

        // listeners stays null if this runs before onActivityCreated() has created the list.
        if (listeners != null)
        {
            for (OnCourseVideoPlayerStateListener listener : listeners)
            {
                // Helpers receive the loaded course after the player has been set up for it.
                listener.onCourseLoaded(course);
            }
        }
    }

    /**
     * Sets the poster at most once per fragment instance. Offline it uses the course's stored
     * thumbnail path; online it asks the course for an image sized to the player. The flag is set
     * before the image, and the play button is then handed to CourseAnimationHelper and its
     * sequence advanced.
     */
    protected final void showPosterImage()
    {
        Course course = getHostCourse();

        if (course != null && !posterImageSet)
        {
            posterImageSet = true;
            String imagePath = Session.get().offline ?
                    course.offlineVideoThumbPath :
                    course.getImage(getActivity(), playerView.getWidth(), playerView.getHeight());
            playerView.setPosterImage(imagePath);

            CourseAnimationHelper.setAnimatedView(playerView.posterImageLayerView.playButton);
            CourseAnimationHelper.advance();
        }
    }

    /**
     * A video picked from the list plays at once from the start.
     */
    public void onEvent(@NonNull CourseEvents.PlayVideoEvent event)
    {
        playVideo(event.video, true, 0);
    }

    /**
     * On a course refresh: offline, the whole onCourseLoaded() path runs again; online, the
     * playing video is found by ID in the refreshed course, the old object is updated from the new
     * one, and the new one replays at the saved position without autoplay. Nothing happens if
     * there is no host course, no loaded video, or its ID is no longer in the course.
     */
    public void onEvent(CourseEvents.UpdateCourseEvent event)
    {
        Course course = getHostCourse();

        if (course != null)
        {
            if (Session.get().offline)
            {
                onCourseLoaded(course);
            }
            else if (playerView != null)
            {
                VideoPlayerState videoPlayerState = playerView.getVideoPlayerState();

                if (videoPlayerState != null && videoPlayerState.video != null)
                {
                    Video oldVideo, currentVideo;
                    for (Video video : course.getVideos())
                    {
                        if (video.ID == videoPlayerState.video.ID)
                        {
                            oldVideo = videoPlayerState.video;
                            currentVideo = video;
                            oldVideo.update(currentVideo);

                            playVideo(currentVideo, false, videoPlayerState.currentPosition);
                            CourseActivity.setActiveVideo(currentVideo, false);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * The event's handled flag decides whether this counts as a forced skip, which ignores the
     * autoplay setting.
     */
    public void onEvent(@NonNull VideoPlayerEvents.NeedNextVideoEvent event)
    {
        playNextVideo(event.handled);
    }

    public void onEvent(VideoPlayerEvents.NeedPrevVideoEvent event)
    {
        playPrevVideo();
    }

    /**
     * An explicit next request is always forced.
     */
    public void onEvent(VideoPlayerEvents.PlayNextVideoEvent event)
    {
        playNextVideo(true);
    }

    public void onEvent(VideoPlayerEvents.PlayPrevVideoEvent event)
    {
        playPrevVideo();
    }

    /**
     * Runs when playback starts. It marks the video active, reports the start to the server, logs
     * a page view, adds the video to course progress the first time it is watched, and sets
     * Watched. Watched is set after the progress check, so a video object is added to progress
     * only once.
     */
    public void onEvent(@NonNull VideoPlayerEvents.StartPlayingEvent event)
    {
        Video video = event.video;
        boolean forced = event.forced;
        if (video != null)
        {
            if (getActivity() instanceof CourseActivity)
            {
                CourseActivity.setActiveVideo(video, true);
            }

            // The server is told about the start unless a cast device plays it (type 2). Errors are
            // ignored.
            if (playerView.getPlayer().getPlayerType() != 2)
            {
                VideoAPIHandler.updateVideoStatus(video, getApi().w, new BaseResponseHandler.OnResponseListener()
                {
                    @Override
                    public void onResult(final Object result)
                    {
                        // The activity result is set only while the fragment is still attached.
                        if (getActivity() != null)
                        {
                            getActivity().setResult(1989);
                        }
                    }

                    @Override
                    public void onError(final Exception error)
                    {
                        // do nothing
                    }
                });

            }

            getLinkedInTracker().trackPageView(new LinkedInPageView("course_video", true));
            if (!video.Watched)
            {
                Course course = getHostCourse();
                if (course != null)
                {
                    course.addVideoToProgress(video);
                    if (this.getActivity() instanceof CourseActivity)
                    {
                        CourseActivity.postUpdateProgressEvent();
                    }
                }
            }
            video.Watched = true;

            // For a forced start, next/previous availability is recomputed from the host course
            // and passed to the player as controller options 3 and 4.
            if (forced)
            {
                boolean hasNextVideo = VideoPositionHelper.getNextVideo(video, getHostCourse()) != null;
                boolean hasPrevVideo = VideoPositionHelper.getPreviousVideo(video, getHostCourse()) != null;
                playerView.setControllerOption(3, hasNextVideo);
                playerView.setControllerOption(4, hasPrevVideo);
            }
        }
    }

    protected abstract void onPlayerModeChanged(boolean showAsFullscreen, boolean active);

    /**
     * Does nothing unless the host is a CourseActivity that has a support action bar.
     */
    protected final void setActionBarVisible(boolean visible)
    {
        ActionBar actionBar = null;
        if (this.getActivity() instanceof CourseActivity)
        {
            actionBar = ((CourseActivity) this.getActivity()).getSupportActionBar();
        }
        if (actionBar != null)
        {
            if (visible)
            {
                actionBar.show();
            }
            else
            {
                actionBar.hide();
            }

        }
    }


    public void onEvent(VideoPlayerEvents.ResetFirstVideoEvent event)
    {
        playFirstVideo(true);
    }

    /**
     * Shows an error from VideoPlayerView.getErrorMessageRes(4) when no entry is accessible, for
     * example offline when no video is available offline.
     */
    private void playFirstVideo(boolean autoplay)
    {
        Video video = VideoPositionHelper.getFirstAccessibleVideo(getHostCourse());
        if (video != null)
        {
            playVideo(video, autoplay, 0);
            CourseActivity.setActiveVideo(video, false);
        }
        else
        {
            showError(VideoPlayerView.getErrorMessageRes(4));
        }
    }

    /**
     * Does nothing without a host course. Otherwise it fills the analytics tracker's course,
     * video, author, year, subject and topic fields, plus device fields when the tracker has a
     * context, then starts the player with this video's next/previous availability.
     */
    private void playVideo(@NonNull Video video, boolean autoplay, int currentPosition)
    {
        Course course = getHostCourse();

        if (course != null)
        {
            Timber.d("playVideo %s, %s", video, autoplay);

            // If the release date fails to parse, the calendar keeps the current time, so the
            // current year is reported as the release year.
            String releasedYear = null;
            Calendar calendar = Calendar.getInstance();
            try
            {
                calendar.setTime(ObsaliaAPI.utcDateFormat.parse(course.DateOriginallyReleasedUtc));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            int year = calendar.get(Calendar.YEAR);
            releasedYear = String.valueOf(year);

            final ConvivaTracker convivaTracker = ConvivaTracker.get();
            String courseName = course.Title;
            int assetId = course.ID;
            int videoId = video.ID;
            String courseAuthor = course.getAuthorsString(getActivity());

            // These IDs are passed to course.getTag() to read the subject and topic names.
            int subjectId = 5;
            int topicId = 4;
            String subjectName = course.getTag(getActivity(), subjectId);
            String topicName = course.getTag(getActivity(), topicId);

            convivaTracker.courseName = courseName;
            convivaTracker.assetId = assetId;
            convivaTracker.videoId = videoId;

            convivaTracker.courseAuthor = courseAuthor;

            convivaTracker.releaseYear = releasedYear;

            convivaTracker.subjectName = subjectName;
            convivaTracker.topicName = topicName;

            // Carrier, connection type and device version are filled only when the tracker holds a
            // context reference.
            if (convivaTracker.contextReference != null)
            {
                Context context = convivaTracker.contextReference.get().getApplicationContext();

                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String carrier = telephonyManager.getNetworkOperatorName();
                convivaTracker.carrier = carrier;

                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null)
                {
                    // Any active network other than Wi-Fi is reported as "Mobile"; with no active
                    // network, the tracker keeps its earlier value.
                    String type = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ? "WiFi" : "Mobile";
                    convivaTracker.connectionType = type;
                }

                String version = App.getInstance().getVersionName();
                // Builds "android_<SDK level>_<version name>".
                convivaTracker.deviceVersion = "android_" + Build.VERSION.SDK_INT + "_" + version;
            }

            boolean hasNextVideo = VideoPositionHelper.getNextVideo(video, course) != null;
            boolean hasPrevVideo = VideoPositionHelper.getPreviousVideo(video, course) != null;
            playerView.startVideo(video, autoplay, currentPosition, hasPrevVideo, hasNextVideo);

        }

    }

    /**
     * An unforced request with autoplay off only clears buffering. Otherwise the next accessible
     * video after the player's current one plays with autoplay. If none is left, the playback
     * state is reset and the player rebuilt.
     */
    private void playNextVideo(boolean forced)
    {
        if (!forced && !VideoplayerSettings.getInstance().isAutoplay())
        {
            playerView.setBuffering(false);
        }
        else
        {
            Video video = VideoPositionHelper.getNextVideo(playerView.getPlayer().getCurrentVideo(), getHostCourse());
            if (video != null)
            {
                playVideo(video, true, 0);
                CourseActivity.setActiveVideo(video, true);
                if (forced)
                {
                    // Only a forced skip shows buffering right away.
                    playerView.setBuffering(true);
                }
            }
            else
            {
                playerView.resetPlaybackState();
                playerView.refreshPlayer();
            }
        }
    }

    /**
     * Plays the closest earlier accessible video with autoplay; if there is none, nothing changes.
     */
    private void playPrevVideo()
    {
        Video video = VideoPositionHelper.getPreviousVideo(playerView.getPlayer().getCurrentVideo(), getHostCourse());
        if (video != null)
        {
            playVideo(video, true, 0);
            CourseActivity.setActiveVideo(video, true);
        }
    }

    public final VideoPlayerView getPlayerView()
    {
        return playerView;
    }

    /**
     * Needs the list created in onActivityCreated(); it is only called from there, after that
     * point.
     */
    private void addListener(@Nullable OnCourseVideoPlayerStateListener listener)
    {
        listeners.add(listener);
    }

    public String getDisplayKey()
    {
        return "course";
    }
}
