/*
 * Callback that ChooseDownloadLocationDialog invokes from onDismiss each time the dialog is
 * dismissed.
 */
package com.obsalia.settings;

public interface ChooseDownloadLocationDialog$OnDialogClosedListener {
    void onDialogClosed();
}
