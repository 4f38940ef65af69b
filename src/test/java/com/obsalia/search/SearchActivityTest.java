/*
 * A search query reaches the main activity as an ACTION_SEARCH intent, which makes it start
 * SearchActivity. The test builds that screen from the recorded intent, checks that the first tab
 * lists only matching courses, and switches the pager to the second tab for matching videos.
 */
package com.obsalia.search;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.obsalia.android.root.R;
import com.obsalia.main.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Search of courses and videos: a search submitted from the toolbar lists matching courses, and matching videos on the second tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void searchListsMatchingCoursesAndVideos() throws Exception {
        MainActivity main = openMain();
        // The toolbar's search view hands the query to the searchable activity as ACTION_SEARCH.
        main.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "loop"));
        // The intent is recorded by the shadow rather than started, so the test builds the search
        // screen from it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());

        final SearchActivity search = open(SearchActivity.class, next);
        waitFor("course results", () -> texts(search.getWindow().getDecorView()).contains("Learning Pyxis: First Steps in Scripting"));
        // A course that does not match the query must not be listed.
        assertFalse(texts(search.getWindow().getDecorView()).contains("Drawing Shapes with Inkwell"));

        // Page 1 of the search pager is the second tab, which lists the videos matching the query.
        search.pager.setCurrentItem(1);
        waitFor("video results", () -> texts(search.getWindow().getDecorView()).contains("Counting words with a loop"));
    }
}
