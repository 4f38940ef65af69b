/*
 * Declares what the player screen needs from a playback back end: the view and controller view to
 * embed, capability flags, playback and seek commands, the current video and caption settings, and
 * live, playing and picture-in-picture queries. AudioPlayer and ChromecastPlayer are the
 * implementations in this package.
 */
package com.obsalia.videoplayer.players;

import android.support.annotation.NonNull;
import android.view.View;

import com.obsalia.infra.model.Video;
import com.obsalia.videoplayer.MediaControllerView;

public interface BaseVideoPlayer {

    // Player kind: 0 local, 1 ExoPlayer, 2 cast, 4 audio only
    int getPlayerType();

    // Interactive
    boolean isInteractive();

    // Seekable
    boolean isSeekable();

    // HD Enabled
    boolean isHdEnabled();

    // Auto Quality Enabled
    boolean isAutoQualityEnabled();

    // View Section
    @NonNull View getPlayerView();

    // Controller section
    @NonNull MediaControllerView getControllerView();

    // Playback conctrol
    void togglePlayback();

    void release2();

    void seek(int seek);

    /**
     * Both implementations here forward seek to this method with the position unchanged.
     */
    void seekTo2(int seek);

    boolean isLive();

    // Play Media option
    void setVideo(Video video, boolean autoStart, int playPosition);

    void prepareVideoAt(Video video, final int seek);

    void onCastError(int err_type, int errorCode);


    void setCurrentVideo(Video currentVideo);

    Video getCurrentVideo();

    String getCurrentVideoUrlOrPath();

    void setCurrentCCFilePath(String currentCCFilePath);

    void setClosedCaptionAvailable(boolean ccAvailable);

    boolean isPlaying();

    boolean isPictureInPicture();
}
