/*
 * Stores the confirmation time in milliseconds under "dismissedEnPopup" in the shared V2BLibrary
 * preferences, written asynchronously through apply().
 */
package com.obsalia.v2b;

import android.content.SharedPreferences;

import com.obsalia.infra.app.dialogs.OnErrorDialogListener;

final class V2BLibraryDismissListener implements OnErrorDialogListener {
    @Override
    public final void onConfirmed() {
        SharedPreferences.Editor editor = V2BLibrary.getInstance().preferences.edit();
        editor.putLong("dismissedEnPopup", System.currentTimeMillis());
        editor.apply();
    }
}
