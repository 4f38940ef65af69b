/*
 * Keeps the notification and the remote control client in step with the media playing on a cast
 * device, using the VideoCastManager given at construction. refreshView writes the connected
 * device name into the notification subtitle views, and createContentIntent adds the remote
 * MediaInfo as a bundle under "media". showVideo writes the title and device text into the remote
 * control metadata. setVideo reads the remote MediaInfo on the calling thread, then loads artwork
 * on an AsyncTask. The state field records which CourseID last got artwork, so repeat calls for
 * that course return early.
 */
package com.obsalia.videoplayer.players.chromecast;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.images.WebImage;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.android.libraries.cast.companionlibrary.utils.Utils;
import com.obsalia.android.root.R;
import com.obsalia.infra.model.Video;
import com.obsalia.videoplayer.BaseServiceNotificationHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ChromecastServiceNotificationHandler extends BaseServiceNotificationHandler {

    /**
     * Every query about the device name, the connection and the remote media goes through this
     * manager. showVideo and setVideo check it for null, while refreshView and createContentIntent
     * call it directly.
     */
    private final VideoCastManager castManager;

    public ChromecastServiceNotificationHandler(ChromecastService service, VideoCastManager castManager) {
        super(service);
        this.castManager = castManager;
    }

    @Override
    protected final void refreshView() {
        // The text is only set when getDeviceName() returns non-null; otherwise the view keeps
        // whatever it showed before.
        if (castManager.getDeviceName() != null) {
            notification.contentView.setTextViewText(R.id.castSubtitle, getPlayerService().getString(2131165306, castManager.getDeviceName()));
            // The expanded view is written only when isJellyBeanOrNewer() holds, since
            // bigContentView is a field added in API 16.
            if (isJellyBeanOrNewer()) {
                notification.bigContentView.setTextViewText(R.id.castSubtitle, getPlayerService().getString(2131165306, castManager.getDeviceName()));
            }
        }
    }

    /**
     * Maps the cast player state to the playback state shown by the notification.
     */
    @Override
    protected final int getPlaybackState(int playbackState) {
        int state;
        // Worked values: an input of 2 gives 1, 3 gives 2, and any other input, such as 0 or 4,
        // falls through to 3.
        switch (playbackState) {
            case 2:
                state = 1;
                break;

            case 3:
                state = 2;
                break;

            default:
                state = 3;
                break;
        }
        return state;
    }

    @Override
    protected final int getNotificationId() {
        return 1989;
    }

    @Override
    protected final int getSmallIcon() {
        return 2130837843;
    }

    /**
     * Sets the intent that will be fired if the user clicks on the notification
     */
    @Override
    public final Intent createContentIntent() {
        Intent contentIntent = super.createContentIntent();
        // If either cast exception is thrown, the intent from super.createContentIntent() is
        // returned without the "media" extra.
        try {
            MediaInfo i = castManager.getRemoteMediaInformation();
            contentIntent.putExtra("media", Utils.mediaInfoToBundle(i));
        } catch (TransientNetworkDisconnectionException ignored) {
            ignored.printStackTrace();
        } catch (NoConnectionException ignored) {
            ignored.printStackTrace();
        }
        return contentIntent;
    }

    /** Updates the remote control metadata with the video title and the cast device */
    @Override
    protected final void showVideo(@NonNull Video video) {

        // With no remote control client there is nothing to update, so the metadata is left as it
        // is.
        if (remoteControlClient == null) {
            return;
        }

        try {
            // Metadata is written only while remote media is loaded. If getRemoteMediaInformation
            // throws, the catch below takes the exception and the metadata stays unchanged.
            if (castManager != null && castManager.getRemoteMediaInformation() != null) {
                remoteControlClient.editMetadata()
                        .putString(MediaMetadataRetriever.METADATA_KEY_TITLE, video.getTitle())
                        .putString(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, getPlayerService().getApplicationContext().getResources().getString(2131165802, castManager.getDeviceName()))
                        .apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void setVideo(@NonNull Video video) {

        // Returns before any lookup or network work when there is no connected cast session.
        if (castManager == null || !castManager.isConnected()) {
            return;
        }

        // state holds the CourseID whose artwork was last applied, so a matching course skips the
        // reload. It is set only after a bitmap decodes, so a failed load lets the next call try
        // again.
        if (video.CourseID == state) {
            return;
        }

        MediaInfo mediaInfo;
        try {
            // The remote media is read here on the calling thread, and the background task works
            // on this snapshot. If the read fails, no task is started.
            mediaInfo = castManager.getRemoteMediaInformation();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // An earlier artwork task is cancelled first. cancel(false) keeps a task that has not
        // started from running, but it lets a running doInBackground finish.
        if (otherTask != null && !otherTask.isCancelled()) {
            otherTask.cancel(false);
        }

        otherTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                if (remoteControlClient != null) {
                    Bitmap bitmap;
                    try {
                        // The download and decode run here, off the main thread. Any exception,
                        // including one caused by a null mediaInfo or null metadata, is swallowed
                        // and state stays unchanged.
                        bitmap = loadArtwork(mediaInfo);
                        if (null != bitmap) {
                            remoteControlClient.editMetadata()
                                    .putBitmap(bitmap)
                                    .apply();
                            state = video.CourseID;
                        }
                    } catch (Exception ignored) {

                    }
                }
                return null;
            }
        };
        otherTask.execute();
    }


    /**
     * @return Bitmap of album art for Notification/ Lockscreen
     * Need to download from web.
     * Blocking call of byte array. Must not be in ui thread!
     */
    /** Decodes the image at url and closes its stream; null for data that cannot be decoded. */
    private static Bitmap decodeStream(@NonNull URL url) throws IOException {
        // The finally block closes the stream whether decoding returns or throws.
        InputStream in = url.openStream();
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    private Bitmap loadArtwork(@NonNull MediaInfo mediaInfo) {
        Bitmap albumArt = null;
        // If getMetadata() returns null, this line throws a NullPointerException, which setVideo's
        // background task catches.
        List<WebImage> images = mediaInfo.getMetadata().getImages();

        // Up to API 18 the first image is used. On newer versions the second image is preferred
        // when there are two or more. When there are no images, both branches fall back to a
        // bundled drawable.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (!images.isEmpty()) {
                URL webUrl = null;
                try {
                    webUrl = new URL(images.get(0).getUrl().toString());
                } catch (MalformedURLException e) {
                    // invalid image url, no artwork
                }
                if (webUrl != null) {
                    try {
                        albumArt = decodeStream(webUrl);
                    } catch (IOException e) {
                        //Cannot open URL
                    }
                }
            } else {
                albumArt = BitmapFactory.decodeResource(getPlayerService().getApplicationContext().getResources(), 2130837689);
            }
        } else {
            URL webUrl = null;
            // Example: three images pick index 1, one image picks index 0, and no images fall back
            // to the drawable, but only if the application context exists.
            if (images.size() > 1) {
                try {
                    webUrl = new URL(images.get(1).getUrl().toString());
                } catch (MalformedURLException e) {
                    // invalid image url, no artwork
                }

            } else if (images.size() == 1) {
                try {
                    webUrl = new URL(images.get(0).getUrl().toString());
                } catch (MalformedURLException e) {
                    // invalid image url, no artwork
                }
            } else if (getPlayerService().getApplicationContext() != null) {
                albumArt = BitmapFactory.decodeResource(getPlayerService().getApplicationContext().getResources(), 2130837689);
            }

            // A malformed URL leaves webUrl null and skips the download. An IOException, or data
            // that cannot be decoded, also leaves albumArt null.
            if (webUrl != null) {
                try {
                    albumArt = decodeStream(webUrl);
                } catch (IOException e) {
                    //Cannot open URL
                }
            }
        }
        // When this is null, setVideo's task leaves both the metadata and state unchanged.
        return albumArt;
    }
}
