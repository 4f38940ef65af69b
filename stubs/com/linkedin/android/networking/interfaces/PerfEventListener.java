/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): told of the timing points of a request. */
package com.linkedin.android.networking.interfaces;

public interface PerfEventListener {
    void dnsLookupWillStart(String url);

    void dnsLookupDidEnd(String url);

    void requestWillStart(String url);

    void didReceiveFirstChunk(String url);

    void requestDidEnd(String url, long responseSize, long serverTime, String treeId);

    void setPopId(String popId);

    void setCDNProvider(String url, String cdnProvider);
}
