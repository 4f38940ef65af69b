/*
 * Tests the start screen as the app's entry point in three cases: a cold launch with no session, a
 * restart with a stored sign-in, and a web or app-scheme course link. Each test builds
 * StartScreenActivity from an intent and then uses awaitNextActivity to run the main looper until
 * the screen starts its successor. It then builds that successor and checks what it shows.
 * collectTexts gathers the visible texts of a view tree for those checks. The categories and
 * courses come from the BackendRule backend.
 */
package com.obsalia.startscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.obsalia.App;
import com.obsalia.Session;
import com.obsalia.Settings;
import com.obsalia.android.root.R;
import com.obsalia.course.CourseActivity;
import com.obsalia.infra.module.AppModule;
import com.obsalia.main.MainActivity;
import com.obsalia.main.SignedInApp;
import com.obsalia.main.BackendRule;
import com.obsalia.onboarding.OnBoardingActivity;
import com.obsalia.storage.CategoriesDB;

import fr.maxcom.libmedia.Licensing;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The start screen, reached from the launcher: logged out, the start screen loads the categories and opens onboarding. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
  @Rule
  public final BackendRule backend = new BackendRule();

  @Test
  public void loggedOutStartLoadsCategoriesAndOpensOnboarding() throws Exception {
    // The application object exists before any activity, so the checks below inspect what startup
    // left on it.
    App app = (App) RuntimeEnvironment.getApplication();
    // App.onCreate ran whole: component, session, connectivity receiver; the licence was refused
    assertNotNull(app.appComponent.getSession());
    assertFalse(Session.get().isLoggedIn());
    assertFalse(Licensing.isLicensed());
    // Any registered receiver whose filter includes the connectivity action sets the flag, and the
    // OR keeps it true once it has been found.
    boolean connectivityReceiver = false;
    for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
      connectivityReceiver |= w.getIntentFilter().hasAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }
    assertTrue(connectivityReceiver);

    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Robolectric.buildActivity(StartScreenActivity.class, launch).setup();
    // Twenty seconds is allowed for the start screen to load its data and start the next screen; a
    // null result fails the assertion below with its message.
    Intent next = awaitNextActivity(app, 20000);

    assertNotNull("the start screen opened no next screen", next);
    // the seven top-level categories (type 1) of backend-data.json
    assertEquals(7, CategoriesDB.getCategoryCount());
    assertEquals("Business", CategoriesDB.getCategoryById(29).Name);
    assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());

    Activity onboarding = Robolectric.buildActivity(OnBoardingActivity.class, next).setup().get();
    // Runs the work the onboarding screen posted during setup so that its texts are in place
    // before they are read.
    shadowOf(Looper.getMainLooper()).idle();
    Button login = onboarding.findViewById(R.id.login);
    assertEquals("Log in", login.getText().toString());
    assertEquals("Sign up",
        ((TextView) onboarding.findViewById(R.id.signup)).getText().toString());
    // The tagline is checked among all the window's visible texts rather than through a view id.
    List<String> texts = new ArrayList<>();
    collectTexts(onboarding.getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.contains("Learn anything"));
  }

  @Test
  public void aSecondStartKeepsTheSignInAndTheSettings() throws Exception {
    SignedInApp.login("ada@example.com", "ada-secret-1");
    String environment = Settings.get().getEnvironment();
    // An empty commit writes the settings to disk synchronously before they are read back.
    Settings.get().settingsPreferences.edit().commit();
    // A second start runs the upgrade steps again as it opens the database; then the settings are
    // read from the app's folder, as a new process reads them.
    AppModule.providesDatabase(RuntimeEnvironment.getApplication()).close();
    RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_MULTI_PROCESS);

    assertTrue(Session.get().isLoggedIn());
    assertEquals(environment, Settings.get().getEnvironment());
    // passStartScreen returns the intent the start screen started; with the sign-in kept, this
    // must be the main screen.
    assertEquals(MainActivity.class.getName(), SignedInApp.passStartScreen().getComponent().getClassName());
  }

  @Test
  public void aWebCourseLinkOpensTheCourse() throws Exception {
    App app = (App) RuntimeEnvironment.getApplication();
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://obsalia.com/course/2103"))
        .addCategory(Intent.CATEGORY_BROWSABLE);
    // the system hands the link to the start screen through the manifest's filter
    assertEquals(StartScreenActivity.class.getName(),
        app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    Intent appLink = new Intent(Intent.ACTION_VIEW, Uri.parse("obsalia.com://course/2105"))
        .addCategory(Intent.CATEGORY_BROWSABLE);
    assertEquals(StartScreenActivity.class.getName(),
        app.getPackageManager().resolveActivity(appLink, 0).activityInfo.name);

    // Only the https link is opened; the start screen must then start the course screen, which
    // must show the course's title once it has loaded.
    Robolectric.buildActivity(StartScreenActivity.class, link).setup();
    Intent next = awaitNextActivity(app, 20000);
    assertEquals(CourseActivity.class.getName(), next.getComponent().getClassName());
    final CourseActivity course = Robolectric.buildActivity(CourseActivity.class, next).setup().get();
    SignedInApp.waitFor("the course", () -> SignedInApp.texts(course.getWindow().getDecorView())
        .contains("Learning Pyxis: First Steps in Scripting"));
  }

  /**
   * Polls for the next started activity until the deadline. Each pass idles the main looper so
   * posted callbacks run, takes the recorded intent, and otherwise sleeps 20 ms to let background
   * loading progress. It returns null when the time runs out, and with 20000 ms there are at most
   * about a thousand passes.
   */
  static Intent awaitNextActivity(App app, long timeoutMillis) throws InterruptedException {
    long end = System.currentTimeMillis() + timeoutMillis;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      // The shadow removes the intent it returns, so each started screen is returned only once.
      Intent next = shadowOf(app).getNextStartedActivity();
      if (next != null) {
        return next;
      }
      Thread.sleep(20);
    }
    return null;
  }

  /**
   * Adds the text of each shown TextView, Buttons included, in depth-first order before recursing
   * into any children; isShown also treats a view with a hidden ancestor as hidden.
   */
  static void collectTexts(android.view.View view, List<String> out) {
    if (view instanceof TextView && view.isShown()) {
      out.add(((TextView) view).getText().toString());
    }
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collectTexts(group.getChildAt(i), out);
      }
    }
  }
}
