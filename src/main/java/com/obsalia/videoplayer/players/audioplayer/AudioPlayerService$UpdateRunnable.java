package com.obsalia.videoplayer.players.audioplayer;

import com.obsalia.videoplayer.VideoPlayerEvents;
import com.obsalia.videoplayer.VideoPlayerEvents.SetProgressEvent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

class AudioPlayerService$UpdateRunnable implements Runnable {
  /**
   * Weak, because the static handler may still hold this runnable after the service is gone.
   */
  private final WeakReference<AudioPlayerService> serviceRef;
  
  public AudioPlayerService$UpdateRunnable(AudioPlayerService service) {
    this.serviceRef = new WeakReference<>(service);
  }
  
  @Override
  public void run() {
    AudioPlayerService service = this.serviceRef.get();
    if (service == null) {
      return;
    }
    // Ends the loop once stopPositionUpdates has cleared the flag.
    if (!service.updateScheduled) {
      AudioPlayerService.updateHandler.removeCallbacks(this);
      return;
    }
    try {
      if (service.isPlaying2()) {
        long positionMs;
        int position;
        if (service.isPrepared()) {
          positionMs = service.player.getCurrentPosition();
        } else {
          positionMs = 0L;
        }
        position = (int) positionMs;
        service.currentPosition = position;
        EventBus.getDefault().post(new VideoPlayerEvents.SetProgressEvent(position));
      }
    } catch (IllegalStateException ignored) {}
    // Reposts every 1000 ms only while playing. A pause ends the loop until the state listener
    // posts it again.
    if (service.isPlaying2())
      AudioPlayerService.updateHandler.postDelayed(this, 1000L);
  }
}
