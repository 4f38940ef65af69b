/*
 * openDeveloperPage opens the discover page for category 50 through Activities.openDiscover. It
 * waits for both the course list and the "All software" header, since they appear at different
 * times. In the default configuration the test taps View all beside "All software", checks the
 * software listed and taps one, then checks that BrowseSubtopicActivity lists only that software's
 * courses. In the wide configuration, tapping a software name on the page opens a ViewMoreActivity
 * with a ViewPager of course tabs. tab reads the fragment of the current page.
 */
package com.obsalia.discover;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.obsalia.Activities;
import com.obsalia.browse.BrowseSubtopicActivity;
import com.obsalia.browse.MostPopularCoursesFragment;
import com.obsalia.infra.app.ViewMoreActivity;
import com.obsalia.main.MainActivity;
import com.obsalia.storage.CategoriesDB;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Discover software: a topic's "all software" lists its software, a software lists its courses; on a tablet the topic's header opens a software's tabs. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverSoftwareFragmentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void softwareOfATopicListsItsCourses() throws Exception {
        ViewMoreActivity discover = openDeveloperPage();
        // "View all" beside "All software" lists the topic's software.
        android.view.View row = (android.view.View) findText(discover.getWindow().getDecorView(), "All software").getParent();
        // The label's parent is its row. Scoping tapText to that row picks this row's View all
        // rather than another section's.
        tapText(row, "View all");
        final ViewMoreActivity all = open(ViewMoreActivity.class, shadowOf(discover).getNextStartedActivity());
        final RecyclerView softwareList = find(all.getWindow().getDecorView(), RecyclerView.class);
        // The wait is on one software name. The checks after it expect a second name and rule out
        // a third.
        waitFor("software of the topic", () -> scrolledTexts(softwareList).contains("Pyxis"));
        assertTrue(scrolledTexts(softwareList).toString(), scrolledTexts(softwareList).contains("Scaffold CSS"));
        assertFalse(scrolledTexts(softwareList).toString(), scrolledTexts(softwareList).contains("Inkwell"));

        // A phone opens the tapped software's courses in their own screen.
        tapText(softwareList, "Scaffold CSS");
        // The intent is recorded on the software list activity's shadow. Its class name shows the
        // default configuration took the BrowseSubtopicActivity path.
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(BrowseSubtopicActivity.class.getName(), next.getComponent().getClassName());
        final BrowseSubtopicActivity software = open(BrowseSubtopicActivity.class, next);
        waitFor("software courses", () -> texts(software.getWindow().getDecorView()).contains("Responsive Layouts with Scaffold CSS"));
        assertFalse(texts(software.getWindow().getDecorView()).contains("Learning Pyxis: First Steps in Scripting"));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void onATabletTheTopicHeaderOpensASoftwaresTabs() throws Exception {
        ViewMoreActivity discover = openDeveloperPage();
        // In the wide configuration the software names on the topic page are tapped directly. This
        // starts a ViewMoreActivity rather than BrowseSubtopicActivity.
        tapText(discover.getWindow().getDecorView(), "Pyxis");
        Intent next = shadowOf(discover).getNextStartedActivity();
        assertEquals(ViewMoreActivity.class.getName(), next.getComponent().getClassName());
        final ViewMoreActivity software = open(ViewMoreActivity.class, next);
        final ViewPager tabs = find(software.getWindow().getDecorView(), ViewPager.class);
        // tab is evaluated again on every check, so the wait follows whichever page is current
        // once its view has loaded.
        waitFor("software courses", () -> texts(tab(tabs).getView()).contains("Learning Pyxis: First Steps in Scripting"));
        List<String> seen = texts(software.getWindow().getDecorView());
        // The page also shows a "POPULAR" label, and the other software's course must be absent.
        assertTrue(seen.toString(), seen.contains("POPULAR"));
        assertFalse(seen.toString(), seen.contains("Responsive Layouts with Scaffold CSS"));

        // The second tab lists the software's most popular courses.
        tapText(software.getWindow().getDecorView(), "MOST POPULAR");
        // The type is checked straight after the tap, before waiting for content, because the
        // current page has already changed to the second tab.
        assertTrue(tab(tabs) instanceof MostPopularCoursesFragment);
        waitFor("most popular courses", () -> texts(tab(tabs).getView()).contains("Learning Pyxis: First Steps in Scripting"));
    }

    /** The fragment of the tab shown. */
    private static Fragment tab(ViewPager tabs) {
        // The current page is read through the adapter's instantiateItem at getCurrentItem, and
        // the result is cast to Fragment.
        return (Fragment) tabs.getAdapter().instantiateItem(tabs, tabs.getCurrentItem());
    }

    private static ViewMoreActivity openDeveloperPage() throws Exception {
        MainActivity main = openMain();
        Activities.openDiscover(main, CategoriesDB.getCategoryById(50));
        // openDiscover starts the topic page through main, so its intent is taken from main's
        // shadow.
        final ViewMoreActivity discover = open(ViewMoreActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor("topic page", () -> find(discover.getWindow().getDecorView(), RecyclerView.class) != null
                && scrolledTexts(find(discover.getWindow().getDecorView(), RecyclerView.class)).contains("Learning Pyxis: First Steps in Scripting"));
        // The header is waited for separately, because the course list can be filled before "All
        // software" can be found.
        waitFor("the topic header", () -> findText(discover.getWindow().getDecorView(), "All software") != null);
        return discover;
    }
}
