package com.linkedin.android.rumclient;

import java.util.concurrent.TimeUnit;

/**
 * Should be used for all hardcoded constants in rum client
 */
class RUMConstants {

    /**
     * 120000 ms. The upload interval below is 30000 ms.
     */
    static final long SESSION_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(2);

    /**
     * Upload interval in milliseconds
     */
    static final long UPLOAD_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(30);
}
