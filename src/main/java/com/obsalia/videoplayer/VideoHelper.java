/*
 * HD is treated as available only when the video has a non-empty HD URL and a HEAD request to it
 * returns 200; a missing URL or any exception gives false.
 */
package com.obsalia.videoplayer;

import com.obsalia.infra.model.Video;
import com.obsalia.net.HeadRequest;

public class VideoHelper {
    public static boolean isHdAvailable(Video video) {
        boolean hdAvailable = false;

        try {
            String hdVideoUrl = video.getRemoteHdVideoUrl();
            if (hdVideoUrl != null && hdVideoUrl.length() > 0) {
                int responseCode = HeadRequest.fetchStatusCode(hdVideoUrl);
                hdAvailable = responseCode == 200;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hdAvailable;
    }
}
