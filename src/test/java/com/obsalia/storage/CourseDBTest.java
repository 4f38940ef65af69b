/*
 * Checks the app's database helper directly, with no backend. A fresh open must create the
 * expected tables, and CourseDB must save a course and read it back by id. A database left at
 * schema version 83 must gain the email and performance log tables when it is opened. The second
 * test builds that old schema by hand in a file named data, which the test expects Database to
 * open, so the upgrade path runs instead of a fresh create.
 */
package com.obsalia.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obsalia.infra.model.Course;
import com.obsalia.infra.storage.Database;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's database under the running App: its tables, and a course stored and read back. */
@RunWith(RobolectricTestRunner.class)
public class CourseDBTest {

  @Test
  public void databaseCreatesItsTablesAndTheCourseDbKeepsACourse() {
    Application app = RuntimeEnvironment.getApplication();
    Database db = new Database(app).open();

    Set<String> tables = new HashSet<>();
    // Filtering sqlite_master on type 'table' leaves out indexes, views and triggers.
    Cursor c = db.database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
    while (c.moveToNext()) {
      tables.add(c.getString(0));
    }
    c.close();
    for (String table : new String[] {"course", "video_offline", "category", "category_relations",
        "popular_categories", "category_all_software", "videoWatchedLog", "emailSentLog", "cache",
        "course_offline_thumbs", "author_offline_thumbs", "video_in_progress"}) {
      assertTrue(table + " in " + tables, tables.contains(table));
    }

    // The course is absent at first, so the later read proves the save rather than leftover data.
    assertNull(CourseDB.getCourse(2101));
    Course course = new Course();
    course.ID = 2101;
    course.Title = "Drawing with light";
    course.Description = "Photography basics";
    // saveCourse takes the course together with its JSON and reports success as true.
    assertTrue(CourseDB.saveCourse(course, course.toJson(app)));

    Course read = CourseDB.getCourse(2101);
    assertEquals(2101, read.ID);
    assertEquals("Drawing with light", read.Title);
    assertEquals("Photography basics", read.Description);
  }

  @Test
  public void anInstallAtVersion83GetsTheEmailAndPerformanceLogsOnUpgrade() {
    Application app = RuntimeEnvironment.getApplication();
    // Mode 0 is private mode; the tables copy an older schema that has only course, category and
    // videoWatchedLog.
    SQLiteDatabase old = app.openOrCreateDatabase("data", 0, null);
    old.execSQL("create table course (ID integer primary key, Title text not null, "
        + "Description text null, VideoCount integer not null, Json text not null)");
    old.execSQL("create table category (_id integer primary key, CategoryTypeID integer not null, "
        + "Name text not null, CourseCount integer not null)");
    old.execSQL("create table videoWatchedLog (_id integer primary key)");
    // Version 83 is below the helper's own version, so opening the file through Database goes
    // through its upgrade steps.
    old.setVersion(83);
    old.close();

    Database db = new Database(app).open();
    // The queries are the check: rawQuery throws if a table is missing, and the cursors are closed
    // straight away.
    db.database.rawQuery("SELECT * FROM emailSentLog", null).close();
    db.database.rawQuery("SELECT * FROM performance_log", null).close();
  }
}
