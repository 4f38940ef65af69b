/* Stand-in for the missing part of the LinkedIn tracking v2 library (com.linkedin.android.tracking.v2,
 * not served by any registry): one showing of a page: its page key and the tracking id of this
 * showing. Written as "urn:li:page:<pageKey>;<trackingId>" (the lipi url parameter). */
package com.linkedin.android.tracking.v2.event;

import android.support.v4.util.Pair;

import com.linkedin.android.litrackinglib.metric.Tracker;
import com.linkedin.android.tracking.v2.utils.DataUtils;
import com.linkedin.data.lite.MissingRecordFieldException;

import java.util.UUID;

public class PageInstance {
    static final String PAGE_URN_PREFIX = "urn:li:page:";

    public final Tracker tracker;
    public final String pageKey;
    public final String trackingId;

    public PageInstance(Tracker tracker, String pageKey, UUID pageInstanceId) {
        this(tracker, pageKey, DataUtils.trackingIdOf(pageInstanceId));
    }

    public PageInstance(Tracker tracker, String pageKey, String trackingId) {
        this.tracker = tracker;
        this.pageKey = pageKey;
        this.trackingId = trackingId;
    }

    /** @return the page urn of this instance */
    public String getPageUrn() {
        return PAGE_URN_PREFIX + pageKey;
    }

    /** @return the record for the event headers */
    public com.linkedin.gen.avro2pegasus.events.common.PageInstance toRecord() throws MissingRecordFieldException {
        return new com.linkedin.gen.avro2pegasus.events.common.PageInstance.Builder()
                .setPageUrn(getPageUrn()).setTrackingId(trackingId).build();
    }

    @Override
    public String toString() {
        return getPageUrn() + ";" + trackingId;
    }

    /**
     * Reads a page instance as written by {@link #toString()}.
     *
     * @return the page key and the tracking id, or null when the text is not a page instance
     */
    public static Pair<String, String> parse(String pageInstance) {
        if (pageInstance == null || !pageInstance.startsWith(PAGE_URN_PREFIX)) {
            return null;
        }
        int separator = pageInstance.indexOf(';', PAGE_URN_PREFIX.length());
        if (separator < 0) {
            return null;
        }
        String pageKey = pageInstance.substring(PAGE_URN_PREFIX.length(), separator);
        String trackingId = pageInstance.substring(separator + 1);
        if (pageKey.isEmpty() || trackingId.isEmpty()) {
            return null;
        }
        return new Pair<>(pageKey, trackingId);
    }
}
