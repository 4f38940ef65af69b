package com.obsalia.v2b;

import android.content.SharedPreferences;

import com.obsalia.infra.app.dialogs.OnErrorDialogListener;

/**
 * On confirm, stores the current time in milliseconds under "dismissedEnPopup", replacing any
 * earlier value.
 */
final class V2BLibrary$1 implements OnErrorDialogListener
{
    final V2BLibrary library;

    V2BLibrary$1(V2BLibrary v2bLibrary)
    {
        library = v2bLibrary;
    }

    @Override
    public final void onConfirmed()
    {
        SharedPreferences.Editor localEditor = this.library.preferences.edit();
        localEditor.putLong("dismissedEnPopup", System.currentTimeMillis());
        localEditor.apply();
    }
}
