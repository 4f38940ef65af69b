/*
 * Maps an integer player ID to a new player object built with the given Context, so each call
 * constructs a fresh instance. Only IDs 0 to 3 are accepted. Any other value, such as create(4,
 * ctx), throws IllegalArgumentException with the ID in its message rather than returning null.
 */
package com.obsalia.videoplayer;

import android.content.Context;

import com.obsalia.videoplayer.players.AudioPlayer;
import com.obsalia.videoplayer.players.BaseVideoPlayer;
import com.obsalia.videoplayer.players.ChromecastPlayer;
import com.obsalia.videoplayer.players.LocalExoPlayer;
import com.obsalia.videoplayer.players.LocalPlayer;

/**
 * Creates the player implementation for a given player ID.
 */
public class VideoPlayerRegistry {
  public static BaseVideoPlayer create(int playerId, Context context) {
    switch (playerId) {
      case 0:
        return new LocalPlayer(context);
      case 1:
        return new LocalExoPlayer(context);
      case 2:
        return new ChromecastPlayer(context);
      case 3:
        return new AudioPlayer(context);

      default:
        throw new IllegalArgumentException("A player with ID " + playerId +
            " doesn't exist.");
    }
  }
}
