/*
 * Defines an IHttpStack implementation whose only member is a class-name log tag.
 */
package com.linkedin.android.perf.commons;

public class HurlStack implements IHttpStack {
    private static final String TAG = HurlStack.class.getSimpleName();
}
