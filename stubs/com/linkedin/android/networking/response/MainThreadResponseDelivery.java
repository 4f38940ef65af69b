/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): delivers responses on the main thread. */
package com.linkedin.android.networking.response;

import android.os.Handler;
import android.os.Looper;

import com.linkedin.android.networking.interfaces.ResponseDelivery;

public final class MainThreadResponseDelivery implements ResponseDelivery {
    public static final MainThreadResponseDelivery INSTANCE = new MainThreadResponseDelivery();

    private MainThreadResponseDelivery() {
    }

    @Override
    public void deliver(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
