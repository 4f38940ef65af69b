/*
 * Checks the time limits the start screen applies when it passes again after sign-in: a cached
 * user within fifteen minutes of the last sync, and stored categories under two days old. Each
 * test writes the relevant preference or rows directly, then calls passStartScreen and reads the
 * result from the session or the category table.
 */
package com.obsalia.startscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.SharedPreferences;

import com.obsalia.Session;
import com.obsalia.Settings;
import com.obsalia.infra.storage.Database;
import com.obsalia.main.BackendRule;
import com.obsalia.main.SignedInApp;
import com.obsalia.storage.CategoriesDB;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The refresh rules the start screen applies when the app starts again. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenRulesTest {
  /**
   * Millisecond constants: MINUTE is 60000 and DAY is 24 * 60 * 60000 = 86400000.
   */
  private static final long MINUTE = 60L * 1000;
  private static final long DAY = 24 * 60 * MINUTE;
  @Rule
  public final BackendRule backend = new BackendRule();

  @Test
  public void cachedUserServesForFifteenMinutesAfterTheLastSync() throws Exception {
    SignedInApp.login("ada@example.com", "ada-secret-1");
    SharedPreferences prefs = Settings.get().settingsPreferences;
    // The cached user is stored as JSON text; swapping the quoted first name marks it, so a name
    // of Cached after startup shows the cache was served instead of the backend.
    String cached = prefs.getString("cached_user", "").replace("\"Ada\"", "\"Cached\"");
    assertTrue(cached, cached.contains("\"Cached\""));
    // Fourteen minutes since the last sync is inside the fifteen-minute window, so the marked
    // cached user must be kept.
    prefs.edit().putString("cached_user", cached)
        .putLong("last_user_sync_time", System.currentTimeMillis() - 14 * MINUTE).commit();

    SignedInApp.passStartScreen();
    assertEquals("Cached", Session.get().user.FirstName);

    // Sixteen minutes is past the window, so the user is fetched again and the backend's name
    // returns.
    prefs.edit().putLong("last_user_sync_time", System.currentTimeMillis() - 16 * MINUTE).commit();
    SignedInApp.passStartScreen();
    assertEquals("Ada", Session.get().user.FirstName);
  }

  @Test
  public void categoriesAreReloadedOnlyWhenTwoDaysOld() throws Exception {
    Database db = SignedInApp.app().appComponent.getDatabase();
    // Inserts 100 marked rows with ids 90000 to 90099 straight into the category table, so a
    // reload shows up as their removal.
    for (int i = 0; i < 100; i++) {
      ContentValues row = new ContentValues();
      row.put("_id", 90000 + i);
      row.put("CategoryTypeID", 1);
      row.put("Name", "Kept " + i);
      row.put("CourseCount", 1);
      db.database.insert("category", null, row);
    }
    // A load date one day old is under the two-day limit, so the marked rows must remain and the
    // count stays 100.
    Settings.get().setLastCategoryLoadDate(System.currentTimeMillis() - DAY);

    SignedInApp.passStartScreen();
    assertEquals(100, CategoriesDB.getCategoryCount());

    // Three days old passes the limit, so the categories are loaded from the backend again.
    Settings.get().setLastCategoryLoadDate(System.currentTimeMillis() - 3 * DAY);
    SignedInApp.passStartScreen();
    // replaced by the backend's categories: none of the stored rows is left
    android.database.Cursor kept = db.database.rawQuery("SELECT COUNT(*) FROM category WHERE Name LIKE 'Kept %'", null);
    kept.moveToFirst();
    assertEquals(0, kept.getInt(0));
    kept.close();
    // The backend's categories fill the table instead; at least seven rows are expected.
    assertTrue(CategoriesDB.getCategoryCount() >= 7);
  }
}
