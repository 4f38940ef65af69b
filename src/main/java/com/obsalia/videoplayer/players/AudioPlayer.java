/*
 * Gives the player screen an audio-only player that plays nothing itself. It inflates the audio
 * layout, owns an AudioMediaControllerView, and turns playback, seek and video-change requests
 * into AudioPlayerEvents posted on the default EventBus. Whatever handles those events reports
 * back through UpdatedPlaybackStatusEvent, and that event is the only thing that changes
 * playbackStatus and therefore isPlaying. The instance registers on the bus in its constructor and
 * stays registered until release2, so each player created needs a matching release2.
 */
package com.obsalia.videoplayer.players;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.model.Video;
import com.obsalia.videoplayer.MediaControllerView;
import com.obsalia.videoplayer.players.audioplayer.AudioMediaControllerView;
import com.obsalia.videoplayer.players.audioplayer.AudioPlayerEvents;

import de.greenrobot.event.EventBus;

import hugo.weaving.DebugLog;

import java.util.ArrayList;

public class AudioPlayer extends FrameLayout implements BaseVideoPlayer {

    private MediaControllerView controllerView;

    private Video currentVideo;
    
    /**
     * Starts at 1, so isPlaying reports false until an UpdatedPlaybackStatusEvent arrives carrying
     * 4.
     */
    private int playbackStatus = 1;

    private ArrayList<Video> courseVideos;

    public AudioPlayer(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.player_audio, this, true);
        ButterKnife.bind(this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // Created once here and returned unchanged by getControllerView, which keeps that getter
        // non-null as its annotation promises.
        controllerView = new AudioMediaControllerView(context);

        // The guard stops a second register call from throwing if this instance is already
        // subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public int getPlayerType() {
        return 4;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final boolean isInteractive() {
        return false;
    }

    @Override
    public final boolean isHdEnabled() {
        return false;
    }

    @Override
    public final boolean isAutoQualityEnabled() {
        return false;
    }

    @Override
    public @NonNull View getPlayerView() {
        return this;
    }

    @Override
    public @NonNull MediaControllerView getControllerView() {
        return controllerView;
    }

    @Override
    public Video getCurrentVideo() {
        return currentVideo;
    }

    @Override
    public void setCurrentVideo(Video currentVideo) {
        this.currentVideo = currentVideo;
    }

    @Override
    public final void togglePlayback() {
        // Session's flag picks the event: a running audio service is told to toggle, otherwise the
        // current video is prepared from position 0 with the boolean flag false.
        if (Session.get().audioServiceRunning) {
            EventBus.getDefault().post(new AudioPlayerEvents.TogglePlaybackEvent());
        } else {
            EventBus.getDefault().post(new AudioPlayerEvents.PrepareAudioEvent(0, currentVideo, false));
        }
    }

    @Override
    public final void seek(int seek) {
        seekTo2(seek);
    }

    @Override
    public final void seekTo2(int seek) {
        // Both seek entry points end here with the position passed on unchanged; no local state is
        // updated.
        EventBus.getDefault().post(new AudioPlayerEvents.SeekToEvent(seek));
    }

    @Override
    public final void release2() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final boolean isLive() {
        return false;
    }

    @Override
    public final void prepareVideoAt(Video video, final int seek) {
    }

    @Override
    @DebugLog
    public final void setVideo(Video video, boolean prepare, int playPosition) {
        this.currentVideo = video;
        if (video != null && prepare) {
            // A null video or prepare=false only records the video. For example, setVideo(v, true,
            // 30000) posts PrepareAudioEvent(30000, v, false), while setVideo(v, false, 30000)
            // drops the position.
            EventBus.getDefault().post(new AudioPlayerEvents.PrepareAudioEvent(playPosition, video, false));
        }
    }

    @Override
    public final void onCastError(int err_type, int errorCode) {

    }

    @Override
    public String getCurrentVideoUrlOrPath() {
        return null;
    }

    public String getCurrentCCFilePath() {
        return null;
    }

    @Override
    public void setCurrentCCFilePath(String currentCCFilePath) {

    }

    @Override
    public void setClosedCaptionAvailable(boolean ccAvailable) {

    }

    @Override
    public boolean isPlaying() {
        return playbackStatus == 4;
    }

    public Bitmap getScreenshot() {
        return null;
    }

    @Override
    public final boolean isPictureInPicture() {
        return false;
    }

    /**
     * Delivered by EventBus on the posting thread; the status is stored as is, with no range
     * check.
     */
    public void onEvent(AudioPlayerEvents.UpdatedPlaybackStatusEvent event) {
        playbackStatus = event.status;
    }

    /**
     * Each event replaces the stored list with the event's list.
     */
    public void onEvent(AudioPlayerEvents.SetCourseVideosEvent event) {
        this.courseVideos = event.videos;
    }
}
