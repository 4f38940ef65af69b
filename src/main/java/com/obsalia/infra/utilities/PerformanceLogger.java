/*
 * Keeps a static map from objects to Long values with weakly held keys, so entries vanish once
 * their keys are otherwise unreachable.
 */
package com.obsalia.infra.utilities;

import java.util.WeakHashMap;

public final class PerformanceLogger {

    private PerformanceLogger() {}

    private static WeakHashMap<Object, Long> timestamps = new WeakHashMap<>();
}
