package com.linkedin.android.tracking.v2.app;

/**
 * Interface that allows registered observers to react to application
 * lifecycle events.
 */
public interface ApplicationStateObserverInterface {
    /**
     * Called when the app moves to foreground.
     */
    void onForeground();

    /**
     * Called when the app moves to background.
     */
    void onBackground();
}
