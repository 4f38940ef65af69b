/*
 * Answers whether the device has network access, whether that access is mobile data, and whether a
 * download may start now. canDownload chains three checks in order: course access for the current
 * persona, any active network, then isDownloadAllowedOnNetwork. That last check refuses only when
 * mobile data is connected and the settings disallow mobile downloads. Each refusal logs a debug
 * line.
 */
package com.obsalia.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import com.obsalia.App;
import com.obsalia.Session;
import com.obsalia.Settings;
import com.obsalia.api.Persona;

import timber.log.Timber;

public class ConnectionHelper {
  public static boolean isNetworkConnected(@NonNull Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    // A connecting network also counts, so a link that is not yet fully up still returns true.
    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
  }

  public static boolean isMobileConnected(@NonNull Context context) {
    boolean connected = false;
    try {
      // Any exception from the lookup, including a null network info, leaves connected false.
      connected = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(
          ConnectivityManager.TYPE_MOBILE)
          .isConnected();
    }
    catch (Exception ignored) {}
    return connected;
  }

  public static boolean canDownload() {
    // Check user access to files
    if (!Persona.canAccessCurrentCourse()) {
      Timber.d("no access for downloading: %s, %s", Session.get().isLoggedIn(), Session.get().user);
      return false;
    }

    // Check if not offline
    if (!ConnectionHelper.isNetworkConnected(App.getInstance().getApplicationContext())) {
      Timber.d("not online for downloading");
      return false;
    }

    // Check if 3G downloading allowed
    if (!isDownloadAllowedOnNetwork()) {
      return false;
    }

    return true;
  }

  public static boolean isDownloadAllowedOnNetwork() {
    // Check if 3G downloading allowed
    if (ConnectionHelper.isMobileConnected(App.getInstance().getApplicationContext())) {
      // When mobile data is not connected the setting is never consulted, so other networks always
      // pass.
      if (!Settings.get().isUsingMobileNetwork()) {
        Timber.d("3g not allowed for downloading");
        return false;
      }
    }

    return true;
  }
}
