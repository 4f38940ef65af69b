/*
 * Declares one no-argument callback; implementers decide what it does.
 */
package com.obsalia.infra.app;

public interface OnShowOnlineOfflineListener {
    void onShowOnlineOffline();
}
