/* Stand-in for the missing part of the LinkedIn tracking v2 library (com.linkedin.android.tracking.v2,
 * not served by any registry): the builder of a tracking event record, which takes the three
 * headers the Tracker fills in and builds the record.
 * The generated builders in the tree implement it under two sets of names: most under the
 * optimizer's short names (a(EventHeader), a(UserRequestHeader), a(MobileHeader), a()), some under
 * the full names (setHeader, setRequestHeader, setMobileHeader, build). Each set defaults to the
 * other, so a builder implements one set and answers to both. */
package com.linkedin.android.tracking.v2.event;

import com.linkedin.data.lite.BuilderException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.gen.avro2pegasus.events.EventHeader;
import com.linkedin.gen.avro2pegasus.events.MobileHeader;
import com.linkedin.gen.avro2pegasus.events.UserRequestHeader;

public interface TrackingEventBuilder {

    default TrackingEventBuilder setHeader(EventHeader header) {
        return a(header);
    }

    default TrackingEventBuilder setRequestHeader(UserRequestHeader requestHeader) {
        return a(requestHeader);
    }

    default TrackingEventBuilder setMobileHeader(MobileHeader mobileHeader) {
        return a(mobileHeader);
    }

    default RecordTemplate build() throws BuilderException {
        return a();
    }

    default TrackingEventBuilder a(EventHeader header) {
        return setHeader(header);
    }

    default TrackingEventBuilder a(UserRequestHeader requestHeader) {
        return setRequestHeader(requestHeader);
    }

    default TrackingEventBuilder a(MobileHeader mobileHeader) {
        return setMobileHeader(mobileHeader);
    }

    default RecordTemplate a() throws BuilderException {
        return build();
    }
}
