package com.linkedin.android.perf.commons;

import java.util.HashMap;
import java.util.Map;

/**
 * Consts for perflibrary
 */
public class PerfLibraryConstants {

    // Maps touch site origins to their RUM tracking endpoints
    public static final Map<String, String> REDIRECT_URLS = new HashMap<>();

    static {
        // Keys are origins with no trailing slash, so lookups must match the origin string
        // exactly.
        REDIRECT_URLS.put("https://touch.www.prod.example", "https://www.prod.example/lite/rum-track");
        REDIRECT_URLS.put("https://touch.www.staging.example", "https://www.staging.example/lite/rum-track");
        // This origin sits under the prod host but reports to the staging endpoint.
        REDIRECT_URLS.put("https://touch-stg.www.prod.example", "https://www.staging.example/lite/rum-track");
    }
}
