package com.linkedin.android.rumclient;

/**
 * A named custom timing marker. The duration stays -2 until it is computed.
 */
class CustomMarker {

    volatile String name;
    volatile long startTime;
    volatile long endTime;
    /**
     * -2 is also what RUMClient.computeDuration returns for an invalid pair.
     */
    volatile long durationMs = -2;
}
