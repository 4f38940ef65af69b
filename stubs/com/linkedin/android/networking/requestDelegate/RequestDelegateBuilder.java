/* Stand-in for the missing part of the older, Volley-based LinkedIn networking library
 * (com.linkedin.android.networking, not served by any registry): builds a RequestDelegate. */
package com.linkedin.android.networking.requestDelegate;

import java.nio.charset.Charset;

public class RequestDelegateBuilder {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public final RequestDelegate requestDelegate = new RequestDelegate();

    private RequestDelegateBuilder() {
    }

    public static RequestDelegateBuilder newBuilder() {
        return new RequestDelegateBuilder();
    }

    public static byte[] toUtf8Bytes(String text) {
        return text.getBytes(UTF_8);
    }
}
