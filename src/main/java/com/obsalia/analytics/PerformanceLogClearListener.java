/*
 * On a successful response, empties the stored performance log through PerformanceDB; errors are
 * ignored, so the log is kept.
 */
package com.obsalia.analytics;

import com.obsalia.net.BaseResponseHandler;
import com.obsalia.storage.PerformanceDB;

class PerformanceLogClearListener extends BaseResponseHandler.OnResponseListener {

    @Override
    public void onSuccess(Object response) {
        PerformanceDB.getInstance();
        PerformanceDB.clearLog();
    }

    @Override
    public void onError(Exception exception) { /* not used */ }
}
