package com.obsalia.dashboard;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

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
        waitFor("dashboard", () -> shown(main) instanceof DashboardFragment && shown(main).getView() != null
                && find(shown(main).getView(), RecyclerView.class) != null
                && find(shown(main).getView(), RecyclerView.class).getAdapter() != null
                && find(shown(main).getView(), RecyclerView.class).getAdapter().getItemCount() >= 4);
        List<String> seen = scrolledTexts(find(shown(main).getView(), RecyclerView.class));
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("Continue watching", "Learning Pyxis: First Steps in Scripting",
                "Playlists", "Weekend learning", "2 courses", "Work skills", "Recommended for you", "Responsive Layouts with Scaffold CSS")));
    }

    @Test
    public void notInterestedTakesACourseOutOfTheRecommendations() throws Exception {
        final MainActivity main = openMain();
        waitFor("recommendations", () -> shown(main) instanceof DashboardFragment && shown(main).getView() != null
                && find(shown(main).getView(), RecyclerView.class) != null
                && section(find(shown(main).getView(), RecyclerView.class), "Recommended for you").contains("Responsive Layouts with Scaffold CSS"));
        RecyclerView sections = find(shown(main).getView(), RecyclerView.class);

        // The tile's menu button offers "Not interested", which asks for confirmation.
        android.view.View tile = tileOf(sections, "Recommended for you", "Responsive Layouts with Scaffold CSS");
        tile.findViewById(com.obsalia.android.root.R.id.playlist).performClick();
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        org.robolectric.Shadows.shadowOf(popup).getOnMenuItemClickListener()
                .onMenuItemClick(popup.getMenu().findItem(com.obsalia.android.root.R.id.menu_entry_dislike));
        waitFor("confirmation", () -> main.getSupportFragmentManager().findFragmentByTag("ConfirmDislikeCourseDialog") != null);
        android.support.v4.app.DialogFragment confirm = (android.support.v4.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ConfirmDislikeCourseDialog");
        ((android.support.v7.app.AlertDialog) confirm.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor("recommendations reloaded", () -> !section(sections, "Recommended for you").contains("Responsive Layouts with Scaffold CSS"));
        assertTrue(section(sections, "Recommended for you").toString(), section(sections, "Recommended for you").contains("Spreadsheet Formulas for Busy Teams"));
    }

    /** The section with the header, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static android.view.View sectionView(RecyclerView list, String header) {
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
        return view == null ? java.util.Collections.<String>emptyList() : texts(view);
    }

    /** The course tile of the section that shows the title. */
    static android.view.View tileOf(RecyclerView list, String header, String title) {
        android.view.View view = findText(sectionView(list, header), title);
        while (view != null && view.findViewById(com.obsalia.android.root.R.id.playlist) == null) view = (android.view.View) view.getParent();
        if (view == null) throw new AssertionError("no tile shows " + title);
        return view;
    }
}
