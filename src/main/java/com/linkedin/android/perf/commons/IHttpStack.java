/*
 * Declares an interface with no methods, which HurlStack implements.
 */
package com.linkedin.android.perf.commons;

public interface IHttpStack {
}
