/*
 * Opens CourseActivity directly from a built course intent as a signed-in user and checks what the
 * page shows. The open helper waits until the activity has a course, and each test then waits for
 * particular texts before reading. A paid user sees chapters, suggestions and author details,
 * while a free user's tap on a video brings up the locked-video dialog. tapRow and findText are
 * public and static, so other tests in the document also use them to find and tap rows by their
 * text.
 */
package com.obsalia.course;

import com.obsalia.main.BackendRule;

import com.obsalia.main.SignedInApp;
import static com.obsalia.main.SignedInApp.signedIn;
import static com.obsalia.main.SignedInApp.find;
import static com.obsalia.main.SignedInApp.texts;
import static com.obsalia.main.SignedInApp.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The course page as a signed-in user opens it from a course tile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CourseActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    CourseActivity open(int courseId, String title) throws Exception {
        Intent intent = CourseIntents.buildIntent(SignedInApp.app(), courseId, title, null);
        final CourseActivity activity = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        // setup() takes the activity through to resumed, but the course arrives later, and waiting
        // on the course field keeps callers from reading an empty page.
        waitFor("course loaded", () -> activity.course != null);
        return activity;
    }

    @Test
    public void showsTheCourseDetailsChaptersVideosAndAuthors() throws Exception {
        signedIn("ada@example.com", "ada-secret-1");
        final CourseActivity activity = open(2103, "Learning Pyxis: First Steps in Scripting");
        waitFor("chapters listed", () -> texts(activity.getWindow().getDecorView()).contains("Installing the interpreter"));

        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Learning Pyxis: First Steps in Scripting"));
        assertTrue(shown.toString(), shown.contains("Your first script"));
        assertTrue(shown.toString(), shown.contains("Loops and functions"));
        assertTrue(shown.toString(), shown.contains("Counting words with a loop"));
        // This title belongs to another course, so finding it shows that the suggestions were
        // added to the page.
        waitFor("suggestions", () -> texts(activity.getWindow().getDecorView()).contains("Responsive Layouts with Scaffold CSS"));

        // Tapping the header opens the details: description, software and the author.
        find(activity.getWindow().getDecorView(), CourseInfoView.class).getClickableArea().performClick();
        // Waiting on the author's name gives the details time to show before the other texts are
        // read.
        waitFor("details", () -> texts(activity.getWindow().getDecorView()).contains("Priya Lund"));
        shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Pyxis"));
        assertTrue(shown.toString(), shown.contains("Software developer and patient teacher of first programs."));
    }

    @Test
    public void aFreeUserTappingALockedVideoIsAskedToUpgrade() throws Exception {
        // ben's account is the free one, so this course's video must come up locked.
        signedIn("ben@example.com", "ben-pass-2");
        final CourseActivity activity = open(2101, "Drawing Shapes with Inkwell");
        waitFor("videos listed", () -> texts(activity.getWindow().getDecorView()).contains("The canvas and the artboards"));

        tapRow(activity, "The canvas and the artboards");
        // The dialog fragment is looked up by its tag, and the wait allows for it appearing after
        // the click returns.
        waitFor("the locked-video prompt", () -> activity.getSupportFragmentManager().findFragmentByTag("videoLockedDialog") != null);
        VideoLockedDialog dialog = (VideoLockedDialog) activity.getSupportFragmentManager().findFragmentByTag("videoLockedDialog");
        List<String> shown = texts(dialog.getDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Upgrade your account to watch this video."));
        assertTrue(shown.toString(), shown.contains("Not now"));
    }

    /** Taps the list row that shows the text, as a user does. */
    public static void tapRow(CourseActivity activity, String text) {
        // findText returns null when no view shows the text, and the loop below then fails with a
        // NullPointerException.
        View view = findText(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        view.performClick();
    }

    public static View findText(View view, String text) {
        // contentEquals compares the whole text exactly, so "Pyxis" does not match a view reading
        // "Learning Pyxis: First Steps in Scripting".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // The search is depth-first with children in order, so the first match in layout order
        // wins, and null comes back when no view holds the text.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
