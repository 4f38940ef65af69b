/*
 * Exercises Persona's time-window checks against the App's real Settings and Session.
 * canViewCourse with a null course is expected to pass only with a logged-in state, the
 * offline-viewing flag on the user, and a last login within thirty days. isRecentlyActive is
 * expected to need the last activity within thirty minutes.
 */
package com.obsalia.infra.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obsalia.App;
import com.obsalia.Settings;
import com.obsalia.infra.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The access rules of Persona under the running App. */
@RunWith(RobolectricTestRunner.class)
public class PersonaTest {
  private static final long DAY = 24L * 60 * 60 * 1000;
  private static final long MINUTE = 60L * 1000;

  @Test
  public void offlineViewingNeedsTheFlagAndALoginWithinThirtyDays() {
    App app = (App) RuntimeEnvironment.getApplication();
    Settings settings = app.appComponent.getSettings();
    settings.setLoggedIn(true);
    User user = new User();
    user.Flags = 0x1 | 0x1000000; // active, offline viewing
    app.appComponent.getSession().setUser(user);
    long now = System.currentTimeMillis();

    // 29 and 31 days straddle the thirty-day limit from one shared now, so the check passes just
    // inside and fails just outside. The exact boundary itself is not probed.
    settings.setLastLoginTime(now - 29 * DAY);
    assertTrue(Persona.canViewCourse(app, null));
    settings.setLastLoginTime(now - 31 * DAY);
    assertFalse(Persona.canViewCourse(app, null));

    // A login one day old satisfies the time condition, so each following assertion fails on one
    // remaining condition alone: first the missing flag, then the logged-out state.
    settings.setLastLoginTime(now - DAY);
    user.Flags = 0x1; // no offline viewing
    assertFalse(Persona.canViewCourse(app, null));
    user.Flags = 0x1 | 0x1000000;
    settings.setLoggedIn(false);
    assertFalse(Persona.canViewCourse(app, null));
  }

  @Test
  public void recentlyActiveMeansWithinThirtyMinutes() {
    App app = (App) RuntimeEnvironment.getApplication();
    Settings settings = app.appComponent.getSettings();
    long now = System.currentTimeMillis();

    // 29 and 31 minutes sit either side of the thirty-minute window, measured from the same now.
    settings.setLastActiveTime(now - 29 * MINUTE);
    assertTrue(Persona.isRecentlyActive(app));
    settings.setLastActiveTime(now - 31 * MINUTE);
    assertFalse(Persona.isRecentlyActive(app));
  }
}
