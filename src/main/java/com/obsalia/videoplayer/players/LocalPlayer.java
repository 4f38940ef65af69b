/*
 * Plays one Video through the platform VideoView and turns MediaPlayer callbacks into events on
 * the default greenrobot EventBus. setVideo hands a video to LocalPlayerHelper, and prepareVideoAt
 * resolves the HD or SD URL or path and calls setVideoPath. onPrepared then stores the
 * MediaPlayer, attaches the remaining listeners, restores playbackPosition, and starts playback
 * when playWhenReady is set. updatePlayingState and UpdateRunnable run on the main thread, the
 * latter once a second while playing, to publish progress and detect the end of the video. The
 * player registers on the bus in its constructor and leaves it in release2.
 */
package com.obsalia.videoplayer.players;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.obsalia.analytics.ConvivaTracker;
import com.obsalia.infra.model.Video;
import com.obsalia.videoplayer.CCHandler;
import com.obsalia.videoplayer.MediaControllerView;
import com.obsalia.videoplayer.VideoPlayerEvents;
import com.obsalia.videoplayer.VideoPlayerEvents.ChangeVideoQualityEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.ClosedCaptionAvailabilityEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.ErrorEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.NeedNextVideoEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.PlayerInBackgroundEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.PreparedEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.SetBufferingStatusEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.SetDurationInMsEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.SetPausedEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.SetPlayingEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.StartPlayingEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.UpdateClosedCaptionEvent;
import com.obsalia.videoplayer.VideoplayerSettings;
import com.obsalia.videoplayer.VideoPlayerEvents.SetProgressEvent;

import de.greenrobot.event.EventBus;

import hugo.weaving.DebugLog;

import timber.log.Timber;

import java.lang.ref.WeakReference;

public class LocalPlayer extends VideoView implements BaseVideoPlayer,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener {

	/**
	 * Created with no looper argument, so it binds to the looper of the thread that initialises
	 * the class; all instances share it.
	 */
	static final Handler mainHandler = new Handler();
    MediaControllerView controllerView;
    private Video video;
    /**
     * Starts true. PlayerInBackgroundEvent sets it false, and the next resume in togglePlayback
     * then starts a new analytics session and sets it back to true.
     */
    private boolean inBackground = true;
    /**
     * Read in onPrepared to choose between starting playback and only posting PreparedEvent.
     * prepareVideoAt and resuming set it; setVideo and pausing clear it.
     */
    private boolean playWhenReady = false;
	boolean playing = false;
	/**
	 * Keeps updatePlayingState from queuing a second copy of updateRunnable while one is already
	 * looping.
	 */
	boolean updateScheduled = false;
	private boolean hdEnabled = true;
	final Runnable updateRunnable = new UpdateRunnable(this);
    private LocalPlayerHelper helper;

	/**
	 * Null until onPrepared, so hasMediaPlayer is the test for whether preparation has happened.
	 */
	MediaPlayer mediaPlayer;
	/**
	 * Position in milliseconds that onPrepared seeks to after a reload. seek, seekTo2 and each
	 * UpdateRunnable tick update it.
	 */
	int playbackPosition;

	String ccFilePath;
	private boolean closedCaptionAvailable;

    public int getPlayerType() {
        return 0;
    }

	public LocalPlayer(@NonNull Context context) {
		super(context);

		FrameLayout.LayoutParams fill = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		setLayoutParams(fill);

		helper = new LocalPlayerHelper(this);
		controllerView = new MediaControllerView(getContext());
		// Initial quality comes from settings. onError, prepareVideoAt and ChangeVideoQualityEvent
		// can change it later.
		hdEnabled = VideoplayerSettings.getInstance().isHighQuality();

		setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (controllerView.isShown()) {
					controllerView.hideControls();
				} else {
					// Showing is posted so it runs after the current touch dispatch. Returning
					// false leaves the touch unconsumed.
					post(getShowControllerRunnable());
				}
				return false;
			}
		});
		setOnErrorListener(this);
		setOnPreparedListener(this);


        // From API 17 the VideoView's own info listener is used; older versions get it on the
        // MediaPlayer in onPrepared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setOnInfoListener(this);
        }
		// The isRegistered check prevents double registration. Any exception from register is only
		// printed, so the view is still created.
		try {
			if (!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final Runnable getShowControllerRunnable() {
		return new Runnable() {
			@Override
			public void run() {
				controllerView.showControls();
			}
		};
	}

    @Override
	public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
		// Any info code other than buffering start posts false, so buffering end or rendering
		// start clears the buffering indicator.
		EventBus.getDefault().post(new VideoPlayerEvents.SetBufferingStatusEvent(what == MediaPlayer.MEDIA_INFO_BUFFERING_START));
		return true;
	}

    @Override public void onBufferingUpdate(MediaPlayer mp, int percent) {
        controllerView.setBufferProgress(percent);
	}

	@Override
    public void onCompletion(MediaPlayer player) {
   		// Also reached from UpdateRunnable when its completion check matches, not only from the
   		// MediaPlayer callback.
   		controllerView.showPausedState();
		updatePlayingState(false);

		post(new Runnable() {
			@Override
			public void run() {
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasMediaPlayer()) {
						SurfaceHolder holder = getHolder();

						// On KitKat and later the display is detached before stop and reset, then
						// the same holder is attached again, so the MediaPlayer is left reusable.
						// Any exception is swallowed, and NeedNextVideoEvent is posted in every
						// case.
						mediaPlayer.setDisplay(null);
						mediaPlayer.stop();
						mediaPlayer.reset();

						mediaPlayer.setDisplay(holder);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				EventBus.getDefault().post(new VideoPlayerEvents.NeedNextVideoEvent());
			}
		});
	}

	@Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Before KitKat every error is handled. From KitKat on, what-code -38 is ignored and only
        // true is returned.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || what != -38)) {
			String whatS = "(unknown what-code " + what + ")";

			String extraS = "(unknown extra-code " + extra + ")";
			switch (what) {
				case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
					whatS = "MEDIA_ERROR_SERVER_DIED (" + what + ")";
					break;
				case MediaPlayer.MEDIA_ERROR_UNKNOWN:
					whatS = "MEDIA_ERROR_UNKNOWN (" + what + ")";
					break;

                default:
                    break;
			}
			switch (extra) {
				case MediaPlayer.MEDIA_ERROR_IO:
					extraS = "MEDIA_ERROR_IO (" + extra + ")";
					break;
				case MediaPlayer.MEDIA_ERROR_MALFORMED:
					extraS = "MEDIA_ERROR_MALFORMED (" + extra + ")";
					break;
				case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
					extraS = "MEDIA_ERROR_UNSUPPORTED (" + extra + ")";
					break;
				case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
					extraS = "MEDIA_ERROR_TIMED_OUT (" + extra + ")";
					break;
                default:
                    break;
			}

            // The tracker gets readable names where the codes are known, such as "what:
            // MEDIA_ERROR_UNKNOWN (1) extra: MEDIA_ERROR_IO (-1004)", and the raw numbers
            // otherwise.
            ConvivaTracker.get().reportError("what: " + whatS + " extra: " + extraS);

            // An HD stream that fails and is not stored offline is retried once in SD from
            // position 0. Because disableHd clears the flag, a second failure goes on to
            // ErrorEvent.
            if (hdEnabled && !video.isAvailableOffline()) {
                Timber.d("HD playback failed, try SD video");
                disableHd();
                setVideo(video, true, 0);
			} else {
				// The extra code overrides the what code. For example, what UNKNOWN with extra IO
				// gives 1 and then 2, and SERVER_DIED with an unknown extra gives 2. Unknown pairs
				// stay at 1.
				int errorCode = 1;
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        errorCode = 1;
                        break;
                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                        errorCode = 2;
                        break;
                    default:
                        break;
                }
                switch (extra) {
                    case MediaPlayer.MEDIA_ERROR_IO:
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        errorCode = 2;
                        break;
                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        errorCode = 3;
                        break;
                    default:
                        break;
                }
                EventBus.getDefault().post(new VideoPlayerEvents.ErrorEvent(errorCode));
			}
		}
		// Returning true marks the error as handled, so MediaPlayer does not go on to call the
		// completion listener.
		return true;
	}

    /** Called when the media file is ready for playback. */
    @Override
    public void onPrepared(MediaPlayer player) {
		// From here hasMediaPlayer is true, and togglePlayback resumes this player instead of
		// reloading.
		this.mediaPlayer = player;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            player.setOnInfoListener(this);
        }
        player.setOnBufferingUpdateListener(this);

        // Captions are loaded only when settings allow ExoPlayer and availability has been
        // signalled, and only below Lollipop. The work is posted to the main thread: a SubRip
        // source is added, the text track that CCHandler finds is selected, and trimmed cue text
        // is forwarded only while playing.
        if (VideoplayerSettings.getInstance().canUseExoPlayer() && closedCaptionAvailable) {
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            if (getCurrentVideo() != null && mediaPlayer != null && ccFilePath != null && !ccFilePath.isEmpty()) {
                                Timber.d("addTimedTextSource: %s", ccFilePath);
                                mediaPlayer.addTimedTextSource(ccFilePath, MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
                                int textTrackIndex = CCHandler.findTimedTextTrack(mediaPlayer.getTrackInfo());
                                if (textTrackIndex >= 0) {
                                    mediaPlayer.selectTrack(textTrackIndex);
                                } else {
                                    Timber.e("Cannot find text track!");
                                }

                                mediaPlayer.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
                                    @Override
                                    public void onTimedText(MediaPlayer mp, TimedText timedText) {
                                        if (timedText != null && timedText.getText() != null && isPlaying()) {
                                            EventBus.getDefault().post(new VideoPlayerEvents.UpdateClosedCaptionEvent(timedText.getText().trim()));
                                        }
                                    }
                                });
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
			Timber.d("cc not available or inactive");
		}

		if (playWhenReady) {
            // Duration is posted before StartPlayingEvent, so listeners have it when playback is
            // announced.
            EventBus.getDefault().post(new VideoPlayerEvents.SetDurationInMsEvent(player.getDuration()));
			EventBus.getDefault().post(new VideoPlayerEvents.StartPlayingEvent(video));
		} else {
			EventBus.getDefault().post(new VideoPlayerEvents.PreparedEvent());
		}

        player.setOnVideoSizeChangedListener(this);
		player.setOnCompletionListener(this);

		// A stored position is restored only if it is above zero and the stream allows seeking
		// forward.
		if (this.playbackPosition > 0 && canSeekForward()) {
			seekTo(this.playbackPosition);
		}
		if (playWhenReady) {
			start();
			updatePlayingState(true);
		}

		// The tracker is attached again on every prepare, because each load gives a new
		// MediaPlayer.
		ConvivaTracker.get().attachPlayer(player);
    }

	@Override
	public int getCurrentPosition() {
		// Returns 0 before onPrepared instead of asking the VideoView.
		return hasMediaPlayer() ? super.getCurrentPosition() : 0;
	}

	/**
	 * greenrobot runs onEventAsync off the main thread, so the current video is reloaded at the new
	 * quality from playbackPosition on the main thread.
	 */
	public void onEventAsync(@NonNull final VideoPlayerEvents.ChangeVideoQualityEvent event) {
		post(new Runnable() {
			@Override
			public void run() {
				// The flag is set before setVideo, so the reload resolves the URL at the new
				// quality.
				hdEnabled = event.videoQualityHd;
				setVideo(video, true, playbackPosition);
			}
		});
	}

    public void onEvent(VideoPlayerEvents.PlayerInBackgroundEvent event) {
		// Ending the session here and clearing the flag lets togglePlayback start a fresh session
		// when playback resumes.
		ConvivaTracker.get().endSession();
		inBackground = false;
    }

	public void onEvent(VideoPlayerEvents.ClosedCaptionAvailabilityEvent event) {
		closedCaptionAvailable = event.available;
	}

	@Override
	public final void togglePlayback() {
		// The pause branch clears playWhenReady so a pending prepare will not auto-start. The play
		// branch reloads from 0 when nothing has been prepared yet, and otherwise resumes the
		// existing MediaPlayer.
		if (isPlaying()) {
			playWhenReady = false;
			pause();
			updatePlayingState(false);
			EventBus.getDefault().post(new VideoPlayerEvents.SetPausedEvent());

			inBackground = true;
		} else {
			playWhenReady = true;
			if (mediaPlayer == null) {
				setVideo(this.video, true, 0);
			} else {
				start();
				updatePlayingState(true);
				if (!inBackground) {
					LocalPlayerHelper.startConvivaSession(getCurrentVideoUrlOrPath(), hdEnabled);
					ConvivaTracker.get().attachPlayer(mediaPlayer);
					inBackground = true;
				}
			}
		}
    }

	/**
	 * Posted to mainHandler and reads the real MediaPlayer state. With updateUi true and playing,
	 * it posts SetPlayingEvent and starts the progress loop once. With updateUi true but not yet
	 * playing, it posts buffering true. With updateUi false, it clears playing and cancels a
	 * scheduled loop.
	 */
	private void updatePlayingState(final boolean updateUi) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // An IllegalStateException from a player in an invalid state is treated as not
                    // playing.
                    playing = hasMediaPlayer() && mediaPlayer.isPlaying();
                } catch (IllegalStateException e) {
                    playing = false;
                }
                if (updateUi && playing) {
					EventBus.getDefault().post(new VideoPlayerEvents.SetPlayingEvent());
                    playing = true;
                    if (updateRunnable != null) {
                        if (!updateScheduled) {
                            updateScheduled = true;
                            try {
                                // Removing before posting keeps a single copy of updateRunnable
                                // queued.
                                removeCallbacks(updateRunnable);
                            } catch (Exception ignore) {
                            }
                            post(updateRunnable);
                        }
                    }
                } else if (updateUi && !playing) {
                    EventBus.getDefault().post(new VideoPlayerEvents.SetBufferingStatusEvent(true));
                } else {
                    playing = false;
                    if (updateRunnable != null && updateScheduled) {
                        try {
                            removeCallbacks(updateRunnable);
                            updateScheduled = false;
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
	}

    @Override
    public final void seek(int progress) {
        // Recording the position lets a later prepare restore it.
        playbackPosition = progress;
		seekTo(progress);
    }

	@Override
	public final void seekTo2(final int newPosition) {
        playbackPosition = newPosition;
		// Without a prepared player the video is reloaded at the target position. Otherwise it
		// seeks and resumes if paused.
		if (!hasMediaPlayer()) {
            setVideo(this.video, true, playbackPosition);
		} else {
			seekTo(newPosition);
			if (!isPlaying()) {
				start();
				updatePlayingState(true);
			}
		}
    }

	@Override
	@DebugLog
	public final void setVideo(Video video, boolean updateQuality, int positionInSec) {
		this.video = video;
		// A null video is still stored but triggers nothing else. Otherwise playback is paused and
		// auto-start cleared before the helper takes over.
		if (video != null) {
			if (isPlaying()) {
				pause();
			}
            playWhenReady = false;

			helper.play(video, updateQuality, positionInSec);
		}
    }

	@Override
	public final void prepareVideoAt(Video video, int position) {
		try {
			// An existing video is updated in place instead of being replaced. Any failure is only
			// printed, and the old data is kept.
			if (this.video != null) {
				this.video.update(video);
			} else {
				this.video = video;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (this.video != null) {
			controllerView.setOfflineVisible(this.video.isAvailableOffline());
			String videoUrlOrPath = this.video.getVideoUrlOrPath(hdEnabled, false);

			// A missing URL or path is reported as error code 2, the same code onError uses for IO
			// and timeout failures.
			if (videoUrlOrPath == null) {
				EventBus.getDefault().post(new VideoPlayerEvents.ErrorEvent(2));
				Timber.e("playVideo failed: ERROR_CONNECTION_ERROR");
				ConvivaTracker.get().reportError("starting failed: connection error");
			} else {
				// When HD is requested but the video has none, HD is switched off, which also
				// disables the controller toggle.
				if (hdEnabled && !this.video.isHDAvailable()) {
					disableHd();
				}

				playbackPosition = 0;
				LocalPlayerHelper.startConvivaSession(videoUrlOrPath, hdEnabled);
				helper.updateClosedCaption(ccFilePath);

				try {
					Timber.d("playVideo (HD:%s): setVideoPath %s", hdEnabled, videoUrlOrPath);
					// Set before setVideoPath so that onPrepared starts playback. A position above
					// zero replaces the reset value of 0 and is sought to on prepare.
					playWhenReady = true;

					if (position > 0) {
						playbackPosition = position;
					}

                    setVideoPath(videoUrlOrPath);
					LocalPlayerHelper.trackPlayback(this.video);
                } catch (Exception e) {
					Timber.d(e, "playVideo failed");
                    ConvivaTracker.get().reportError("starting failed");
                }
            }
		}
	}

    private void disableHd() {
        hdEnabled = false;
		controllerView.disableHdToggle();
    }

    @Override public void onSeekComplete(MediaPlayer mp) {
    }

	@Override public final boolean isSeekable() {
		return false;
	}

	@Override
	public final boolean isHdEnabled() {
		return hdEnabled;
	}

	@Override public final boolean isAutoQualityEnabled() {
		return false;
	}

	@Override public final boolean isInteractive() {
		return true;
	}

    @Override
    @NonNull
    public View getPlayerView() {
        return this;
    }

    @Override
    @NonNull
    public MediaControllerView getControllerView() {
        return controllerView;
    }

    @Override
    public Video getCurrentVideo() {
        return video;
    }

    @Override
    public void setCurrentVideo(Video source) {
        video = source;
    }

    @Override public String getCurrentVideoUrlOrPath() {
        // Null when no video is set, otherwise the URL or path at the current quality.
        return video == null ? null : video.getVideoUrlOrPath(hdEnabled, false);
    }

	@Override
	public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
		// The duration is re-posted whenever the video size changes.
		EventBus.getDefault().post(new VideoPlayerEvents.SetDurationInMsEvent(mediaPlayer.getDuration()));
	}

    @Override
    public final void release2() {
        Timber.d("destroy");
        // Order: stop playback, stop the progress loop, release the web client and the local
        // server, then leave the event bus.
        stopPlayback();
		updatePlayingState(false);
        helper.getWebClient().cancelAll();
        helper.stopOfflineServer();
		EventBus.getDefault().unregister(this);
    }

	@Override
	public final boolean isLive() {
		return true;
	}

    public String getCurrentCCFilePath() {
        return ccFilePath;
    }

    @Override
    public void setCurrentCCFilePath(String currentCCFilePath) {
        this.ccFilePath = currentCCFilePath;
    }

    @Override
    public final void onCastError(int width, int height) {
        // The width and height are applied as a fixed surface size when a holder exists.
        SurfaceHolder holder = getHolder();

        if (holder != null) {
            holder.setFixedSize(width, height);
        }
    }

	@Override
	public void setClosedCaptionAvailable(boolean available) {
		closedCaptionAvailable = available;
	}

	public Bitmap getScreenshot() {
		return null;
	}

    public final boolean hasMediaPlayer() {
        return mediaPlayer != null;
    }

    @Override public final boolean isPictureInPicture() {
        return true;
    }

	/** Handles the update of the progress in the player slider */
	static class UpdateRunnable implements Runnable {

		/**
		 * Holding the player weakly means the queued runnable does not keep the view reachable.
		 * Once the view is collected, run does nothing.
		 */
		private final WeakReference<LocalPlayer> playerRef;

		public UpdateRunnable(LocalPlayer player) {
			playerRef = new WeakReference<>(player);
		}

		@Override
		public void run() {
			LocalPlayer player = playerRef.get();
			if (player != null) {
				try {
					if (player.isPlaying()) {
						// The completion check applies only when the duration is a whole number of
						// seconds. With a duration of 120000, a position of 119500 counts as
						// completion, and so does a position of 0 after playbackPosition was 5000.
						// With a duration of 120345 progress is always posted.
						int position = player.getCurrentPosition();
						// A jump back to 0 or a position within the last second counts as completion
						if (player.mediaPlayer.getDuration() % 1000 == 0
								&& (player.playbackPosition != 0 && position == 0
								|| player.mediaPlayer.getDuration() - position < 1000
								&& player.mediaPlayer.getDuration() - position > 0)) {
							player.onCompletion(player.mediaPlayer);
						} else {
							// Storing the position lets a later reload resume here.
							player.playbackPosition = position;
							EventBus.getDefault().post(new VideoPlayerEvents.SetProgressEvent(position));
						}
					}
				} catch (IllegalStateException ignore) {
	            }

				// The loop re-posts itself every 1000 ms on the shared handler only while playing.
				// It stops on its own once playback stops.
				if (player.isPlaying()) {
					LocalPlayer.mainHandler.postDelayed(this, 1000);
				}
			}
		}
	}
}
