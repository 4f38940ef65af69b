/*
 * Wraps the shared connection for the log tables; CourseDB also reads videoWatchedLog through its
 * database field.
 */
package com.obsalia.infra.storage;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Manages data collecting structures.
 */
@Singleton
public class LogDB {
	public SQLiteDatabase database;

	@Inject
	public LogDB(SQLiteDatabase database) {
		this.database = database;
	}

	public final boolean deleteEmailLog(int logId) {
		// True when at least one email log row had that _id.
		return database.delete(Database.TABLE_EMAIL_SENT_LOG, BaseColumns._ID + " = ?",
				new String[]{Integer.toString(logId)}) > 0;
	}
}
