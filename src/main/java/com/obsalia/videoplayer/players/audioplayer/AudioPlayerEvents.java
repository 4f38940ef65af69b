/*
 * Bus event types passed between the course screen, the controller and AudioPlayerService.
 * PrepareAudioEvent asks the course screen to start the service. TogglePlaybackEvent and
 * SeekToEvent are handled by the service. The service posts UpdatedPlaybackStatusEvent with the
 * player's raw playback state.
 */
package com.obsalia.videoplayer.players.audioplayer;

import com.obsalia.infra.model.Video;
import java.util.ArrayList;

/**
 * Holds the audio player's bus events as nested classes.
 */
public class AudioPlayerEvents {
  /**
   * Turned into a "playVideo" intent by AudioCourseVideoPlayer. position is the start offset in
   * milliseconds that is handed on to the player's seek.
   */
  public static class PrepareAudioEvent {
    public int position;

    public Video video;

    /**
     * Package-private, so only classes in this package, such as AudioCourseVideoPlayer, can read
     * it. When true, the service does not restart a video of the same course that is already
     * playing.
     */
    boolean resume;

    public PrepareAudioEvent(int position, Video video, boolean resume) {
      this.position = position;
      this.video = video;
      this.resume = resume;
    }
  }

  public static class SeekToEvent {
    /**
     * Target in milliseconds. The service also stores it as its current position when no player
     * exists.
     */
    public int position;

    public SeekToEvent(int position) {
      this.position = position;
    }
  }

  public static class SetCourseVideosEvent {
    public ArrayList<Video> videos;

    public SetCourseVideosEvent(ArrayList<Video> videos) {
      this.videos = videos;
    }
  }

  public static class TogglePlaybackEvent {
    public TogglePlaybackEvent() {}
  }

  public static class UpdatedPlaybackStatusEvent {
    public int status;

    public UpdatedPlaybackStatusEvent(int status) {
      this.status = status;
    }
  }
}
