/*
 * Marks the request a BaseResponseHandler was last handed to (BaseResponseHandler.finishedListener).
 */
package com.obsalia.net.core;

public interface OnHandlerFinishedListener {
}
