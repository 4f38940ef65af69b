/* Stand-in for the LinkedIn tracking library litrackinglib (not served by any registry): one
 * tracking request: its url, headers and body. */
package com.linkedin.android.litrackinglib.network;

import java.util.Map;

public interface IRequestData {
    /** @return the url the request goes to */
    String getUrl();

    /** @return the request headers, or null */
    Map<String, String> getHeaders();

    /** @return the body (the events as JSON), or null */
    String getContent();
}
