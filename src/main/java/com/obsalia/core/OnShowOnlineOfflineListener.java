/*
 * One callback, onShowOnlineOffline, taking no arguments and returning nothing.
 */
package com.obsalia.core;

public interface OnShowOnlineOfflineListener {
    void onShowOnlineOffline();
}
