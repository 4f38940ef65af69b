/*
 * Drives the signed-in app against the backend that BackendRule serves. It opens the main screen
 * and then the course page for course 2103, expands the header, taps the author button and reads
 * the texts of the latest dialog. The test waits until the dialog lists another course of the same
 * author. It then checks that the opened course is listed and that "Drawing Shapes with Inkwell"
 * is not.
 */
package com.obsalia.courses;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.obsalia.Activities;
import com.obsalia.android.root.R;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.app.ViewMoreActivity;
import com.obsalia.main.MainActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.obsalia.course.CourseActivity;
import com.obsalia.course.CourseIntents;

/** Courses by author: on a course page, an author's "courses by author" lists every course of that author. */
@RunWith(RobolectricTestRunner.class)
public class CoursesByAuthorDialogTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void authorButtonListsTheAuthorsCourses() throws Exception {
        MainActivity main = openMain();
        final CourseActivity course = open(CourseActivity.class, CourseIntents.buildIntent(main, 2103, "Learning Pyxis: First Steps in Scripting", null));
        // The course page fills in after it opens, so both the header view and the button must
        // exist before they are clicked; otherwise the clicks below would be made on null.
        waitFor("course header", () -> find(course.getWindow().getDecorView(), com.obsalia.course.CourseInfoView.class) != null
                && course.getWindow().getDecorView().findViewById(R.id.courses_by_author_btn) != null);
        // The user opens the collapsed header, then taps the author's "courses by author".
        find(course.getWindow().getDecorView(), com.obsalia.course.CourseInfoView.class).getClickableArea().performClick();
        course.getWindow().getDecorView().findViewById(R.id.courses_by_author_btn).performClick();
        // The wait is on a specific title in the dialog, not just on any dialog being shown, so
        // the author's list has really loaded before the assertions run.
        waitFor("author's courses", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Responsive Layouts with Scaffold CSS"));
        // Both assertions read one snapshot of the dialog's texts, and that list is the failure
        // message.
        List<String> seen = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("Learning Pyxis: First Steps in Scripting"));
        assertFalse(seen.toString(), seen.contains("Drawing Shapes with Inkwell"));
    }

}
