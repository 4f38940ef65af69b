/* Stand-in for the Cast Companion Library (not served by any registry): the base of the cast
 * managers. Only the Play-services check the app calls. */
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public abstract class BaseCastManager {

    /** Whether Google Play services, which casting needs, are available on this device. */
    public static boolean checkGooglePlayServices(Context context) {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
