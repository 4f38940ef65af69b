/*
 * Drives the app end to end under Robolectric against the backend rule. The test signs in,
 * downloads one video of course 2105 through the download screen and its service, then opens that
 * course and taps the same video, expecting the playback error instead of playback. The three
 * controllers are kept in fields so tearDown can shut down whichever of them the test got to
 * build.
 */
package com.obsalia.videoplayer;

import com.obsalia.main.BackendRule;

import com.obsalia.main.SignedInApp;
import static com.obsalia.main.SignedInApp.find;
import static com.obsalia.main.SignedInApp.signedIn;
import static com.obsalia.main.SignedInApp.texts;
import static com.obsalia.main.SignedInApp.waitFor;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.obsalia.android.root.R;
import com.obsalia.course.CourseActivity;
import com.obsalia.course.CourseActivityTest;
import com.obsalia.course.CourseIntents;
import com.obsalia.course.download.DownloadService;
import com.obsalia.course.download.DownloadVideosActivity;
import com.obsalia.course.download.DownloadVideosActivityTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * Offline playback: a downloaded (encrypted) video plays through the local decrypting HTTP server. That
 * server serves only under a verified libmedia licence, which the licence stand-in refuses: the
 * player then shows its playback error and plays nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OfflinePlaybackTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private ActivityController<DownloadVideosActivity> downloads;
    private ServiceController<DownloadService> service;
    private ActivityController<CourseActivity> course;

    @After
    public void tearDown() {
        // The null checks cover a test that failed before a controller was built. Controllers are
        // shut down in the reverse of the order the test builds them.
        if (course != null) course.pause().stop().destroy();
        if (service != null) service.destroy();
        if (downloads != null) downloads.pause().stop().destroy();
    }

    @Test
    public void aDownloadedVideoWithoutALicenceShowsThePlaybackError() throws Exception {
        signedIn("ada@example.com", "ada-secret-1");
        Intent manage = new Intent(SignedInApp.app(), DownloadVideosActivity.class).putExtra("courseId", 2105);
        downloads = Robolectric.buildActivity(DownloadVideosActivity.class, manage).setup();
        final DownloadVideosActivity screen = downloads.get();
        // Polls until the video's title is on screen, so the download helper finds its row.
        waitFor("the videos", () -> texts(screen.getWindow().getDecorView()).contains("Reading the light in a portrait"));
        // The returned service controller is kept so that tearDown destroys it.
        service = DownloadVideosActivityTest.download(screen, "Reading the light in a portrait", 2105);

        Intent intent = CourseIntents.buildIntent(SignedInApp.app(), 2105, "Portrait Retouching in Lumen Darkroom", null);
        course = Robolectric.buildActivity(CourseActivity.class, intent).setup();
        final CourseActivity page = course.get();
        // Waits for the course page to list the video before tapping its row.
        waitFor("the course", () -> texts(page.getWindow().getDecorView()).contains("Reading the light in a portrait"));
        CourseActivityTest.tapRow(page, "Reading the light in a portrait");

        // Reads the expected text from the app's resources, so the check follows the string as it
        // is for the test's configuration.
        final String error = page.getString(R.string.videoplayer_error_playback);
        waitFor("the playback error", () -> texts(page.getWindow().getDecorView()).contains(error));
        VideoPlayerView player = find(page.getWindow().getDecorView(), VideoPlayerView.class);
        // Passes when no player exists yet or the player is not playing.
        assertFalse(player.getPlayer() != null && player.getPlayer().isPlaying());
    }
}
