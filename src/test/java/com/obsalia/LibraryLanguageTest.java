/*
 * Logs in through the LoginActivityTest helper against the BackendRule, follows the started
 * intents from the start screen to MainActivity, then switches the library language in the drawer
 * menu. The app must restart at StartScreenActivity with CHANGED_LIBRARY_LANGUAGE set, and the
 * active culture must change from en_US to de_DE.
 */
package com.obsalia;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obsalia.login.LoginActivityTest;
import com.obsalia.main.MainActivity;
import com.obsalia.startscreen.StartScreenActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Switching the library language: a member with two libraries picks the other language in the drawer; the app restarts on it. */
@RunWith(RobolectricTestRunner.class)
public class LibraryLanguageTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void drawerLanguageSwitchesTheLibraryAndRestarts() throws Exception {
        LoginActivityTest.typeAndLogin("ada@example.com", "ada-secret-1");
        // A one-element array lets the lambdas store the intent they found, since they can only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        // Each condition takes the next started intent off Robolectric's list, so the second wait
        // sees only what the start screen launched.
        waitFor("the start screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        Robolectric.buildActivity(StartScreenActivity.class, next[0]).setup();
        waitFor("the main screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();

        assertEquals("en_US", Library.getInstance().getActiveCulture());
        // the language group opens on a tap of its header
        tapRow(find(main.getWindow().getDecorView(), com.obsalia.menu.MainMenu.class),
                "Library language " + Library.getInstance().getLibraryName("en_US"));
        // The other language's entry is found by its library name.
        drawerTap(main, Library.getInstance().getLibraryName("de_DE"));
        // Read right after the tap with no wait, so the restart must be started during the tap.
        Intent restart = shadowOf(app()).getNextStartedActivity();
        assertEquals(StartScreenActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("CHANGED_LIBRARY_LANGUAGE", false));
        assertEquals("de_DE", Library.getInstance().getActiveCulture());
    }
}
