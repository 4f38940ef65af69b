/* Stand-in for the libmedia licence check (fr.maxcom libmedia, a commercial library no registry
   serves). There is no licence to verify here: the check always refuses. */
package fr.maxcom.libmedia;

import android.content.Context;
import android.util.Log;

public final class Licensing {

    private static final String TAG = "libmedia";

    private static boolean licensed;

    private Licensing() { }

    /** Verifies the licence of this application: the stand-in always refuses. */
    public static boolean a(Context context) {
        licensed = false;
        Log.w(TAG, "licence check refused for "
                + (context != null ? context.getPackageName() : "an unknown package"));
        return licensed;
    }

    /** Whether the last licence check succeeded (never, in this stand-in). */
    public static boolean isLicensed() {
        return licensed;
    }
}
