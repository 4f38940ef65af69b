/*
 * Keeps one process-wide handle on the app's SQLite database. init stores a single instance built
 * from a Context; open then takes the file name from the build's library code, builds a
 * DatabaseHelper and keeps its writable handle in the database field. DatabaseHelper creates the
 * full schema on a new file. On an older file, it runs the version-gated blocks in onUpgrade,
 * which call columnExists so they add only the columns a table lacks. The call order is init, then
 * open, then any use of the handle.
 */
package com.obsalia.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.obsalia.BuildSettings;

import timber.log.Timber;

public class Database {

    /**
     * Set only by init; getInstance returns null until init has run.
     */
    private static Database Instance;

    /**
     * Static so the helper's constructor can read it; open assigns it before building the helper.
     */
    static String databaseName;

    public DatabaseHelper helper;
    private final Context context;

    /**
     * Null before open; clearCache uses it directly, so open must have run first.
     */
    SQLiteDatabase database;

    /**
     * Creates the shared instance.
     */
    public static void init(@NonNull Context context ){
        // Each call replaces the previous instance, so a handle opened on the old one can no
        // longer be reached through getInstance.
        Instance = new Database(context);
    }

    public static Database getInstance() {
        return Instance;
    }

    private Database(@NonNull Context ctx) {
        this.context = ctx;
    }

    public final Database open() {

        // Must run before the next line, because the DatabaseHelper constructor passes this static
        // name to SQLiteOpenHelper.
        databaseName = "data" + BuildSettings.getLibraryCode();
        helper = new DatabaseHelper(context);

        try {
            // SQLiteOpenHelper creates or upgrades the file here, so onCreate or onUpgrade runs
            // inside this call when needed.
            database = helper.getWritableDatabase();
        } catch (final Exception e) {
            // Caught an error when trying to open the database. call helper.close() and open again
            Timber.w(e, "opened database failed");
            // One retry: the helper is closed and asked once more. If the second attempt also
            // throws, the exception reaches open's caller and database keeps its earlier value.
            helper.close();
            database = helper.getWritableDatabase();
        }
        return this;
    }

    public final void clearCache() {
        // A null where clause and null arguments delete every row of the cache table; the table
        // itself stays.
        database.delete(DatabaseHelper.TABLE_CACHE, null, null);
    }

    /**
     * Checks a table's columns without reading data. A LIMIT 0 query returns no rows, but its
     * cursor still reports the column names, and getColumnIndex gives -1 for a name that is
     * absent. The table name is concatenated into the SQL, so callers pass the fixed table
     * constants. Any error, such as a missing table, is printed and yields false.
     */
    static boolean columnExists(@NonNull SQLiteDatabase db, @NonNull String tableName, @NonNull String columnName) {
        Cursor cursor = null;
        boolean exists = false;
        try {
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (cursor.getColumnIndex(columnName) != -1) {
                exists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // rawQuery can throw before cursor is assigned, hence the null check before close.
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * SQLiteOpenHelper calls onCreate when the file is new and onUpgrade when the stored version
     * is below DATABASE_VERSION; both run inside getWritableDatabase, called from open.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Raising this makes onUpgrade run on existing installs. The blocks there test oldVersion,
         * so each block adds what that older schema lacks.
         */
        private static final int DATABASE_VERSION = 90;

        //table names
        private static final String TABLE_COURSE = "course";
        /**
         * DownloadDB and LogDB query these tables by literal names, so renaming a constant here
         * needs the same change there.
         */
        private static final String TABLE_DOWNLOADS_IN_PROGRESS = "video_in_progress";
        private static final String TABLE_WATCHED_LOG = "videoWatchedLog";
        private static final String TABLE_EMAIL_SENT_LOG = "emailSentLog";
        private static final String TABLE_OFFLINE_VIDEO = "video_offline";
        private static final String TABLE_CATEGORY = "category";
        private static final String TABLE_CATEGORY_RELATIONS = "category_relations";
        private static final String TABLE_POPULAR_CATEGORIES = "popular_categories";
        private static final String TABLE_CATEGORY_ALL_SOFTWARE = "category_all_software";
        private static final String TABLE_OFFINE_COURSE_THUMBS = "course_offline_thumbs";
        private static final String TABLE_OFFINE_AUTHOR_THUMBS = "author_offline_thumbs";
        private static final String TABLE_CACHE = "cache";
        private static final String TABLE_PERFORMANCE_LOG = "performance_log";

        DatabaseHelper(Context context) {
            // If the name were still null here, SQLiteOpenHelper would open an in-memory database
            // instead of a file.
            super(context, Database.databaseName, null, DATABASE_VERSION);
            Timber.d("create database DatabaseHelper(): %s", Database.databaseName);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Timber.d("create database: %s", Database.databaseName);

            db.execSQL("create table "+ TABLE_COURSE +" (ID integer primary key,"
                    +"Title text not null, Description text null, Author text null, VideoCount integer not null, Json text not null);");

            db.execSQL("create table "+ TABLE_OFFLINE_VIDEO +" (CourseID integer not null, "
                    +"VideoID integer not null, Path text null);");

            db.execSQL("create table "+ TABLE_CATEGORY +" (_id integer primary key, CategoryTypeID integer not null, "
                    +"Name Text not null,CourseCount integer not null, LDCID integer)");

            // ON CONFLICT REPLACE on the pair means that inserting an existing ParentID and
            // ChildID deletes the old row and stores the new one rather than failing. The next two
            // tables follow the same rule for their own pairs.
            db.execSQL("create table "+ TABLE_CATEGORY_RELATIONS +" (_id integer primary key, ParentID integer not null, "
                    + "ChildID integer not null, UNIQUE (ParentID, ChildID) ON CONFLICT REPLACE)");

            db.execSQL("create table "+ TABLE_POPULAR_CATEGORIES +" (_id integer primary key, CategoryID integer not null, "
                    + "PopularTopicID integer not null, type integer not null,"
                    + "UNIQUE (CategoryID, PopularTopicID) ON CONFLICT REPLACE)");

            db.execSQL("create table "+ TABLE_CATEGORY_ALL_SOFTWARE +" (_id integer primary key, CategoryID integer not null, "
            + "SoftwareID integer not null,"
            + "UNIQUE (CategoryID, SoftwareID) ON CONFLICT REPLACE)");

            db.execSQL("create table "+ TABLE_WATCHED_LOG +" (_id integer primary key, CourseId integer null, Report integer null)");

            // email backend
            db.execSQL("create table "+ TABLE_EMAIL_SENT_LOG +" (_id integer primary key autoincrement, " +
                    "email text not null, subject text not null, message text not null, status integer not null)");

            db.execSQL("create table "+ TABLE_OFFINE_COURSE_THUMBS+" (CourseID integer primary key, "
                    +"offlineThumbPath text not null, offlineVideoThumbPath text not null);");

            db.execSQL("create table "+ TABLE_OFFINE_AUTHOR_THUMBS+" (AuthorID integer primary key, "
                    +"offlineThumbPath text not null);");

            // key is the primary key, so each key holds at most one cached data string.
            db.execSQL("create table "+ TABLE_CACHE +" (key text not null primary key, data text not null);");

            // unique(VideoID) allows one in-progress row per video; a second insert for the same
            // video raises a constraint error, which DownloadDB.addVideoInProgress swallows.
            db.execSQL("create table "+ TABLE_DOWNLOADS_IN_PROGRESS+" (_id integer primary key autoincrement, "
                    +"CourseID integer not null, VideoID integer not null, "
                    +"downloadStatus integer not null, unique(VideoID));");

            db.execSQL("create table "+ TABLE_PERFORMANCE_LOG +" (request text, duration integer, " +
                    "timestamp integer, statuscode integer, appversion text, os text, connection text);");

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only installs at version 79 or below lose their rows; later versions keep their data
            // and gain the tables and columns added below.
            Timber.d("Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

            // drop the tables and start again
            if (oldVersion <= 79) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_COURSE);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_OFFLINE_VIDEO);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY_RELATIONS);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_WATCHED_LOG);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_OFFINE_COURSE_THUMBS);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_OFFINE_AUTHOR_THUMBS);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_CACHE);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOADS_IN_PROGRESS);
                onCreate(db);
                return;
            }
            // These blocks are not else-if: an install at version 82 runs this block, then the 87
            // and 90 blocks, creating in order each table added since its version.
            if (oldVersion <= 83) {
                db.execSQL("create table "+ TABLE_EMAIL_SENT_LOG +" (_id integer primary key autoincrement, " +
                        "email text not null, subject text not null, message text not null, status integer not null)");
            }

            if (oldVersion <= 87) {
                db.execSQL("create table "+ TABLE_PERFORMANCE_LOG +" (request text, duration integer, " +
                        "timestamp integer, statuscode integer, appversion text, os text, connection text);");
            }

            if (oldVersion <= 90) {
                db.execSQL("create table "+ TABLE_POPULAR_CATEGORIES +" (_id integer primary key, CategoryID integer not null, "
                        + "PopularTopicID integer not null, type integer not null,"
                        + "UNIQUE (CategoryID, PopularTopicID) ON CONFLICT REPLACE)");

                db.execSQL("create table "+ TABLE_CATEGORY_ALL_SOFTWARE +" (_id integer primary key, CategoryID integer not null, "
                        + "SoftwareID integer not null,"
                        + "UNIQUE (CategoryID, SoftwareID) ON CONFLICT REPLACE)");
            }

            //add columns missing from older tables silently
            if (!Database.columnExists(db, TABLE_WATCHED_LOG, "Report")) {
                // ALTER TABLE ADD COLUMN fails on a column that already exists, so each add is
                // guarded by columnExists; the DEFAULT fills existing rows with 0.
                db.execSQL("ALTER TABLE "+ TABLE_WATCHED_LOG +" ADD COLUMN Report INTEGER DEFAULT 0");
            }
            if (!Database.columnExists(db, TABLE_WATCHED_LOG, "CourseId")) {
                db.execSQL("ALTER TABLE "+ TABLE_WATCHED_LOG +" ADD COLUMN CourseId INTEGER DEFAULT 0");
            }

            if (!Database.columnExists(db, TABLE_COURSE, "Author")) {
                // Author has no default, so existing course rows get null.
                db.execSQL("ALTER TABLE "+ TABLE_COURSE +" ADD COLUMN Author text null");
            }
            if (!Database.columnExists(db, TABLE_CATEGORY, "LDCID")) {
                db.execSQL("ALTER TABLE "+ TABLE_CATEGORY +" ADD COLUMN LDCID INTEGER DEFAULT 0");
            }
        }
    }
}
