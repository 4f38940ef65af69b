/*
 * Marker interface for load-more indicator handlers; it declares no methods.
 */
package com.obsalia.widgets;

public interface LoadMoreIndicatorShowHandler {
}
