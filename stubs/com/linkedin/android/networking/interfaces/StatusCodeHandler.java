/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): handles every response with a given status code (registered with the network client). */
package com.linkedin.android.networking.interfaces;

import com.linkedin.android.networking.request.AbstractRequest;

public interface StatusCodeHandler {
    void handleStatusCode(AbstractRequest request, RawResponse response);
}
