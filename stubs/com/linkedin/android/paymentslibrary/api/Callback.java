/* Stand-in for the LinkedIn payments library paymentslibrary (not served by any registry; a billing
 * stand-in that answers unpaid: carts are read through the app's PaymentsHttpStack, entries are
 * checked, and no purchase ever goes through): told of the result of a payment call. */
package com.linkedin.android.paymentslibrary.api;

public interface Callback<T> {
    void onReturn(T result);

    void onThrow(Throwable t);
}
