package com.linkedin.android.perf.commons.network;

/**
 * Exponential moving average of network measurements.
 */
public class MovingAverage {

    /**
     * Starts at -1 before any sample.
     */
    private double average = -1;
    private final double alpha = 0.05;

    /**
     * ceil(2 * 10) evaluates to 20.
     */
    private final int windowSize = (int) Math.ceil(2 * 10);
    private int sampleCount = 0;


}
