package com.obsalia.discover;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obsalia.Activities;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.app.ViewMoreActivity;
import com.obsalia.main.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.obsalia.discover.category.SubjectPhoneFragment;

/** Job 13: the drawer's Discover lists the topics; a topic opens its discover page with its courses. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {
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
    public void discoverListsTopicsAndATopicShowsItsCourses() throws Exception {
        final MainActivity main = openMain();
        drawerTap(main, "Discover");
        waitFor("discover", () -> shown(main) instanceof DiscoverFragment && shown(main).getView() != null);
        Thread.sleep(2000);
        List<String> topics = scrolledTexts((RecyclerView) list(shown(main).getView()));
        System.out.println("DISCOVER " + topics);
        assertTrue(topics.toString(), topics.containsAll(Arrays.asList("Business", "Design", "Photography", "Web")));

        tapRow(list(shown(main).getView()), "Developer");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewMoreActivity.class.getName(), next.getComponent().getClassName());
        final ViewMoreActivity discover = open(ViewMoreActivity.class, next);
        waitFor("topic courses", () -> scrolledTexts(find(discover.getWindow().getDecorView(), RecyclerView.class)).contains("Learning Pyxis: First Steps in Scripting"));
    }
}
