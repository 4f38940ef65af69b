/*
 * Runnable posted to the main thread that shows a long toast with a fixed string resource, using
 * the application instance as its context.
 */
package com.obsalia.net;

import android.widget.Toast;

import com.obsalia.App;

class WebClient$ResponseCallback$2 implements Runnable {
    final WebClient$ResponseCallback callback;

    WebClient$ResponseCallback$2(WebClient$ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(App.getInstance(), App.getInstance().getString(2131165441), 1).show();
    }
}
