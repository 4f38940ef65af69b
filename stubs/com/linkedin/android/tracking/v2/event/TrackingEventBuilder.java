/* Stand-in for the missing part of the LinkedIn tracking v2 library (com.linkedin.android.tracking.v2,
 * not served by any registry): the builder of a tracking event record, which takes the three
 * headers the Tracker fills in and builds the record. */
package com.linkedin.android.tracking.v2.event;

import com.linkedin.data.lite.BuilderException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.gen.avro2pegasus.events.EventHeader;
import com.linkedin.gen.avro2pegasus.events.MobileHeader;
import com.linkedin.gen.avro2pegasus.events.UserRequestHeader;

public interface TrackingEventBuilder {

    TrackingEventBuilder setHeader(EventHeader header);

    TrackingEventBuilder setRequestHeader(UserRequestHeader requestHeader);

    TrackingEventBuilder setMobileHeader(MobileHeader mobileHeader);

    RecordTemplate build() throws BuilderException;
}
