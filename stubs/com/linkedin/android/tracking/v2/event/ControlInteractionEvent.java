/* Stand-in for the missing part of the LinkedIn tracking v2 library (com.linkedin.android.tracking.v2,
 * not served by any registry): a user's action on a control of the current page (a click, a focus
 * change ...). Sending it puts it on the tracker's stack, where the next navigation finds it as
 * its trigger, and sends a ControlInteractionEvent record. */
package com.linkedin.android.tracking.v2.event;

import com.linkedin.android.litrackinglib.metric.Tracker;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.NullArrayItemException;
import com.linkedin.data.lite.NullMapValueException;
import com.linkedin.data.lite.RecordTemplate;

public class ControlInteractionEvent extends AbstractTrackingEvent {
    static final String CONTROL_URN_PREFIX = "urn:li:control:";

    public final String controlName;
    public final ControlType controlType;
    public final InteractionType interactionType;
    /** The page shown when the control was used */
    public final PageInstance pageInstance;

    public ControlInteractionEvent(Tracker tracker, String controlName, ControlType controlType,
                                   InteractionType interactionType) {
        super(tracker);
        this.controlName = controlName;
        this.controlType = controlType;
        this.interactionType = interactionType;
        this.pageInstance = tracker.currentPageInstance;
    }

    /** @return the urn of the control: the page key and the control name */
    public String getControlUrn() {
        return CONTROL_URN_PREFIX + (pageInstance != null ? pageInstance.pageKey + "-" : "") + controlName;
    }

    public void send() {
        track();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T extends RecordTemplate<T>> T createRecordTemplate()
            throws MissingRecordFieldException, NullArrayItemException, NullMapValueException {
        com.linkedin.gen.avro2pegasus.events.ControlInteractionEvent.Builder builder =
                new com.linkedin.gen.avro2pegasus.events.ControlInteractionEvent.Builder();
        tracker.fillHeaders(builder, pageInstance, null);
        builder.controlUrn = getControlUrn();
        builder.hasControlUrn = true;
        builder.interactionType = interactionType.uiInteractionType;
        builder.hasInteractionType = true;
        return (T) builder.build();
    }
}
