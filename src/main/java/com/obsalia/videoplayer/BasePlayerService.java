package com.obsalia.videoplayer;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.obsalia.infra.api.ObsaliaAPI;
import com.obsalia.infra.model.Video;
import com.obsalia.net.BaseResponseHandler;
import com.obsalia.infra.network.WebClient;
import com.obsalia.net.core.WebClientContainer;
import com.obsalia.infra.utilities.Utilities;

import java.util.ArrayList;

/**
 * Base for player services. It holds the current video id, the notification thumbnails and a web
 * client created on first use. Binding is not offered: onBind returns null.
 */
public abstract class BasePlayerService extends Service implements WebClientContainer {

    public int currentVideoId = 0;
    public ArrayList<Video> videos;
    private WebClient webClient;

    Bitmap originalBitmap;
    Bitmap scaledBitmap;
    public BaseServiceNotificationHandler notificationHandler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected abstract boolean isPrepared();

    protected abstract boolean isPlaying();

    public abstract boolean isIdle();

    public abstract Video getCurrentVideo();

    public final WebClient getWebClient() {
        if(webClient == null) {
            webClient = new WebClient(this);
        }
        return webClient;
    }

    /**
     * Only a change of id starts a download. Setting the same id again does nothing, so thumbnails
     * are fetched once per video change.
     */
    public final void setCurrentVideoId(int videoId) {
        if(currentVideoId != videoId) {
            currentVideoId = videoId;

            final int video_id = videoId;
            // The download blocks, so it runs on its own thread. The bitmaps written here are read
            // by the notification handler.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        try {
                            int width = Utilities.dpToPx(110.0f);
                            int height = Utilities.dpToPx(64.0f);

                            originalBitmap = Utilities.downloadBitmap(ObsaliaAPI.getImageUrl(video_id, width));
                            if (originalBitmap == null) {
                                scaledBitmap = null;
                            } else {
                                // Keeps the aspect ratio at a 64dp height. For example, a 400x225
                                // source with 64dp = 128px gives a ratio of about 1.78 and a width
                                // of 227px.
                                float ratio = originalBitmap.getWidth() / (float) originalBitmap.getHeight();

                                scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, (int) (ratio * height), height, true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even when the download failed. The bitmaps may then be null, or may
                        // still hold an earlier video's images if the download threw.
                        onThumbnailLoaded();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            thread.start();
        }
    }

    protected void onThumbnailLoaded() {}

    /**
     * Results and errors from the status report are ignored.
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
}
