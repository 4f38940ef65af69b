/*
 * Turns the root of an API response into a list of PlaylistItem using the app component's Jackson
 * ObjectMapper. parseResponse returns that list as the handler's result.
 */
package com.obsalia.playlists;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.model.PlaylistItem;
import com.obsalia.infra.network.BaseResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class PlaylistDetailResponseHandler extends BaseResponseHandler {

  public PlaylistDetailResponseHandler(@NonNull Context context) {
    super(context);
  }

  @Override
  public final Object parseResponse(@NonNull APIResponse response) {
    return (parsePlaylistItems(response));
  }

  private ArrayList<PlaylistItem> parsePlaylistItems(@NonNull APIResponse response) {
    ArrayList<PlaylistItem> playlistsList = null;
    try {
      // Jackson builds an ArrayList for a List target type, which is what the cast relies on.
      playlistsList = (ArrayList<PlaylistItem>) getComponent().getObjectMapper().convertValue(response.root,
          new TypeReference<List<PlaylistItem>>() { });
      // Copies the items into a fresh ArrayList that becomes the returned list.
      ArrayList<PlaylistItem> courseLikeList = new ArrayList<>();
      for (PlaylistItem item : playlistsList) {
        courseLikeList.add(item);
      }
      playlistsList = courseLikeList;
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    return playlistsList;
  }
}
