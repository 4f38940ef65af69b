/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): estimates the bandwidth
 * from the transfers it is told of. */
package com.google.android.exoplayer.upstream;

import android.os.SystemClock;

public class DefaultBandwidthMeter implements TransferListener {
    /** Estimate when nothing was measured yet. */
    public static final long NO_ESTIMATE = -1;

    private long transferStartMs;
    private long bytes;
    private long bitrateEstimate = NO_ESTIMATE;

    @Override
    public synchronized void onTransferStart() {
        transferStartMs = SystemClock.elapsedRealtime();
        bytes = 0;
    }

    @Override
    public synchronized void onBytesTransferred(int count) {
        bytes += count;
    }

    @Override
    public synchronized void onTransferEnd() {
        long elapsedMs = SystemClock.elapsedRealtime() - transferStartMs;
        if (elapsedMs > 0) {
            bitrateEstimate = bytes * 8000 / elapsedMs;
        }
    }
}
