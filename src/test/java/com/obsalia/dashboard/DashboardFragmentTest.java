/*
 * Tests the dashboard's section list, a RecyclerView in which each item is a whole section.
 * sectionView creates and binds a fresh holder for each adapter position and returns the first one
 * whose texts include the header. That lets sections be read without scrolling, and section and
 * tileOf build on it. The tests cover the loaded sections, removing a recommendation through a
 * tile's menu and a confirmation dialog, and a download finished while the main activity is
 * stopped appearing once it resumes.
 */
package com.obsalia.dashboard;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.obsalia.course.CourseActivity;
import com.obsalia.course.CourseInfoView;
import com.obsalia.course.CourseIntents;
import com.obsalia.course.download.DownloadVideosActivity;
import com.obsalia.course.download.DownloadVideosActivityTest;
import com.obsalia.main.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dashboard: its sections for a member with history and playlists. */
@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void dashboardShowsContinueRecommendationsPlaylistsAndNewCourses() throws Exception {
        final MainActivity main = openMain();
        // Waits until the adapter has at least four sections, since it fills in after the
        // fragment's view exists.
        waitFor("dashboard", () -> shown(main) instanceof DashboardFragment && shown(main).getView() != null
                && find(shown(main).getView(), RecyclerView.class) != null
                && find(shown(main).getView(), RecyclerView.class).getAdapter() != null
                && find(shown(main).getView(), RecyclerView.class).getAdapter().getItemCount() >= 4);
        // seen holds every section's texts in order, so a label's value can be read as the text
        // right before the label.
        List<String> seen = scrolledTexts(find(shown(main).getView(), RecyclerView.class));
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("Continue watching", "Learning Pyxis: First Steps in Scripting",
                "Playlists", "Weekend learning", "2 courses", "Work skills", "Recommended for you", "Responsive Layouts with Scaffold CSS")));
        // Ada last watched in 2017, so no course counts as this week.
        assertEquals(seen.toString(), "0", seen.get(seen.indexOf("courses this week") - 1));
    }

    @Test
    public void notInterestedTakesACourseOutOfTheRecommendations() throws Exception {
        final MainActivity main = openMain();
        waitFor("recommendations", () -> shown(main) instanceof DashboardFragment && shown(main).getView() != null
                && find(shown(main).getView(), RecyclerView.class) != null
                && section(find(shown(main).getView(), RecyclerView.class), "Recommended for you").contains("Responsive Layouts with Scaffold CSS"));
        // This RecyclerView reference is kept across the dislike, so the reload has to show up in
        // the same list.
        RecyclerView sections = find(shown(main).getView(), RecyclerView.class);

        // The tile's menu button offers "Not interested", which asks for confirmation.
        android.view.View tile = tileOf(sections, "Recommended for you", "Responsive Layouts with Scaffold CSS");
        // tileOf climbs from the title to the ancestor holding R.id.playlist, and that view is
        // clicked to open the tile's menu.
        tile.findViewById(com.obsalia.android.root.R.id.playlist).performClick();
        // The shown popup is taken from Robolectric's record of the latest popup menu. Its
        // listener is then called directly with the dislike item.
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        org.robolectric.Shadows.shadowOf(popup).getOnMenuItemClickListener()
                .onMenuItemClick(popup.getMenu().findItem(com.obsalia.android.root.R.id.menu_entry_dislike));
        // The confirmation is a dialog fragment added under its tag, so the test waits until the
        // fragment manager can find it.
        waitFor("confirmation", () -> main.getSupportFragmentManager().findFragmentByTag("ConfirmDislikeCourseDialog") != null);
        android.support.v4.app.DialogFragment confirm = (android.support.v4.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ConfirmDislikeCourseDialog");
        ((android.support.v7.app.AlertDialog) confirm.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // The wait is on the title leaving the section. The next check then requires another
        // recommendation to remain, so an empty section does not pass.
        waitFor("recommendations reloaded", () -> !section(sections, "Recommended for you").contains("Responsive Layouts with Scaffold CSS"));
        assertTrue(section(sections, "Recommended for you").toString(), section(sections, "Recommended for you").contains("Spreadsheet Formulas for Busy Teams"));
    }

    /** A finished download makes the dashboard reload when it is shown again: the course shows under Downloads. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h2000dp")
    public void aFinishedDownloadShowsOnTheDashboardWhenItIsShownAgain() throws Exception {
        // MainActivity is built through an ActivityController rather than openMain, so the same
        // instance can be paused, stopped and later restarted and resumed.
        login("ada@example.com", "ada-secret-1");
        org.robolectric.android.controller.ActivityController<MainActivity> main = org.robolectric.Robolectric.buildActivity(MainActivity.class, passStartScreen()).setup();
        waitFor("dashboard", () -> shown(main.get()) instanceof DashboardFragment && shown(main.get()).getView() != null
                && sectionView(find(shown(main.get()).getView(), RecyclerView.class), "Recommended for you") != null);
        RecyclerView sections = find(shown(main.get()).getView(), RecyclerView.class);
        // The Downloads section must start empty, so that its later content shows the download
        // changed it.
        assertTrue(section(sections, "Downloads").isEmpty());
        // The main activity is stopped while the course screens are used, so the dashboard goes
        // through restart before it is shown again.
        main.pause().stop();

        // The user opens a course's downloads screen and downloads a video.
        CourseActivity course = open(CourseActivity.class, CourseIntents.buildIntent(app(), 2105, "Portrait Retouching in Lumen Darkroom", null));
        waitFor("the course", () -> texts(course.getWindow().getDecorView()).contains("Gentle skin smoothing"));
        // The download button in the course header starts DownloadVideosActivity. Its intent is
        // recorded on the course activity's shadow and opened by hand.
        find(course.getWindow().getDecorView(), CourseInfoView.class).findViewById(com.obsalia.android.root.R.id.download).performClick();
        DownloadVideosActivity screen = open(DownloadVideosActivity.class, org.robolectric.Shadows.shadowOf(course).getNextStartedActivity());
        waitFor("the videos", () -> texts(screen.getWindow().getDecorView()).contains("Reading the light in a portrait"));
        // The object returned by the download helper is destroyed right away, so the download
        // screen is gone before the dashboard comes back.
        DownloadVideosActivityTest.download(screen, "Reading the light in a portrait", 2105).destroy();

        // The stopped activity is taken through restart, start and resume. The wait then reads the
        // sections reference captured before the stop.
        main.restart().start().resume();
        waitFor("downloads section", () -> section(sections, "Downloads").contains("Portrait Retouching in Lumen Darkroom"));
    }

    /** The section with the header, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    public static android.view.View sectionView(RecyclerView list, String header) {
        // Each position gets a new holder from createViewHolder, bound with bindViewHolder. The
        // holders are not the list's children, so sections that are off screen are still read. The
        // method returns null when no section shows the header.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (texts(holder.itemView).contains(header)) return holder.itemView;
        }
        return null;
    }

    static List<String> section(RecyclerView list, String header) {
        android.view.View view = sectionView(list, header);
        // A missing section becomes an empty list, so callers can use contains or isEmpty without
        // a null check.
        return view == null ? java.util.Collections.<String>emptyList() : texts(view);
    }

    /** The course tile of the section that shows the title. */
    static android.view.View tileOf(RecyclerView list, String header, String title) {
        // The climb stops at the first ancestor that contains R.id.playlist, which is the tile
        // with its menu button. Running past a view with no parent leaves null and raises the
        // AssertionError.
        android.view.View view = findText(sectionView(list, header), title);
        while (view != null && view.findViewById(com.obsalia.android.root.R.id.playlist) == null) view = (android.view.View) view.getParent();
        if (view == null) throw new AssertionError("no tile shows " + title);
        return view;
    }
}
