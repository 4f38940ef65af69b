/*
 * Holds a lazily created shared instance around the app's private "settings" preferences. It reads
 * or clears per-country flags stored under "checkedCountryCode" plus the code, and
 * getDefaultCountryCode picks a supported locale from the device language. When an error dialog is
 * confirmed, the nested listener stores the current time in milliseconds under "dismissedEnPopup".
 */
package com.obsalia.v2b;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.obsalia.App;
import com.obsalia.AppConfig;
import com.obsalia.Library;
import com.obsalia.infra.app.dialogs.OnErrorDialogListener;

import java.util.Locale;

public class V2BLibrary {

    private static V2BLibrary instance;

    public final SharedPreferences preferences;

    private V2BLibrary() {
        this(App.getInstance(), App.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE));
    }

    /**
     * Keeps its per-country flags in the given preferences.
     */
    public V2BLibrary(Application application, SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    /**
     * Creates the instance with the default constructor on the first call; later calls return the
     * same object.
     */
    public static V2BLibrary getInstance() {
        if (instance == null) {
            instance = new V2BLibrary();
        }
        return instance;
    }

    /**
     * Returns the first supported locale whose language code equals the device language, ignoring
     * case. When nothing matches, for example for an unlisted language, it returns the first entry
     * of AppConfig.supportedLocales.
     */
    public static String getDefaultCountryCode() {
        String deviceLanguage = Locale.getDefault().getLanguage().toLowerCase(Locale.US);
        for (String countryCode : AppConfig.supportedLocales) {
            Library.getInstance();
            if (Library.getLanguageCode(countryCode).equalsIgnoreCase(deviceLanguage)) {
                return countryCode;
            }
        }
        // Fallback
        return AppConfig.supportedLocales[0];
    }

    public final boolean isCountryCodeChecked(String countryCode) {
        return preferences.getBoolean("checkedCountryCode" + countryCode, false);
    }

    /**
     * Writes false instead of removing the key, and commit() saves synchronously, so a following
     * isCountryCodeChecked sees false.
     */
    public final void resetCountryCodeChecked(String countryCode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("checkedCountryCode" + countryCode, false);
        editor.commit();
    }

    static final class EnPopupDismissListener implements OnErrorDialogListener
    {
        final V2BLibrary library;

        EnPopupDismissListener(V2BLibrary v2bLibrary)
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
}
