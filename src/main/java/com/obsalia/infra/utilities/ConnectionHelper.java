/*
 * Answers network questions for downloads: whether any network is up, whether the mobile network
 * is connected, and whether a download may start now. canDownload chains three checks in order
 * (course access via Persona, online state, then the user's mobile-data setting), logs the first
 * that fails and returns false. The settings and session are read from the app component each
 * call, and the no-argument forms use the running app instance as the Context.
 */
package com.obsalia.infra.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import com.obsalia.App;
import com.obsalia.Session;
import com.obsalia.infra.api.Persona;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import timber.log.Timber;

public final class ConnectionHelper {
    private ConnectionHelper() {}

    public static boolean isOnline(@NonNull Context context) {
        ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityMgr.getActiveNetworkInfo();
        // A network that is still connecting counts as online, and no active network gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @SuppressWarnings("deprecation")
    public static boolean isMobileConnected(@NonNull Context context) {
        boolean isConnected;
        try {
            ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A device without a mobile network may return a null NetworkInfo; that and any other
            // failure land in the catch and give false.
            isConnected = networkInfo.isConnected();
        } catch (Exception exception) {
            isConnected = false;
        }

        return isConnected;
    }

    public static boolean canDownload(@NonNull Context context) {
        boolean canDownload = false;

        // Checks run in this order and stop at the first failure, so a user without course access
        // is reported as such even when offline.
        if (!Persona.canViewAnyCourse(context)) {
            Session session = App.getApp(context).appComponent.getSession();
            Timber.d("no access for downloading: %s, %s", session.isLoggedIn(), session.user);
        } else if (!ConnectionHelper.isOnline(context)) {
            Timber.d("not online for downloading");
        } else if (!isDownloadAllowed(context)) {
            // isDownloadAllowed method correctly handles logging
        } else {
            canDownload = true;
        }

        return canDownload;
    }

    public static boolean isDownloadAllowed(@NonNull Context context) {
        // Blocks only when the mobile network is connected and the setting disallows mobile data;
        // with no mobile connection the result is true regardless of the setting.
        if (isMobileConnected(context)
            && !(App.getApp(context).appComponent.getSettings().isUsingMobileNetwork())) {
            Timber.d("3g not allowed for downloading");
            return false;
        }
        return true;
    }

    /**
     * Source-only retention means this marker is discarded at compile time and adds nothing at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectionType {}

    /* Older names of these checks, for the callers that still use them. */
    public static boolean isNetworkConnected(@NonNull Context context) { return isOnline(context); }
    /**
     * Uses the running app instance as the Context for callers that have none.
     */
    public static boolean canDownload() { return canDownload(App.getInstance()); }
    public static boolean isDownloadAllowedOnNetwork() { return isDownloadAllowed(App.getInstance()); }
}
