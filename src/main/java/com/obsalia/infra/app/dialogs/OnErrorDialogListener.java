/*
 * Callback for a confirmed error dialog, called after it is dismissed.
 */
package com.obsalia.infra.app.dialogs;

public interface OnErrorDialogListener {

    public void onConfirmed();
}
