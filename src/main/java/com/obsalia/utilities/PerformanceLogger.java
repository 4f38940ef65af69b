/*
 * Holds a static weak-keyed map from objects to long values.
 */
package com.obsalia.utilities;

import java.util.WeakHashMap;

public class PerformanceLogger {
  private static WeakHashMap<Object, Long> timings = new WeakHashMap<Object, Long>();
}
