package com.obsalia.login;

import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;

import timber.log.Timber;

/**
 * Logs the response of removing a Gigya social connection.
 */
class RemoveConnectionResponseListener implements GSResponseListener {

    /**
     * Only logs the result. Nothing else reacts to it, and a failed removal is not shown to the
     * user.
     */
    @Override
    public final void onGSResponse(String method, GSResponse response, Object arg2) {
        Timber.d("Gigya remove connection response: " + response.toString());
    }
}
