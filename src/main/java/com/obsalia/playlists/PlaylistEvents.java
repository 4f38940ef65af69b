package com.obsalia.playlists;

/**
 * Holds the playlist bus events; RefreshPlaylistsAsyncEvent carries no data and is posted by
 * PlaylistsFragment, whose onEventAsync handler reloads the list.
 */
public class PlaylistEvents {

  // ==========================================================
  // Asynchronous Events
  // ==========================================================
  public static class RefreshPlaylistsAsyncEvent {
  }
}
