package com.obsalia.main;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertTrue;

import com.obsalia.courses.history.CoursesHistoryFragment;
import com.obsalia.dashboard.DashboardFragment;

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
}
