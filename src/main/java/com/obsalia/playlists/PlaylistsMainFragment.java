/*
 * A list-detail container that pairs PlaylistsFragment with PlaylistDetailFragment and passes its
 * organizationMode flag to both, so they show organization assignments or personal playlists
 * together.
 */
package com.obsalia.playlists;

import android.os.Bundle;

import com.obsalia.infra.app.ListDetailFragment;

public class PlaylistsMainFragment extends ListDetailFragment<PlaylistsFragment, PlaylistDetailFragment> {

  public boolean organizationMode;

  public PlaylistsMainFragment() {
    super(PlaylistsFragment.class, PlaylistDetailFragment.class);
  }

  /**
   * Copies the flag after super.onActivityCreated, and only into the child fragments that exist at
   * that point.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (listFragment != null) {
      this.listFragment.organizationPlaylist = organizationMode;
    }
    if (detailFragment != null) {
      this.detailFragment.organizationPlaylist = organizationMode;
    }
  }
}
