/*
 * Stores whole courses as JSON rows and lays the device's offline state over them when they are
 * read back. saveCourse replaces a course row. loadCourse parses that row and passes the result
 * through applyOfflineState, which merges the offline-video, watched-log and thumbnail tables into
 * the course's videos and authors. getOfflineCourses builds summary courses from joins and runs
 * the same merge on each. Every method uses the shared database field, so after initDatabase all
 * later calls use the new connection.
 */
package com.obsalia.infra.storage;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obsalia.App;
import com.obsalia.course.download.DownloadHelper;
import com.obsalia.infra.model.Author;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.CourseEntry;
import com.obsalia.infra.model.Video;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Handles single Course objects, loaded by JSON.
 */
@Singleton
public class CourseDB {
	public Context context;
	public SQLiteDatabase database;

	@Inject
	public CourseDB(Application app,
	                SQLiteDatabase database) {
		this.context = app;
		this.database = database;
	}

	/**
	 * Replaces the injected context and connection with the SQLiteDatabase held by the app
	 * component's Database.
	 */
	public final void initDatabase(@NonNull Context context) {
		this.context = context;
		this.database = App.getApp(context).appComponent.database().database;
	}

	/**
	 * Delete and insert share one transaction, which is marked successful only when insert returns
	 * a row id other than -1. A failed insert or a logged SQLException therefore rolls the delete
	 * back, and the old row survives. Returns whether the new row was written.
	 */
	public final boolean saveCourse(@NonNull Course course, @NonNull String courseJson) {
		boolean ok = false;
		try {
			database.beginTransaction();

			database.delete(Database.TABLE_COURSE, Database.COL_ID + " = ?",
					new String[]{Integer.toString(course.ID)});

			ContentValues courseValues = new ContentValues();
			courseValues.put(Database.COL_ID, course.ID);
			courseValues.put(Database.COL_TITLE, course.Title);
			courseValues.put(Database.COL_AUTHOR, course.getAuthorsString(context, true));
			courseValues.put(Database.COL_DESCRIPTION, course.Description);
			// A course with no video list is stored with a count of 0.
			courseValues.put(Database.COL_VIDEO_COUNT, course.getVideos() != null
					? course.getVideos().size() : 0);
			courseValues.put(Database.COL_JSON, courseJson);

			ok = database.insert(Database.TABLE_COURSE, null, courseValues) != -1;

			if (ok) {
				database.setTransactionSuccessful();
			}
		}
		catch (SQLException ex) {
			Timber.c(ex, "Error saving course");
		}
		finally {
			database.endTransaction();
		}

		return ok;
	}

	/**
	 * Load a course from db.
	 *
	 * @return can be null if not found!
	 */
	public final Course loadCourse(int courseId) {
		// ID is the primary key, so there is at most one row. With no row the method returns null,
		// and the finally block ends the unmarked transaction, which is harmless because nothing
		// was written.
		Course course = null;

		try {
			database.beginTransaction();

			Cursor coursesCursor = database.query(Database.TABLE_COURSE,
					new String[]{Database.COL_JSON}, Database.COL_ID + " = ?",
					new String[]{Integer.toString(courseId)}, null, null, null, null);

			if (coursesCursor.getCount() == 0) {
				coursesCursor.close();
				return null;
			}

			coursesCursor.moveToFirst();

			String courseJson = coursesCursor.getString(0);
			// applyOfflineState next overwrites the parsed download progress, download status and
			// watched flags.
			course = Course.fromJson(context, courseJson, Course.class);
			coursesCursor.close();

			applyOfflineState(course);

			database.setTransactionSuccessful();
		}
		finally {
			database.endTransaction();
		}

		return course;
	}

	/**
	 * Resets every video's download progress and status to 0, then sets status 3 and the path for
	 * videos with a video_offline row. It ORs in watched flags and fills the course, video and
	 * author thumbnail paths. Videos appear both in getVideos() and as type-1 entries, so each
	 * change is made in both lists. A null course is ignored.
	 */
	public final void applyOfflineState(@Nullable Course course) {
		if (course == null) return;

		// The single column string holds two names, and query joins the array with commas, so
		// VideoId is at index 0 and Path at index 1. SQLite column names ignore case, so CourseId
		// matches CourseID.
		Cursor videoOfflineCursor = database.query(Database.TABLE_VIDEO_OFFLINE,
				new String[]{"VideoId, Path"},
				"CourseId = ?",
				new String[]{Integer.toString(course.ID)}, null, null, null, null);

		// Get a list of video IDs that have been already seen
		LogDB    dataDB        = App.getApp(context).appComponent.logDB();
		// This query runs on LogDB's connection, and every _id in videoWatchedLog counts as a
		// watched video ID, whatever its course.
		Cursor   watchedCursor = dataDB.database.rawQuery("SELECT _id FROM videoWatchedLog", null);
		watchedCursor.moveToFirst();
		ArrayList<Integer> seenVideoIds = new ArrayList<>();
		while (!watchedCursor.isAfterLast()) {
			seenVideoIds.add(watchedCursor.getInt(0));
			watchedCursor.moveToNext();
		}
		watchedCursor.close();
		for (Video video : course.getVideos()) {
			video.setDownloadProgress(0);
			video.setDownloadStatus(0);
			// The OR keeps a flag already set by the JSON: the log can add watched videos but
			// never clear one.
			video.Watched = seenVideoIds.contains(video.ID) || video.Watched;
		}
		for (CourseEntry entry : course.getEntries()) {
			if (entry.Type == 1) {
				entry.Video.setDownloadProgress(0);
				entry.Video.setDownloadStatus(0);
				entry.Video.Watched = seenVideoIds.contains(entry.Video.ID) || entry.Video.Watched;
			}
		}

		// Each offline row updates at most the first matching video and the first matching type-1
		// entry. It still adds one to offlineVideoCount when no video of the course matches.
		videoOfflineCursor.moveToFirst();
		while (!videoOfflineCursor.isAfterLast()) {
			Video videoOffline = new Video();
			videoOffline.ID = videoOfflineCursor.getInt(0);
			videoOffline.setOfflinePath(videoOfflineCursor.getString(1));

			for (Video video : course.getVideos()) {
				if (video.ID == videoOffline.ID) {
					video.setOfflinePath(videoOffline.getOfflinePath());
					video.setDownloadStatus(3);
					video.Watched = seenVideoIds.contains(video.ID) || video.Watched;
					break;
				}
			}
			// Also set path on all course entry videos
			for (CourseEntry entry : course.getEntries()) {
				if (entry.Type == 1 && entry.Video.ID ==
						videoOffline.ID) {
					entry.Video.setOfflinePath(videoOffline.getOfflinePath());
					entry.Video.setDownloadStatus(3);
					entry.Video.Watched = seenVideoIds.contains(entry.Video.ID) || entry.Video.Watched;
					break;
				}
			}

			course.offlineVideoCount++;
			videoOfflineCursor.moveToNext();
		}
		videoOfflineCursor.close();

		// sanity check
		if (course.getTotalVideoCount() > 0 && course.getTotalVideoCount() < course
				.offlineVideoCount) {
			Timber.e("setCourseOfflineVideos() believes to have more offline videos (%s) than total videos (%s) available for course %s",
					course.offlineVideoCount, course.getTotalVideoCount(), course);
			new Exception().printStackTrace();
			course.offlineVideoCount = course.getTotalVideoCount();
		}

		course.offlineThumbPath = getCourseThumbPath(course.ID);

		// The video thumbnail comes from the same course_offline_thumbs row as the course
		// thumbnail; with no row, the field is set to null.
		Cursor videoThumbCursor = database
				.rawQuery("SELECT offlineVideoThumbPath FROM " + Database.TABLE_COURSE_OFFLINE_THUMBS + " WHERE " + Database.COL_COURSE_ID + " = ?",
						new String[]{Integer.toString(course.ID)});
		videoThumbCursor.moveToFirst();
		String videoThumbPath = null;
		if (!videoThumbCursor.isAfterLast()) {
			videoThumbPath = videoThumbCursor.getString(0);
			videoThumbCursor.close();
		}
		else {
			videoThumbCursor.close();
		}
		course.offlineVideoThumbPath = videoThumbPath;

		// Set author thumbs for offline
		if (course.Authors != null) {
			for (Author author : course.Authors) {
				Cursor authorThumbCursor = database
						.rawQuery("SELECT " + Database.COL_OFFLINE_THUMB_PATH + " FROM " + Database.TABLE_AUTHOR_OFFLINE_THUMBS + " WHERE AuthorID = ?",
								new String[]{Integer.toString(author.ID)});
				authorThumbCursor.moveToFirst();
				String authorThumbPath = null;
				if (!authorThumbCursor.isAfterLast()) {
					authorThumbPath = authorThumbCursor.getString(0);
					authorThumbCursor.close();
				}
				else {
					authorThumbCursor.close();
				}
				author.offlineThumbPath = authorThumbPath;
			}
		}
	}

	/**
	 * Returns one bare Video per video_offline row across all courses, carrying only the video ID,
	 * course ID and path, with status 3.
	 */
	public final ArrayList<Video> getOfflineVideos() {
		ArrayList<Video> videos = new ArrayList<>();
		Cursor cy = database
				.rawQuery("SELECT VideoId, CourseId, Path FROM " + Database.TABLE_VIDEO_OFFLINE, null);
		cy.moveToFirst();
		while (!cy.isAfterLast()) {
			Video v = new Video();
			v.ID = cy.getInt(0);
			v.CourseID = cy.getInt(1);
			v.setOfflinePath(cy.getString(2));
			v.setDownloadStatus(3);
			videos.add(v);
			cy.moveToNext();
		}
		cy.close();
		return videos;
	}

	/**
	 * COUNT(*) always yields one row, so the loop reads it once.
	 */
	public final boolean hasOfflineVideos() {
		Cursor countCursor = database
				.rawQuery("SELECT COUNT(*) FROM " + Database.TABLE_VIDEO_OFFLINE,
						null);
		countCursor.moveToFirst();
		boolean ret = false;
		while (!countCursor.isAfterLast()) {
			ret = countCursor.getInt(0) > 0;
			countCursor.moveToNext();
		}
		countCursor.close();
		return ret;
	}

	/**
	 * DownloadDB.removeVideoProgress treats a result of 0 as the signal to drop the course
	 * thumbnail.
	 */
	public final int countOfflineVideosForCourse(int courseId) {
		Cursor countCursor = database
				.rawQuery("SELECT COUNT(*) FROM " + Database.TABLE_VIDEO_OFFLINE + " WHERE " + Database.COL_COURSE_ID + " = ?",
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

	/**
	 * Courses are built from the course table's summary columns, not its JSON. They are then
	 * sorted by title.
	 */
	public final ArrayList<Course> getOfflineCourses(boolean includeInProgress) {
		ArrayList<Course> offlineCourses = new ArrayList<>();
		try {
			database.beginTransaction();

			String sqlQuery = "SELECT course.ID, course.Title, course.Author, course.VideoCount FROM " +
					Database.TABLE_COURSE + " INNER JOIN " + Database.TABLE_VIDEO_OFFLINE +
					" ON " + Database.TABLE_VIDEO_OFFLINE + ".CourseId = course.ID";
			if (includeInProgress) {
				sqlQuery += " UNION SELECT course.ID, course.Title, course.Author, course.VideoCount FROM " +
						Database.TABLE_COURSE + " INNER JOIN " + Database.TABLE_VIDEO_IN_PROGRESS +
						" ON " + Database.TABLE_VIDEO_IN_PROGRESS + ".CourseId = course.ID";
			}
			// GROUP BY collapses the join's one row per offline video, and UNION drops duplicates
			// across both selects, so each course appears once.
			sqlQuery += " GROUP BY course.ID ORDER BY course.Title ASC";
			Cursor coursesCursor = database.rawQuery(sqlQuery, null);
			coursesCursor.moveToFirst();
			while (!coursesCursor.isAfterLast()) {
				Course course = new Course();
				course.ID = coursesCursor.getInt(0);
				course.Title = coursesCursor.getString(1);
				course.setAuthors(coursesCursor.getString(2));
				course.setTotalVideoCount(coursesCursor.getInt(3));
				course.offlineVideoSize = DownloadHelper.getCourseDownloadedSize(context, course.getId());
				course.preferOfflineImage = true;
				applyOfflineState(course);
				offlineCourses.add(course);
				coursesCursor.moveToNext();
			}
			coursesCursor.close();

			database.setTransactionSuccessful();
		}
		finally {
			database.endTransaction();
		}
		return offlineCourses;
	}

	public final int countAllOfflineVideos() {
		Cursor countCursor = database
				.rawQuery("SELECT COUNT(*) FROM " + Database.TABLE_VIDEO_OFFLINE,
						null);
		countCursor.moveToFirst();
		int ret = 0;
		while (!countCursor.isAfterLast()) {
			ret = countCursor.getInt(0);
			countCursor.moveToNext();
		}
		countCursor.close();
		return ret;
	}

	/**
	 * video_offline has no unique constraint, so saving the same video twice leaves two rows, and
	 * both are counted by the COUNT queries and by applyOfflineState.
	 */
	public final void saveOfflineVideo(@NonNull Video offlineVideo) {
		ContentValues offlineValues = new ContentValues();
		offlineValues.put("CourseId", offlineVideo.CourseID);
		offlineValues.put("VideoId", offlineVideo.ID);
		offlineValues.put(Database.COL_PATH, offlineVideo.getOfflinePath());
		database.insert(Database.TABLE_VIDEO_OFFLINE, null, offlineValues);
	}

	/**
	 * CourseID is the primary key of course_offline_thumbs, so at most one path is found;
	 * otherwise the method returns null.
	 */
	public final String getCourseThumbPath(int courseId) {
		String path = null;
		Cursor thumbCursor = database
				.rawQuery("SELECT " + Database.COL_OFFLINE_THUMB_PATH + " FROM " + Database.TABLE_COURSE_OFFLINE_THUMBS + " WHERE " + Database.COL_COURSE_ID + " = ?",
						new String[]{Integer.toString(courseId)});
		thumbCursor.moveToFirst();
		if (!thumbCursor.isAfterLast()) {
			path = thumbCursor.getString(0);
			thumbCursor.close();
		}
		else {
			thumbCursor.close();
		}
		return path;
	}

	/**
	 * The deleted row also holds offlineVideoThumbPath, so both thumbnail paths read back as null
	 * afterwards.
	 */
	public final void deleteCourseThumb(int courseId) {
		database.delete(Database.TABLE_COURSE_OFFLINE_THUMBS, Database.COL_COURSE_ID + " = ?",
				new String[]{Integer.toString(courseId)});
	}
}
