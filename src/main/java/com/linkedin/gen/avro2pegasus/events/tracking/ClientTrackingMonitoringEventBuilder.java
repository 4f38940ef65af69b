/*
 * Parses a ClientTrackingMonitoringEvent from a DataReader. A static key store maps the nine JSON
 * field names to indices 0–8, the same ones ClientTrackingMonitoringEvent.process writes. build
 * walks the object's fields, hands nested headers to their builders' static read methods and each
 * list element to ClientEventStatBuilder.read, then calls the package-private constructor once. No
 * required-field or null-item check happens here, so a parsed event can lack fields that
 * Builder.build would demand until process checks them.
 */
package com.linkedin.gen.avro2pegasus.events.tracking;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;
import com.linkedin.gen.avro2pegasus.events.EventHeader;
import com.linkedin.gen.avro2pegasus.events.EventHeaderBuilder;
import com.linkedin.gen.avro2pegasus.events.MobileHeader;
import com.linkedin.gen.avro2pegasus.events.MobileHeaderBuilder;
import com.linkedin.gen.avro2pegasus.events.UserRequestHeader;
import com.linkedin.gen.avro2pegasus.events.UserRequestHeaderBuilder;

import java.util.ArrayList;
import java.util.List;

public class ClientTrackingMonitoringEventBuilder
        implements DataTemplateBuilder
{


    public final static ClientTrackingMonitoringEventBuilder INSTANCE = new ClientTrackingMonitoringEventBuilder();
    /**
     * Filled once in the static block below; changing an index here needs the same change in
     * ClientTrackingMonitoringEvent.process.
     */
    private final static JsonKeyStore KEY_STORE = HashStringKeyStore.create();

    static {
        KEY_STORE.put("header", 0);
        KEY_STORE.put("requestHeader", 1);
        KEY_STORE.put("mobileHeader", 2);
        KEY_STORE.put("clientEventStats", 3);
        KEY_STORE.put("requestsFailedCount", 4);
        KEY_STORE.put("requestsFailedWith400Count", 5);
        KEY_STORE.put("requestsAttemptedCount", 6);
        KEY_STORE.put("startTime", 7);
        KEY_STORE.put("endTime", 8);
    }


    @Override
    public Object build(final DataReader reader)
            throws DataReaderException
    {
        // The locals start at the values an absent key leaves behind: null children, 0 for the
        // longs and false for every flag.
        EventHeader header = null;
        UserRequestHeader requestHeader = null;
        MobileHeader mobileHeader = null;
        List<ClientEventStat> clientEventStats = null;
        long requestsFailedCount = 0;
        long requestsFailedWith400Count = 0;
        long requestsAttemptedCount = 0;
        long startTime = 0;
        long endTime = 0;
        boolean hasHeader = false;
        boolean hasRequestHeader = false;
        boolean hasMobileHeader = false;
        boolean hasClientEventStats = false;
        boolean hasRequestsFailedCount = false;
        boolean hasRequestsFailedWith400Count = false;
        boolean hasRequestsAttemptedCount = false;
        boolean hasStartTime = false;
        boolean hasEndTime = false;
        reader.expectObjectStart();
        while (reader.hasNextField()) {
            switch (reader.readFieldIndex(ClientTrackingMonitoringEventBuilder.KEY_STORE)) {
                case 0:
                    // advance moves the reader onto the value before the nested builder consumes
                    // it.
                    reader.advance();
                    header = EventHeaderBuilder.read(reader);
                    hasHeader = true;
                    break;
                case 1:
                    reader.advance();
                    requestHeader = UserRequestHeaderBuilder.read(reader);
                    hasRequestHeader = true;
                    break;
                case 2:
                    reader.advance();
                    mobileHeader = MobileHeaderBuilder.read(reader);
                    hasMobileHeader = true;
                    break;
                // Each clientEventStats key starts a fresh list, so a repeated key replaces the
                // earlier list instead of appending to it; an empty JSON array yields an empty
                // list with the flag true.
                case 3:
                    reader.advance();
                    reader.expectArrayStart();
                    clientEventStats = new ArrayList<ClientEventStat>();
                    while (reader.hasNextArrayElement()) {
                        // Each element is parsed as a whole ClientEventStat, and that record's own
                        // required fields are not checked at this point.
                        clientEventStats.add(ClientEventStatBuilder.read(reader));
                    }
                    hasClientEventStats = true;
                    break;
                case 4:
                    reader.advance();
                    requestsFailedCount = reader.readLong();
                    hasRequestsFailedCount = true;
                    break;
                case 5:
                    reader.advance();
                    requestsFailedWith400Count = reader.readLong();
                    hasRequestsFailedWith400Count = true;
                    break;
                case 6:
                    reader.advance();
                    requestsAttemptedCount = reader.readLong();
                    hasRequestsAttemptedCount = true;
                    break;
                case 7:
                    reader.advance();
                    startTime = reader.readLong();
                    hasStartTime = true;
                    break;
                case 8:
                    reader.advance();
                    endTime = reader.readLong();
                    hasEndTime = true;
                    break;
                // Keys that are not in the store are skipped together with their value, so extra
                // fields do not stop parsing.
                default:
                    reader.skipNextValue();
                    break;
            }
        }
        // Every flag reflects only whether its key appeared, so missing required fields pass
        // through here unreported.
        return new ClientTrackingMonitoringEvent(header, requestHeader, mobileHeader, clientEventStats, requestsFailedCount, requestsFailedWith400Count, requestsAttemptedCount, startTime, endTime, hasHeader, hasRequestHeader, hasMobileHeader, hasClientEventStats, hasRequestsFailedCount, hasRequestsFailedWith400Count, hasRequestsAttemptedCount, hasStartTime, hasEndTime);
    }

    /**
     * Private, so INSTANCE is the only instance.
     */
    private ClientTrackingMonitoringEventBuilder() {
    }

}
