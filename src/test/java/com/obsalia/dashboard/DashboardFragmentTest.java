package com.obsalia.dashboard;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.obsalia.main.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: the dashboard's sections for a member with history and playlists. */
@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {
    private backend.Backend server;

    @Before
    public void setUp() {
        server = backend.Backend.start(0);
        useBackend(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dashboardShowsContinueRecommendationsPlaylistsAndNewCourses() throws Exception {
        final MainActivity main = openMain();
        waitFor("dashboard", () -> shown(main) instanceof DashboardFragment && shown(main).getView() != null
                && find(shown(main).getView(), RecyclerView.class) != null
                && find(shown(main).getView(), RecyclerView.class).getAdapter() != null
                && find(shown(main).getView(), RecyclerView.class).getAdapter().getItemCount() >= 4);
        List<String> seen = scrolledTexts(find(shown(main).getView(), RecyclerView.class));
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("Continue watching", "Learning Pyxis: First Steps in Scripting",
                "Playlists", "Weekend learning", "2 courses", "Work skills", "Recommended for you", "Responsive Layouts with Scaffold CSS")));
    }
}
