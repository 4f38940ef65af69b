/*
 * Reaches the new-courses list through the dashboard's "New courses" section and its View all,
 * then checks that its six rows come newest first. It opens the filter drawer through the
 * action_filter menu item and switches the sort to Title A-Z, checking alphabetical order. It then
 * opens the drawer again, picks Beginner and checks the filtered rows. slid pushes the drawer one
 * scroll step each time a wait condition is evaluated. assertInOrder checks relative order without
 * requiring the titles to be adjacent.
 */
package com.obsalia.courses;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.obsalia.android.root.R;
import com.obsalia.dashboard.DashboardFragment;
import com.obsalia.dashboard.DashboardFragmentTest;
import com.obsalia.infra.app.ViewMoreActivity;
import com.obsalia.main.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The new-courses list (the dashboard's "View all"): newest first, sorted and filtered in its drawer. */
@RunWith(RobolectricTestRunner.class)
public class CoursesFragmentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void newCoursesListSortsAndFiltersInItsDrawer() throws Exception {
        final MainActivity main = openMain();
        waitFor("new courses", () -> shown(main) instanceof DashboardFragment && shown(main).getView() != null
                && find(shown(main).getView(), RecyclerView.class) != null
                && DashboardFragmentTest.sectionView(find(shown(main).getView(), RecyclerView.class), "New courses") != null);
        // sectionView binds the section outside the list. Tapping its View all starts an activity
        // that Robolectric records instead of launching, so the intent is taken from the
        // application's shadow and opened by hand.
        tapText(DashboardFragmentTest.sectionView(find(shown(main).getView(), RecyclerView.class), "New courses"), "View all");
        Intent viewAll = shadowOf(app()).getNextStartedActivity();
        final ViewMoreActivity list = open(ViewMoreActivity.class, viewAll);
        final RecyclerView recycler = find(list.getWindow().getDecorView(), RecyclerView.class);
        // The adapter can fill in after the screen appears, so all six expected rows must be
        // counted before the order is checked.
        waitFor("course rows", () -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() >= 6);
        assertInOrder(scrolledTexts(recycler), "Responsive Layouts with Scaffold CSS", "Portrait Retouching in Lumen Darkroom",
                "Editing Short Films in Framecut", "Learning Pyxis: First Steps in Scripting", "Spreadsheet Formulas for Busy Teams",
                "Drawing Shapes with Inkwell");

        // The Filter action opens the drawer with its sort and level groups.
        assertTrue(shadowOf(list).clickMenuItem(R.id.action_filter));
        waitFor("filter drawer", () -> slid(list) && list.drawerLayout.isDrawerOpen(list.filterMenu));
        // Exact list equality fails if the closed groups show any extra row; "Title A-Z" is not
        // among these rows.
        assertEquals(Arrays.asList("Sort by", "Newest first", "Level", "Category"), texts(list.filterMenu));
        // The current sort choice is tapped first, since the choice to pick is not among the rows
        // listed above.
        tapRow(list.filterMenu, "Newest first");
        tapRow(list.filterMenu, "Title A-Z");
        // Each evaluation also advances the drawer. The wait ends once "Drawing Shapes with
        // Inkwell", the first title alphabetically, heads the rows.
        waitFor("sorted by title", () -> slid(list) && scrolledTexts(recycler).indexOf("Drawing Shapes with Inkwell") == 0);
        assertInOrder(scrolledTexts(recycler), "Drawing Shapes with Inkwell", "Editing Short Films in Framecut",
                "Learning Pyxis: First Steps in Scripting", "Portrait Retouching in Lumen Darkroom",
                "Responsive Layouts with Scaffold CSS", "Spreadsheet Formulas for Busy Teams");

        // The drawer is opened again through the same menu action, and the test waits for it to
        // settle open before the level choice.
        assertTrue(shadowOf(list).clickMenuItem(R.id.action_filter));
        waitFor("filter drawer", () -> slid(list) && list.drawerLayout.isDrawerOpen(list.filterMenu));
        tapRow(list.filterMenu, "Category");
        tapRow(list.filterMenu, "Beginner");
        // The wait is on a title leaving the list, because filtering removes rows rather than
        // adding them.
        waitFor("beginner courses", () -> slid(list) && !scrolledTexts(recycler).contains("Portrait Retouching in Lumen Darkroom"));
        List<String> beginner = scrolledTexts(recycler);
        assertTrue(beginner.toString(), beginner.containsAll(Arrays.asList("Drawing Shapes with Inkwell", "Learning Pyxis: First Steps in Scripting")));
        assertFalse(beginner.toString(), beginner.contains("Spreadsheet Formulas for Busy Teams"));
    }

    /** The drawer slides in draw passes, which Robolectric does not run: one pass. */
    private static boolean slid(ViewMoreActivity activity) {
        // Each call advances the drawer's settle animation by one step. Returning true lets the
        // call lead an && condition, so every evaluation of a wait condition moves the drawer
        // further.
        activity.drawerLayout.computeScroll();
        return true;
    }

    /**
     * indexOf gives the first position of a title, or -1 when it is absent. Because last starts at
     * -1, a missing title fails the strict check. For seen [A, B, C] and titles A, C the check
     * passes (0 > -1, then 2 > 0). For titles C, A it fails (0 > 2 is false).
     */
    private static void assertInOrder(List<String> seen, String... titles) {
        int last = -1;
        for (String title : titles) {
            assertTrue(title + " in order in " + seen, seen.indexOf(title) > last);
            last = seen.indexOf(title);
        }
    }
}
