/*
 * Drives the browse-all screen in two layouts. In the default configuration it opens the
 * all-topics list through a view-more intent, checks that the topics survive a loadingComplete
 * broadcast, and follows a topic tap into a separate BrowseSubtopicActivity. Under a wide
 * landscape configuration it reaches the same fragment from a discover screen's "View all" link.
 * There a software tap fills the detail container in place and starts no activity.
 */
package com.obsalia.browse;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obsalia.Activities;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.app.ViewMoreActivity;
import com.obsalia.android.root.R;
import com.obsalia.main.MainActivity;
import com.obsalia.storage.CategoriesDB;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.obsalia.infra.model.IntSet;

/** Browse all topics and software: the list shows them; a tap opens a course list, in the detail pane on a tablet. */
@RunWith(RobolectricTestRunner.class)
public class BrowseAllFragmentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void allTopicsListTopicsAndATopicListsItsCourses() throws Exception {
        MainActivity main = openMain();
        Intent intent = Activities.createViewMoreIntent(main, FragmentFactory.Type.BROWSE_LIST_DETAIL, "All topics");
        intent.putExtra("disableFilter", false);
        // Both extras are set before open(), so they are already in the intent the activity starts
        // with; the category set holds the single value 1.
        intent.putExtra("categoryType", new IntSet(new int[] {1}));
        final ViewMoreActivity all = open(ViewMoreActivity.class, intent);
        final RecyclerView topics = find(all.getWindow().getDecorView(), RecyclerView.class);
        // The list fills asynchronously, so the test waits for one expected topic before it reads
        // the whole list and checks the rest.
        waitFor("topics", () -> scrolledTexts(topics).contains("Photography"));
        List<String> seen = scrolledTexts(topics);
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("Business", "Design", "Developer", "Web")));
        // The categories loader's "loadingComplete" broadcast reloads the list: the topics stay.
        all.sendBroadcast(new Intent("loadingComplete"));
        // Running the main looper's queued work lets the broadcast receiver, and any reload it
        // posts, finish before the list is checked again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(scrolledTexts(topics).toString(), scrolledTexts(topics).contains("Photography"));

        // A phone opens a topic's courses in their own screen (the list-detail pane is the tablet's).
        tapText(topics, "Photography");
        // No qualifiers apply to this test, so it runs in the default configuration, where the tap
        // starts an activity instead of filling a pane.
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(BrowseSubtopicActivity.class.getName(), next.getComponent().getClassName());
        final BrowseSubtopicActivity topic = open(BrowseSubtopicActivity.class, next);
        waitFor("topic courses", () -> texts(topic.getWindow().getDecorView()).contains("Portrait Retouching in Lumen Darkroom"));
        // A course from another topic must be absent, which shows the screen lists only the tapped
        // topic's courses.
        assertFalse(texts(topic.getWindow().getDecorView()).contains("Drawing Shapes with Inkwell"));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void onATabletASoftwareShowsItsCoursesInTheDetailPane() throws Exception {
        MainActivity main = openMain();
        // Robolectric records started activities without launching them, so the recorded discover
        // intent is opened by hand on the next line.
        Activities.openDiscover(main, CategoriesDB.getCategoryById(50));
        final ViewMoreActivity discover = open(ViewMoreActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor("the topic header", () -> findText(discover.getWindow().getDecorView(), "All software") != null);
        // Searching only under the header's parent limits the tap to the "View all" in the row
        // that holds the "All software" header.
        tapText((View) findText(discover.getWindow().getDecorView(), "All software").getParent(), "View all");
        final ViewMoreActivity all = open(ViewMoreActivity.class, shadowOf(discover).getNextStartedActivity());
        final BrowseAllFragment browse = (BrowseAllFragment) shown(all);
        // Both containers belong to the one fragment, and the checks below read each one
        // separately to tell the list from the detail.
        final View list = browse.getView().findViewById(R.id.list_fragment_container);
        final View detail = browse.getView().findViewById(R.id.detail_fragment_container);
        waitFor("software of the topic", () -> texts(list).contains("Scaffold CSS"));

        tapText(list, "Scaffold CSS");
        waitFor("the software's courses", () -> texts(detail).contains("Responsive Layouts with Scaffold CSS"));
        assertFalse(texts(detail).contains("Learning Pyxis: First Steps in Scripting"));
        // Null means no activity was started, because on the tablet the courses load in the detail
        // container of the same screen.
        assertNull(shadowOf(all).getNextStartedActivity());
    }
}
