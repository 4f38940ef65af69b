/*
 * Opens two ViewMoreActivity screens directly, with intents from Activities.createViewMoreIntent:
 * one of type HISTORY and one of type RECOMMENDED. It checks which titles each screen shows. Each
 * wait targets one expected title, so the list has loaded before the remaining titles are checked.
 * "Spreadsheet Formulas for Busy Teams" is expected to be missing from the history but present in
 * the recommendations.
 */
package com.obsalia.courses.history;

import com.obsalia.main.BackendRule;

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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Course history and recommendations: the course history (dashboard "view all" of continue watching) and the recommended list. */
@RunWith(RobolectricTestRunner.class)
public class CoursesHistoryFragmentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void historyListsWatchedCoursesAndRecommendedListsSuggestions() throws Exception {
        MainActivity main = openMain();
        // The screen is built straight from an intent rather than reached through the dashboard's
        // View all.
        final ViewMoreActivity history = open(ViewMoreActivity.class, Activities.createViewMoreIntent(main, FragmentFactory.Type.HISTORY, "Course history"));
        waitFor("history", () -> texts(history.getWindow().getDecorView()).contains("Drawing Shapes with Inkwell"));
        List<String> seen = texts(history.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("Learning Pyxis: First Steps in Scripting"));
        // This title separates the two screens: the history must not show it, and the recommended
        // list below must.
        assertFalse(seen.toString(), seen.contains("Spreadsheet Formulas for Busy Teams"));

        final ViewMoreActivity recommended = open(ViewMoreActivity.class, Activities.createViewMoreIntent(main, FragmentFactory.Type.RECOMMENDED, "Recommended for you"));
        waitFor("recommended", () -> texts(recommended.getWindow().getDecorView()).contains("Responsive Layouts with Scaffold CSS"));
        // texts is called twice here, once for the failure message and once for the check itself.
        assertTrue(texts(recommended.getWindow().getDecorView()).toString(), texts(recommended.getWindow().getDecorView()).contains("Spreadsheet Formulas for Busy Teams"));
    }
}
