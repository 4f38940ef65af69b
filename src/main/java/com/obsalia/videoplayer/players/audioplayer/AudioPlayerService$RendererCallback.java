package com.obsalia.videoplayer.players.audioplayer;

import com.google.android.exoplayer.TrackRenderer;
import com.obsalia.Session;

class AudioPlayerService$RendererCallback implements AudioRendererBuilderCallback {
  boolean cancelled;

  final AudioPlayerService service;

  AudioPlayerService$RendererCallback(AudioPlayerService service) {
    this.service = service;
  }
  
  @Override
  public final void onRendererBuilt(TrackRenderer renderer, int position) {
    // Drops stale builds, and builds after onDestroy has cleared trialMode.
    if (!this.cancelled) {
      if (Session.get().trialMode) {
        this.service.rendererCallback.cancelled = true;
        this.service.rendererCallback = null;
        this.service.player.prepare(new TrackRenderer[] { renderer });
        this.service.resumePlayback();
        // The position is applied only after the renderer is attached. A value of 0 or less leaves
        // playback at the start.
        this.service.currentPosition = 0;
        if (position > 0) {
          this.service.currentPosition = position;
          this.service.player.seekTo(position);
        }
      }
    }
  }
}
