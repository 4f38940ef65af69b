/* Stand-in for the missing part of the older, Volley-based LinkedIn networking library
 * (com.linkedin.android.networking, not served by any registry): makes the Volley request a helper queues. */
package com.linkedin.android.networking;

import com.android.volley.Request;

public interface RequestFactory {
    Request createRequest();
}
