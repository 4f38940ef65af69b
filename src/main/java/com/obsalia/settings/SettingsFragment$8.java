/*
 * Change listener for an HLS toggle; it tracks an "HLS" settings event and always accepts the new
 * value.
 */
package com.obsalia.settings;

import android.preference.Preference;
import android.support.annotation.NonNull;

import com.obsalia.infra.analytics.AnalyticsTracker;

class SettingsFragment$8 implements Preference.OnPreferenceChangeListener {
    @Override
    public boolean onPreferenceChange(@NonNull Preference preference, @NonNull Object obj) {
        // A new value of "false" is tracked as "on", and any other value as "off".
        boolean equals = obj.toString().equals("false");
        AnalyticsTracker.getInstance().trackEvent("settings", "HLS", equals ? "on" : "off");
        return true;
    }
}
