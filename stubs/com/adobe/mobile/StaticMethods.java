/* Stand-in for the Adobe Mobile library's helpers (com.adobe.mobile, not served by any registry):
 * the clock the media states take their start ticks from. */
package com.adobe.mobile;

import android.os.SystemClock;

final class StaticMethods {
    private StaticMethods() {
    }

    /** @return the time since boot, in milliseconds: the ticks a media state starts at */
    static long q() {
        return SystemClock.elapsedRealtime();
    }
}
