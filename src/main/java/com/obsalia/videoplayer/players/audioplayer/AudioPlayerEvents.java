package com.obsalia.videoplayer.players.audioplayer;

/**
 * Empty holder. The AudioPlayerEvents$ classes carry the audio player's bus events.
 */
public class AudioPlayerEvents {
}
