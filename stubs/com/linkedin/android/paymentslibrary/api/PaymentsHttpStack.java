/* Stand-in for the LinkedIn payments library paymentslibrary (not served by any registry; a billing
 * stand-in that answers unpaid: carts are read through the app's PaymentsHttpStack, entries are
 * checked, and no purchase ever goes through): the HTTP requests to the payments service, made by
 * the app. */
package com.linkedin.android.paymentslibrary.api;

import java.util.Map;

public interface PaymentsHttpStack {
    /** @return the language the service answers in, as "en-US" */
    String a();

    /** GETs the path. */
    void a(String path, Map<String, String> headers, HttpOperationListener listener);

    /** POSTs the body to the path. */
    void a(String path, Map<String, String> headers, byte[] body, HttpOperationListener listener);
}
