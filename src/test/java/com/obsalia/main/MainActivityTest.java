package com.obsalia.main;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.linkedin.android.litrackinglib.metric.Tracker;
import com.obsalia.courses.history.CoursesHistoryFragment;
import com.obsalia.dashboard.DashboardFragment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main shell: a signed-in member passes the start screen into the main shell and moves through its drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void signedInStartOpensTheDashboardAndTheDrawerSwitchesScreens() throws Exception {
        final MainActivity main = openMain();
        waitFor("start fragment", () -> shown(main) != null);
        assertTrue(String.valueOf(shown(main)), shown(main) instanceof DashboardFragment);

        List<String> drawer = texts(main.mainMenu);
        assertTrue(drawer.toString(), drawer.containsAll(Arrays.asList("Hello Ada", "Home", "Discover", "Playlists", "Course history", "Downloads")));

        drawerTap(main, "Course history");
        waitFor("history screen", () -> shown(main) instanceof CoursesHistoryFragment);
    }

    /** The screens a member sees are tracked: after its delay the tracker sends the events to the backend, which takes them. */
    @Test
    public void seenScreensAreTrackedAndTheBackendTakesTheEvents() throws Exception {
        final MainActivity main = openMain();
        waitFor("start fragment", () -> shown(main) != null);
        Tracker tracker = app().appComponent.getLinkedInTracker().tracker;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Tracker.DEFAULT_FLUSH_DELAY_MILLIS));
        waitFor("the home page view sent", () -> backend.server.trackedEvents().toString().contains("urn:li:page:home"));
        // the answer reaches the tracker, which puts a batch it was refused back in its queue
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tracker.getQueueSize());
    }

    @Test
    public void aFreeAccountsDownloadsEntryAsksForAnUpgrade() throws Exception {
        final MainActivity main = openMainAs("ben@example.com", "ben-pass-2");
        waitFor("start fragment", () -> shown(main) != null);
        drawerTap(main, "Downloads");
        waitFor("upgrade prompt", () -> main.getSupportFragmentManager().findFragmentByTag("UpgradeDialog") != null);
        assertFalse(String.valueOf(shown(main)), shown(main) instanceof com.obsalia.courses.downloaded.DownloadedCoursesFragment);
    }
}
