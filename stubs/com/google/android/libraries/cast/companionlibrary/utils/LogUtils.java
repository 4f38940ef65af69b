/* Stand-in for the Cast Companion Library (not served by any registry): its log helpers. */
package com.google.android.libraries.cast.companionlibrary.utils;

import android.util.Log;

public class LogUtils {

    private static final int MAX_TAG_LENGTH = 23;

    public static String makeLogTag(Class<?> cls) {
        String tag = "ccl_" + cls.getSimpleName();
        return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH) : tag;
    }

    /** Debug message. */
    public static void LOGD(String tag, String message) {
        Log.d(tag, message);
    }
}
