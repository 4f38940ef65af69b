/* Stand-in for the missing part of the LinkedIn tracking v2 library (com.linkedin.android.tracking.v2,
 * not served by any registry): an event that can wrap itself for sending. */
package com.linkedin.android.tracking.v2.event;

import com.linkedin.android.tracking.v2.wrapper.TrackingWrapper;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.NullArrayItemException;
import com.linkedin.data.lite.NullMapValueException;

public interface TrackingEvent {
    TrackingWrapper buildWrapper() throws MissingRecordFieldException, NullArrayItemException, NullMapValueException;
}
