/*
 * Passes app, device and user details to the Optimizely library as pairs of a key and a string
 * value. initialize runs the library's start-up calls with the tracking org id and the App
 * instance, printing any exception instead of throwing it. The two attribute methods then supply
 * build values and user values.
 */
package com.obsalia.analytics;

import android.os.Build;

import com.obsalia.App;
import com.obsalia.AppIDs;
import com.obsalia.BuildSettings;
import com.obsalia.Constants;
import com.obsalia.infra.model.User;
import com.optimizely.Optimizely;

public class OptimizelyTracker {

    public static void initialize() {
        try {

            // Runs before the call that takes the org id; an exception from either call lands in
            // the catch below.
            Optimizely.getRunningMode();

            Optimizely.initialize(AppIDs.getAppToken(), App.getInstance());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** App-specific attributes. */
    public static void setBuildAttributes() {

        Optimizely.setAttribute("target_build",  Constants.type.name());
        Optimizely.setAttribute("target_device", Build.MODEL);
    }


    /** User-specific attributes. */
    public static void setUserAttributes(User user) {

        // Every value goes through String.valueOf, so ids and booleans arrive as text, e.g. true
        // becomes "true". A null user throws here before any value is passed.
        Optimizely.setAttribute("target_user_id",                       String.valueOf(user.getId()));
        Optimizely.setAttribute("target_user_campus",                   String.valueOf(user.isCampusActive()));
        Optimizely.setAttribute("target_user_consumer",                 String.valueOf(user.isConsumerActive()));
        Optimizely.setAttribute("target_user_educator",                 String.valueOf(user.isEducatorActive()));
        Optimizely.setAttribute("target_user_enterprise",               String.valueOf(user.isEnterpriseActive()));
        Optimizely.setAttribute("target_user_has_offline_access",       String.valueOf(user.hasOfflineViewingAccess()));

        Optimizely.setAttribute("target_user_account_standard_monthly", String.valueOf(user.isStandardMonthly()));
        Optimizely.setAttribute("target_user_account_standard_annual",  String.valueOf(user.isStandardAnnual()));
        Optimizely.setAttribute("target_user_account_premium_monthly",  String.valueOf(user.isPremiumMonthly()));
        Optimizely.setAttribute("target_user_account_premium_annual",   String.valueOf(user.isPremiumAnnual()));

        // Called once after all ten user values, and only here, not after the build values.
        Optimizely.flushEvents();
    }
}
