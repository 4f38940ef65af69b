/*
 * Base activity that connects each resumed screen to Facebook app-event logging and to the Cast
 * manager, and sends hardware volume keys to the cast device while one is connected. onResume
 * stores weak references to this activity and to a new logger in the shared FacebookTracker, then
 * adds the cast consumer and raises the cast UI counter. onPause reverses the cast steps, so the
 * two methods must stay paired. All cast work is skipped on Kindle builds.
 */
package com.obsalia.core;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.obsalia.App;
import com.obsalia.AppIDs;
import com.obsalia.BuildSettings;
import com.obsalia.analytics.FacebookTracker;
import com.obsalia.analytics.LinkedInTracker$LinkedInPageView;
import com.obsalia.analytics.LinkedInTracker;
import com.obsalia.videoplayer.players.chromecast.ChromecastConsumer;

import java.lang.ref.WeakReference;

public abstract class AbstractBaseActivity extends AppCompatActivity
{
	/**
	 * Each activity has one consumer, so the same instance is added in onResume and removed in
	 * onPause.
	 */
	private final VideoCastConsumerImpl castConsumer = new CastConsumer(this);

	@Override
	public void onResume()
	{
		super.onResume();

		FacebookTracker tracker = FacebookTracker.getInstance();
		// The WeakReference lets the tracker point at the activity without keeping it alive after
		// it is destroyed.
		tracker.activityReference = new WeakReference<>(this);
		AppEventsLogger logger = AppEventsLogger.newLogger(tracker.activityReference.get());
		tracker.loggerReference = new WeakReference<>(logger);
		if (tracker.activityReference != null && tracker.activityReference.get() != null)
			AppEventsLogger.activateApp(tracker.activityReference.get(), AppIDs.getFacebookAppId());

		if (BuildSettings.isNotKindle())
		{
			VideoCastManager castManager = App.getCastManager();
			if (null != castManager)
			{
				castManager.addVideoCastConsumer(castConsumer);
				// Incremented here and decremented in onPause, so the counter returns to its
				// earlier value once the activity pauses.
				castManager.incrementUiCounter();
			}
		}
	}



	@Override
	public void onPause()
	{
		if (BuildSettings.isNotKindle())
		{
			VideoCastManager castManager = App.getCastManager();
			if (null != castManager)
			{
				castManager.removeVideoCastConsumer(castConsumer);
				castManager.decrementUiCounter();
			}
		}
		// The base onPause runs only after the cast cleanup is done.
		super.onPause();
	}



	@Override
	public boolean dispatchKeyEvent(@NonNull KeyEvent event)
	{
		if (BuildSettings.isNotKindle())
		{
			int action = event.getAction();
			int keyCode = event.getKeyCode();
			try
			{
				// Unlike onResume there is no null check here; an exception from a missing manager
				// lands in the catch and falls back to normal dispatch.
				VideoCastManager mVideoCastManager = App.getCastManager();
				// When isConnected() is false, keys take the normal dispatch path.
				if (!mVideoCastManager.isConnected())
				{
					return super.dispatchKeyEvent(event);
				}

				double volume = mVideoCastManager.getVolume();

				// Volume up acts on key release and volume down on key press, and both keys are
				// consumed either way. For example, at volume 0.5 an up release asks for 0.6 and a
				// down press asks for 0.4.
				switch (keyCode)
				{
					case KeyEvent.KEYCODE_VOLUME_UP:
						if (action == KeyEvent.ACTION_UP && volume < 1.0)
						{
							mVideoCastManager.setVolume(volume + 0.1);
						}
						return true;
					case KeyEvent.KEYCODE_VOLUME_DOWN:
						if (action == KeyEvent.ACTION_DOWN)
						{
							if (volume > 0.0)
								mVideoCastManager.setVolume(volume - 0.1);
						}
						return true;
					default:
						return super.dispatchKeyEvent(event);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return super.dispatchKeyEvent(event);
			}
		}
		else
		{
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * On each click it logs a LinkedIn page view named "chromecast".
	 */
	static class ChromecastClickListener implements View.OnClickListener
	{
		final AbstractBaseActivity activity;

		ChromecastClickListener(AbstractBaseActivity activity)
		{
			this.activity = activity;
		}



		@Override public void onClick(View v)
		{
			LinkedInTracker.getInstance()
			               .trackDisplay(new LinkedInTracker$LinkedInPageView("chromecast"));
		}
	}

	static class CastConsumer extends ChromecastConsumer
	{
		final AbstractBaseActivity activity;

		CastConsumer(AbstractBaseActivity activity)
		{
			super();
			this.activity = activity;
		}



		/**
		 * This runs on every connection-status change, whatever the value of connected.
		 */
		@Override public final void onConnectionStatusChanged(boolean connected)
		{
			activity.e().g();
		}
	}
}
