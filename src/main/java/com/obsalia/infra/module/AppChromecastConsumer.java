/*
 * Reacts to cast connection events from the cast library. Connecting or resuming starts
 * ChromecastService and logs an analytics event, and disconnecting stops the service and logs the
 * matching event. Changes in cast-device availability are copied into the shared Session.
 */
package com.obsalia.infra.module;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.videoplayer.players.chromecast.ChromecastConsumer;
import com.obsalia.videoplayer.players.chromecast.ChromecastService;

import timber.log.Timber;

class AppChromecastConsumer extends ChromecastConsumer {
    final AppModule module;
    final Application application;
    final AnalyticsTracker tracker;
    final Session session;
    AppChromecastConsumer(AppModule module, Context context, Application application,
            AnalyticsTracker tracker, Session session) {
        super(context);
        this.module = module;
        this.application = application;
        this.tracker = tracker;
        this.session = session;
    }

    @Override
    public final void onConnected() {
        Timber.d("Chromecast onConnected: start service");
        application.startService(new Intent(application, ChromecastService.class));
        tracker.trackEvent("player", "chromecast", "chromecast on");
    }

    @Override
    public final void onDisconnected() {
        Timber.d("Chromecast onDisconnected: stop service");
        // The parent's disconnect handling runs first, before the service is stopped.
        super.onDisconnected();
        application.stopService(new Intent(application, ChromecastService.class));
        tracker.trackEvent("player", "chromecast", "chromecast off");
    }

    @Override
    public final void onSessionResumed() {
        // A resumed session takes the same path as a new connection, so the service start and the
        // "chromecast on" event repeat on every resume.
        onConnected();
    }

    @Override
    public final void onCastAvailabilityChanged(boolean castPresent) {
        Timber.d("Chromecast onCastAvailabilityChanged: %s", castPresent);
        // This follows device presence, not connection: the session is marked active as soon as a
        // cast device is found.
        session.setSessionActive(castPresent);
    }
}
