/*
 * Tracks per-video download state in the video_in_progress table, where each row links a course
 * id, a video id and a status code. The static operations fetch the handle from
 * Database.getInstance() on every call. getInstance and the injected constructor instead build an
 * object that holds a handle and the CourseDB store. A newly added video can inherit a paused
 * status from its course, and statuses are updated by video, by course or by exclusion list.
 * Removals also clear a course's offline thumbnails through CourseDB once it reports no offline
 * videos.
 */
package com.obsalia.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.Video;
import com.obsalia.infra.storage.Database;

import hugo.weaving.DebugLog;

import java.util.ArrayList;

import javax.inject.Inject;

public class DownloadDB extends DatabaseWrapper {

    /**
     * Created lazily by getInstance on the first call and reused after that.
     */
    protected static DownloadDB Instance;

    /** The app's database handle and course store, for the instance members. */
    public SQLiteDatabase database;
    public final CourseDB courseDB;
    /** The same course store, under the name older callers use. */
    public final CourseDB downloadStorage;

    public static DownloadDB getInstance() {
        if (Instance == null) {
            Instance = new DownloadDB();
        }
        return Instance;
    }

    private DownloadDB() {
        // Reads the shared handle and CourseDB at construction, so the shared Database must
        // already hold its handle by then; a later reopen does not change this object's database
        // field.
        this(Database.getInstance().database, CourseDB.getInstance());
    }

    /**
     * Built by DownloadDB_Factory on the app's database handle.
     */
    @Inject
    public DownloadDB(SQLiteDatabase database, CourseDB courseDB) {
        this.database = database;
        this.courseDB = courseDB;
        // Both fields point at the same CourseDB object.
        this.downloadStorage = courseDB;
    }

    public static int addVideoInProgress(@NonNull Video video) {
        Cursor cursor = null;
        try {
            // The count and the insert run in one transaction, so the paused check and the new row
            // are committed together or not at all.
            Database.getInstance().database.beginTransaction();

            //if another video from the course has status 4, give this one that status too
            cursor = Database.getInstance().database.rawQuery("SELECT COUNT(*) FROM video_in_progress " +
                    "WHERE CourseID = ? AND downloadStatus = ?",
                    new String[]{Integer.toString(video.CourseID), Integer.toString(Video.DOWNLOAD_PAUSED)});
            // COUNT(*) always yields one row, so moveToFirst succeeds and column 0 holds the
            // number of paused rows for the course.
            cursor.moveToFirst();
            if (cursor.getInt(0) > 0)
                video.setDownloadStatus(Video.DOWNLOAD_PAUSED);

            ContentValues values = new ContentValues();
            values.put("CourseID", video.CourseID);
            values.put("VideoID", video.ID);
            values.put("downloadStatus", video.getDownloadStatus());
            try {
                // insertOrThrow makes a duplicate VideoID raise SQLiteConstraintException. The
                // exception is swallowed, leaving the existing row and its status untouched, and
                // the transaction still commits.
                Database.getInstance().database.insertOrThrow("video_in_progress", null, values);
            } catch (SQLiteConstraintException e) {
                // CONSTRAINT can only occur if the row already exists
            }
            Database.getInstance().database.setTransactionSuccessful();
        } catch (SQLException e) {
            // Any other SQL error skips setTransactionSuccessful, so endTransaction rolls the
            // transaction back.
            e.printStackTrace();
        } finally {
            Database.getInstance().database.endTransaction();
            if (cursor != null)
                cursor.close();
        }

        // Returns the status the caller should use: the video's own status, or paused when the
        // course already had a paused row, even when the insert was skipped as a duplicate.
        return video.getDownloadStatus();
    }

    public static void updateVideoStatus(@NonNull Video video) {
        ContentValues values = new ContentValues();
        values.put("downloadStatus", video.getDownloadStatus());
        // Matches by VideoID, which the table keeps unique, so at most one row changes; no row is
        // created for a video that is not tracked.
        Database.getInstance().database.update("video_in_progress", values,
                "VideoID = ?",
                new String[]{Integer.toString(video.ID)});
    }

    public static int updateStatusByCourse(int courseId, int state) {
        ContentValues values = new ContentValues();
        values.put("downloadStatus", state);
        // Sets every row of the course to the given state and returns how many rows changed.
        return Database.getInstance().database.update("video_in_progress", values,
                "CourseID = ?",
                new String[]{Integer.toString(courseId)});

    }

    @DebugLog
    public static int updateStatusExcept(int state, int ... downloadStatus) {
        ContentValues values = new ContentValues();
        values.put("downloadStatus", state);

        int retVal;
        if (downloadStatus.length == 0) {
            retVal = Database.getInstance().database.update("video_in_progress", values, null, null);
        } else {
            ArrayList<String> params = new ArrayList<>();
            String sqlpred = "(?";
            for(int i=0; i<downloadStatus.length; i++) {
                params.add(Integer.toString(downloadStatus[i]));
                if(i+1 < downloadStatus.length)
                    sqlpred += ",?";
            }
            sqlpred += ")";

            retVal = Database.getInstance().database.update("video_in_progress", values,
                    "downloadStatus NOT IN " + sqlpred,
                    params.toArray(new String[params.size()]));
        }
        return retVal;
    }

    public static void removeVideo(Video video) {
        //remove the video from the download
        Database.getInstance().database.delete("video_in_progress",
                "VideoID = ?",
                new String[]{Integer.toString(video.ID)});

        //if we just removed the last video for the course, then remove the associated course thumbnails
        if(CourseDB.getInstance().getCourseOfflineVideoCount(video.CourseID) == 0) {
            CourseDB.getInstance().deleteCourseOfflineThumbs(video.CourseID);
        }
    }

    public static int removeCourseVideos(int courseId) {

        //if all the videos have been removed from a course, also remove the thumbnails
        if(CourseDB.getInstance().getCourseOfflineVideoCount(courseId) == 0) {
            CourseDB.getInstance().deleteCourseOfflineThumbs(courseId);
        }
        return Database.getInstance().database.delete("video_in_progress",
                "CourseID = ?",
                new String[]{Integer.toString(courseId)});

    }

    /**
     * Returns the course's full Video objects from CourseDB.getCourse, in row insertion order by
     * _id. Each row's status is copied onto the matching course video before that video is added;
     * a row whose video id is not in the course adds nothing.
     */
    public static ArrayList<Video> getVideosForCourse(int courseId) {
        ArrayList<Video> rval = new ArrayList<>();
        Cursor cursor = Database.getInstance().database.rawQuery("SELECT * FROM video_in_progress " +
                        "WHERE CourseID = ? " +
                        "ORDER BY _id",
                new String[]{Integer.toString(courseId)});
        cursor.moveToFirst();

        //get the course and its videos
        Course fullCourse = CourseDB.getInstance().getCourse(courseId);
        while (!cursor.isAfterLast()) {
            Video fake = new Video();
            // Columns are read by position, with 1 as course id, 2 as video id and 3 as status, so
            // the table's column order after _id must stay as it is.
            fake.CourseID = cursor.getInt(1);
            fake.ID = cursor.getInt(2);
            fake.setDownloadStatus(cursor.getInt(3));

            //set download status and add the video object to return list
            for(Video v :  fullCourse.getVideos()) {
                if(v.ID == fake.ID) {
                    v.setDownloadStatus(fake.getDownloadStatus());
                    rval.add(v);
                }
            }
            cursor.moveToNext();
        }
        cursor.close();
        return rval;
    }

    /**
     * Returns bare Video objects that hold only course id, video id and status, for rows in any of
     * the given statuses, ordered by _id. Statuses 1 and 3 produce SELECT * FROM video_in_progress
     * WHERE downloadStatus IN (?,?) ORDER BY _id.
     */
    public static ArrayList<Video> getVideosByStatus(int ... downloadStatus) {
        ArrayList<Video> rval = new ArrayList<>();
        ArrayList<String> params = new ArrayList<>();
        String sqlStr = "SELECT * FROM video_in_progress";

        // every given status is used
        String sqlStr2 = " WHERE downloadStatus IN (?";
        // Needs at least one argument.
        for(int i=0; i<downloadStatus.length; i++) {
            params.add(Integer.toString(downloadStatus[i]));
            if(i+1 < downloadStatus.length)
                sqlStr2 += ",?";
        }
        sqlStr2 += ")";

        sqlStr += sqlStr2 + " ORDER BY _id";

        Cursor cursor = Database.getInstance().database.rawQuery(sqlStr, params.toArray(new String[params.size()]));
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            //create fake video objects with only data needed
            Video fake = new Video();
            fake.CourseID = cursor.getInt(1);
            fake.ID = cursor.getInt(2);
            fake.setDownloadStatus(cursor.getInt(3));
            rval.add(fake);
            cursor.moveToNext();
        }

        cursor.close();
        return rval;
    }

    /**
     * Counts every row whatever its status. The empty argument array matches the query's lack of
     * placeholders, and the single COUNT(*) row makes the loop run once.
     */
    public static int countAllInProgress() {
        int count = 0;
        ArrayList<String> params = new ArrayList<>();
        String sqlStr = "SELECT COUNT(*) FROM video_in_progress";

        Cursor cursor = Database.getInstance().database.rawQuery(sqlStr, params.toArray(new String[params.size()]));
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            count = cursor.getInt(0);
            cursor.moveToNext();
        }
        cursor.close();
        return count;
    }

    /**
     * Gives the same count as countAllInProgress, passing null arguments instead of an empty
     * array.
     */
    public static int countVideosInProgress() {
        int count = 0;

        Cursor cursor = Database.getInstance().database.rawQuery(
                "SELECT COUNT(*) FROM video_in_progress",
                null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            count = cursor.getInt(0);
            cursor.moveToNext();
        }
        cursor.close();
        return count;
    }

    //TODO do we need count by status from the same course?
    public static int countForCourse(int courseID) {
        // Counts the course's rows in any status.
        int count = 0;

        Cursor cursor = Database.getInstance().database.rawQuery(
                "SELECT COUNT(*) FROM video_in_progress " +
                        "WHERE CourseID = ?",
                new String[]{Integer.toString(courseID)});

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            count = cursor.getInt(0);
            cursor.moveToNext();
        }
        cursor.close();
        return count;
    }

    /* The names the newer callers use for the same jobs. */
    public final ArrayList<Video> getVideosInProgress(int courseId) { return getVideosForCourse(courseId); }
}
