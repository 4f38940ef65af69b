/* Stand-in for the LinkedIn payments library paymentslibrary (not served by any registry; a billing
 * stand-in that answers unpaid: carts are read through the app's PaymentsHttpStack, entries are
 * checked, and no purchase ever goes through): callback helpers. */
package com.linkedin.android.paymentslibrary.api;

import android.os.Handler;

public final class Callbacks {
    private Callbacks() {
    }

    /** @return a callback that passes each result on to the callback on the handler's thread */
    public static <T> Callback<T> onHandler(final Handler handler, final Callback<T> callback) {
        return new Callback<T>() {
            @Override
            public void onReturn(final T result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onReturn(result);
                    }
                });
            }

            @Override
            public void onThrow(final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onThrow(t);
                    }
                });
            }
        };
    }
}
