package com.obsalia.videoplayer.players.audioplayer;

import com.obsalia.model.Video;

import java.util.ArrayList;

public class AudioPlayerEvents$SetCourseVideosEvent {
  /**
   * Holds the given list itself, with no copy made here.
   */
  public ArrayList<Video> videos;
  
  public AudioPlayerEvents$SetCourseVideosEvent(ArrayList<Video> videos) {
    this.videos = videos;
  }
}
