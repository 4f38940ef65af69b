package com.obsalia;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;

import com.obsalia.v2b.V2BSettings;

import java.util.Locale;

public final class BuildSettings {
    private BuildSettings() {
        // prevent instance
    }

    /**
     * True for both V2B and V2BJP. Use isV2bBuildOnly to exclude V2BJP.
     */
    public static boolean isV2bBuild() {
        return Constants.type == Constants.Type.V2B || Constants.type == Constants.Type.V2BJP;
    }

    public static boolean isV2bBuildOnly() {
        return Constants.type == Constants.Type.V2B;
    }

    public static boolean isV2bJpBuild() {
        return Constants.type == Constants.Type.V2BJP;
    }

    /**
     * A release build is one the system does not mark as debuggable.
     */
    public static boolean isRelease() {
        return (App.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    /**
     * True while the app runs under an automated test harness.
     */
    public static boolean isDebugAutomation() {
        return ActivityManager.isRunningInTestHarness();
    }

    public static boolean isV2bJp() {
        return isV2bJpBuild();
    }

    public static boolean isLdcBuild() {
        return Constants.type == Constants.Type.LDC;
    }

    /**
     * None of the build types (Constants.Type) is a Kindle build, so this is always true.
     */
    public static boolean isNotKindle() {
        return true;
    }

    /**
     * Returns an empty string on non-V2B builds.
     */
    public static String getLibraryCode(@NonNull Context context) {
        return isV2bBuild() ? App.getApp(context).appComponent.getLibrary().getMarketLanguage() : "";
    }

    @NonNull
    public static String getTokenKey(@NonNull Context context) {
        if (BuildSettings.isV2bBuild()) {
            V2BSettings v2bSettings = App.getApp(context).appComponent.getV2BSettings();
            return BuildSettings.isV2bJpBuild() ?
                    "v2b_user_jp" :
                    ("v2b_user_" + v2bSettings.library.getMarketLanguage()).toUpperCase(Locale.ENGLISH);
        }

        return "token";
    }
}
