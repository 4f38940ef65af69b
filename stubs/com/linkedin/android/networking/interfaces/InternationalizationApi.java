/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): the app's current locale. */
package com.linkedin.android.networking.interfaces;

public interface InternationalizationApi {
    /** @return the current locale, as "en_US", or null */
    String getCurrentLocale();
}
