/* Stand-in for the MobileAppTracker (TUNE) attribution SDK (not served by any registry), under the
 * SDK's names. Plain: it records the device ids and the sessions it is told about and sends
 * nothing anywhere. */
package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;

public class MobileAppTracker {

    private static MobileAppTracker instance;

    private final Context context;
    private final String advertiserId;
    private final String conversionKey;
    private String googleAdvertisingId;
    private boolean limitAdTracking;
    private String androidId;
    private String referrer;
    private int sessionCount;

    private MobileAppTracker(Context context, String advertiserId, String conversionKey) {
        this.context = context.getApplicationContext();
        this.advertiserId = advertiserId;
        this.conversionKey = conversionKey;
    }

    /** Sets up the tracker for the advertiser; a second call replaces the first. */
    public static synchronized MobileAppTracker init(Context context, String advertiserId, String conversionKey) {
        instance = new MobileAppTracker(context, advertiserId, conversionKey);
        return instance;
    }

    /** The tracker set up last, or null before set-up. */
    public static synchronized MobileAppTracker getInstance() {
        return instance;
    }

    /** Records the Google advertising id and whether ad tracking is limited. */
    public synchronized void setGoogleAdvertisingId(String advertisingId, boolean isLimitAdTrackingEnabled) {
        googleAdvertisingId = advertisingId;
        limitAdTracking = isLimitAdTrackingEnabled;
    }

    /** Records the Android id, used when there is no advertising id. */
    public synchronized void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    /** Records the calling package of the activity as the referrer of the session. */
    public synchronized void setReferralSources(Activity activity) {
        referrer = activity.getCallingPackage();
    }

    /** Counts a session. */
    public synchronized void measureSession() {
        sessionCount++;
    }
}
