package com.obsalia.course;

import static com.obsalia.course.CourseTestSession.signedIn;
import static com.obsalia.course.CourseTestSession.texts;
import static com.obsalia.course.CourseTestSession.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 22: the course page as a signed-in user opens it from a course tile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CourseActivityTest {
    private backend.Backend server;
    private ActivityController<CourseActivity> controller;

    @Before
    public void setUp() {
        server = backend.Backend.start(0);
        CourseTestSession.useBackend(server);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    static void dump(android.view.View v, String ind) {
        System.out.println("DBG " + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " h=" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }

    CourseActivity open(int courseId, String title) throws Exception {
        Intent intent = CourseIntents.buildIntent(CourseTestSession.app(), courseId, title, null);
        controller = Robolectric.buildActivity(CourseActivity.class, intent).setup();
        final CourseActivity activity = controller.get();
        waitFor("course loaded", () -> activity.course != null);
        return activity;
    }

    @Test
    public void showsTheCourseDetailsChaptersVideosAndAuthors() throws Exception {
        signedIn("ada@example.com", "ada-secret-1");
        final CourseActivity activity = open(2103, "Learning Pyxis: First Steps in Scripting");
        waitFor("chapters listed", () -> texts(activity.getWindow().getDecorView()).contains("Installing the interpreter"));

        dump(activity.getWindow().getDecorView(), "");
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Learning Pyxis: First Steps in Scripting"));
        assertTrue(shown.toString(), shown.contains("Your first script"));
        assertTrue(shown.toString(), shown.contains("Loops and functions"));
        assertTrue(shown.toString(), shown.contains("Counting words with a loop"));
        assertTrue(shown.toString(), shown.contains("Priya Lund"));
    }
}
