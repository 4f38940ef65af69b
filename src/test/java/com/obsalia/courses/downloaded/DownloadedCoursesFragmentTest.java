/*
 * Opens course 2101 and waits for its chapters, then stores its first video as an offline video
 * through CourseDB. It then opens Downloads from the drawer and checks that this course is listed
 * and "Learning Pyxis: First Steps in Scripting" is not.
 */
package com.obsalia.courses.downloaded;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obsalia.course.CourseActivity;
import com.obsalia.course.CourseIntents;
import com.obsalia.infra.model.Video;
import com.obsalia.main.MainActivity;
import com.obsalia.storage.CourseDB;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The downloaded courses list: the drawer's Downloads lists the courses that have downloaded videos. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedCoursesFragmentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void downloadsListCoursesWithOfflineVideos() throws Exception {
        final MainActivity main = openMain();
        // The course page caches the course; the download engine marks a finished video offline.
        final CourseActivity course = open(CourseActivity.class, CourseIntents.buildIntent(main, 2101, "Drawing Shapes with Inkwell", null));
        // Chapters must be loaded before getVideos is indexed below; get(0) also needs the course
        // to have at least one video.
        waitFor("course loaded", () -> course.course != null && course.course.Chapters != null);
        Video video = course.course.getVideos().get(0);
        // CourseID is set by hand before the insert, so the stored row carries 2101, the same id
        // the course page was opened with.
        video.CourseID = 2101;
        CourseDB.insertOfflineVideo(video);

        // Downloads is opened only after the insert, so the list it shows can include the stored
        // video's course.
        drawerTap(main, "Downloads");
        waitFor("downloads", () -> shown(main) instanceof DownloadedCoursesFragment && shown(main).getView() != null
                && texts(shown(main).getView()).contains("Drawing Shapes with Inkwell"));
        List<String> seen = texts(shown(main).getView());
        assertFalse(seen.toString(), seen.contains("Learning Pyxis: First Steps in Scripting"));
    }
}
