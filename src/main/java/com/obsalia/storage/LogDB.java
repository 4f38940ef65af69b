/*
 * Records watched videos and queued emails in the videoWatchedLog and emailSentLog tables, and
 * reads them back. The operations are static and go through the handle from Database.getInstance()
 * on each call; getInstance and the injected constructor only build an object that holds a handle.
 * Watched rows carry a report flag that clearReportFlags resets, and email rows can be listed,
 * removed one at a time by id, or cleared all at once.
 */
package com.obsalia.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.obsalia.infra.model.Email;
import com.obsalia.infra.model.Video;
import com.obsalia.infra.storage.Database;

import java.util.ArrayList;

import javax.inject.Inject;

/*
 * ALL the logging stuff
 * */
public class LogDB extends DatabaseWrapper {
    /**
     * Created on the first getInstance call.
     */
    protected static LogDB Instance;

    /** The app's database handle, for the instance members. */
    public SQLiteDatabase database;

    public static LogDB getInstance() {
        if (Instance == null) {
            Instance = new LogDB();
        }
        return Instance;
    }

    private LogDB() {
        // Needs the shared Database to hold its handle at construction time.
        this(Database.getInstance().database);
    }

    /**
     * Built by LogDB_Factory on the app's database handle.
     */
    @Inject
    public LogDB(SQLiteDatabase database) {
        this.database = database;
    }

    public static void logWatchedVideo(@NonNull Video video) {
        ContentValues values = new ContentValues();
        // The video id is the row key, so with CONFLICT_IGNORE a second log of the same video is
        // skipped, and the first row keeps its report flag.
        values.put("_id", video.ID);
        values.put("CourseId", video.CourseID);
        values.put("Report", video.getReportFlag());
        Database.getInstance().database.insertWithOnConflict("videoWatchedLog", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public static void logEmail(@NonNull Email email) {
        ContentValues values = new ContentValues();
        values.put("email", email.email);
        values.put("subject", email.subject);
        values.put("message", email.message);
        values.put("status", email.status);
        // _id is left out so the table assigns it; a row that breaks a constraint is skipped
        // instead of raising an error.
        Database.getInstance().database.insertWithOnConflict("emailSentLog", null,  values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public static ArrayList<Video> getWatchedVideos() {
        Cursor cursor = Database.getInstance().database.rawQuery("SELECT _id, CourseId, Report FROM videoWatchedLog", null);
        cursor.moveToFirst();
        ArrayList<Video> videos = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            Video v = new Video();
            v.ID = cursor.getInt(0);
            v.CourseID = cursor.getInt(1);
            v.setReportFlag(cursor.getInt(2));
            // Every row marks a watched video, so Watched is set on each object; only the ids and
            // the report flag come from the table.
            v.Watched = true;
            videos.add(v);
            cursor.moveToNext();
        }
        cursor.close();
        return videos;
    }


    public static boolean clearEmailLog() {
        // delete returns a row count, which is compared to -1; the null clause removes every email
        // row.
        return Database.getInstance().database.delete("emailSentLog", null, null) != -1;
    }

    public static boolean deleteEmail(int id) {
        // True only when a row with that id existed and was removed.
        return Database.getInstance().database.delete("emailSentLog",
                "_id = ?", new String[]{ Integer.toString(id) }) > 0;
    }

    public static ArrayList<Email> getEmails() {
        Cursor cursor = Database.getInstance().database.rawQuery("SELECT * FROM emailSentLog", null);
        cursor.moveToFirst();
        ArrayList<Email> records = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            // Columns are read by position in table order: id, email, subject, message, status.
            records.add(new Email(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4)));
            cursor.moveToNext();
        }
        cursor.close();
        return records;
    }

    public static ArrayList<Integer> getWatchedVideoIds() {
        Cursor cursor = Database.getInstance().database.rawQuery("SELECT _id FROM videoWatchedLog", null);
        cursor.moveToFirst();
        ArrayList<Integer> ids = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            ids.add(cursor.getInt(0));
            cursor.moveToNext();
        }
        cursor.close();
        return ids;
    }

    public static void clearReportFlags(@NonNull ArrayList<Video> videos) {
        try {
            Database.getInstance().database.beginTransaction();
            for (Video v : videos) {
                // Resets the flag on each Video object as well as on its row, all in one
                // transaction. An SQLException rolls back the rows, but the objects keep the flag
                // at 0.
                v.setReportFlag(0);

                ContentValues values = new ContentValues();
                values.put("Report", v.getReportFlag());
                // The int id is concatenated into the clause, so no argument array is needed.
                Database.getInstance().database.update("videoWatchedLog", values, "_id =" + v.ID, null);
            }
            Database.getInstance().database.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            Database.getInstance().database.endTransaction();
        }


    }

    /* The name the newer callers use for the same job. */
    public final boolean deleteEmailLog(int logId) { return deleteEmail(logId); }
}
