/*
 * Tracks videos queued or downloading in the video_in_progress table, one row per video ID, each
 * holding a course ID and a download status. Rows are added with addVideoProgress, their statuses
 * changed singly, per course or in bulk, and removed with removeVideoProgress. Removal asks
 * CourseDB whether the course still has offline videos, and getVideosInProgress maps rows onto the
 * Video objects of the course that CourseDB loads.
 */
package com.obsalia.infra.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.Video;

import hugo.weaving.DebugLog;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Handles video download potentially in progress.
 */
@Singleton
public class DownloadDB {
	public SQLiteDatabase database;
	public final CourseDB courseDB;

	@Inject
	public DownloadDB(SQLiteDatabase database,
	                  CourseDB courseDB) {
		this.database = database;
		this.courseDB = courseDB;
	}

	/**
	 * Insert a new downloading video.
	 *
	 * @return updated status
	 */
	public final int addVideoProgress(@NonNull Video video) {
		// If the course already has a row with status 4, the video is also given status 4 before
		// insertion. If a row for this video exists, the insert's constraint error is swallowed
		// and the stored status stays unchanged. The returned value is the video's in-memory
		// status, not necessarily the stored one.
		Cursor downloadCursor = null;

		try {
			database.beginTransaction();

			// If the course already has videos with status 4, report that status for this video too
			downloadCursor = database
					.rawQuery("SELECT COUNT(*) FROM " + Database.TABLE_VIDEO_IN_PROGRESS +
									" WHERE " + Database.COL_COURSE_ID + " = ?" +
									" AND downloadStatus = ?",
							new String[]{
									Integer.toString(video.CourseID),
									Integer.toString(4)
							});
			downloadCursor.moveToFirst();
			if (downloadCursor.getInt(0) > 0) {
				video.setDownloadStatus(4);
			}

			ContentValues values = new ContentValues();
			values.put(Database.COL_COURSE_ID, video.CourseID);
			values.put(Database.COL_VIDEO_ID, video.ID);
			values.put("downloadStatus", video.getDownloadStatus());
			try {
				// fails if there is already a record with the same VideoID, but we don't care in that case
				database.insertOrThrow(Database.TABLE_VIDEO_IN_PROGRESS, null, values);
			} catch (SQLiteConstraintException sce) {}

			database.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
			if (downloadCursor != null) {
				downloadCursor.close();
			}
		}

		return video.getDownloadStatus();
	}

	public final void updateVideoStatus(@NonNull Video video) {
		ContentValues videoValues = new ContentValues();
		videoValues.put("downloadStatus", video.getDownloadStatus());
		// A video with no row updates nothing.
		database.update(Database.TABLE_VIDEO_IN_PROGRESS, videoValues, Database.COL_VIDEO_ID + " = ?",
				new String[]{Integer.toString(video.ID)});
	}

	/**
	 * Update status for videos matching a course ID.
	 *
	 * @return number of affected rows
	 */
	public final int updateCourseStatus(int courseId, int status) {
		ContentValues statusValues = new ContentValues();
		statusValues.put("downloadStatus", status);
		return database.update(Database.TABLE_VIDEO_IN_PROGRESS, statusValues,
				Database.COL_COURSE_ID + " = ?",
				new String[]{Integer.toString(courseId)});
	}

	@DebugLog
	public final int updateStatusExcluding(int status, int ...excluded) {
		ContentValues statusValues = new ContentValues();
		statusValues.put("downloadStatus", status);
		int affected = 0;
		if (excluded.length == 0) {
			affected =  database.update(Database.TABLE_VIDEO_IN_PROGRESS, statusValues, null, null);
		} else {
			ArrayList<String> excludedStatuses = new ArrayList<>();
			String inPart = "(?";
			for (int i = 0; i < excluded.length; i++) {
				excludedStatuses.add(Integer.toString(excluded[i]));
				if (i + 1 < excluded.length) {
					inPart += ",?";
				}
			}
			inPart += ")";
			affected = database.update(Database.TABLE_VIDEO_IN_PROGRESS, statusValues,
					"downloadStatus NOT IN " + inPart,
					excludedStatuses.toArray(new String[excludedStatuses.size()]));
		}
		return affected;
	}

	public final void removeVideoProgress(Video video) {
		// The check below counts video_offline rows through CourseDB, not the in-progress rows
		// just deleted.
		database.delete(Database.TABLE_VIDEO_IN_PROGRESS, Database.COL_VIDEO_ID + " = ?",
				new String[]{Integer.toString(video.ID)});

		// If no offline videos remain for this course, delete its thumb as well
		if (courseDB.countOfflineVideosForCourse(video.CourseID) == 0) {
			courseDB.deleteCourseThumb(video.CourseID);
		}
	}

	public final ArrayList<Video> getVideosInProgress(int courseId) {
		ArrayList<Video> videos = new ArrayList<>();

		// SELECT * relies on the table's column order: _id, CourseID, VideoID, downloadStatus.
		// Ordering by the autoincrement _id returns videos in the order they were added.
		Cursor vipCursor = database
				.rawQuery("SELECT * FROM " + Database.TABLE_VIDEO_IN_PROGRESS + " WHERE " +
								Database.COL_COURSE_ID + " = ? ORDER BY _id",
						new String[]{Integer.toString(courseId)});
		vipCursor.moveToFirst();
		Course course = courseDB.loadCourse(courseId);
		while (!vipCursor.isAfterLast()) {
			Video v = new Video();
			v.CourseID = vipCursor.getInt(1);
			v.ID = vipCursor.getInt(2);
			v.setDownloadStatus(vipCursor.getInt(3));

			// Each row copies its status onto the matching Video of the loaded course and adds
			// that object, so callers get full course videos rather than bare ones.
			for (Video courseVideo : course.getVideos()) {
				if (courseVideo.ID == v.ID) {
					courseVideo.setDownloadStatus(v.getDownloadStatus());
					videos.add(courseVideo);
				}
			}
			vipCursor.moveToNext();
		}
		vipCursor.close();

		return videos;
	}

	public final int countVideosInProgress(int courseId) {
		Cursor countCursor = database
				.rawQuery("SELECT COUNT(*) FROM " + Database.TABLE_VIDEO_IN_PROGRESS + " WHERE " +
								Database.COL_COURSE_ID + " = ?",
						new String[]{Integer.toString(courseId)});
		countCursor.moveToFirst();
		int ret = 0;
		while (!countCursor.isAfterLast()) {
			ret = countCursor.getInt(0);
			countCursor.moveToNext();
		}
		countCursor.close();
		return ret;
	}
}
