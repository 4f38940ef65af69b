/*
 * Keeps the app session's connected flag in step with the cast connection. The flag is set true
 * when an application connects, and set false on connection failure and in c(). Each handler is
 * marked CallSuper, so subclasses that override one must call up, or the flag stops being updated.
 */
package com.obsalia.videoplayer.players.chromecast;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.obsalia.App;
import com.obsalia.infra.component.AppComponent;

public class ChromecastConsumer extends VideoCastConsumerImpl {
    protected final Context context;

    public ChromecastConsumer(@NonNull final Context context) {
        this.context = context;
    }

    /**
     * For consumers made outside an activity or service: the running app is the context.
     */
    public ChromecastConsumer() {
        this(App.getInstance());
    }

    @CallSuper
    @Override
    public void onApplicationConnected(final ApplicationMetadata applicationMetadata, final String sessionId, final boolean wasLaunched) {
        getAppComponent().getSession().setConnected(true);
    }

    @CallSuper
    @Override
    public void onApplicationConnectionFailed(final int errorCode) {
        getAppComponent().getSession().setConnected(false);
    }

    @CallSuper
    @Override
    public void c() {
        getAppComponent().getSession().setConnected(false);
    }

    /**
     * Resolves the component through the stored context on every call, so the no-argument
     * constructor reads from the running app instance.
     */
    private AppComponent getAppComponent() {
        return App.getApp(context).appComponent;
    }
}
