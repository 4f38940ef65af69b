package com.obsalia.videoplayer.players.audioplayer;

public class AudioPlayerEvents$SeekToEvent {
  /**
   * The service passes this to its player and stores it as currentPosition.
   */
  public int position;
  
  public AudioPlayerEvents$SeekToEvent(int position) {
    this.position = position;
  }
}
