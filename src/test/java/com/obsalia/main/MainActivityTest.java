package com.obsalia.main;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obsalia.dashboard.DashboardFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 11: a signed-in member passes the start screen into the main shell and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private backend.Backend server;

    @Before
    public void setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out; timber.log.Timber.plant(new timber.log.Timber.DebugTree());
        server = backend.Backend.start(0);
        useBackend(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signedInStartOpensTheMainShellWithTheDashboardAndTheDrawer() throws Exception {
        login("ada@example.com", "ada-secret-1");
        Intent next = passStartScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor("start fragment", () -> main.getSupportFragmentManager().findFragmentById(com.obsalia.android.root.R.id.fragment_container) != null);
        assertTrue(main.getSupportFragmentManager().findFragmentById(com.obsalia.android.root.R.id.fragment_container) instanceof DashboardFragment);

        List<String> drawer = texts(main.mainMenu);
        assertTrue(drawer.toString(), drawer.contains("Ada Quill"));
        for (String entry : new String[] {"Dashboard", "Discover", "Playlists", "Course history", "Downloaded courses", "Settings", "Logout"})
            assertTrue(entry + " in " + drawer, drawer.contains(entry));
    }
}
