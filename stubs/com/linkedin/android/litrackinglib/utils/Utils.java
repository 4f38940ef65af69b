/* Stand-in for the LinkedIn tracking library litrackinglib (not served by any registry): small
 * helpers. */
package com.linkedin.android.litrackinglib.utils;

import android.net.Uri;

public final class Utils {
    private Utils() {
    }

    /** @return the query parameter of the uri, or null when the uri is null, opaque or lacks it */
    public static String getQueryParameter(Uri uri, String key) {
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        return uri.getQueryParameter(key);
    }
}
