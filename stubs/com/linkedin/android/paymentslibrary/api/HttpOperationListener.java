/* Stand-in for the LinkedIn payments library paymentslibrary (not served by any registry; a billing
 * stand-in that answers unpaid: carts are read through the app's PaymentsHttpStack, entries are
 * checked, and no purchase ever goes through): told of the answer to a payments request. */
package com.linkedin.android.paymentslibrary.api;

public interface HttpOperationListener {
    void a(int statusCode, byte[] body);
}
