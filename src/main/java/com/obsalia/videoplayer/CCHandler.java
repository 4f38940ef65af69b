/*
 * Saves and finds caption files for videos, one file per video named from its id and file name,
 * under a directory built from the library code, cc/ and the course id. It also finds the
 * timed-text track among media tracks. saveCaptionFile returns the file path, or "" when it cannot
 * save; getCaptionPath returns null unless the file already exists.
 */
package com.obsalia.videoplayer;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;

import com.obsalia.App;
import com.obsalia.BuildSettings;
import com.obsalia.infra.model.Video;
import com.obsalia.storage.StorageHelper;

import hugo.weaving.DebugLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

public class CCHandler {

    @DebugLog
    public static String saveCaptionFile(Video video, String captionContent) {
        try {
            // Null or empty content, or a null video, returns "" without touching storage.
            if (captionContent == null || captionContent.isEmpty() || video == null)
                return "";

            File fileToWrite = getCaptionFile(video);

            if (fileToWrite == null)
                return "";

            // An existing file is kept as it is, so the first saved transcript for a video stays.
            if (fileToWrite.exists())
                return fileToWrite.getAbsolutePath();

            // Create the file.
            Writer writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(fileToWrite));

                writer.write(captionContent);

                // After a failure, finally closes the writer again; closing a BufferedWriter twice
                // has no further effect.
                writer.close();

                return fileToWrite.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(writer != null) {
                    try {
                        writer.close();
                    } catch (Exception e) {
                    }
                }
            }

            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    private static File getCaptionFile(Video video) {
        File file = null;
        try {
            // For course 42, the directory is the library code followed by cc/42; for video 7 with
            // file intro.mp4, the name is 7_intro.mp4.
            String captionDirectory = BuildSettings.getLibraryCode(App.getInstance()) + "cc/" + video.CourseID;

            // Any failure leaves file null, which both callers treat as no caption file.
            file = StorageHelper.getFile(App.getInstance().getApplicationContext(),
                    Integer.toString(video.ID) + "_" + video.FileName, captionDirectory);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static String getCaptionPath(Video video) {
        String captionPath = null;
        try {
            File file = getCaptionFile(video);
            if (file != null && file.exists()) {
                captionPath = file.getAbsolutePath();
            }
        }catch (Exception e){ e.printStackTrace();}

        return captionPath;
    }

    public static String getCaptionDirectory() {
        return StorageHelper.getExternalDirPath(App.getInstance().getApplicationContext())
                + "/" + BuildSettings.getLibraryCode(App.getInstance()) + "cc/";
    }

    @SuppressLint("NewApi")
    public static int findTimedTextTrack(MediaPlayer.TrackInfo[] trackInfo) {
        // Returns the index of the first timed-text track, or -1 when there is none.
        for (int i = 0; i < trackInfo.length; i++) {
            if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                return i;
            }
        }
        return -1;
    }
}
