/*
 * Base activity that keeps one cast consumer attached to the app-wide VideoCastManager while the
 * activity is in the foreground, and that hands subclasses shared objects from the app component.
 * onCreate builds the consumer. onResume registers it and raises the cast UI counter, and onPause
 * undoes both, so each add and increment is matched by a remove and decrement. Key events go to
 * the cast manager before normal dispatch.
 */
package com.obsalia.infra.app;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.obsalia.App;
import com.obsalia.Library;
import com.obsalia.Session;
import com.obsalia.Settings;
import com.obsalia.infra.analytics.LinkedInTracker;
import com.obsalia.infra.api.API;
import com.obsalia.infra.event.Bus;
import com.obsalia.storage.CategoriesDB;
import com.obsalia.storage.LogDB;
import com.obsalia.videoplayer.players.chromecast.ChromecastConsumer;

public abstract class AbstractBaseActivity extends AppCompatActivity {

    /**
     * Null until the first getApi call stores it.
     */
    private API api;

    private VideoCastConsumerImpl mCastConsumer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built once here so that onResume adds the same instance that onPause later removes.
        // onResume therefore relies on onCreate having run first.
        mCastConsumer = new ChromecastConsumer(this) {

            @Override
            public final void a(boolean connected) {

                // This override only invalidates the options menu through the AppCompat delegate
                // so the menu is rebuilt; it ignores the connected flag.
                AbstractBaseActivity.this.getDelegate().invalidateOptionsMenu();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoCastManager castManager = getCastManager();
        castManager.addVideoCastConsumer(mCastConsumer);

        castManager.incrementUiCounter();
    }

    @Override
    public void onPause() {
        // These two calls mirror onResume and run before super.onPause, while the activity is
        // still resumed.
        VideoCastManager castManager = getCastManager();
        castManager.removeVideoCastConsumer(mCastConsumer);
        castManager.decrementUiCounter();

        super.onPause();
    }

    @NonNull
    protected final Bus getBus() {
        return App.getApp(this).appComponent.getBus();
    }

    @NonNull
    protected final API getApi() {

        // Only the first call goes to the app component and later calls return the stored
        // instance. The other getters fetch from the component on every call.
        if (api == null) {
            api = App.getApp(this).appComponent.getApi();
        }

        return api;
    }

    @NonNull
    public final Session getSession() {

        return App.getApp(this).appComponent.getSession();
    }

    @NonNull
    protected final LogDB getLogDB() {

        return App.getApp(this).appComponent.getLogDb();
    }

    @NonNull
    protected final CategoriesDB getCategoriesDB() {

        return App.getApp(this).appComponent.getCategoriesDb();
    }

    @NonNull
    public final Settings getSettings() {
        return App.getApp(this).appComponent.getSettings();
    }

    @NonNull
    protected final LinkedInTracker getLinkedInTracker() {

        return App.getApp(this).appComponent.getLinkedInTracker();
    }

    @NonNull
    protected final Library getLibrary() {
        return App.getApp(this).appComponent.getLibrary();
    }

    @NonNull
    final VideoCastManager getCastManager() {
        return App.getApp(this).appComponent.getVideoCastManager();
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {

        // Because of the short-circuit, super.dispatchKeyEvent runs only when the cast manager
        // returns false. An event it handles never reaches normal activity dispatch.
        return getCastManager().onDispatchVolumeKeyEvent(event, 0.1) || super.dispatchKeyEvent(event);
    }
}
