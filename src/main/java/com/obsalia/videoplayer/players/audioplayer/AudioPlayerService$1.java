package com.obsalia.videoplayer.players.audioplayer;

import android.media.AudioManager;

import hugo.weaving.DebugLog;

class AudioPlayerService$1 implements AudioManager.OnAudioFocusChangeListener {
  final AudioPlayerService service;

  AudioPlayerService$1(AudioPlayerService service) {
    this.service = service;
  }
  
  @Override
  @DebugLog
  public void onAudioFocusChange(int focusChange) {
    // Transient loss (-2) and full loss (-1) pause. A gain (1) resumes, unless the last loss was
    // a duck (-3), in which case that gain only clears the flag.
    if (focusChange == -2) {
      this.service.resumeAfterTransientLoss = false;
      this.service.pausePlayback();
    } else if (focusChange == 1) {
      if (this.service.resumeAfterTransientLoss) {
        this.service.resumeAfterTransientLoss = false;
        return;
      }
      this.service.resumePlayback();
    } else if (focusChange == -1) {
      this.service.resumeAfterTransientLoss = false;
      this.service.pausePlayback();
    } else if (focusChange == -3) {
      this.service.resumeAfterTransientLoss = true;
    }
  }
}
