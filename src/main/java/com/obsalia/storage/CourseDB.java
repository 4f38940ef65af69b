/*
 * Keeps downloaded-course data in SQLite. saveCourse stores a course's JSON by ID, and getCourse
 * parses it back and hands it to setCourseOfflineVideos2. That method overlays the course's
 * video_offline rows, the watched ids from LogDB and the stored thumbnail paths onto the model.
 * Other methods insert, count, list and delete rows in video_offline, video_in_progress and the
 * course and author thumbnail tables. The static methods all use Database.getInstance().database,
 * while initialize rebinds the instance fields and two one-line wrappers delegate to static
 * methods.
 */
package com.obsalia.storage;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.obsalia.App;
import com.obsalia.course.download.DownloadHelper;
import com.obsalia.infra.model.Author;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.CourseEntry;
import com.obsalia.infra.model.Video;
import com.obsalia.infra.storage.Database;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

public class CourseDB extends DatabaseWrapper
{
    /**
     * Built on the first getInstance call and handed back on every later call.
     */
    protected static CourseDB instance = null;

    /** The app and its database handle, for the instance members; the static ones use Database.getInstance(). */
    public Context context;
    public SQLiteDatabase database;

    public static CourseDB getInstance()
    {
        if (instance == null) {
            instance = new CourseDB();
        }
        return instance;
    }

    private CourseDB()
    {
        // Passes the raw handle held by the Database singleton at the moment of the first call.
        this(App.getInstance(), Database.getInstance().database);
    }

    /**
     * Built by CourseDB_Factory on the app's database handle.
     */
    @Inject
    public CourseDB(Application app, SQLiteDatabase database)
    {
        this.context = app;
        this.database = database;
    }

    /**
     * Replaces the stored row for course.ID by deleting any existing row and inserting a new one,
     * both inside one transaction. A failed insert or an SQLException returns false before
     * setTransactionSuccessful. The finally's endTransaction then rolls back the delete, so the
     * previous row survives.
     */
    public static boolean saveCourse(@NonNull Course course, @NonNull String json)
    {
        boolean success = true;
        try {
            try {
                Database.getInstance().database.beginTransaction();

                int course_id = course.ID;

                // remove previous data
                Database.getInstance().database.delete("course", "ID = ?",
                        new String[]{Integer.valueOf(course_id).toString()});

                ContentValues cv = new ContentValues();
                cv.put("ID", course.ID);
                cv.put("Title", course.Title);
                cv.put("Author", course.getAuthorsString(true));
                cv.put("Description", course.Description);
                if (course.getVideos() != null) {
                    // VideoCount is the size of getVideos at save time, or 0 when that list is
                    // null. getOfflineCourses later reads it back as the total video count.
                    cv.put("VideoCount", course.getVideos().size());
                } else {
                    cv.put("VideoCount", 0);
                }
                cv.put("Json", json);

                success = Database.getInstance().database.insert("course", null, cv) != -1;
                if (!success) {
                    return false;
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
                return false;
            }

            try {
                Database.getInstance().database.setTransactionSuccessful();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        } finally {
            Database.getInstance().database.endTransaction();
        }

        return success;
    }

    /**
     * Reads the Json column for the id, parses it with Course.fromJson, then applies
     * setCourseOfflineVideos2, all in one transaction. It returns null when no row exists. That
     * early return skips setTransactionSuccessful, but the finally still ends the transaction.
     */
    public static Course getCourse(int course_id)
    {
        Course course = null;

        try {
            Database.getInstance().database.beginTransaction();

            Cursor c = Database.getInstance().database.query("course", new String[]{"Json"},
                    "ID = ?", new String[]{
                            Integer.valueOf(course_id).toString()
                    }, null, null, null, null);
            if (c.getCount() == 0) {
                c.close();
                return null;
            }
            c.moveToFirst();

            String json = c.getString(0);
            course = Course.fromJson(json, Course.class);
            c.close();

            setCourseOfflineVideos2(course);

            Database.getInstance().database.setTransactionSuccessful();
        } finally {
            Database.getInstance().database.endTransaction();
        }

        return course;
    }

    /**
     * First resets every video in getVideos and every video entry in getEntries to no download and
     * progress 0. Each matching video_offline row then sets the path and complete status in both
     * lists. Afterwards the count is capped at the total and the course, video and author
     * thumbnail paths are loaded, each null when no row is stored.
     */
    public static void setCourseOfflineVideos2(@NonNull Course course)
    {
        if (course != null) {
            // The projection is a single string holding both names, so VideoId comes back at
            // column 0 and Path at column 1.
            Cursor c = Database.getInstance().database.query("video_offline",
                    new String[]{
                            "VideoId, Path"
                    }, "CourseId = ?", new String[]{
                            Integer.valueOf(course.ID).toString()
                    }, null, null, null, null);

            LogDB.getInstance();
            ArrayList<Integer> watched_ids = LogDB.getWatchedVideoIds();

            for (Video v : course.getVideos()) {
                v.setDownloadProgress(0);
                v.setDownloadStatus(Video.DOWNLOAD_NONE);
                // A watched id can only set Watched to true; a flag that is already true is kept.
                v.Watched = watched_ids.contains(v.ID) ? true : v.Watched;
            }

            for (CourseEntry ce : course.getEntries()) {
                if (ce.Type == CourseEntry.TYPE_VIDEO) {
                    ce.Video.setDownloadProgress(0);
                    ce.Video.setDownloadStatus(Video.DOWNLOAD_NONE);
                    ce.Video.Watched = watched_ids.contains(ce.Video.ID) ? true : ce.Video.Watched;
                }
            }

            c.moveToFirst();
            while (!c.isAfterLast()) {
                Video temp = new Video();
                temp.ID = c.getInt(0);
                temp.setOfflinePath(c.getString(1));
                for (Video vid : course.getVideos()) {
                    if (vid.ID != temp.ID) {
                        continue;
                    }
                    vid.setOfflinePath(temp.getOfflinePath());
                    vid.setDownloadStatus(Video.DOWNLOAD_COMPLETE);
                    vid.Watched = watched_ids.contains(vid.ID) ? true : vid.Watched;
                    break;
                }

                for (CourseEntry entry : course.getEntries()) {
                    if (entry.Type != CourseEntry.TYPE_VIDEO || entry.Video.ID != temp.ID) {
                        continue;
                    }
                    entry.Video.setOfflinePath(temp.getOfflinePath());
                    entry.Video.setDownloadStatus(Video.DOWNLOAD_COMPLETE);
                    entry.Video.Watched = watched_ids.contains(entry.Video.ID) ? true : entry.Video.Watched;
                    break;
                }
                // offlineVideoCount grows by one per video_offline row, whether or not a video
                // matched. It is added to the course's current value, not reset here.
                course.offlineVideoCount++;
                c.moveToNext();
            }

            c.close();

            // Applies only when the total is positive. For example, a total of 10 with 12 rows
            // counted logs an error with a stack trace and clamps the count to 10. A total of 0
            // leaves the count unchanged.
            if (course.getTotalVideoCount() > 0 && course.getTotalVideoCount() < course.offlineVideoCount) {
                Timber.e("setCourseOfflineVideos() believes to have more offline videos (%s) than total videos (%s) available for course %s", course.offlineVideoCount, course
                        .getTotalVideoCount(),
                        course);
                new Exception().printStackTrace();
                course.offlineVideoCount = course.getTotalVideoCount();
            }

            // course_offline_thumbs holds both paths: offlineThumbPath comes through this helper,
            // and offlineVideoThumbPath through the query below.
            course.offlineThumbPath = getCourseOfflineThumbPath(course.ID);


            String thumb_path = null;
            Cursor d = Database.getInstance().database.rawQuery(
                    "SELECT offlineVideoThumbPath"
                            + " FROM course_offline_thumbs"
                            + " WHERE CourseID = ?",
                    new String[]{
                            Integer.toString(course.ID)
                    });

            d.moveToFirst();
            if (!d.isAfterLast()) {
                thumb_path = d.getString(0);
            }
            d.close();

            course.offlineVideoThumbPath = thumb_path;


            if (course.Authors != null) {
                // Runs one query per author. An author with no stored row gets a null
                // offlineThumbPath.
                for (Author author : course.Authors) {
                    String author_thumb_path = null;
                    Cursor e = Database.getInstance().database.rawQuery(
                            "SELECT offlineThumbPath"
                                    + " FROM author_offline_thumbs"
                                    + " WHERE AuthorID = ?",
                            new String[]{
                                    Integer.toString(author.ID)
                            });

                    e.moveToFirst();
                    if (!e.isAfterLast()) {
                        author_thumb_path = e.getString(0);
                    }
                    e.close();

                    author.offlineThumbPath = author_thumb_path;
                }
            }

        }
    }

    public static ArrayList<Video> getOfflineVideosByCourse(int course_id)
    {
        ArrayList<Video> videos = new ArrayList<Video>();
        // Because of SELECT *, the columns are read by position: 0 as CourseID, 1 as ID and 2 as
        // the path. This relies on the column order of video_offline, whereas getAllOfflineVideos
        // names its columns.
        Cursor c = Database.getInstance().database.rawQuery(
                "SELECT * FROM video_offline"
                        + " WHERE CourseID = ?",
                new String[]{
                        Integer.toString(course_id)
                });

        c.moveToFirst();
        while (!c.isAfterLast()) {
            Video video = new Video();
            video.CourseID = c.getInt(0);
            video.ID = c.getInt(1);
            video.setOfflinePath(c.getString(2));
            video.setDownloadStatus(Video.DOWNLOAD_COMPLETE);

            videos.add(video);

            c.moveToNext();
        }
        c.close();

        return videos;
    }

    /**
     * Get all offline videos.
     * @return the list of all videos marked as offline available.
     */
    public static ArrayList<Video> getAllOfflineVideos()
    {
        ArrayList<Video> videos = new ArrayList<Video>();
        Cursor c = Database.getInstance().database.rawQuery(
                "SELECT VideoId" +
                        ", CourseId" +
                        ", Path" +
                        " FROM video_offline", null);

        c.moveToFirst();
        while (!c.isAfterLast()) {
            Video video = new Video();
            video.ID = c.getInt(0);
            video.CourseID = c.getInt(1);
            video.setOfflinePath(c.getString(2));

            video.setDownloadStatus(Video.DOWNLOAD_COMPLETE);

            videos.add(video);

            c.moveToNext();
        }
        c.close();

        return videos;
    }

    /**
     * Reads the single COUNT(*) row and reports whether it is above zero.
     */
    public static boolean hasOfflineVideos()
    {
        Cursor c = Database.getInstance().database.rawQuery(
                "SELECT COUNT(*) FROM video_offline", null);
        c.moveToFirst();
        boolean hasOfflineVideos = false;
        while (!c.isAfterLast()) {
            int count = c.getInt(0);
            hasOfflineVideos = count > 0;

            c.moveToNext();
        }
        c.close();
        return hasOfflineVideos;
    }

    public static int getCourseOfflineVideoCount(int courseId)
    {
        int count = 0;
        // COUNT(*) with a course filter returns one row, and that row is 0 when the course has no
        // offline videos.
        Cursor c = Database.getInstance().database.rawQuery(
                "SELECT COUNT(*) FROM video_offline"
                        + " WHERE CourseID = ?",
                new String[]{
                        Integer.toString(courseId)
                });
        c.moveToFirst();
        while (!c.isAfterLast()) {
            count = c.getInt(0);

            c.moveToNext();
        }
        c.close();
        return count;
    }

    /**
     * Lists courses that have video_offline rows and, when the flag is set, also courses that have
     * video_in_progress rows. Each course is built from four columns, given its download size from
     * DownloadHelper, marked to prefer offline images and then passed through
     * setCourseOfflineVideos2, all inside one transaction.
     */
    public static ArrayList<Course> getOfflineCourses(boolean include_video_in_progress)
    {
        ArrayList<Course> courses = new ArrayList<Course>();

        try {
            Database.getInstance().database.beginTransaction();

            String sql = "SELECT course.ID"
                    + ", course.Title"
                    + ", course.Author"
                    + ", course.VideoCount"
                    + " FROM course"
                    + " INNER JOIN video_offline"
                    + " ON video_offline.CourseId"
                    + " = course.ID";

            if (include_video_in_progress) {
                sql += " UNION SELECT course.ID"
                        + ", course.Title"
                        + ", course.Author"
                        + ", course.VideoCount"
                        + " FROM course"
                        + " INNER JOIN video_in_progress"
                        + " ON video_in_progress.CourseId"
                        + " = course.ID";
            }

            // In the plain join each offline video yields one row, and GROUP BY course.ID keeps
            // one row per course. Results are sorted by title.
            sql += " GROUP BY course.ID"
                    + " ORDER BY course.Title ASC";

            Cursor c = Database.getInstance().database.rawQuery(sql, null);

            c.moveToFirst();
            while (!c.isAfterLast()) {
                Course course = new Course();
                course.ID = c.getInt(0);
                course.Title = c.getString(1);
                course.setAuthors(c.getString(2));
                // The total comes from the VideoCount stored by saveCourse, and
                // setCourseOfflineVideos2 caps offlineVideoCount against it.
                course.setTotalVideoCount(c.getInt(3));

                course.offlineVideoSize = DownloadHelper.getCourseDownloadSize(course.getId());

                course.preferOfflineImage = true;

                setCourseOfflineVideos2(course);

                courses.add(course);

                c.moveToNext();
            }
            c.close();

            Database.getInstance().database.setTransactionSuccessful();
        } finally {
            Database.getInstance().database.endTransaction();
        }

        return courses;
    }

    public static int getOfflineVideoCount()
    {
        int count = 0;
        Cursor c = Database.getInstance().database.rawQuery(
                "SELECT COUNT(*) FROM video_offline", null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            count = c.getInt(0);

            c.moveToNext();
        }
        c.close();
        return count;
    }

    /**
     * Removes the video from the table of offline videos
     * and, when its course has no offline or queued videos left,
     * the offline thumbs of that course.
     *
     * @param video Delete the offline data for this video.
     */
    public static void deleteOfflineVideo(@NonNull Video video)
    {
        // Deletes by VideoId alone, whatever the course. The course thumbs go only when both the
        // offline count and DownloadDB.countForCourse are 0.
        Database.getInstance().database.delete("video_offline",
                "VideoId = ?",
                new String[]{Integer.valueOf(video.ID).toString()});

        if (getCourseOfflineVideoCount(video.CourseID) == 0) {
            DownloadDB.getInstance();
            if (DownloadDB.countForCourse(video.CourseID) == 0) {
                deleteCourseOfflineThumbs(video.CourseID);
            }
        }
    }

    /**
     * Returns the rows removed from both tables combined; for example, 3 offline rows and 1
     * in-progress row give 4. The thumbs are deleted in every case, and that delete is not
     * counted.
     */
    public static int deleteCourseOfflineVideos(int courseID)
    {
        int offlineRowsDeleted = 0;
        offlineRowsDeleted += Database.getInstance().database.delete("video_offline",
                "CourseId = ?",
                new String[]{Integer.valueOf(courseID).toString()});

        offlineRowsDeleted += Database.getInstance().database.delete("video_in_progress",
                "CourseID = ?",
                new String[]{Integer.valueOf(courseID).toString()});

        deleteCourseOfflineThumbs(courseID);
        return offlineRowsDeleted;
    }

    /**
     * Deletes everything from the tables of this database.
     */
    public static void clearAll()
    {
        // Only these four tables are emptied. The course table with its saved JSON is left as it
        // is.
        Database.getInstance().database.delete("course_offline_thumbs", null, null);
        Database.getInstance().database.delete("author_offline_thumbs", null, null);
        Database.getInstance().database.delete("video_offline", null, null);
        Database.getInstance().database.delete("video_in_progress", null, null);
    }

    /**
     * Marking video as offline here!
     *
     * @param video Insert the offline data for this video.
     */
    public static void insertOfflineVideo(@NonNull Video video)
    {
        // Adds one row per call with no conflict handling. Every row is counted by
        // getCourseOfflineVideoCount and by setCourseOfflineVideos2.
        ContentValues cv = new ContentValues();
        cv.put("CourseId", video.CourseID);
        cv.put("VideoId", video.ID);
        cv.put("Path", video.getOfflinePath());
        if (Database.getInstance().database.insert("video_offline", null, cv) == -1) {
            // This is a big issue since this means
            // we can not mark the video as offline.
        }
    }

    public static String getCourseOfflineThumbPath(int course_id)
    {
        String thumb_path = null;
        // Returns the first row's offlineThumbPath, or null when the course has no row.
        Cursor c = Database.getInstance().database.rawQuery(
                "SELECT offlineThumbPath"
                        + " FROM course_offline_thumbs"
                        + " WHERE CourseID = ?",
                new String[]{
                        Integer.toString(course_id)
                });

        c.moveToFirst();
        if (!c.isAfterLast()) {
            thumb_path = c.getString(0);
        }
        c.close();

        return thumb_path;
    }

    public static void insertCourseOfflineThumbs(@NonNull Course course)
    {
        // Null paths only log an error and are then stored as NULL.
        if (course.offlineThumbPath == null) {
            Timber.e("offlineThumb null for course: " + course.Title);
        }

        if (course.offlineVideoThumbPath == null) {
            Timber.e("offlineVideoThumb null for course: " + course.Title);
        }

        ContentValues cv = new ContentValues();
        cv.put("CourseID", course.ID);
        cv.put("offlineThumbPath", course.offlineThumbPath);
        cv.put("offlineVideoThumbPath", course.offlineVideoThumbPath);

        try {
            // insertOrThrow raises SQLiteConstraintException on a clash instead of returning -1,
            // which lets the catch tell an existing row apart.
            Database.getInstance().database.insertOrThrow("course_offline_thumbs", null, cv);
        } catch (SQLiteConstraintException e) {
            // An entry for this course already exists; keep it.
        }
    }

    public static void deleteCourseOfflineThumbs(int courseID)
    {
        Database.getInstance().database.delete("course_offline_thumbs",
                "CourseID = ?",
                new String[]{Integer.toString(courseID)});
    }

    public static void insertAuthorOfflineThumbs(@NonNull Author author)
    {
        // An empty or null path is logged and then inserted as it is.
        if (TextUtils.isEmpty(author.offlineThumbPath)) {
            Timber.e("setAuthorOfflineThumbs - missing author thumb for author: " + author.getFullName());
        }

        ContentValues cv = new ContentValues();
        cv.put("AuthorID", author.ID);
        cv.put("offlineThumbPath", author.offlineThumbPath);
        try {
            Database.getInstance().database.insertOrThrow("author_offline_thumbs", null, cv);
        } catch (SQLiteConstraintException e) {
            // An entry for this author already exists; keep it.
        }
    }

    /* The names the newer callers use for the same jobs. */

    /**
     * Rebinds this instance to the given context and the database held by the app component.
     */
    public final void initDatabase(@NonNull Context context)
    {
        // Overwrites both instance fields. The static methods keep using Database.getInstance()
        // and do not see this handle.
        this.context = context;
        this.database = App.getApp(context).appComponent.getDatabase().database;
    }

    public final void initialize(@NonNull Context context) { initDatabase(context); }
    /**
     * Returns the same count as getCourseOfflineVideoCount.
     */
    public final int countOfflineVideosForCourse(int courseId) { return getCourseOfflineVideoCount(courseId); }
    /**
     * Inserts the video_offline row through insertOfflineVideo.
     */
    public final void saveOfflineVideo(@NonNull Video offlineVideo) { insertOfflineVideo(offlineVideo); }
}
