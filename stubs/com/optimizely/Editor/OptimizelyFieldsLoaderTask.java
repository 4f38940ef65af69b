/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): loads the fields the editor can change; only in edit and preview mode. */
package com.optimizely.Editor;

import android.os.AsyncTask;

import com.optimizely.Optimizely;

public class OptimizelyFieldsLoaderTask extends AsyncTask<Void, Void, Void> {
    final Optimizely optimizely;

    public OptimizelyFieldsLoaderTask(Optimizely optimizely) {
        this.optimizely = optimizely;
    }

    @Override
    protected Void doInBackground(Void... params) {
        optimizely.logDebug("OptimizelyFieldsLoaderTask", "No editable fields are registered");
        return null;
    }
}
