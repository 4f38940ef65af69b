/*
 * Routes media-button, headphone-unplug and remote-player broadcasts to the active playback
 * target. That target is ChromecastService when a cast device is connected; otherwise it is
 * AudioPlayerService when the session flags it as running. For cast, play, pause and toggle go
 * straight to the cast manager. All other commands are forwarded by starting the chosen service
 * with an intent carrying the matching action string. Exceptions from the cast manager are
 * swallowed, so a failed remote command simply has no effect.
 */
package com.obsalia.videoplayer.players;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.utils.LogUtils;
import com.obsalia.Session;
import com.obsalia.videoplayer.players.audioplayer.AudioPlayerService;
import com.obsalia.videoplayer.players.chromecast.ChromecastService;

import hugo.weaving.DebugLog;

/**
 * Listens to any tracked broadcast actions.
 */
public class RemotePlayerIntentReceiver extends BroadcastReceiver
{
	private static final String TAG = LogUtils.makeLogTag(RemotePlayerIntentReceiver.class);

	@DebugLog @Override public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();

		// A broadcast without an action is ignored, as is any action that matches none of the
		// cases below.
		if (action != null)
		{
			Class<?> klass = null;
			VideoCastManager castManager = VideoCastManager.getInstance();

			// When isConnected() is true, actions go to ChromecastService; otherwise they go to
			// AudioPlayerService only in trial mode. With neither, every action is ignored.
			if (castManager.isConnected())
				klass = ChromecastService.class;
			else if (Session.get().audioServiceRunning)
				klass = AudioPlayerService.class;

			if (klass != null)
			{
				switch (action)
				{
					case Intent.ACTION_MEDIA_BUTTON:
						KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

						// Only key-down is handled, so each button press sends one command rather
						// than one on press and another on release.
						if (event.getAction() == KeyEvent.ACTION_DOWN)
						{
							switch (event.getKeyCode())
							{
								// The headset hook and play/pause keys both toggle playback
								// through the same path.
								case KeyEvent.KEYCODE_HEADSETHOOK:
									togglePlayback(klass, context, castManager);
									break;
								case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
									togglePlayback(klass, context, castManager);
									break;
								case KeyEvent.KEYCODE_MEDIA_PLAY:
									if (klass.getName().equals(ChromecastService.class.getName()))
									{
										try
										{
											castManager.play();
										}
										catch (Exception ignored) {}
									}
									else context.startService(new Intent(context, klass).setAction("com.obsalia.android.remoteplayer.play"));
									break;
								case KeyEvent.KEYCODE_MEDIA_PAUSE:
									if (klass.getName().equals(ChromecastService.class.getName()))
									{
										try
										{
											castManager.pause();
										}
										catch (Exception ignored) {}
									}
									else context.startService(new Intent(context, klass).setAction("com.obsalia.android.remoteplayer.pause"));
									break;
								case KeyEvent.KEYCODE_MEDIA_NEXT:
									// Next and previous always go to the service class, including
									// for cast, so ChromecastService must handle these actions
									// itself.
									context.startService(new Intent(context, klass).setAction("com.obsalia.android.remoteplayer.next"));
									break;
								case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
									context.startService(new Intent(context, klass).setAction("com.obsalia.android.remoteplayer.previous"));
								default:
									break;
							}
						}

						break;
					// Headphones removed
					case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
						// Unlike the other commands, the platform's own noisy-audio action is
						// forwarded unchanged to the service.
						context.startService(new Intent(context, klass).setAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
						break;
					case "com.obsalia.android.remoteplayer.toggle":
						togglePlayback(klass, context, castManager);
						break;
					case "com.obsalia.android.remoteplayer.cancel":
						context.startService(new Intent(context, klass).setAction("com.obsalia.android.remoteplayer.cancel"));
						break;
					case "com.obsalia.android.remoteplayer.next":
						context.startService(new Intent(context, klass).setAction("com.obsalia.android.remoteplayer.next"));
						break;
					case "com.obsalia.android.remoteplayer.previous":
						context.startService(new Intent(context, klass).setAction("com.obsalia.android.remoteplayer.previous"));
						break;
				}
			}
		}
	}


	private static void togglePlayback(Class<?> klass, Context context, VideoCastManager castManager)
	{
		// Targets are told apart by class name: cast toggles through the manager, and any other
		// target receives the toggle action as a service intent.
		if (klass.getName().equals(ChromecastService.class.getName()))
		{
			LogUtils.LOGD(TAG, "Toggling playback via CastManager");
			try { castManager.togglePlayback(); }
			catch (Exception ignored) {}
		}
		else
		{
			LogUtils.LOGD(TAG, "Toggling playback via NotificationService");
			context.startService(new Intent(context, klass).setAction("com.obsalia.android.remoteplayer.toggle"));
		}
	}

}
