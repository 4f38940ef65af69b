/*
 * Receives the built audio renderer together with the start position that was passed to
 * buildRenderers.
 */
package com.obsalia.videoplayer.players.audioplayer;

import com.google.android.exoplayer.TrackRenderer;

public interface AudioRendererBuilderCallback {
  void onRendererBuilt(TrackRenderer renderer, int position);
}
