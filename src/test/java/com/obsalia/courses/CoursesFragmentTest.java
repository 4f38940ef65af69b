package com.obsalia.courses;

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

/** A course list: the new-courses list (dashboard "view all"), newest first. */
@RunWith(RobolectricTestRunner.class)
public class CoursesFragmentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void newCoursesListNewestFirst() throws Exception {
        MainActivity main = openMain();
        // As the dashboard's "view all" builds it: the courses list keeps its filter.
        Intent intent = Activities.createViewMoreIntent(main, FragmentFactory.Type.COURSES, "New courses").putExtra("disableFilter", false);
        final ViewMoreActivity list = open(ViewMoreActivity.class, intent);
        waitFor("courses", () -> list.getSupportFragmentManager().findFragmentByTag("fragment") != null || shown(list) != null);
        final RecyclerView recycler = find(list.getWindow().getDecorView(), RecyclerView.class);
        waitFor("course rows", () -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() >= 6);
        List<String> seen = scrolledTexts(recycler);
        List<String> newest = Arrays.asList("Responsive Layouts with Scaffold CSS", "Portrait Retouching in Lumen Darkroom",
                "Editing Short Films in Framecut", "Learning Pyxis: First Steps in Scripting", "Spreadsheet Formulas for Busy Teams",
                "Drawing Shapes with Inkwell");
        int last = -1;
        for (String title : newest) {
            assertTrue(title + " after the newer ones in " + seen, seen.indexOf(title) > last);
            last = seen.indexOf(title);
        }
    }
}
