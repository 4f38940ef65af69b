/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): the thread a response is delivered on. */
package com.linkedin.android.networking.interfaces;

public interface ResponseDelivery {
    void deliver(Runnable runnable);
}
