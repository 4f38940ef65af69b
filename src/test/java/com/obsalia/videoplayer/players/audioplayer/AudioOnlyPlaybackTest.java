package com.obsalia.videoplayer.players.audioplayer;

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

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.google.android.exoplayer.ExoPlayer;
import com.obsalia.Session;
import com.obsalia.course.CourseActivity;
import com.obsalia.course.CourseActivityTest;
import com.obsalia.course.CourseInfoView;
import com.obsalia.course.CourseIntents;
import com.obsalia.infra.model.Video;
import com.obsalia.startscreen.StartScreenActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** Audio-only playback: the course header's audio-only switch plays the course's videos in the audio service, which follows the audio focus. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AudioOnlyPlaybackTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private ActivityController<CourseActivity> controller;
    private ServiceController<AudioPlayerService> service;

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Turns audio only on in the course header, taps a video and runs the audio service the app starts. */
    private void playAudioOnly(int courseId, String courseTitle, String videoTitle, int videoId) throws Exception {
        signedIn("ada@example.com", "ada-secret-1");
        Intent intent = CourseIntents.buildIntent(SignedInApp.app(), courseId, courseTitle, null);
        controller = Robolectric.buildActivity(CourseActivity.class, intent).setup();
        final CourseActivity activity = controller.get();
        waitFor("videos listed", () -> texts(activity.getWindow().getDecorView()).contains(videoTitle));

        find(activity.getWindow().getDecorView(), CourseInfoView.class).findViewById(com.obsalia.android.root.R.id.audio_only).performClick();
        CourseActivityTest.tapRow(activity, videoTitle);

        final Intent[] started = new Intent[1];
        waitFor("the audio service", () -> (started[0] = shadowOf(SignedInApp.app()).getNextStartedService()) != null
                && "playVideo".equals(started[0].getAction()));
        assertEquals(AudioPlayerService.class.getName(), started[0].getComponent().getClassName());
        assertEquals(videoId, ((Video) started[0].getParcelableExtra("video")).ID);

        service = Robolectric.buildService(AudioPlayerService.class, started[0]).create().startCommand(0, 1);
        // The backend serves the video's audio stream to the player, which gets ready and plays.
        waitFor("the stream served", () -> service.get().player != null && service.get().player.getPlaybackState() == ExoPlayer.STATE_READY);
        assertTrue(service.get().isPlaying2());
    }

    @Test
    public void audioOnlyPlaysTheTappedVideoInTheAudioService() throws Exception {
        playAudioOnly(2106, "Responsive Layouts with Scaffold CSS", "Flexible images", 210621);
        assertTrue(Session.get().audioServiceRunning);
        // the status the notification shows its pause button by
        assertTrue(service.get().isPlaying());
        NotificationManager notifications = (NotificationManager) SignedInApp.app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification", () -> shadowOf(notifications).getNotification(1984) != null);

        // Audio focus: a duck and then a transient loss pause the audio; regaining focus plays it again.
        service.get().audioFocusListener.onAudioFocusChange(-3);
        service.get().audioFocusListener.onAudioFocusChange(-2);
        assertFalse(service.get().isPlaying2());
        assertFalse(service.get().isPlaying());
        service.get().audioFocusListener.onAudioFocusChange(1);
        assertTrue(service.get().isPlaying2());
    }

    /** The player's media buttons: the headset button, while the audio plays, reaches the audio service through the media-button receiver and pauses it. */
    @Test
    public void theHeadsetButtonPausesTheAudio() throws Exception {
        // (another course: the audio-only choice is kept per course)
        playAudioOnly(2102, "Spreadsheet Formulas for Busy Teams", "Lookups across sheets", 210221);
        while (shadowOf(SignedInApp.app()).getNextStartedService() != null) { }

        SignedInApp.app().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)));
        final Intent[] command = new Intent[1];
        waitFor("the receiver's command", () -> (command[0] = shadowOf(SignedInApp.app()).getNextStartedService()) != null);
        assertEquals(AudioPlayerService.class.getName(), command[0].getComponent().getClassName());
        service.withIntent(command[0]).startCommand(0, 2);
        waitFor("audio paused", () -> !service.get().isPlaying2());
    }

    /** Logging out restarts the app with RESET_USER, which stops the audio that plays. */
    @Test
    public void aRestartWithResetUserStopsTheAudio() throws Exception {
        playAudioOnly(2103, "Learning Pyxis: First Steps in Scripting", "Hello, variables", 210312);
        while (shadowOf(SignedInApp.app()).getNextStartedService() != null) { }

        Robolectric.buildActivity(StartScreenActivity.class, new Intent(SignedInApp.app(), StartScreenActivity.class).putExtra("RESET_USER", true)).create();
        Intent command;
        do command = shadowOf(SignedInApp.app()).getNextStartedService();
        while (command != null && !AudioPlayerService.class.getName().equals(command.getComponent().getClassName()));
        assertNotNull("a command to the audio service", command);
        service.withIntent(command).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
