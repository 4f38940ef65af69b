/* Stand-in for the missing part of the older, Volley-based LinkedIn networking library
 * (com.linkedin.android.networking, not served by any registry): content types of request bodies (named as its callers import it). */
package com.linkedin.android.networking.requestDelegate;

public final class RequestDelegate$ContentType {
    public static final String JSON_CONTENT_TYPE = "application/json; charset=UTF-8";

    private RequestDelegate$ContentType() {
    }
}
