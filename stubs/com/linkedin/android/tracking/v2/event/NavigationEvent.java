/* Stand-in for the missing part of the LinkedIn tracking v2 library (com.linkedin.android.tracking.v2,
 * not served by any registry): the move from one page to the next, with the control that triggered
 * it. Either the previous page view and interaction come from the tracker's stack, or the previous
 * page instance and control come from the url (controlId, pageInstanceKey, pageInstanceId). */
package com.linkedin.android.tracking.v2.event;

import com.linkedin.android.litrackinglib.metric.Tracker;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.NullArrayItemException;
import com.linkedin.data.lite.NullMapValueException;
import com.linkedin.data.lite.RecordTemplate;

public class NavigationEvent extends AbstractTrackingEvent {
    public final PageViewEvent pageViewEvent;
    public final PageViewEvent previousPageViewEvent;
    public final ControlInteractionEvent controlInteractionEvent;
    public final String source;
    public final String url;

    /** Read from the url when the stack gives no previous page */
    public String controlId;
    public String pageInstanceKey;
    public String pageInstanceId;

    public NavigationEvent(Tracker tracker, PageViewEvent pageViewEvent, PageViewEvent previousPageViewEvent,
                           ControlInteractionEvent controlInteractionEvent, String source, String url) {
        super(tracker);
        this.pageViewEvent = pageViewEvent;
        this.previousPageViewEvent = previousPageViewEvent;
        this.controlInteractionEvent = controlInteractionEvent;
        this.source = source;
        this.url = url;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T extends RecordTemplate<T>> T createRecordTemplate()
            throws MissingRecordFieldException, NullArrayItemException, NullMapValueException {
        com.linkedin.gen.avro2pegasus.events.NavigationEvent.Builder builder =
                new com.linkedin.gen.avro2pegasus.events.NavigationEvent.Builder();
        tracker.fillHeaders(builder, pageViewEvent.pageInstance, pageViewEvent.trackingCode);
        if (previousPageViewEvent != null) {
            builder.setPreviousPageInstance(previousPageViewEvent.pageInstance.toRecord());
        } else if (pageInstanceKey != null && pageInstanceId != null) {
            builder.setPreviousPageInstance(new PageInstance(tracker, pageInstanceKey, pageInstanceId).toRecord());
        }
        if (controlInteractionEvent != null) {
            builder.setTriggerControlUrn(controlInteractionEvent.getControlUrn());
        } else if (controlId != null) {
            builder.setTriggerControlUrn(ControlInteractionEvent.CONTROL_URN_PREFIX + controlId);
        }
        return (T) builder.buildRecord();
    }
}
