package com.obsalia.videoplayer.players.audioplayer;

import com.obsalia.model.Video;

public class AudioPlayerEvents$PrepareAudioEvent {
  public int position;
  
  public Video video;
  
  /**
   * Package-private. AudioCourseVideoPlayer reads it into the intent's "resume" extra.
   */
  boolean resume;
  
  public AudioPlayerEvents$PrepareAudioEvent(int position, Video video, boolean resume) {
    this.position = position;
    this.video = video;
    this.resume = resume;
  }
}
