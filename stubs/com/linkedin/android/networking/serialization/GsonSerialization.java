/* Stand-in for the missing part of the older, Volley-based LinkedIn networking library
 * (com.linkedin.android.networking, not served by any registry): the Gson serialization the tracking stack makes; none of its members is called. */
package com.linkedin.android.networking.serialization;

public class GsonSerialization {
}
