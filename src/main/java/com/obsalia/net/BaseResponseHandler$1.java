/*
 * AsyncTask that converts a response on a background thread through handleResponse and hands the
 * result to the listener's onResult on the main thread.
 */
package com.obsalia.net;

import android.os.AsyncTask;

import com.obsalia.infra.api.APIResponse;

class BaseResponseHandler$1 extends AsyncTask {
    final BaseResponseHandler handler;

    BaseResponseHandler$1(BaseResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(Object... params) {
        APIResponse[] responses = {(APIResponse) params[0]};
        // Only the first parameter is converted; extra ones are ignored and an empty array throws.
        return this.handler.handleResponse(responses[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The listener is read again here, so one cleared during the background work receives
        // nothing.
        if (this.handler.listener != null) {
            this.handler.listener.onResult(result);
        }

    }
}
