package com.obsalia.videoplayer;

import com.obsalia.main.BackendRule;

import com.obsalia.main.SignedInApp;
import static com.obsalia.main.SignedInApp.find;
import static com.obsalia.main.SignedInApp.signedIn;
import static com.obsalia.main.SignedInApp.texts;
import static com.obsalia.main.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.MediaRouteButton;

import com.obsalia.course.CourseActivity;
import com.obsalia.course.CourseActivityTest;
import com.obsalia.course.CourseIntents;
import com.fasterxml.jackson.databind.JsonNode;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.network.ResponseHandler;
import com.obsalia.videoplayer.players.BaseVideoPlayer;
import com.obsalia.videoplayer.players.LocalPlayer;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Playing a course video: played in the course page's local player, with its watched log, and again after it ended; and casting, with no cast device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CourseVideoPlaybackTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** Signed in, opens course 2104; returns once the video with that title is listed. */
    private static CourseActivity open(String videoTitle) throws Exception {
        signedIn("ada@example.com", "ada-secret-1");
        Intent intent = CourseIntents.buildIntent(SignedInApp.app(), 2104, "Editing Short Films in Framecut", null);
        final CourseActivity activity = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        waitFor("videos listed", () -> texts(activity.getWindow().getDecorView()).contains(videoTitle));
        return activity;
    }

    /** Opens course 2104 and taps the video with that title; returns once its player plays. */
    private static CourseActivity play(String videoTitle) throws Exception {
        final CourseActivity activity = open(videoTitle);
        CourseActivityTest.tapRow(activity, videoTitle);
        final VideoPlayerView player = find(activity.getWindow().getDecorView(), VideoPlayerView.class);
        waitFor("the video playing", () -> player.getPlayer() != null && player.getPlayer().isPlaying());
        return activity;
    }

    @Test
    public void tappingAVideoPlaysItAndLogsItAsWatched() throws Exception {
        final CourseActivity activity = play("Balancing the sound");
        final VideoPlayerView player = find(activity.getWindow().getDecorView(), VideoPlayerView.class);
        VideoPlayerState state = player.getVideoPlayerState();
        assertEquals(210421, state.video.ID);
        // Casting: the cast button is offered, but with no cast device the video plays in a local player (not type 2).
        assertNotNull(find(activity.getWindow().getDecorView(), MediaRouteButton.class));
        assertNotEquals(2, player.getPlayer().getPlayerType());

        // The watched log reaches the backend: the course as the backend now gives it marks the video watched.
        waitFor("the watched log", () -> shadowOf(activity).getResultCode() == 1989);
        final JsonNode[] course = new JsonNode[1];
        SignedInApp.app().appComponent.getApi().w.enqueueGetWithCache("/course/2104", null, new ResponseHandler() {
            @Override public void onSuccess(APIResponse response) { course[0] = response.node; }
            @Override public void onError(Exception e) { throw new AssertionError(e); }
        }, null);
        waitFor("the course", () -> course[0] != null);
        assertTrue(course[0].toString(), course[0].at("/Chapters/1/Videos/0/Watched").asBoolean());
        assertFalse(course[0].toString(), course[0].at("/Chapters/1/Videos/1/Watched").asBoolean());
    }

    /** Play after the course's last video has ended plays it again from the start. */
    @Test
    public void playAfterTheLastVideoEndedStartsItAgain() throws Exception {
        final VideoPlayerView player = find(play("A warm color grade").getWindow().getDecorView(), VideoPlayerView.class);
        player.getPlayer().seek(344000);
        waitFor("the video ended", () -> !player.getPlayer().isPlaying());
        player.getPlayer().togglePlayback();
        waitFor("the video playing again", () -> player.getPlayer().isPlaying());
        long position = ((com.obsalia.videoplayer.players.LocalExoPlayer) player.getPlayer()).getCurrentPosition();
        assertTrue("position " + position, position < 5000);
    }

    /** With the simple player chosen in the settings, starting a video releases the player the page had. */
    @Test
    public void startingAVideoInTheSimplePlayerReleasesTheEarlierPlayer() throws Exception {
        // The player settings are one instance for the whole run, so the choice is taken back at the end.
        SharedPreferences playerSettings = VideoplayerSettings.getInstance().appPrefs;
        playerSettings.edit().putBoolean("disable_exo_player", true).commit();
        try {
            final CourseActivity activity = open("Balancing the sound");
            final VideoPlayerView player = find(activity.getWindow().getDecorView(), VideoPlayerView.class);
            final BaseVideoPlayer earlier = player.getPlayer();
            assertTrue(String.valueOf(earlier), earlier instanceof LocalPlayer);
            assertTrue(EventBus.getDefault().isRegistered(earlier));

            CourseActivityTest.tapRow(activity, "Balancing the sound");
            waitFor("the video started", () -> player.getVideoPlayerState().video != null);
            assertNotEquals(earlier, player.getPlayer());
            assertFalse(EventBus.getDefault().isRegistered(earlier));
        } finally {
            playerSettings.edit().remove("disable_exo_player").commit();
        }
    }
}
