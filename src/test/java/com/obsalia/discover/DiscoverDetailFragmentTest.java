/*
 * Opens a DISCOVER_NEW_COURSES list with the category that CategoriesDB returns for id 50, passed
 * as the "category" extra. It checks that two titles are shown and "Drawing Shapes with Inkwell"
 * is not.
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

import com.obsalia.storage.CategoriesDB;

/** A discover section list: a discover section's "view all" (new courses in the Developer topic). */
@RunWith(RobolectricTestRunner.class)
public class DiscoverDetailFragmentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void newCoursesOfATopicListOnlyThatTopic() throws Exception {
        MainActivity main = openMain();
        Intent intent = Activities.createViewMoreIntent(main, FragmentFactory.Type.DISCOVER_NEW_COURSES, "New courses");
        // The extra is put on the intent before open, so it is already there when the activity is
        // created.
        intent.putExtra("category", CategoriesDB.getCategoryById(50));
        final ViewMoreActivity list = open(ViewMoreActivity.class, intent);
        // The wait on one title makes sure the list has loaded before the snapshot is taken and
        // checked.
        waitFor("courses", () -> texts(list.getWindow().getDecorView()).contains("Learning Pyxis: First Steps in Scripting"));
        List<String> seen = texts(list.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("Responsive Layouts with Scaffold CSS"));
        assertFalse(seen.toString(), seen.contains("Drawing Shapes with Inkwell"));
    }
}
