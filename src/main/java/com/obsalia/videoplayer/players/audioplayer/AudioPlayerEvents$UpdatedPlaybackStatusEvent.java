package com.obsalia.videoplayer.players.audioplayer;

public class AudioPlayerEvents$UpdatedPlaybackStatusEvent {
  /**
   * Playback state number the service received or read from its player.
   */
  public int status;
  
  public AudioPlayerEvents$UpdatedPlaybackStatusEvent(int status) {
    this.status = status;
  }
}
