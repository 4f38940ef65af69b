/*
 * Opens a course page as a signed-in user, taps its download button and opens the
 * DownloadVideosActivity it starts, then checks the listing, a single download and download-all.
 * Controllers for the course page, the download screen and the download service are kept in fields
 * so tearDown can shut them down after each test. The static download helper taps a row and agrees
 * to the mobile-data question. It then finds the DownloadService start among the recorded service
 * starts, runs the service and waits for the offline record.
 */
package com.obsalia.course.download;

import com.obsalia.main.BackendRule;

import com.obsalia.main.SignedInApp;
import static com.obsalia.main.SignedInApp.find;
import static com.obsalia.main.SignedInApp.signedIn;
import static com.obsalia.main.SignedInApp.texts;
import static com.obsalia.main.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obsalia.course.CourseActivity;
import com.obsalia.course.CourseActivityTest;
import com.obsalia.course.CourseInfoView;
import com.obsalia.course.CourseIntents;
import com.obsalia.infra.model.Video;
import com.obsalia.storage.CourseDB;

import java.io.File;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** Managing a course's downloads: the course page's download button opens the screen that manages the course's offline videos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DownloadVideosActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Each controller stays null unless the test created it.
     */
    private ActivityController<CourseActivity> course;
    private ActivityController<DownloadVideosActivity> downloads;
    private ServiceController<DownloadService> service;

    @After
    public void tearDown() {
        // Shuts things down in the reverse order of creation; only the single-download test sets
        // service, so the other tests skip it.
        if (service != null) service.destroy();
        // pause, stop and destroy take back, in order, the lifecycle that setup() moved forward.
        if (downloads != null) downloads.pause().stop().destroy();
        if (course != null) course.pause().stop().destroy();
    }

    private DownloadVideosActivity openDownloads() throws Exception {
        signedIn("ada@example.com", "ada-secret-1");
        Intent intent = CourseIntents.buildIntent(SignedInApp.app(), 2105, "Portrait Retouching in Lumen Darkroom", null);
        course = Robolectric.buildActivity(CourseActivity.class, intent).setup();
        final CourseActivity page = course.get();
        // The course's videos load after setup, so the download button is pressed only once a
        // video title shows.
        waitFor("the course", () -> texts(page.getWindow().getDecorView()).contains("Gentle skin smoothing"));

        // The download button lives inside the course header view, so it is looked up there by its
        // id.
        find(page.getWindow().getDecorView(), CourseInfoView.class).findViewById(com.obsalia.android.root.R.id.download).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DownloadVideosActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric only records the start, so the recorded intent is built into a real activity
        // and taken through setup.
        downloads = Robolectric.buildActivity(DownloadVideosActivity.class, next).setup();
        final DownloadVideosActivity screen = downloads.get();
        waitFor("the videos", () -> texts(screen.getWindow().getDecorView()).contains("Brightening the eyes"));
        return screen;
    }

    @Test
    public void theDownloadButtonListsTheCourseVideosToDownload() throws Exception {
        DownloadVideosActivity screen = openDownloads();
        List<String> shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Before you start"));
        assertTrue(shown.toString(), shown.contains("Reading the light in a portrait"));
        assertTrue(shown.toString(), shown.contains("Gentle skin smoothing"));
    }

    /** Downloading a video: a video's download button queues it in the download service, which stores it encrypted for offline use. */
    @Test
    public void downloadingAVideoStoresItEncryptedAndMarksItOffline() throws Exception {
        final DownloadVideosActivity screen = openDownloads();
        service = download(screen, "Reading the light in a portrait", 2105);
        // get(0) relies on the single offline video that download waited for, and the test expects
        // its ID to be 210511.
        Video stored = CourseDB.getOfflineVideosByCourse(2105).get(0);
        assertEquals(210511, stored.ID);
        File file = new File(stored.getOfflinePath());
        assertTrue(file.toString(), file.length() > 0);
        // Stored encrypted: the file does not hold the bytes the server sent.
        byte[] head = new byte[64];
        try (java.io.FileInputStream in = new java.io.FileInputStream(file)) { assertEquals(64, in.read(head)); }
        boolean plain = true;
        // plain stays true only if all 64 bytes match the served sequence, where byte i is (i*31 +
        // 210511) & 0xff, so byte 0 is 79 and byte 1 is 110; one differing byte turns it false.
        for (int i = 0; i < head.length; i++) plain &= head[i] == (byte) ((i * 31 + 210511) & 0xff);
        assertFalse("stored unencrypted", plain);
        // Once the video is stored the row shows a visible delete button, and the wait covers the
        // delay before the row updates.
        waitFor("the row offers to delete", () -> rowOf(screen, "Reading the light in a portrait").findViewById(com.obsalia.android.root.R.id.delete_button).getVisibility() == View.VISIBLE);
    }

    /** Taps a video's download button as a user does, agrees to download over mobile data, runs the download service the app starts and waits until the video is stored. */
    public static ServiceController<DownloadService> download(final DownloadVideosActivity screen, String videoTitle, int courseId) throws Exception {
        // The state is set before the tap, so it already holds when the click is handled.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device has its storage mounted
        rowOf(screen, videoTitle).findViewById(com.obsalia.android.root.R.id.download).performClick();
        agree(screen, "downloadOverCellDialog"); // on mobile data the app asks first; the user agrees

        Intent start;
        // Pulls recorded service starts one by one and skips other services, stopping at a
        // DownloadService start or at null when none are left.
        do start = shadowOf(screen).getNextStartedService();
        while (start != null && !DownloadService.class.getName().equals(start.getComponent().getClassName()));
        assertNotNull("the download service started", start);
        // startCommand(0, 1) delivers the start intent with no flags and start id 1; the
        // controller is returned so the caller can destroy the service.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);

        // size() == 1 expects this to be the course's only offline video, so a second stored video
        // would keep the wait from passing.
        waitFor("the video stored offline", () -> CourseDB.getOfflineVideosByCourse(courseId).size() == 1);
        return service;
    }

    /** Download all: every video is queued, and the rows waiting their turn say so. */
    @Test
    public void downloadAllShowsTheWaitingVideosAsQueued() throws Exception {
        final DownloadVideosActivity screen = openDownloads();
        screen.downloadAll.performClick();
        agree(screen, "downloadOverCellDialog");
        // Two questions follow the tap, the mobile-data one and then the download-all
        // confirmation, and agree waits for each in that order.
        agree(screen, "download_all_dialog");
        // A row still waiting its turn in the queue shows Queued.
        waitFor("a waiting row to show Queued", () -> texts(rowOf(screen, "Brightening the eyes")).contains("Queued"));
    }

    /** Taps Yes in the question the app shows under the tag. */
    private static void agree(DownloadVideosActivity screen, String tag) throws Exception {
        // The question is a dialog fragment under the tag, and the wait allows for it being shown
        // after the click returns.
        waitFor("the question " + tag, () -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // The cast to AlertDialog is what gives access to its positive (Yes) button.
        AlertDialog question = (AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static View rowOf(DownloadVideosActivity screen, String title) {
        View view = CourseActivityTest.findText(screen.getWindow().getDecorView(), title);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }
}
