/*
 * A handler that a request reports to through its success and error handlers.
 */
package com.obsalia.net.core;

public interface ResponseHandler {
}
