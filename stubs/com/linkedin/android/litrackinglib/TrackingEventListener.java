/* Stand-in for the LinkedIn tracking library litrackinglib (not served by any registry): told of
 * each event the Tracker queues and of each batch it sends. */
package com.linkedin.android.litrackinglib;

public interface TrackingEventListener {
    /**
     * Called for each event put in the tracker's queue.
     *
     * @param eventName the name of the event
     * @param eventJson the event as the JSON that will be sent
     */
    void onTrackingEventReceived(String eventName, String eventJson);
}
