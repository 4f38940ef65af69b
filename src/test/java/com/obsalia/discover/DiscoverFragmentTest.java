/*
 * Opens Discover from the drawer in the default configuration and in a wide landscape
 * configuration. In the default configuration the shown fragment is SubjectPhoneFragment with a
 * list of topics. In the wide one it is DiscoverFragment, whose list holds the topics followed by
 * course sections. Both tests tap "Developer". openTopicPage then checks that the tap started
 * ViewMoreActivity and that the page lists "Learning Pyxis: First Steps in Scripting" but not
 * "Drawing Shapes with Inkwell".
 */
package com.obsalia.discover;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obsalia.discover.category.SubjectPhoneFragment;
import com.obsalia.infra.app.ViewMoreActivity;
import com.obsalia.main.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Discover landing: the drawer's Discover lists the topics; a topic opens its discover page with its courses. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void discoverListsTopicsAndATopicShowsItsCourses() throws Exception {
        final MainActivity main = openMain();
        drawerTap(main, "Discover");
        // A phone shows the topics as a grid.
        waitFor("topic grid", () -> shown(main) instanceof SubjectPhoneFragment && shown(main).getView() != null
                && scrolledTexts((RecyclerView) list(shown(main).getView())).contains("Web"));
        // After the wait has seen "Web", the snapshot must also hold the other four topics.
        List<String> seen = scrolledTexts((RecyclerView) list(shown(main).getView()));
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("Business", "Design", "Developer", "Photography")));

        // The tap starts an activity that is recorded on main's shadow, and openTopicPage takes it
        // from there.
        tapText(shown(main).getView(), "Developer");
        openTopicPage(main);
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void onATabletDiscoverHeadsItsSectionsWithTheTopics() throws Exception {
        final MainActivity main = openMain();
        drawerTap(main, "Discover");
        // The first wait is only for the fragment. Its sections load later, which is why the next
        // wait is on a course title.
        waitFor("discover", () -> shown(main) instanceof DiscoverFragment && shown(main).getView() != null);
        waitFor("topics and new courses", () -> scrolledTexts((RecyclerView) list(shown(main).getView())).contains("Responsive Layouts with Scaffold CSS"));
        List<String> seen = scrolledTexts((RecyclerView) list(shown(main).getView()));
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("Business", "Design", "Developer", "Photography", "Web", "New courses",
                "Learn something new", "Most popular", "Documentaries")));

        ((RecyclerView) list(shown(main).getView())).scrollToPosition(0);
        // After scrolling back to the start, the topics header must be present in the view tree
        // again before tapText can find "Developer" in it.
        waitFor("the topics header", () -> findText(shown(main).getView(), "Developer") != null);
        tapText(shown(main).getView(), "Developer");
        openTopicPage(main);
    }

    private static void openTopicPage(MainActivity main) throws Exception {
        // The recorded intent is taken from main's shadow. Its class name is checked before the
        // activity is opened from it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewMoreActivity.class.getName(), next.getComponent().getClassName());
        final ViewMoreActivity discover = open(ViewMoreActivity.class, next);
        // The wait is on a title of the chosen topic. The assertion below then rules out a title
        // from elsewhere.
        waitFor("topic courses", () -> scrolledTexts(find(discover.getWindow().getDecorView(), RecyclerView.class)).contains("Learning Pyxis: First Steps in Scripting"));
        assertFalse(scrolledTexts(find(discover.getWindow().getDecorView(), RecyclerView.class)).contains("Drawing Shapes with Inkwell"));
    }
}
