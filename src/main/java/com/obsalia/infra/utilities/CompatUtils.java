/*
 * Converts an HTML string to styled text, choosing the Html.fromHtml overload the running Android
 * version supports; the deprecation suppression covers the older single-argument call.
 */
package com.obsalia.infra.utilities;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * Compatibility utilities between versions
 */
@SuppressWarnings("deprecation")
public final class CompatUtils {

    private CompatUtils() {}

    public static Spanned fromHtml(String html) {
        // From API 24 the two-argument form with legacy mode is used; earlier versions only have
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }
}
