/* Stand-in for the missing part of the LinkedIn tracking v2 library (com.linkedin.android.tracking.v2,
 * not served by any registry): the view of a page. Sending it (AbstractTrackingEvent.track) keeps
 * the tracker's navigation stack and sends a PageViewEvent record. */
package com.linkedin.android.tracking.v2.event;

import com.linkedin.android.litrackinglib.metric.Tracker;
import com.linkedin.android.tracking.v2.Page;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.NullArrayItemException;
import com.linkedin.data.lite.NullMapValueException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.gen.avro2pegasus.events.PageType;

import java.util.HashMap;
import java.util.Map;

public class PageViewEvent extends AbstractTrackingEvent {
    public final String pageKey;
    public final PageInstance pageInstance;
    /** Where the user came from, and the url that opened the page (its trk/lipi/licu parameters are read). */
    public String source;
    public String url;
    /** The tracking code this view is sent with; filled in by track() */
    public String trackingCode;
    /** The tracking code that views reached from this page are sent with: this page's key */
    public String pageTrackingCode;
    /** A navigation changes the current page; a view that is not one only reports the page */
    public boolean isNavigation = true;

    public PageViewEvent(Tracker tracker, Page page) {
        super(tracker);
        this.pageKey = page.getPageKey();
        this.pageInstance = new PageInstance(tracker, pageKey, page.getPageInstanceId());
        this.pageTrackingCode = pageKey;
    }

    public final void send() {
        track();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T extends RecordTemplate<T>> T createRecordTemplate()
            throws MissingRecordFieldException, NullArrayItemException, NullMapValueException {
        com.linkedin.gen.avro2pegasus.events.PageViewEvent.Builder builder =
                new com.linkedin.gen.avro2pegasus.events.PageViewEvent.Builder();
        tracker.fillHeaders(builder, pageInstance, trackingCode);
        builder.pageType = PageType.full;
        builder.hasPageType = true;
        if (trackingCode != null) {
            builder.trackingCode = trackingCode;
            builder.hasTrackingCode = true;
        }
        Map<String, String> trackingInfo = new HashMap<>();
        if (source != null) {
            trackingInfo.put("source", source);
        }
        if (url != null) {
            trackingInfo.put("url", url);
        }
        builder.trackingInfo = trackingInfo;
        builder.hasTrackingInfo = true;
        builder.totalTime = 0;
        builder.hasTotalTime = true;
        return (T) builder.buildRecord();
    }
}
