/* Stand-in for the missing part of the LinkedIn RUM client (com.linkedin.android.rumclient, not
 * served by any registry): hands a built RUM event to the tracker, which fills in its headers and
 * queues it for sending. */
package com.linkedin.android.rumclient;

import com.linkedin.android.litrackinglib.metric.Tracker;
import com.linkedin.android.tracking.v2.event.TrackingEventBuilder;

final class TrackingDataSender {
    private TrackingDataSender() {
    }

    static void send(Tracker tracker, TrackingEventBuilder builder) {
        tracker.send(builder);
    }
}
