package com.obsalia.videoplayer.players.chromecast;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.utils.Utils;
import com.obsalia.infra.model.Video;
import com.obsalia.videoplayer.VideoplayerSettings;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Static checks on the custom JSON data of the media on the cast device, compared with the session
 * id stored in VideoplayerSettings.
 */
public class ChromecastStatus {

    /**
     * Checks if the current video being played is from the same app session and the given course.
     */
    public static boolean isSessionAndCourseValid(VideoCastManager castManager, int course) {
        try {
            // Only a null castManager, a false isConnected() or a mismatch gives false. Missing media,
            // missing custom data or any exception while reading all count as valid.
            if (castManager == null || !castManager.isConnected()) {
                return false;
            }
            MediaInfo mInfo = castManager.getRemoteMediaInformation();
            if (mInfo != null) {
                JSONObject data = mInfo.getCustomData();
                if (data != null) {
                    // A missing "sessionId" or "courseId" key throws JSONException, which is
                    // caught below, so the result is true.
                    if (!data.getString("sessionId").equals(VideoplayerSettings.getInstance().getCastSessionId())) {
                        Timber.e("isValid: false (session)");
                        return false;
                    } else if (course != data.getInt("courseId")) {
                        Timber.e("isValid: false (course)");
                        return false;
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return true;
    }

    /**
     * Checks if the current video being played is from the same app session.
     */
    public static boolean isSessionValid(VideoCastManager castManager) {
        try {
            if (castManager == null || !castManager.isConnected()) {
                return false;
            }
            MediaInfo mInfo = castManager.getRemoteMediaInformation();
            if (mInfo != null) {
                JSONObject data = mInfo.getCustomData();
                if (data != null) {
                    if (!data.getString("sessionId").equals(VideoplayerSettings.getInstance().getCastSessionId())) {
                        Timber.e("isSessionValid: false");
                        return false;
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return true;
    }

    /**
     * Gets the current video playing on the ChromeCast.
     */
    @Nullable
    public static Video getCurrentVideo(@NonNull VideoCastManager castManager) {
        Video video;
        try {
            if (!castManager.isConnected()) {
                return null;
            }
            MediaInfo mInfo = castManager.getRemoteMediaInformation();
            if (mInfo == null) {
                return null;
            }
            // If data is null or a key is missing, the inner catch returns a partly filled Video
            // rather than null. Fields read before the failing key keep their values.
            JSONObject data = mInfo.getCustomData();
            video = new Video();
            try {
                video.ID = data.getInt("videoId");
                video.CourseID = data.getInt("courseId");
                video.Title = data.getString("videoTitle");
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
            return null;
        }
        return video;
    }

    /**
     * Gets the current CourseID from the given Bundle.
     * The "media" bundle holds the MediaInfo object whose custom data contains the courseId.
     */
    public static int getCourseIdFromBundle(Bundle extras) {
        if (extras != null) {
            Bundle b = extras.getBundle("media");
            if (null != b) {
                // Expects the "media" bundle written by
                // ChromecastServiceNotificationHandler.createContentIntent.
                MediaInfo mediaInfo = Utils.bundleToMediaInfo(b);
                if (mediaInfo == null || mediaInfo.getCustomData() == null) {
                    return 0;
                }
                int course;
                JSONObject data = mediaInfo.getCustomData();
                try {
                    course = data.getInt("courseId");
                } catch (JSONException e) {
                    course = 0;
                    e.printStackTrace();
                }
                return course;
            }
        }
        // 0 stands for "no course", both for a missing bundle and a missing key.
        return 0;
    }
}
