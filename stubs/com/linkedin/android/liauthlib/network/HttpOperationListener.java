/* Stand-in for the LinkedIn sign-in library liauthlib (not served by any registry; a plain sign-in
 * that lets the code run): told of the answer to an HTTP request. */
package com.linkedin.android.liauthlib.network;

import java.util.Map;

public interface HttpOperationListener {
    void onResponse(int statusCode, byte[] body, Map<String, String> headers);
}
