package com.obsalia.videoplayer.players;

import java.lang.ref.WeakReference;

import com.obsalia.videoplayer.VideoPlayerEvents;
import com.obsalia.videoplayer.VideoPlayerEvents.SetProgressEvent;

import de.greenrobot.event.EventBus;

/** Handles the update of the progress in the player slider */
class LocalPlayer$UpdateRunnable implements Runnable {

	/**
	 * A weak reference keeps a pending callback from holding the view. The loop ends once the
	 * player is collected.
	 */
	private final WeakReference<LocalPlayer> playerRef;

	public LocalPlayer$UpdateRunnable(LocalPlayer player) {
		playerRef = new WeakReference<>(player);
	}

	@Override
	public void run() {
		LocalPlayer player = playerRef.get();
		if (player != null) {
			try {
				if (player.isPlaying()) {
					int position = player.getCurrentPosition();
					// A jump back to 0 or a position within the last second counts as completion
					if (player.mediaPlayer.getDuration() % 1000 == 0
							&& (player.playbackPosition != 0 && position == 0
							|| player.mediaPlayer.getDuration() - position < 1000
							&& player.mediaPlayer.getDuration() - position > 0)) {
						// This applies only to whole-second durations. With 60000 ms and position
						// 59500 the gap of 500 triggers completion; 60001 never does.
						player.onCompletion(player.mediaPlayer);
					} else {
						player.playbackPosition = position;
						EventBus.getDefault().post(new VideoPlayerEvents.SetProgressEvent(position));
					}
				}
			} catch (IllegalStateException ignore) {
            }

			if (player.isPlaying()) {
				// Reposts every second only while playing.
				LocalPlayer.mainHandler.postDelayed(this, 1000);
			}
		}
	}
}
