/*
 * Runnable posted to the main thread that delivers a network failure to the callback's error
 * handler; anything the handler throws is printed so it cannot crash the main looper.
 */
package com.obsalia.net;

import java.io.IOException;

class WebClient$ResponseCallback$1 implements Runnable {
    final WebClient$ResponseCallback callback;
    final IOException exception;

    WebClient$ResponseCallback$1(WebClient$ResponseCallback callback, IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        try {
            this.callback.errorHandler.onError(this.exception);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
