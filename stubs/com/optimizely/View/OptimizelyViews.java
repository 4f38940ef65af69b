/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): the views of the app the SDK looks at: the current activity (followed through the activity lifecycle) and the view goals tracked. */
package com.optimizely.View;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.optimizely.Network.OptimizelyScreenshot;
import com.optimizely.Optimizely;

public class OptimizelyViews {
    final Optimizely optimizely;
    final GoalHandler goalHandler;
    final OptimizelyScreenshot screenshot;
    final ActiveChangesStack changesStack;
    public Activity activity;
    public final ViewTracker viewTracker;
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity created, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity started) {
        }

        @Override
        public void onActivityResumed(Activity resumed) {
            activity = resumed;
        }

        @Override
        public void onActivityPaused(Activity paused) {
        }

        @Override
        public void onActivityStopped(Activity stopped) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
            if (activity == destroyed) {
                activity = null;
            }
        }
    };

    /** Tracks the views the app names as goals. */
    public final class ViewTracker {
        public void trackView(String viewId) {
            goalHandler.trackViewEvent(viewId);
        }
    }

    public OptimizelyViews(Application application, Optimizely optimizely, GoalHandler goalHandler,
                           OptimizelyScreenshot screenshot, ActiveChangesStack changesStack) {
        this.optimizely = optimizely;
        this.goalHandler = goalHandler;
        this.screenshot = screenshot;
        this.changesStack = changesStack;
        this.viewTracker = new ViewTracker();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
