package com.obsalia.v2b;

import android.content.Context;
import android.content.SharedPreferences;

import com.obsalia.App;
import com.obsalia.AppConfig;
import com.obsalia.Library;

import java.util.Locale;

public class V2BLibrary {

    private static V2BLibrary instance;

    public final SharedPreferences preferences = App.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);

    private V2BLibrary() {
    }

    public static V2BLibrary getInstance() {
        if (instance == null) {
            instance = new V2BLibrary();
        }
        return instance;
    }

    public static String getDefaultCountryCode() {
        // Lowercasing with Locale.US keeps the comparison independent of the device's own casing
        // rules.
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
        // The flag is stored per country code and reads false when never set.
        return preferences.getBoolean("checkedCountryCode" + countryCode, false);
    }

    public final void resetCountryCodeChecked(String countryCode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("checkedCountryCode" + countryCode, false);
        // commit() writes synchronously, so the flag is stored before this method returns.
        editor.commit();
    }
}
