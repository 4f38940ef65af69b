/*
 * Base for the player services. It holds the current video id and video lists, builds a web client
 * on first use, reloads a thumbnail each time the current video id changes, and reports watched
 * videos through VideoAPIHandler. setCurrentVideoId starts a worker thread that downloads and
 * scales an image. Under the service lock, that thread stores both bitmaps only if its id is still
 * current, then calls onThumbnailLoaded. The second half builds a media-session notification:
 * MediaSessionCallback turns transport events into updateNotification calls with a play or pause
 * action. NotificationTask loads the course image and posts the foreground notification from hooks
 * that subclasses override.
 */
package com.obsalia.videoplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.obsalia.App;
import com.obsalia.android.root.R;
import com.obsalia.course.CourseIntents;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.ObsaliaAPI;
import com.obsalia.infra.model.Video;
import com.obsalia.net.BaseResponseHandler;
import com.obsalia.infra.network.WebClient;
import com.obsalia.net.core.WebClientContainer;
import com.obsalia.infra.utilities.Utilities;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

public abstract class BasePlayerService extends Service implements WebClientContainer {

    /**
     * Starts at 0, so a first call to setCurrentVideoId with 0 matches the held id and loads no
     * thumbnail.
     */
    public int currentVideoId = 0;
    public ArrayList<Video> videos;
    private WebClient webClient;

    /**
     * The thumbnail thread writes these under the service lock, and the notification handler reads
     * them. They are not cleared when the id changes, so the previous video's images stay until
     * the new load finishes.
     */
    Bitmap originalBitmap;
    Bitmap scaledBitmap;
    public BaseServiceNotificationHandler notificationHandler;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    /**
     * Prepared means a video is loaded; services that know more override this.
     */
    protected boolean isPrepared() {
        // With the default isIdle, which is !isPlaying, prepared ends up equal to playing unless a
        // subclass overrides one of them.
        return !isIdle();
    }

    protected abstract boolean isPlaying();

    /**
     * Idle means nothing is playing; services that know more override this.
     */
    public boolean isIdle() {
        return !isPlaying();
    }

    public abstract Video getCurrentVideo();

    /**
     * The client is created on the first call and reused by cancelRequests and reportVideo.
     */
    public final WebClient getWebClient() {
        if(webClient == null) {
            webClient = new WebClient(this);
        }
        return webClient;
    }

    /**
     * The method is synchronized on the service, as is the block at the end of the worker thread,
     * so the id change and the stale-result check see the same value.
     */
    public final synchronized void setCurrentVideoId(int videoId) {
        if(currentVideoId != videoId) {
            currentVideoId = videoId;

            // This final copy is what the thread compares against currentVideoId once the download
            // ends.
            final int video_id = videoId;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap original = null;
                        Bitmap scaled = null;
                        boolean loaded = false;
                        try {
                            // The target is 110 by 64 dp in pixels, and the width is passed to the
                            // image URL so the server can size the image.
                            int width = Utilities.dpToPx(110.0f);
                            int height = Utilities.dpToPx(64.0f);

                            original = Utilities.downloadBitmap(ObsaliaAPI.getImageUrl(video_id, width));
                            // A null download still counts as loaded, so the held bitmaps are
                            // cleared to null for this video.
                            if (original == null) {
                                scaled = null;
                            } else {
                                // The width keeps the aspect ratio. For a 1280x720 image, ratio is
                                // about 1.78; at 64 dp equal to 128 px, the scaled size is
                                // (int)(1.78*128) = 227 by 128 px.
                                float ratio = original.getWidth() / (float) original.getHeight();

                                scaled = Bitmap.createScaledBitmap(original, (int) (ratio * height), height, true);
                            }
                            // Only reached without an exception; after a failure, loaded stays
                            // false and the previous bitmaps are kept.
                            loaded = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        synchronized (BasePlayerService.this) {
                            // The result is discarded if another video became current during the
                            // download, and onThumbnailLoaded is then not called either.
                            if (video_id != currentVideoId) {
                                return;
                            }
                            if (loaded) {
                                originalBitmap = original;
                                scaledBitmap = scaled;
                            }
                        }
                        // Runs on the worker thread outside the lock, not on the main thread.
                        onThumbnailLoaded();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            thread.start();
        }
    }

    /**
     * Hook for subclasses; the default does nothing.
     */
    protected void onThumbnailLoaded() {}

    /**
     * Status reporting only; the result and any error are ignored.
     */
    public final void reportVideo(Video video) {
        VideoAPIHandler.updateVideoStatus(video, getWebClient(), new BaseResponseHandler.OnResponseListener() {
            @Override
            public final void onResult(Object result) {
            }

            @Override
            public final void onError(Exception e) {
            }
        });
    }

    // Media-session notification, used by the services that keep their own notification (the
    // cast service). They supply the parts through the hooks below.

    private static final String NOTIFICATION_CHANNEL = "player";

    /** The videos of the course being played, in course order. */
    protected ArrayList<Video> videoList;
    /**
     * Set in onCreate, so it is null before the service is created.
     */
    protected AnalyticsTracker analyticsTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        analyticsTracker = App.getApp(this).appComponent.getAnalyticsTracker();
    }

    public final void setVideoList(ArrayList<Video> videoList) {
        this.videoList = videoList;
    }

    /** Cancels the requests of this service's web client. */
    protected final void cancelRequests() {
        // Goes through getWebClient, so it creates a client if none exists yet.
        getWebClient().cancelRequests();
    }

    /** Takes the service out of the foreground and removes its notification. */
    protected final void cancelNotification() {
        // stopForeground(true) removes a notification posted by startForeground, and the cancel
        // below also removes one posted by notify under the same id.
        stopForeground(true);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(getNotificationId());
        }
    }

    /** The intent the notification opens: the course of the current video. */
    protected Intent getContentIntent() {
        // Requires a current video; NotificationTask checks for null before it reaches this call.
        Video video = getCurrentVideo();
        return CourseIntents.buildIntent(this, video.CourseID, video.CourseTitle, null);
    }

    /** Shows the notification with this play or pause action. */
    protected void updateNotification(@NonNull NotificationCompat.Action pausePlayAction, boolean forceFullUpdate) {
    }

    @Nullable
    protected NotificationTask getNotificationTask() {
        // The default has no task; subclasses that post the notification return one.
        return null;
    }

    protected int getNotificationId() {
        // The same id is used by startForeground and by cancelNotification, so they act on the
        // same notification.
        return 1;
    }

    protected int getIconResource() {
        return R.drawable.ic_notification_media_route;
    }

    @Nullable
    protected Bitmap getAlbumArt() {
        return null;
    }

    protected void setAlbumArt(@Nullable Bitmap albumArt) {
    }

    @NonNull
    protected String getArtistName() {
        // The default leaves the notification's text line empty.
        return "";
    }

    @Nullable
    protected MediaSessionCompat getMediaSession() {
        return null;
    }

    /** An action that sends this remote player command to the service. */
    protected final NotificationCompat.Action buildAction(int icon, int title, @NonNull String command) {
        // The explicit intent to the concrete subclass delivers the command to that running
        // service's onStartCommand. The request code from the command's hash gives each command
        // its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes an existing one for the same
        // command.
        Intent intent = new Intent(this, getClass()).setAction(command);
        PendingIntent pendingIntent = PendingIntent.getService(this, command.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Action(icon, getString(title), pendingIntent);
    }

    /**
     * Keeps the notification in step with the transport controls of the media session: play and
     * skip show a pause action, pause shows a play action, stop removes the notification.
     */
    public class MediaSessionCallback extends MediaSessionCompat.Callback {
        public MediaSessionCallback() {
        }

        @Override
        public void onPlay() {
            // While playing, the notification offers pause. There is no forced update, so a held
            // image is reused.
            updateNotification(buildAction(R.drawable.ic_pause_white_24dp, R.string.videoplayer_play_pause, "com.obsalia.android.remoteplayer.pause"), false);
        }

        @Override
        public void onPause() {
            updateNotification(buildAction(R.drawable.ic_play_arrow_white_24dp, R.string.videoplayer_play_pause, "com.obsalia.android.remoteplayer.play"), false);
        }

        @Override
        public void onSkipToNext() {
            // Skipping changes the video, so a full update forces the course image to be loaded
            // again.
            updateNotification(buildAction(R.drawable.ic_pause_white_24dp, R.string.videoplayer_play_pause, "com.obsalia.android.remoteplayer.pause"), true);
        }

        @Override
        public void onSkipToPrevious() {
            updateNotification(buildAction(R.drawable.ic_pause_white_24dp, R.string.videoplayer_play_pause, "com.obsalia.android.remoteplayer.pause"), true);
        }

        @Override
        public void onStop() {
            // Stop removes the notification and takes the service out of the foreground.
            cancelNotification();
        }
    }

    /**
     * Loads the course image (again when forced, or when none is held yet), then shows the
     * notification in the foreground: title, artist line, image, previous, play or pause, next
     * and close.
     */
    public class NotificationTask extends AsyncTask<Void, Void, Bitmap> {
        private final Picasso picasso;
        private final String imageUrl;
        private final NotificationCompat.Action pausePlayAction;
        private final boolean forceFullUpdate;

        public NotificationTask(@NonNull Picasso picasso, @NonNull String imageUrl, @NonNull NotificationCompat.Action pausePlayAction, boolean forceFullUpdate) {
            this.picasso = picasso;
            this.imageUrl = imageUrl;
            this.pausePlayAction = pausePlayAction;
            this.forceFullUpdate = forceFullUpdate;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // A held image is reused unless forced; a forced update always reloads from imageUrl.
            if (!forceFullUpdate && getAlbumArt() != null) {
                return getAlbumArt();
            }
            try {
                // Picasso's get() loads synchronously, which suits this background thread. An
                // IOException yields null, which keeps the held image.
                return picasso.load(imageUrl).get();
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null result leaves the held art in place; the builder reads getAlbumArt(), so the
            // large icon is whatever is held after this step.
            if (bitmap != null) {
                setAlbumArt(bitmap);
            }
            Video video = getCurrentVideo();
            // Without a current video, nothing is posted and the service is not put in the
            // foreground.
            if (video == null) {
                return;
            }
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist from Android O on; creating a channel with an existing
            // id just updates it, so this repeats harmlessly on every update.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
                manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, getString(R.string.videoplayer_play_pause), NotificationManager.IMPORTANCE_LOW));
            }
            PendingIntent contentIntent = PendingIntent.getActivity(BasePlayerService.this, 0, getContentIntent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The actions appear in this order: previous, play or pause, next, close.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(BasePlayerService.this, NOTIFICATION_CHANNEL)
                    .setSmallIcon(getIconResource())
                    .setContentTitle(video.getTitle())
                    .setContentText(getArtistName())
                    .setLargeIcon(getAlbumArt())
                    .setContentIntent(contentIntent)
                    .setOngoing(true)
                    .addAction(buildAction(R.drawable.player_prev, R.string.videoplayer_previous, "com.obsalia.android.remoteplayer.previous"))
                    .addAction(pausePlayAction)
                    .addAction(buildAction(R.drawable.player_next, R.string.videoplayer_next, "com.obsalia.android.remoteplayer.next"))
                    .addAction(buildAction(R.drawable.player_windowed, R.string.videoplayer_close, "com.obsalia.android.remoteplayer.cancel"));
            Notification notification = builder.build();
            // This posts the notification and makes the service foreground; a later call with the
            // same id replaces it.
            startForeground(getNotificationId(), notification);
        }
    }
}
