/* Stand-in for the Gigya social sign-in SDK (not served by any registry): the callback that
 * receives the answer to a request or a login. */
package com.gigya.socialize;

public interface GSResponseListener {
    void onGSResponse(String method, GSResponse response, Object context);
}
