/* Stand-in for the missing part of the older, Volley-based LinkedIn networking library
 * (com.linkedin.android.networking, not served by any registry): the headers, body and content type a request is made with. */
package com.linkedin.android.networking.requestDelegate;

import java.util.HashMap;
import java.util.Map;

public class RequestDelegate {
    public Map<String, String> headers = new HashMap<>();
    public byte[] body;
    public String contentType;
}
