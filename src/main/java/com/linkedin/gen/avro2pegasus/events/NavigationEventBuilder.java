/*
 * Parses a NavigationEvent from a DataReader object, mapping each field name to its index through
 * a shared key store and reading nested records with their own builders. Fields are accepted in
 * any order, and the result is built directly by the constructor without the required-header
 * checks that NavigationEvent.Builder applies.
 */
package com.linkedin.gen.avro2pegasus.events;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;
import com.linkedin.gen.avro2pegasus.events.common.PageInstance;
import com.linkedin.gen.avro2pegasus.events.common.PageInstanceBuilder;

public class NavigationEventBuilder implements DataTemplateBuilder {

    public final static NavigationEventBuilder BUILDER = new NavigationEventBuilder();
    /**
     * Maps field names to the indices 0 to 4 that the switch in build matches and that
     * NavigationEvent.readFrom passes to startRecordField; the two must stay in step.
     */
    private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();

    /**
     * Private, so BUILDER is the only instance.
     */
    private NavigationEventBuilder() {
    }

    static {
        KEY_STORE.put("header", 0);
        KEY_STORE.put("requestHeader", 1);
        KEY_STORE.put("mobileHeader", 2);
        KEY_STORE.put("previousPageInstance", 3);
        KEY_STORE.put("triggerControlUrn", 4);
    }

    @Override
    public Object build(DataReader dataReader)
        throws DataReaderException
    {
        EventHeader header = null;
        UserRequestHeader requestHeader = null;
        MobileHeader mobileHeader = null;
        PageInstance previousPageInstance = null;
        String triggerControlUrn = null;

        boolean hasHeader = false;
        boolean hasRequestHeader = false;
        boolean hasMobileHeader = false;
        boolean hasPreviousPageInstance = false;
        boolean hasTriggerControlUrn = false;

        dataReader.expectObjectStart();

        // A key seen twice keeps the later value. A flag is set once its key is met, whatever the
        // nested read returns. Any other index goes to dataReader.skipNextValue().
        while (dataReader.hasNextField()) {
            switch (dataReader.readFieldIndex(KEY_STORE)) {
                case 0:
                    // Each known field calls advance before reading its value, while the default
                    // branch skips the value instead.
                    dataReader.advance();
                    header = EventHeaderBuilder.INSTANCE.read(dataReader);
                    hasHeader = true;
                    break;
                case 1:
                    dataReader.advance();
                    requestHeader = UserRequestHeaderBuilder.INSTANCE.read(dataReader);
                    hasRequestHeader = true;
                    break;
                case 2:
                    dataReader.advance();
                    mobileHeader = MobileHeaderBuilder.INSTANCE.read(dataReader);
                    hasMobileHeader = true;
                    break;
                case 3:
                    dataReader.advance();
                    previousPageInstance = PageInstanceBuilder.INSTANCE.read(dataReader);
                    hasPreviousPageInstance = true;
                    break;
                case 4:
                    dataReader.advance();
                    triggerControlUrn = dataReader.currentText();
                    hasTriggerControlUrn = true;
                    break;
                default:
                    dataReader.skipNextValue();
            }
        }

        // A missing header or requestHeader is not rejected here; the record comes back with that
        // flag false and the field null.
        return new NavigationEvent(header, requestHeader, mobileHeader, previousPageInstance, triggerControlUrn, hasHeader,
            hasRequestHeader, hasMobileHeader, hasPreviousPageInstance, hasTriggerControlUrn);
    }
}
