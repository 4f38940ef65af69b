/*
 * Defines a checked exception type that adds nothing to Exception.
 */
package com.linkedin.android.perf.commons;

public class LowMemoryException extends Exception {

}
