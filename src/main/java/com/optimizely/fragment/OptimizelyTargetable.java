package com.optimizely.fragment;

/**
 * Marks a fragment whose view is tracked with Optimizely.
 */
public interface OptimizelyTargetable {
}
