/*
 * Yes and no callbacks; CallOutDialog's acknowledge button calls onYes.
 */
package com.obsalia.infra.app.dialogs;

public interface OnYesNoDialogListener {
    void onYes();

    void onNo();
}
