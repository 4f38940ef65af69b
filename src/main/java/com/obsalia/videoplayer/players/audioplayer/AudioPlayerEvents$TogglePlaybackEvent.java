package com.obsalia.videoplayer.players.audioplayer;

/**
 * Carries no data. On receipt the service runs togglePlayback.
 */
public class AudioPlayerEvents$TogglePlaybackEvent {
  public AudioPlayerEvents$TogglePlaybackEvent() {}
}
