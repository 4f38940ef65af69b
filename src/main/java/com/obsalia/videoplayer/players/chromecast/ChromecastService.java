/*
 * Background service that drives a cast device. A CastVideoEvent from the bus becomes a queue of
 * at most 50 media items, which is loaded into the shared cast manager. Next, previous, play,
 * pause, stop and caption toggles arrive as bus events or intent actions; they are forwarded to
 * the cast manager and mirrored on a media session. The inner consumer follows remote metadata and
 * status: it publishes CastingNewVideoEvent, mirrors play and pause, and stops on an invalid
 * session. currentVideo, the notification task and the album art feed the notification that the
 * base player service builds.
 */
package com.obsalia.videoplayer.players.chromecast;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.common.images.WebImage;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.CastException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.android.libraries.cast.companionlibrary.utils.Utils;
import com.obsalia.App;
import com.obsalia.android.root.R;
import com.obsalia.course.VideoPositionHelper;
import com.obsalia.infra.api.ObsaliaAPI;
import com.obsalia.infra.model.Video;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.videoplayer.BasePlayerService;
import com.obsalia.videoplayer.VideoPlayerEvents;
import com.obsalia.videoplayer.VideoplayerSettings;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ChromecastService extends BasePlayerService {
    /**
     * Taken from the app component in onCreate and nulled in onDestroy; isPlaying is true only
     * while this field and consumer are both set.
     */
    private VideoCastManager castManager;
    private VideoCastConsumerImpl consumer;
    private MediaSessionCompat mediaSession;
    private Video currentVideo;
    /**
     * Set when a queue is loaded, and cleared once the remote reports status 2.
     */
    private boolean casting;

    private NotificationTask notificationTask;
    private Bitmap notificationIcon;
    /**
     * Raised by stopCasting and the cancel action, and lowered when a new queue starts.
     */
    private boolean stopRequested;

    @Override
    public void onCreate() {
        super.onCreate();
        castManager = App.getApp(this).appComponent.getVideoCastManager();
        consumer = new ChromecastServiceConsumer(this);
        // consumer was just assigned, so this only checks whether the app component supplied a
        // cast manager.
        if (isPlaying()) {
            castManager.addVideoCastConsumer(consumer);
        }

        // Removes any notification left from before this instance started.
        cancelNotification();

        App.getApp(this).appComponent.getBus().register(this);
    }

    @SuppressWarnings("unused")
    public void onEventAsync(@NonNull final ChromecastEvents.CastVideoEvent event) {
        setVideoList(event.videos);

        final Video video = event.video;
        final long startPosition = event.position;

        if (castManager == null) {
            postEvent(new ChromecastEvents.ErrorEvent(4));
        } else if (!castManager.isConnected()) {
            postEvent(new ChromecastEvents.ErrorEvent(2));
        } else {
            Timber.d("startCastingVideo: %s, position: %s", video.getTitle(), startPosition);
            // Publishes CastingNewVideoEvent for the requested video before the queue is built.
            setCurrentVideo(video);
            casting = true;
            stopRequested = false;

            // The helper receives a bare Video with only the ID set as its starting point in
            // videoList.
            final int videoId = video.ID;
            final Video startVideo = new Video();
            startVideo.ID = videoId;
            final ArrayList<Video> videos = VideoPositionHelper.getVideosFrom(startVideo, videoList);

            final List<MediaQueueItem> mediaItems = new ArrayList<>();
            for (final Video item : videos) {
                // Each item gets a 720 mp4 download URL and a course thumbnail. The HLS setting
                // changes only the content type; the URL is the same in both cases.
                final String downloadUrl = ObsaliaAPI.downloadUrl(this, App.getApp(this).appComponent.getSettings(), item.CourseID, item.ID, "mp4", 720);
                final MediaMetadata mediaMetadata = new MediaMetadata(1);
                mediaMetadata.putString("com.google.android.gms.cast.metadata.TITLE", item.getTitle());
                mediaMetadata.addImage(new WebImage(Uri.parse(ObsaliaAPI.courseThumbUrl(this, item.CourseID, 300, true))));

                final MediaInfo.Builder builder;
                if (!App.getApp(this).appComponent.getVideoplayerSettings().isChromecastHlsEnabled()) {
                    builder = new MediaInfo.Builder(downloadUrl).setContentType("video/mp4").setStreamType(1).setMetadata(mediaMetadata).setCustomData(buildMediaJson(item));
                } else {
                    builder = new MediaInfo.Builder(downloadUrl).setContentType("application/x-mpegURL").setStreamType(1).setMetadata(mediaMetadata).setCustomData(buildMediaJson(item));
                }
                final MediaQueueItem.Builder queueItemBuilder = new MediaQueueItem.Builder(builder.build());
                queueItemBuilder.setAutoplay(true);

                // Only the requested video gets a start position, and only when that position is
                // positive.
                if(video.ID == item.ID && startPosition > 0) {
                    // the start position is in milliseconds, the queue item expects seconds
                    final double startTime = startPosition / 1000L;
                    // Example: a startPosition of 65500 divides to 65 and is stored as 65.0 on the
                    // queue item being built.
                    final MediaQueueItem queueItem = queueItemBuilder.a;
                    if (Double.isNaN(startTime) || startTime < 0.0) {
                        throw new IllegalArgumentException("startTime cannot be negative or NaN.");
                    }
                    queueItem.d = startTime;
                }
                mediaItems.add(queueItemBuilder.build());

                // Caps the queue at 50 items: with 80 videos, the loop stops once the 50th has
                // been added.
                if (mediaItems.size() >= 50) {
                    break;
                }
            }

            try {
                Timber.d("cast video queue: %s", mediaItems.size());
                // Sends the current ccActive value with the load. Any exception, including cast
                // library ones, becomes error 1 for the UI.
                castManager.queueLoad(mediaItems.toArray(new MediaQueueItem[mediaItems.size()]), buildCcJson());
            } catch (Exception e) {
                postEvent(new ChromecastEvents.ErrorEvent(1));
                e.printStackTrace();
            }

            casting = true;
        }
    }

    @SuppressWarnings("unused")
    public void onEventAsync(final ChromecastEvents.CastNextEvent event) {
        playNext();
    }

    @SuppressWarnings("unused")
    public void onEventAsync(final ChromecastEvents.CastPrevEvent event) {
        playPrevious();
    }

    @SuppressWarnings("unused")
    public void onEventAsync(@NonNull final VideoPlayerEvents.ChangeClosedCaptionActiveEvent event) {
        final boolean active = event.active;
        if (castManager != null && castManager.isConnected()) {
            final JSONObject customData = new JSONObject();
            try {
                customData.put("type", active ? "ENABLE_CC" : "DISABLE_CC");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                castManager.sendDataMessage(customData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void postEvent(@NonNull final Object event) {
        App.getApp(this).appComponent.getBus().post(event);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // The media session is created once per service instance, on the first start command, and
        // released in onDestroy. It uses the app's media button receiver and MediaSessionCallback.
        if (mediaSession == null) {
            mediaSession = new MediaSessionCompat(getApplicationContext(), "ChromeCast", App.getApp(this).appComponent.getMediaButtonReceiver(), null);
            mediaSession.setFlags(2);
            mediaSession.setActive(true);
            mediaSession.setCallback(new MediaSessionCallback());
        }

        // Dispatches remote-player actions; a null intent or action goes straight to the base
        // command handling.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "com.obsalia.android.remoteplayer.toggle":
                    try {
                        castManager.togglePlayback();
                    } catch (CastException | TransientNetworkDisconnectionException | NoConnectionException e) {
                        Timber.w(e, "Error toogling playback");
                    }
                    break;

                case "com.obsalia.android.remoteplayer.next":
                    playNext();
                    break;

                case "com.obsalia.android.remoteplayer.previous":
                    playPrevious();
                    break;

                case "com.obsalia.android.remoteplayer.cancel":
                    // Does what stopCasting does and also stops the cast manager. currentVideo
                    // becomes an empty Video rather than null, so getCurrentVideo will not fetch
                    // the remote video again.
                    cancelRequests();
                    stopRequested = true;
                    postEvent(new ChromecastEvents.FinishedCastingEvent());
                    try {
                        castManager.stop();
                    } catch (CastException | TransientNetworkDisconnectionException | NoConnectionException e) {
                        Timber.w(e, "Error stopping video cast manager");
                    }
                    currentVideo = new Video();

                    cancelNotification();
                    break;

                case "com.obsalia.android.remoteplayer.pause":
                    // Pauses only when connected and the status is 2, which the consumer below
                    // treats as playing. The media session is paused only if the cast pause did
                    // not throw.
                    if (castManager != null && castManager.isConnected() && castManager.getPlaybackStatus() == 2) {
                        try {
                            castManager.pause();
                            //noinspection ConstantConditions
                            mediaSession.getController().getTransportControls().pause();
                        } catch (CastException | NoConnectionException | TransientNetworkDisconnectionException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case "com.obsalia.android.remoteplayer.play":
                    try {
                        // Play is forwarded without a status check. The media session is told to
                        // play only if castManager.play() does not throw.
                        castManager.play();
                        //noinspection ConstantConditions
                        mediaSession.getController().getTransportControls().play();
                    } catch (CastException | TransientNetworkDisconnectionException | NoConnectionException e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected final void updateNotification(@NonNull final NotificationCompat.Action pausePlayAction, final boolean forceFullUpdate) {
        // A running notification task is cancelled first, so at most one artwork load is in
        // progress. With no current video, no new task starts.
        if (notificationTask != null && notificationTask.getStatus() == AsyncTask.Status.RUNNING) {
            notificationTask.cancel(true);
        }

        if (currentVideo != null) {
            // The thumbnail size is 300 dp converted to pixels for this device.
            notificationTask = new NotificationTask(App.getApp(this).appComponent.getPicasso(), ObsaliaAPI.courseThumbUrl(this, currentVideo.CourseID, Utilities.dpToPx(this, 300.0F)), pausePlayAction, forceFullUpdate);
            notificationTask.execute();
        }
    }

    @Override
    public void onDestroy() {
        // The bus is unregistered first, but stopCasting still posts FinishedCastingEvent to other
        // subscribers such as the course player. The consumer is then detached and both fields are
        // nulled, which makes isPlaying false.
        App.getApp(this).appComponent.getBus().unregister(this);
        stopCasting();

        if (castManager != null) {
            castManager.removeVideoCastConsumer(consumer);
        }
        consumer = null;
        castManager = null;

        if (mediaSession != null) {
            mediaSession.release();
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    /**
     * Every change of current video is announced as CastingNewVideoEvent; the course player uses
     * it to start the video and mark it watched.
     */
    private void setCurrentVideo(@NonNull final Video video) {
        currentVideo = video;
        postEvent(new ChromecastEvents.CastingNewVideoEvent(currentVideo));
    }

    @SuppressWarnings("ConstantConditions")
    @DebugLog
    private void playNext() {
        // The next-item request carries the current ccActive value. The media session skip runs
        // only if queueNext does not throw.
        try {
            castManager.queueNext(buildCcJson());
            mediaSession.getController().getTransportControls().skipToNext();
        } catch (TransientNetworkDisconnectionException | NoConnectionException e) {
            Timber.w(e, "Error playing next video");
        }
    }

    @SuppressWarnings("ConstantConditions")
    @DebugLog
    private void playPrevious() {
        try {
            // Works like playNext, but moves to the previous queue item.
            castManager.queuePrev(buildCcJson());
            mediaSession.getController().getTransportControls().skipToPrevious();
        } catch (TransientNetworkDisconnectionException | NoConnectionException e) {
            Timber.w(e, "Error playing next video");
        }
    }

    /**
     * Custom data attached to each queue item. All values are strings, so IDs go through
     * String.valueOf. ccActive is "false" whenever captions are unavailable for casting; otherwise
     * it follows the caption setting, for example "true".
     */
    private JSONObject buildMediaJson(final Video video) {
        final VideoplayerSettings videoplayerSettings = App.getApp(this).appComponent.getVideoplayerSettings();
        final Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("courseId", String.valueOf(video.CourseID));
        jsonMap.put("videoId", String.valueOf(video.ID));
        jsonMap.put("videoTitle", video.Title);
        jsonMap.put("sessionId", videoplayerSettings.getCastSessionId());
        if (videoplayerSettings.isChromecastCcAvailable()) {
            jsonMap.put("ccActive", String.valueOf(videoplayerSettings.isCaptionEnabled()));
        } else {
            jsonMap.put("ccActive", "false");
        }
        return new JSONObject(jsonMap);
    }

    /**
     * Holds only the ccActive entry, which follows the same rule as in buildMediaJson.
     */
    private JSONObject buildCcJson() {
        final Map<String, String> jsonMap = new HashMap<>();

        if (App.getApp(this).appComponent.getVideoplayerSettings().isChromecastCcAvailable()) {
            jsonMap.put("ccActive", String.valueOf(App.getApp(this).appComponent.getVideoplayerSettings().isCaptionEnabled()));
        } else {
            jsonMap.put("ccActive", "false");
        }
        return new JSONObject(jsonMap);
    }

    /**
     * Marks the stop, cancels pending requests, tells the UI through FinishedCastingEvent and
     * removes the notification. Unlike the cancel action, it does not call castManager.stop().
     */
    private void stopCasting() {
        stopRequested = true;
        cancelRequests();

        postEvent(new ChromecastEvents.FinishedCastingEvent());

        currentVideo = new Video();
        cancelNotification();
    }

    @Override
    public final Video getCurrentVideo() {
        // Fetches the video from the remote session when none is stored yet. A video that is found
        // goes through setCurrentVideo and is therefore announced. The result can still be null.
        if (currentVideo == null) {
            final Video video = ChromecastStatus.getCurrentVideo(castManager);
            if (video != null) {
                setCurrentVideo(video);
            }
            Timber.d("got remote video: %s", video);
        }
        return currentVideo;
    }

    @Override
    protected final boolean isPlaying() {
        // Also decides whether onCreate attaches the consumer.
        return castManager != null && consumer != null;
    }

    @Override
    protected final NotificationTask getNotificationTask() {
        return notificationTask;
    }

    @Override
    protected final int getNotificationId() {
        return 1989;
    }

    @Override
    protected final int getIconResource() {
        return R.drawable.ic_notification_media_route;
    }

    @Override
    protected final Bitmap getAlbumArt() {
        return notificationIcon;
    }

    @Override
    protected final void setAlbumArt(final Bitmap albumArt) {
        notificationIcon = albumArt;
    }

    @NonNull
    @Override
    protected final String getArtistName() {
        // The subtitle text includes the cast device's name.
        return getString(R.string.chromecast_notification_subtitle, castManager.getDeviceName());
    }

    @NonNull
    @Override
    protected final MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    @Override
    protected final Intent getContentIntent() {
        // Adds the remote media information as a bundle under "media". If the cast manager throws
        // a disconnection exception, the base intent is returned without it.
        final Intent playerIntent = super.getContentIntent();
        try {
            playerIntent.putExtra("media", Utils.mediaInfoToBundle(castManager.getRemoteMediaInformation()));
        } catch (TransientNetworkDisconnectionException | NoConnectionException e) {
            Timber.w(e, "Error getting remote media information");
        }
        return playerIntent;
    }

    /**
     * Consumer tied to this service; it is attached in onCreate and detached in onDestroy.
     */
    private final class ChromecastServiceConsumer extends ChromecastConsumer {
        private ChromecastServiceConsumer(@NonNull final Context context) {
            super(context);
        }

        @Override
        @DebugLog
        public final void onRemoteMediaPlayerMetadataUpdated() {
            // Each metadata update re-reads the remote's current video. A video that is found is
            // announced, reported through reportVideo and tracked as a chromecast play.
            final Video video = ChromecastStatus.getCurrentVideo(castManager);
            Timber.d("onRemoteMediaPlayerMetadataUpdated: %s", video);
            if (video != null) {
                setCurrentVideo(video);
                reportVideo(video);
                analyticsTracker.trackEvent("player", "play", "chromecast");
            }
        }

        @Override
        public final void onRemoteMediaPlayerStatusUpdated() {
            // With a valid session, the media session follows the remote once media is loaded:
            // status 2 plays it and any other status pauses it. An invalid session notifies the UI
            // and stops casting.
            try {
                if (ChromecastStatus.isSessionValid(castManager)) {
                    // player state 2 is playing
                    if (castManager.getPlaybackStatus() == 2) {
                        casting = false;
                    }

                    if (castManager.isRemoteMediaLoaded()) {
                        if (castManager.getPlaybackStatus() == 2) {
                            //noinspection ConstantConditions
                            mediaSession.getController().getTransportControls().play();
                        } else {
                            //noinspection ConstantConditions
                            mediaSession.getController().getTransportControls().pause();
                        }
                    }
                } else {
                    Timber.w("onRemoteMediaPlayerStatusUpdated: invalid session");
                    postEvent(new ChromecastEvents.InvalidSessionEvent());
                    stopCasting();
                }
            } catch (TransientNetworkDisconnectionException | NoConnectionException e) {
                Timber.w(e, "Error on remote media player status updated");
            }
        }

        @Override
        public final void onApplicationConnected(final ApplicationMetadata applicationMetadata, final String sessionId, final boolean wasLaunched) {
            super.onApplicationConnected(applicationMetadata, sessionId, wasLaunched);
        }

        @Override
        public final void onApplicationConnectionFailed(final int errorCode) {
            // Stops the service after the base consumer has cleared the connected flag.
            super.onApplicationConnectionFailed(errorCode);
            stopSelf();
        }

        @Override
        public final void c() {
            super.c();
        }

        @Override
        public final void onFailed(final int appId, final int statusCode) {
            // Drops pending requests and the notification before calling the cast manager; a
            // disconnection exception there is only logged.
            cancelRequests();
            cancelNotification();
            try {
                castManager.q();
            } catch (TransientNetworkDisconnectionException | NoConnectionException e) {
                Timber.w(e, "Error onFailed");
            }
        }
    }
}
