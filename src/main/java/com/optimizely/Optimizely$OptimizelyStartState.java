/*
 * Start lifecycle in which isStarted counts both STARTING and STARTED as started.
 */
package com.optimizely;

public enum Optimizely$OptimizelyStartState {
    NOT_STARTED,
    STARTING,
    STARTED
}
