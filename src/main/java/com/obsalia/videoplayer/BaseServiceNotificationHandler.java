/*
 * Drives a custom-layout notification and a legacy remote control client for a BasePlayerService
 * held by weak reference. buildNotification has to run first: on a new thread it builds the
 * notification and gives it a small view, plus a big view on Jelly Bean and later, with click
 * broadcasts. updatePlaybackState cancels everything when the service is idle or has no video.
 * Once the views exist, it registers audio focus, a media-button receiver and the remote control
 * client on first use, and passes state and video to subclass hooks. It then starts an AsyncTask
 * that sets buttons, title and thumbnails and posts the notification. cancelNotification stops the
 * tasks and releases what was registered.
 */
package com.obsalia.videoplayer;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.media.MediaRouter;
import android.view.View;
import android.widget.RemoteViews;

import com.obsalia.R;
import com.obsalia.course.CourseIntents;
import com.obsalia.infra.model.Video;
import com.obsalia.videoplayer.players.RemotePlayerIntentReceiver;
import com.obsalia.videoplayer.remotecontrol.RemoteControlClientCompat;
import com.obsalia.videoplayer.remotecontrol.RemoteControlHelper;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public abstract class BaseServiceNotificationHandler {

    /**
     * Null until the buildNotification thread assigns it; until its small view exists,
     * updatePlaybackState posts nothing.
     */
    public Notification notification;

    /**
     * Created once with the service context and reused by buildNotification.
     */
    final NotificationCompat.Builder notificationBuilder;
    final NotificationManager notificationManager;

    /**
     * Created on the first update that has a notification and a video, and set back to null by
     * cancelNotification, so the next update registers it again.
     */
    public RemoteControlClientCompat remoteControlClient;

    /**
     * The handler does not keep the service alive; getPlayerService returns null once the service
     * is collected, which the background update checks before going on.
     */
    private final WeakReference<BasePlayerService> playerRef;
    private AudioManager audioManager;
    /**
     * This keeps the registered component so cancelNotification unregisters the same one.
     */
    private ComponentName mediaButtonReceiver;

    public int state = 0;

    public BaseServiceNotificationHandler(BasePlayerService service) {
        this.playerRef = new WeakReference<>(service);
        this.notificationManager = (NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE);
        this.notificationBuilder = new NotificationCompat.Builder(service);
    }

    protected abstract void showVideo(@NonNull Video video);

    protected abstract int getPlaybackState(int id);

    protected abstract void setVideo(@NonNull Video video);

    protected abstract void refreshView();

    protected abstract int getSmallIcon();

    protected abstract int getNotificationId();

    /**
     * The notification is assigned on the new thread, so a call to updatePlaybackState made before
     * that thread finishes only reaches the cancel paths.
     */
    public final void buildNotification() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (notificationBuilder != null) {
                    notificationBuilder.setOngoing(true);
                    notificationBuilder.setSmallIcon(getSmallIcon()).setAutoCancel(false).setPriority(NotificationCompat.PRIORITY_HIGH);

                    notification = notificationBuilder.build();
                    // The small view is always created; the big view only from Jelly Bean on,
                    // where it is created second.
                    createRemoteViews(true);
                    if (isJellyBeanOrNewer()) {
                        createRemoteViews(false);
                    }
                }
            }
        });

        thread.start();
    }

    private void updateContentIntent() {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getPlayerService());
        stackBuilder.addNextIntentWithParentStack(createContentIntent());
        // The content intent goes through a task stack that includes the target's declared parent
        // activities, so back navigation from the opened course has somewhere to go.
        notification.contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public final BasePlayerService getPlayerService() {
        return playerRef.get();
    }

    /**
     * This method is synchronized with cancelNotification, and both cancel the pending update
     * task.
     */
    @SuppressLint("NewApi")
    public final synchronized void updatePlaybackState(final int id) {

        if (updateTask != null && !updateTask.isCancelled()) {
            // cancel(false) stops a task that has not started, but lets a running one finish.
            updateTask.cancel(false);
        }

        // With the default isIdle, which is !isPlaying, pausing counts as idle and removes the
        // notification and remote control registration.
        if (getPlayerService().isIdle()) {
            cancelNotification();
        }
        else if (getPlayerService().getCurrentVideo() == null) {
            cancelNotification();
        }
        else if (notification != null && notification.contentView != null) {
            try {
                final Video video = getPlayerService().getCurrentVideo().duplicate();

                if (remoteControlClient == null) {
                    try {
                        audioManager = ((AudioManager) getPlayerService().getApplicationContext().getSystemService(Context.AUDIO_SERVICE));
                        ComponentName eventReceiver = new ComponentName(getPlayerService().getApplicationContext(), RemotePlayerIntentReceiver.class);

                        MediaRouter.getInstance(getPlayerService().getApplicationContext());
                        // Requests transient focus that may duck others, with no listener;
                        // cancelNotification abandons it with the same null listener.
                        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                        ComponentName eventReceiverCN = new ComponentName(getPlayerService().getApplicationContext(), RemotePlayerIntentReceiver.class.getName());

                        audioManager.registerMediaButtonEventReceiver(eventReceiverCN);
                        mediaButtonReceiver = eventReceiverCN;
                        if(remoteControlClient == null) {
                            Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                            mediaButtonIntent.setComponent(eventReceiver);

                            // The media-button broadcast is aimed explicitly at
                            // RemotePlayerIntentReceiver.
                            remoteControlClient = new RemoteControlClientCompat(PendingIntent.getBroadcast(getPlayerService().getApplicationContext(), 0, mediaButtonIntent, 0));
                            RemoteControlHelper.registerClient(audioManager, remoteControlClient);
                        }

                        // The compat wrapper may hold no platform client, in which case nothing is
                        // added to the router.
                        if (remoteControlClient.actualRemoteControlClient != null) {
                            MediaRouter.addRemoteControlClient(remoteControlClient.actualRemoteControlClient);
                        }

                        // The flags are set by reflection only when the compat class found the
                        // APIs. A failure is rethrown and caught at the end of this block, which
                        // skips the remaining setup, but remoteControlClient is already assigned,
                        // so the update below still runs.
                        if (RemoteControlClientCompat.hasRemoteControlApis) {
                            try {
                                // previous | play/pause | next
                                RemoteControlClientCompat.setTransportControlFlagsMethod.invoke(remoteControlClient.actualRemoteControlClient, 137);
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }

                        if (getPlaybackState(id) == 1) {
                            remoteControlClient.setPlaybackState(2);
                        } else {
                            remoteControlClient.setPlaybackState(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs on every update: playback state 1 maps to remote state 3, any other to 2.
                // setVideo runs before showVideo.
                if (remoteControlClient != null) {
                    int currentPlaybackState = getPlaybackState(id);
                    int currentRemoteState = (currentPlaybackState == 1) ? 3 : 2;
                    remoteControlClient.setPlaybackState(currentRemoteState);
                    setVideo(video);

                    showVideo(video);
                }
            } catch (Exception e) {
                // Any failure here is only logged at debug level, and the background view update
                // is still scheduled.
                Timber.d(e, "Failed to setup RCC due to network issues");
            }

            // A new task is created for each call, and the reference is kept so the next call or
            // cancelNotification can cancel it.
            updateTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    BasePlayerService service = getPlayerService();
                    if (service == null) {
                        return null;
                    }
                    if (service.getCurrentVideo() == null) {
                        cancelNotification();
                    } else if (notification != null && notification.contentView != null) {
                        // Before Jelly Bean only the small view is needed; from Jelly Bean on, the
                        // update waits until the big view also exists.
                        if(!isJellyBeanOrNewer() || notification.bigContentView != null) {
                            String courseTitle = getPlayerService().getCurrentVideo().duplicate().getTitle();

                            // While playing, pause is shown and play hidden in both views.
                            if (getPlayerService().isPlaying()) {
                                notification.contentView.setViewVisibility(R.id.notification_play, View.INVISIBLE);
                                notification.contentView.setViewVisibility(R.id.notification_pause, View.VISIBLE);
                                if (isJellyBeanOrNewer()) {
                                    notification.bigContentView.setViewVisibility(R.id.notification_play, View.INVISIBLE);
                                    notification.bigContentView.setViewVisibility(R.id.notification_pause, View.VISIBLE);
                                }
                            }

                            else {
                                // When not playing, the play button's icon follows state 2 or 1,
                                // any other state keeps its icon, and the play button is shown
                                // with pause hidden.
                                if (getPlaybackState(id) == 2) {
                                    if (isJellyBeanOrNewer()) {
                                        notification.bigContentView.setImageViewResource(R.id.notification_play, R.drawable.ic_play_arrow_white_24dp);
                                    }
                                    notification.contentView.setImageViewResource(R.id.notification_play, R.drawable.ic_play_arrow_white_24dp);
                                } else if (getPlaybackState(id) == 1) {
                                    if (isJellyBeanOrNewer()) {
                                        notification.bigContentView.setImageViewResource(R.id.notification_play, R.drawable.ic_pause_white_24dp);
                                    }
                                    notification.contentView.setImageViewResource(R.id.notification_play, R.drawable.ic_pause_white_24dp);
                                }
                                notification.contentView.setViewVisibility(R.id.notification_play, View.VISIBLE);
                                notification.contentView.setViewVisibility(R.id.notification_pause, View.INVISIBLE);
                                if (isJellyBeanOrNewer()) {
                                    notification.bigContentView.setViewVisibility(R.id.notification_play, View.VISIBLE);
                                    notification.bigContentView.setViewVisibility(R.id.notification_pause, View.INVISIBLE);
                                }
                            }

                            // String.valueOf turns a null title into the text "null".
                            notification.contentView.setTextViewText(R.id.notification_text, String.valueOf(courseTitle));

                            if (isJellyBeanOrNewer()) {
                                notification.bigContentView.setTextViewText(R.id.notification_text, String.valueOf(courseTitle));
                            }

                            refreshView();

                            // The small view takes the scaled thumbnail and the big view the
                            // original; a null bitmap leaves the view's previous image.
                            boolean isScaledImageValid = getPlayerService().scaledBitmap != null;
                            boolean isOriginalImageValid = getPlayerService().originalBitmap != null;
                            if (isScaledImageValid) {
                                notification.contentView.setImageViewBitmap(R.id.notification_image, getPlayerService().scaledBitmap);
                            }
                            if (isJellyBeanOrNewer() && isOriginalImageValid) {
                                notification.bigContentView.setImageViewBitmap(R.id.notification_image, getPlayerService().originalBitmap);
                            }

                            // The content intent is rebuilt on each update so it opens the current
                            // video's course.
                            updateContentIntent();
                            // Notifying with the same id replaces the visible notification.
                            notificationManager.notify(getNotificationId(), notification);
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {}
            };

            updateTask.execute();
        }
    }

    protected AsyncTask<Void, Void, Void> updateTask;
    /**
     * Set outside this class; cancelNotification cancels it together with updateTask.
     */
    public AsyncTask<Void, Void, Void> otherTask;

    /**
     * Release order: pending tasks, the notification, audio focus and the media-button receiver,
     * then the remote control client.
     */
    public final synchronized void cancelNotification() {
        if (updateTask != null && !updateTask.isCancelled()) {
            updateTask.cancel(false);
        }

        if (otherTask != null && !otherTask.isCancelled()) {
            otherTask.cancel(false);
        }

        // getSystemService can return null, which the constructor stored as is.
        if (notificationManager != null) {
            notificationManager.cancel(getNotificationId());
        }

        try {
            if (audioManager != null) {
                audioManager.abandonAudioFocus(null);
                if (mediaButtonReceiver != null) {
                    audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
                    mediaButtonReceiver = null;
                }
            }
            if (remoteControlClient != null) {
                RemoteControlHelper.unregisterClient(audioManager, remoteControlClient);
                remoteControlClient = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isJellyBeanOrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * The broadcast carries the concrete service class name in serviceToStart and is limited to
     * this app's package. With request code 0, the differing actions keep each PendingIntent
     * separate.
     */
    private PendingIntent createActionPendingIntent(String action) {
        Intent actionIntent = new Intent(action);
        actionIntent.putExtra("serviceToStart", getPlayerService().getClass().getName());
        actionIntent.setPackage(getPlayerService().getPackageName());
        return PendingIntent.getBroadcast(getPlayerService(), 0, actionIntent, 0);
    }

    /**
     * Requires a current video, which updatePlaybackState checks before it calls
     * updateContentIntent.
     */
    public Intent createContentIntent() {
        return CourseIntents.buildIntent(
                getPlayerService(),
                getPlayerService().getCurrentVideo().CourseID,
                getPlayerService().getCurrentVideo().CourseTitle,
                null);
    }

    /**
     * Play and close are bound in both layouts; previous and next only in the big one.
     */
    final RemoteViews bindClickActions(RemoteViews content, boolean isSmall) {
        content.setOnClickPendingIntent(R.id.notification_play,
                createActionPendingIntent("com.obsalia.android.remoteplayer.toggle"));
        content.setOnClickPendingIntent(R.id.notification_close,
                createActionPendingIntent("com.obsalia.android.remoteplayer.cancel"));
        // the small layout has no previous/next buttons
        if (!isSmall) {
            content.setOnClickPendingIntent(R.id.notification_previous,
                    createActionPendingIntent("com.obsalia.android.remoteplayer.previous"));
            content.setOnClickPendingIntent(R.id.notification_btn_next,
                    createActionPendingIntent("com.obsalia.android.remoteplayer.next"));
        }
        return content;
    }

    /**
     * Both layouts start with play hidden and pause shown, until the first update sets the real
     * state.
     */
    private void createRemoteViews(boolean isSmall) {
        RemoteViews rv = new RemoteViews(getPlayerService().getPackageName(), isSmall ? R.layout.notification_player_small : R.layout.notification_player);
        if (isSmall) {
            notification.contentView = bindClickActions(rv, true);
            notification.contentView.setViewVisibility(R.id.notification_play, View.INVISIBLE);
            notification.contentView.setViewVisibility(R.id.notification_pause, View.VISIBLE);
        } else {
            notification.bigContentView = bindClickActions(rv, false);
            notification.bigContentView.setViewVisibility(R.id.notification_play, View.INVISIBLE);
            notification.bigContentView.setViewVisibility(R.id.notification_pause, View.VISIBLE);
        }
    }
}
