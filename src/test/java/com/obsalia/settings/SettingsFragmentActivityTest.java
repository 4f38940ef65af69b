/*
 * Checks the settings screen end to end against the BackendRule backend. A signed-in main screen's
 * drawer entry starts the settings activity, and the test builds that activity from the captured
 * intent. It then waits for the list to fill and checks the toolbar menu, the version row, the
 * clear-history row and the toast that clearing shows.
 */
package com.obsalia.settings;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.obsalia.App;
import com.obsalia.android.root.R;
import com.obsalia.main.MainActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings screen: the drawer's Settings opens the settings screen with its rows; clearing the search history confirms. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void drawerSettingsShowsTheSettingsAndClearsTheSearchHistory() throws Exception {
        MainActivity main = openMainAs("ada@example.com", "ada-secret-1");
        drawerTap(main, "Settings");
        // Under Robolectric the start is only recorded on the application's shadow, so the intent
        // is taken from there and the activity is built by hand below.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(SettingsFragmentActivity.class.getName(), next.getComponent().getClassName());

        final SettingsFragmentActivity settings = Robolectric.buildActivity(SettingsFragmentActivity.class, next).setup().get();
        // Asks for the options menu to be rebuilt so the toolbar's menu reflects this screen
        // before its settings item is inspected.
        settings.invalidateOptionsMenu();
        // The rows can be filled after setup, so the list is polled until it exists and holds at
        // least one row.
        waitFor("the settings rows", () -> settings.findViewById(android.R.id.list) != null
                && ((ListView) settings.findViewById(android.R.id.list)).getCount() > 0);
        ListView list = settings.findViewById(android.R.id.list);
        // the screen's menu hides its own settings entry
        android.view.Menu menu = ((android.support.v7.widget.Toolbar) settings.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.settings_button) != null && !menu.findItem(R.id.settings_button).isVisible());
        // Measuring and laying the list out in a 4000-pixel-tall box lets its rows get views, so
        // texts() can read rows that a short screen would leave without views.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        List<String> rows = texts(list);
        // The version row reads as v, the version name, a dash and the version code; a name of 1.2
        // with code 34 gives v1.2-34.
        String version = "v" + App.getInstance().getVersionName() + "-" + App.getInstance().getVersionCode();
        assertTrue(rows.toString(), rows.contains(version));
        assertTrue(rows.toString(), rows.contains(app().getString(R.string.settings_clear_search_history)));

        tapRow(list, app().getString(R.string.settings_clear_search_history));
        assertEquals(app().getString(R.string.settings_suggestions_cleaned), ShadowToast.getTextOfLatestToast());
    }
}
