package com.obsalia.infra.module;

import android.content.Context;

import com.linkedin.android.litrackinglib.TrackingEventListener;
import com.linkedin.android.litrackinglib.metric.Tracker;
import com.linkedin.android.networking.interfaces.NetworkEngine;
import com.linkedin.android.networking.interfaces.RequestFactory;
import com.linkedin.android.tracking.v2.network.LiTrackingNetworkStack;
import com.linkedin.android.tracking.v2.network.TrackingNetworkStack;
import com.obsalia.App;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Provides the LinkedIn trackers (page/event tracker and performance tracker) and the network
 * stack the tracking library sends its events through.
 */
@Module
public class LiTrackingModule {

	@Provides
	@Singleton
	public TrackingEventListener provideTrackingEventListener() {
		return new TrackingEventListener() {
			@Override
			public void onTrackingEventReceived(String eventName, String eventJson) {
				Timber.d("tracking event %s: %s", eventName, eventJson);
			}
		};
	}

	@Provides
	@Singleton
	public Tracker providesTracker(Context context, TrackingEventListener trackingEventListener) {
		return new EnvironmentTracker(context, trackingEventListener);
	}

	@PerfTracker
	@Provides
	@Singleton
	public Tracker providesPerfTracker(Context context, TrackingEventListener trackingEventListener) {
		return new EnvironmentTracker(context, trackingEventListener);
	}

	/**
	 * A tracker that sends to the tracking endpoint of the backend the app uses at the time of
	 * sending (the environment can change in the debug settings): the request factory takes the
	 * address as a whole URL.
	 */
	static final class EnvironmentTracker extends Tracker {
		private final Context context;

		EnvironmentTracker(Context context, TrackingEventListener trackingEventListener) {
			super(context, trackingEventListener);
			this.context = context;
		}

		@Override
		public void flushQueue() {
			serverUrl = App.getApp(context).appComponent.getSettings().getEnvironment() + "li/track";
			super.flushQueue();
		}
	}

	@Provides
	@Singleton
	public TrackingNetworkStack providesTrackingNetworkStack(Context context, NetworkEngine networkEngine, RequestFactory requestFactory) {
		return new LiTrackingNetworkStack(context, AuthModule.provideAuthNetworkClient(context, networkEngine), requestFactory);
	}
}
