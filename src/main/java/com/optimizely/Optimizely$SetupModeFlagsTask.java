/*
 * Background task that reads one-shot edit and preview flags from the SDK preferences and sets the
 * running mode. start() blocks on get() until it finishes, so the mode is known before start()
 * branches.
 */
package com.optimizely;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.annotation.Nullable;

class Optimizely$SetupModeFlagsTask extends AsyncTask {

    final Optimizely optimizely;

    Optimizely$SetupModeFlagsTask(final Optimizely optimizely) {
        super();

        this.optimizely = optimizely;
    }

    @Nullable
    @Override
    protected Object doInBackground(Object[] params) {

        // Detect if optimizely is running in edit mode
        final SharedPreferences preferences = optimizely.getPreferences(optimizely.context);

        if (preferences.getBoolean("OptimizelyEditMode", false)) {
            // The flag is cleared, so the mode applies to this launch only.
            preferences.edit().putBoolean("OptimizelyEditMode", false).apply();
            optimizely.runningMode = Optimizely$OptimizelyRunningMode.EDIT;
        }

        // Detect if optimizely is running in preview mode
        if (preferences.getBoolean("OptimizelyPreviewMode", false)) {
            preferences.edit().putBoolean("OptimizelyPreviewMode", false).apply();
            optimizely.runningMode = Optimizely$OptimizelyRunningMode.PREVIEW;
        }

        return null;
    }
}
