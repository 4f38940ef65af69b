/*
 * Timer task that, only in NORMAL mode, downloads the data file again. While the network timer is
 * enabled, it reschedules itself on timerHandler every networkTimerIntervalMs.
 */
package com.optimizely;

class Optimizely$4 implements Runnable {

    final Optimizely optimizely;

    Optimizely$4(final Optimizely optimizely) {
        this.optimizely = optimizely;
    }

    @Override
    public void run() {

        if (Optimizely.getRunningMode() == Optimizely$OptimizelyRunningMode.NORMAL) {

            optimizely.log(false, "Optimizely Network Timer", "Downloading data file from CDN");

            optimizely.data.downloadData(null, false);

            if (optimizely.networkTimerEnabled) {
                // Clearing all pending timer callbacks first stops repeated runs from stacking up
                // extra chains.
                optimizely.timerHandler.removeCallbacksAndMessages(null);
                optimizely.timerHandler.postDelayed(this, optimizely.networkTimerIntervalMs);
            }
        }
    }
}
