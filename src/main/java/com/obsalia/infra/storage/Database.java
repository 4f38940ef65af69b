/*
 * Defines the app's SQLite schema as table and column name constants, and opens the database file
 * through a nested SQLiteOpenHelper. open() names the file from the library code, gets a writable
 * connection and records this object as the static instance that getInstance returns. On first
 * creation the helper builds every table. On a version change it either rebuilds everything or
 * adds the tables and columns that older versions lack.
 */
package com.obsalia.infra.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.obsalia.App;
import com.obsalia.BuildSettings;

import timber.log.Timber;

public class Database {

	public static final String COL_ID = "ID";
	public static final String COL_TITLE = "Title";
	public static final String COL_DESCRIPTION = "Description";
	public static final String COL_VIDEO_COUNT = "VideoCount";
	public static final String COL_JSON = "Json";
	public static final String COL_AUTHOR = "Author";

	public static final String TABLE_COURSE = "course";

	public static final String TABLE_VIDEO_OFFLINE = "video_offline";
	public static final String COL_COURSE_ID = "CourseID";
	public static final String COL_VIDEO_ID = "VideoID";
	public static final String COL_PATH = "Path";
	public static final String COL_REPORT = "Report";

	public static final String TABLE_CATEGORY = "category";
	public static final String COL_CATEGORY_TYPE_ID = "CategoryTypeID";
	public static final String COL_NAME = "Name";
	public static final String COL_COUNT = "CourseCount";
	public static final String COL_LDC_ID = "LDCID";

	public static final String TABLE_CATEGORY_RELATIONS = "category_relations";
	public static final String COL_PARENT_ID = "ParentID";
	public static final String COL_CHILD_ID = "ChildID";

	public static final String TABLE_POPULAR_CATEGORIES = "popular_categories";
	public static final String COL_CATEGORY_ID = "CategoryID";
	public static final String COL_POPULAR_TOPIC_ID = "PopularTopicID";
	public static final String COL_TYPE = "type";

	public static final String TABLE_CATEGORY_ALL_SOFTWARE = "category_all_software";
	public static final String COL_SOFTWARE_ID = "SoftwareID";

	public static final String TABLE_VIDEO_WATCHED_LOG = "videoWatchedLog";

	public static final String TABLE_EMAIL_SENT_LOG = "emailSentLog";

	public static final String TABLE_CACHE = "cache";
	public static final String COL_KEY = "key";
	public static final String COL_DATA = "data";

	public static final String TABLE_COURSE_OFFLINE_THUMBS = "course_offline_thumbs";
	public static final String COL_OFFLINE_THUMB_PATH = "offlineThumbPath";

	public static final String TABLE_AUTHOR_OFFLINE_THUMBS = "author_offline_thumbs";

	public static final String TABLE_VIDEO_IN_PROGRESS = "video_in_progress";

	public static final String TABLE_PERFORMANCE_LOG = "performance_log";

	/**
	 * This is static because DatabaseHelper's constructor passes it to super, so open() must set
	 * it before building the helper.
	 */
	private static String dbName;
	private DatabaseHelper helper;
	public SQLiteDatabase database;
	public Context context;

	public Database(@NonNull Context context) {
		this.context = context;
	}

	/** The database opened last; the one the app component holds. */
	private static Database instance;

	/**
	 * The app's open database, for the callers that have no component at hand.
	 */
	public static Database getInstance() {
		// A missing or stale instance makes this ask the app component for its database. The
		// method returns whatever instance holds afterwards, and only open() assigns it.
		if (instance == null || instance.context != App.getInstance()) {
			App.getInstance().appComponent.getDatabase();
		}
		return instance;
	}

	private static boolean hasColumn(@NonNull SQLiteDatabase db,
	                                 @NonNull String table,
	                                 @NonNull String column) {
		Cursor c = null;

		try {
			// LIMIT 0 returns no rows, but the cursor still reports the table's column names, so
			// getColumnIndex returns -1 only for an absent column. Any exception, such as a
			// missing table, yields false.
			c = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
			final int index = c.getColumnIndex(column);
			return (index != -1);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (c != null) {
				c.close();
			}
		}

		return false;
	}

	public final Database open() {
		// The file name depends on the library code, so each library code gets its own database
		// file.
		dbName = "data" + BuildSettings.getLibraryCode(context);

		helper = new DatabaseHelper(context);
		try {
			database = helper.getWritableDatabase();
		}
		catch (Exception e) {
			// After a failure the helper is closed and opening is retried once; a second failure
			// propagates to the caller.
			Timber.w(e, "opened database failed");
			close();
			database = helper.getWritableDatabase();
		}

		instance = this;
		return this;
	}

	public final void close() {
		if (helper != null) {
			helper.close();
		}
	}

	public final void clearCache() {
		// Empties the cache table; the other tables are untouched.
		database.delete(TABLE_CACHE, null, null);
	}

	@Override
	protected void finalize() throws Throwable {
		database.close();
		super.finalize();
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		/**
		 * SQLiteOpenHelper compares this with the version stored in the file. It calls onCreate
		 * for a new file and onUpgrade when the stored version is lower.
		 */
		private static final int DATABASE_VERSION = 90;

		DatabaseHelper(Context context) {
			super(context, dbName, null, DATABASE_VERSION);
			Timber.d("create database DatabaseHelper(): %s", dbName);
		}


		@Override
		public void onCreate(SQLiteDatabase database) {
			Timber.d("create database: %s",dbName);

			database.execSQL("create table " + TABLE_COURSE + " (" +
					COL_ID + " integer primary key," +
					COL_TITLE + " text not null, " +
					COL_DESCRIPTION + " text null, " +
					COL_AUTHOR + " text null, " +
					COL_VIDEO_COUNT + " integer not null, " +
					COL_JSON + " text not null);");
			database.execSQL("create table " + TABLE_VIDEO_OFFLINE + " (" +
					COL_COURSE_ID + " integer not null, " +
					COL_VIDEO_ID + " integer not null, " +
					COL_PATH + " text null);");
			database.execSQL("create table " + TABLE_CATEGORY + " (" +
					BaseColumns._ID + " integer primary key, " +
					COL_CATEGORY_TYPE_ID + " integer not null, " +
					COL_NAME + " Text not null," +
					COL_COUNT + " integer not null, " +
					COL_LDC_ID + " integer)");
			// ON CONFLICT REPLACE makes inserting an existing parent/child pair replace the old
			// row instead of failing; the next two tables do the same for their pairs.
			database.execSQL("create table " + TABLE_CATEGORY_RELATIONS + " (" +
					BaseColumns._ID + " integer primary key, " +
					COL_PARENT_ID + " integer not null, " +
					COL_CHILD_ID + " integer not null, " +
					"UNIQUE (" + COL_PARENT_ID + ", " + COL_CHILD_ID + ")" +
					" ON CONFLICT REPLACE)");
			database.execSQL("create table " + TABLE_POPULAR_CATEGORIES + " (" +
					BaseColumns._ID + " integer primary key, " +
					COL_CATEGORY_ID + " integer not null, " +
					COL_POPULAR_TOPIC_ID + " integer not null, " +
					COL_TYPE + " integer not null," +
					"UNIQUE (" + COL_CATEGORY_ID + ", " + COL_POPULAR_TOPIC_ID + ")" +
					" ON CONFLICT REPLACE)");
			database.execSQL("create table " + TABLE_CATEGORY_ALL_SOFTWARE + " (" +
					BaseColumns._ID + " integer primary key, " +
					COL_CATEGORY_ID + " integer not null, " +
					COL_SOFTWARE_ID + " integer not null," +
					"UNIQUE (" + COL_CATEGORY_ID + ", " + COL_SOFTWARE_ID + ")" +
					" ON CONFLICT REPLACE)");
			database.execSQL("create table " + TABLE_VIDEO_WATCHED_LOG + " (" +
					BaseColumns._ID + " integer primary key, " +
					"CourseId integer null, " +
					COL_REPORT + " integer null)");
			database.execSQL("create table " + TABLE_EMAIL_SENT_LOG + " (" +
					BaseColumns._ID + " integer primary key autoincrement, " +
					"email text not null, " +
					"subject text not null, " +
					"message text not null, " +
					"status integer not null)");
			database.execSQL("create table " + TABLE_COURSE_OFFLINE_THUMBS + " (" +
					COL_COURSE_ID + " integer primary key, " +
					COL_OFFLINE_THUMB_PATH + " text not null, " +
					"offlineVideoThumbPath text not null);");
			database.execSQL("create table " + TABLE_AUTHOR_OFFLINE_THUMBS + " (" +
					"AuthorID" + " integer primary key, " +
					COL_OFFLINE_THUMB_PATH + " text not null);");
			database.execSQL("create table " + TABLE_CACHE + " (" +
					COL_KEY + " text not null primary key, " +
					COL_DATA + " text not null);");
			// unique(VideoID) uses the default abort conflict, so a second insert for the same
			// video throws, which DownloadDB.addVideoProgress relies on and ignores.
			database.execSQL("create table " + TABLE_VIDEO_IN_PROGRESS + " (" +
					BaseColumns._ID + " integer primary key autoincrement, " +
					COL_COURSE_ID + " integer not null, " +
					COL_VIDEO_ID + " integer not null, " +
					"downloadStatus" + " integer not null, " +
					"unique(" + COL_VIDEO_ID + "));");
			database.execSQL("create table " + TABLE_PERFORMANCE_LOG + " (" +
					"request text, " +
					"duration integer, " +
					"timestamp integer, " +
					"statuscode integer, " +
					"appversion text, " +
					"os text, " +
					"connection text);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Timber.d("Upgrading database from version %d to %d , which will destroy all old data", oldVersion, newVersion);
			// Versions up to 79 drop the listed tables and rebuild the full schema, then return,
			// skipping the column checks because onCreate already includes those columns.
			if (oldVersion <= 79) {
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_COURSE);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDEO_OFFLINE);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY_RELATIONS);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDEO_WATCHED_LOG);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_COURSE_OFFLINE_THUMBS);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_AUTHOR_OFFLINE_THUMBS);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_CACHE);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDEO_IN_PROGRESS);
				onCreate(db);
				return;
			}
			// The later blocks cascade: for example, an old version of 85 skips this block but
			// runs the 87 and 90 blocks and then the column checks.
			if (oldVersion <= 83) {
				db.execSQL("create table " + TABLE_EMAIL_SENT_LOG + " (" +
						BaseColumns._ID + " integer primary key autoincrement, " +
						"email text not null, " +
						"subject text not null, " +
						"message text not null, " +
						"status integer not null)");
			}
			if (oldVersion <= 87) {
				db.execSQL("create table " + TABLE_PERFORMANCE_LOG + " (" +
						"request text, " +
						"duration integer, " +
						"timestamp integer, " +
						"statuscode integer, " +
						"appversion text, " +
						"os text, " +
						"connection text);");
			}
			if (oldVersion <= 90) {
				db.execSQL("create table " + TABLE_POPULAR_CATEGORIES + " (" +
						BaseColumns._ID + " integer primary key, " +
						COL_CATEGORY_ID + " integer not null, " +
						COL_POPULAR_TOPIC_ID + " integer not null, " +
						COL_TYPE + " integer not null," +
						"UNIQUE (" + COL_CATEGORY_ID + ", " + COL_POPULAR_TOPIC_ID + ")" +
						" ON CONFLICT REPLACE)");
				db.execSQL("create table " + TABLE_CATEGORY_ALL_SOFTWARE + " (" +
						BaseColumns._ID + " integer primary key, " +
						COL_CATEGORY_ID + " integer not null, " +
						COL_SOFTWARE_ID + " integer not null," +
						"UNIQUE (" + COL_CATEGORY_ID + ", " + COL_SOFTWARE_ID + ")" +
						" ON CONFLICT REPLACE)");
			}

			// Make sure all the columns exist
			if (!hasColumn(db, TABLE_VIDEO_WATCHED_LOG, COL_REPORT)) {
				db.execSQL("ALTER TABLE " + TABLE_VIDEO_WATCHED_LOG + " ADD COLUMN " +
						COL_REPORT + " INTEGER DEFAULT 0");
			}
			if (!hasColumn(db, TABLE_VIDEO_WATCHED_LOG, "CourseId")) {
				db.execSQL("ALTER TABLE " + TABLE_VIDEO_WATCHED_LOG + " ADD COLUMN " +
						"CourseId INTEGER DEFAULT 0");
			}
			if (!hasColumn(db, TABLE_COURSE, COL_AUTHOR)) {
				db.execSQL("ALTER TABLE " + TABLE_COURSE + " ADD COLUMN " +
						COL_AUTHOR + " text null");
			}
			if (!hasColumn(db, TABLE_CATEGORY, COL_LDC_ID)) {
				db.execSQL("ALTER TABLE " + TABLE_CATEGORY + " ADD COLUMN " +
						COL_LDC_ID + " INTEGER DEFAULT 0");
			}
		}
	}
}
