/*
 * Reads courses, authors, chapters and offline video files from a per-user SQLite database whose
 * schema this code never creates or migrates. open() builds the database name from the session
 * user's ID, stores it in a static field and only then creates the helper, which reads that name.
 * getOfflineCourses reads the course rows inside a transaction and then calls loadAuthors and
 * loadChapters for each course. getOfflineVideos lists the downloaded files for one course. Every
 * query logs its exceptions and returns whatever it has built so far instead of throwing.
 */
package com.obsalia.v2b;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obsalia.App;
import com.obsalia.android.root.R;
import com.obsalia.infra.model.Author;
import com.obsalia.infra.model.Chapter;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.Tag;
import com.obsalia.infra.model.Video;

import java.util.ArrayList;

/**
 * Reads offline courses and videos from the user's V2B database.
 * {@link #open()} has to be called before any query.
 */
public class V2BDatabase {
    public final Context context;
    public DatabaseHelper helper;
    private SQLiteDatabase database;
    /**
     * Static so the helper constructor can read it; it holds the name of the most recently opened
     * user, so it is shared by all instances.
     */
    private static String databaseName;

    public V2BDatabase(Context context) {
        this.context = context;
    }

    /**
     * Opens the current user's V2B database for writing.
     */
    public final V2BDatabase open() {
        databaseName = "data_" + App.getApp(context).appComponent.getSession().user.ID;
        helper = new DatabaseHelper(context);
        // If the first open attempt throws, the helper is closed and a second attempt is made; an
        // exception from that second call is not caught here.
        try {
            database = helper.getWritableDatabase();
        } catch (Exception e) {
            helper.close();
            database = helper.getWritableDatabase();
        }
        return this;
    }

    /**
     * Opens the database at version 57; onCreate and onUpgrade are empty, so the tables must
     * already exist when the file is opened.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, databaseName, null, 57);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Load offline courses.
     *
     * @return ArrayList<Course> loaded from V2B database.
     */
    public final ArrayList<Course> getOfflineCourses() {
        ArrayList<Course> results = new ArrayList<>();
        Cursor c = null;
        try {
            // Every read, including the per-course author and chapter loads below, runs in one
            // transaction that the finally block ends.
            database.beginTransaction();
            // A course is listed only when its product is complete and at least one video_offline
            // row refers to it; GROUP BY keeps one row per product.
            c = database.rawQuery("SELECT product.product_id, product.name, product.teaser, product.length, product.release_date FROM product " +
                    "INNER JOIN video_offline ON video_offline.product_id = product.product_id WHERE product.complete = 1 GROUP BY product.product_id", null);
            // With no matching rows, the finally block still runs: it closes the cursor again and
            // ends the transaction without marking it successful.
            if (c.getCount() == 0) {
                c.close();
                return results;
            }
            c.moveToFirst();
            while (!c.isAfterLast()) {
                Course course = new Course();
                course.ID = c.getInt(0);
                course.Title = c.getString(1);
                course.Description = c.getString(2);
                try {
                    // The length starts with the number of minutes, or hours if it mentions "h" or "Std".
                    String length = c.getString(3);
                    String subString = "";
                    for (int i = 0; i < length.length(); i++) {
                        if (!Character.isDigit(length.charAt(i)))
                            break;
                        subString += length.charAt(i);
                    }
                    // Leading digits are read as minutes. For example, "90 Min" gives 90 * 60 =
                    // 5400 seconds, and "2 h" gives 2 * 60 * 60 = 7200. With no leading digits,
                    // DurationInSeconds is left unset.
                    if (subString.length() > 0) {
                        course.DurationInSeconds = Integer.parseInt(subString) * 60;
                        if (length.contains("h") || (length.contains("Std"))) {
                            course.DurationInSeconds *= 60;
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    String released = c.getString(4);
                    // Swaps the first two two-character fields, keeps characters 6 to 9 as the
                    // year and appends midnight. A string shorter than ten characters throws, and
                    // the error is logged with the dates left unset.
                    course.DateReleasedUtc = released.substring(3, 5) + "/" + released.substring(0, 2) + "/" + released.substring(6, 10) + " 00:00:00";
                    course.DateOriginallyReleasedUtc = course.DateReleasedUtc;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                course.OwnsCourse = true;
                try {
                    // Every offline course gets a single level tag with the same localized text.
                    Tag tag = new Tag();
                    tag.Type = Tag.TYPE_LEVEL;
                    tag.Name = context.getString(R.string.appropriate_for_all);
                    course.Tags = new ArrayList<>();
                    course.Tags.add(tag);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                results.add(course);
                c.moveToNext();
            }
            c.close();

            // loadAuthors and loadChapters catch their own exceptions, so a failure for one course
            // leaves its lists incomplete but does not stop the transaction being marked
            // successful.
            for (Course course : results) {
                loadAuthors(course);
                loadChapters(course);
            }
            // Reached only when no exception was thrown; otherwise endTransaction rolls back.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            database.endTransaction();
        }
        return results;
    }

    /**
     * Load authors for course.
     *
     * @param course Course to load authors for.
     */
    private void loadAuthors(Course course) {
        Cursor c = null;
        try {
            c = database.rawQuery("SELECT trainer.trainer_id, trainer.firstname, trainer.lastname FROM trainer " +
                    "INNER JOIN j_product_trainer ON j_product_trainer.trainer_id = trainer.trainer_id WHERE j_product_trainer.product_id = ? GROUP BY trainer.trainer_id",
                    new String[]{Integer.toString(course.ID)});
            c.moveToFirst();
            // The list is created only after the query succeeds, so a failed query leaves
            // course.Authors as it was.
            course.Authors = new ArrayList<>();
            while (!c.isAfterLast()) {
                Author author = new Author();
                author.ID = c.getInt(0);
                author.FirstName = c.getString(1);
                author.LastName = c.getString(2);
                // Fullname is set only when both name columns are non-null.
                if (author.FirstName != null && author.LastName != null)
                    author.Fullname = author.FirstName + " " + author.LastName;
                course.Authors.add(author);
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Load chapters and their videos for course. A "menu" row starts a new chapter.
     *
     * @param course Course to load chapters for.
     */
    private void loadChapters(Course course) {
        Chapter lastChapter = null;
        Cursor c = null;
        try {
            // If the query throws, the method returns before course.Chapters is assigned.
            c = database.rawQuery("SELECT video.product_content_id, video.video_id, video.type, video.name, video.rights, video.length FROM video WHERE video.product_id = ? "
                    , new String[]{Integer.toString(course.ID)});
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            c.moveToFirst();
            course.Chapters = new ArrayList<>();
            while (!c.isAfterLast()) {
                // Rows arrive in query order; each "menu" row opens a chapter, and the video rows
                // after it go into that chapter. Video rows before the first "menu" row are
                // dropped because lastChapter is still null.
                if (c.getString(2).equals("menu")) {
                    Chapter currentChapter = new Chapter();
                    currentChapter.ID = c.getInt(0);
                    currentChapter.Title = c.getString(3);
                    currentChapter.Videos = new ArrayList<>();
                    lastChapter = currentChapter;
                    course.Chapters.add(currentChapter);
                } else {
                    Video video = new Video();
                    video.ID = c.getInt(1);
                    video.Title = c.getString(3);
                    // Only a rights value of exactly "ok" grants access; a null rights value
                    // throws and ends the loop.
                    if (c.getString(4).equals("ok"))
                        video.HasAccess = true;
                    try {
                        String duration = c.getString(5);
                        // Parses minutes and seconds from the first two colon-separated fields.
                        // For example, "3:25" gives 3 * 60 + 25 = 205 seconds. A value without a
                        // colon throws, and the error is logged with the duration left unset.
                        String[] substrings = duration.split(":");
                        video.DurationInSeconds = (Integer.parseInt(substrings[0]) * 60) + Integer.parseInt(substrings[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    video.CourseID = course.ID;
                    if (lastChapter != null)
                        lastChapter.Videos.add(video);
                }
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * Returns one Video for each of the course's videos that has a video_offline row, with no
     * transaction. The list is empty when none match, and it is partial if reading throws.
     */
    public final ArrayList<Video> getOfflineVideos(Course course) {
        ArrayList<Video> results = new ArrayList<>();
        Cursor c = null;
        try {
            c = database.rawQuery("SELECT video.video_id, video.name, video_offline.video FROM video " +
                    "INNER JOIN video_offline ON video_offline.video_id = video.video_id WHERE video.product_id = ? "
                    , new String[]{Integer.toString(course.ID)});
            c.moveToFirst();
            while (!c.isAfterLast()) {
                Video video = new Video();
                video.ID = c.getInt(0);
                video.Title = c.getString(1);
                // The offline file location comes from the video column of video_offline.
                video.setOfflinePath(c.getString(2));
                video.CourseID = course.ID;
                results.add(video);
                c.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return results;
    }
}
