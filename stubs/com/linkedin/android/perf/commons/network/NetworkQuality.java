/* Stand-in for the missing part of the LinkedIn perf commons library (com.linkedin.android.perf.commons,
 * not served by any registry): the classes of network quality the network monitor tells apart. */
package com.linkedin.android.perf.commons.network;

public enum NetworkQuality {
    UNKNOWN
}
