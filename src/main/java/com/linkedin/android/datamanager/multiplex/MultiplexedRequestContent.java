/*
 * Holds a map from string keys to IndividualRequest records, plus a flag saying whether the map
 * was set, and lets a DataProcessor walk that content. accept first offers the whole record to the
 * processor for replacement. Otherwise it reports a record with one field, "requests", then the
 * map size, then each key followed by that value's own accept. When the processor returns
 * templates, accept builds a new instance from the processed values. The nested Builder collects
 * the map, requires it under the RECORD flavor, rejects null values and then constructs; equals
 * and hashCode look only at the map.
 */
package com.linkedin.android.datamanager.multiplex;

import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.NullMapValueException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MultiplexedRequestContent implements RecordTemplate<MultiplexedRequestContent> {
    public final Map<String, IndividualRequest> requests;

    public final boolean hasRequests;

    public MultiplexedRequestContent(Map<String, IndividualRequest> requestsParam, boolean hasRequestsParam) {
        // The caller's map is wrapped in an unmodifiable view, not copied, so later changes to the
        // original map still show through this field.
        requests = requestsParam == null ? null : Collections.unmodifiableMap(requestsParam);
        hasRequests = hasRequestsParam;
    }

    @Override
    public MultiplexedRequestContent accept(DataProcessor processor) throws DataProcessorException {
        if (processor.returnsProcessedTemplate()) {
            MultiplexedRequestContent processed = processor.processDataTemplate(this);
            if (processed != null) {
                return processed;
            }
        }

        processor.startRecord();

        Map<String, IndividualRequest> requests$copy = null;
        boolean requests$present = false;
        if (hasRequests) {
            processor.startRecordField("requests", 0);
            processor.startMap(requests.size());
            // A copy is allocated only when the processor returns templates; otherwise the values
            // are visited only for what the processor records.
            requests$copy = processor.returnsProcessedTemplate() ? new HashMap<>() : null;
            int i$ = 0;

            for (Map.Entry<String, IndividualRequest> entry : requests.entrySet()) {
                // i$ is the entry's position in iteration order, so three entries are reported as
                // 0, 1 and 2.
                processor.processMapKey(entry.getKey(), i$);
                IndividualRequest processedEntryValue = entry.getValue().accept(processor);

                // A value whose accept returns null is left out, so the copy can hold fewer
                // entries than the original map.
                if (requests$copy != null && processedEntryValue != null) {
                    requests$copy.put(entry.getKey(), processedEntryValue);
                }
                i$++;
            }

            processor.endMap();
            // The copy counts as present only if it was allocated; when hasRequests is false, the
            // copy stays null and the flag stays false.
            requests$present = requests$copy != null;
        }

        processor.endRecord();

        // Stays null unless processor.returnsProcessedTemplate() returns true at this point.
        MultiplexedRequestContent result = null;
        // The processor is asked again after the walk; when it does not return templates, the
        // method returns null.
        if (processor.returnsProcessedTemplate()) {
            result = new MultiplexedRequestContent(requests$copy, requests$present);
        }

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        MultiplexedRequestContent other = (MultiplexedRequestContent) obj;
        // hasRequests is not compared, so instances with equal maps but different flags are equal.
        return (requests != null ? requests.equals(other.requests) : other.requests == null);
    }

    @Override
    public int hashCode() {
        int hash$ = 17;
        // With a null map this yields 31 * 17 = 527.
        hash$ = 31 * hash$ + (requests != null ? requests.hashCode() : 0);
        return hash$;
    }

    public String id() {
        return null;
    }

    public static class Builder implements RecordTemplateBuilder<MultiplexedRequestContent> {
        private Map<String, IndividualRequest> requests = null;

        private boolean hasRequests = false;

        public Builder() {
        }

        public Builder(MultiplexedRequestContent prototype) {
            requests = prototype.requests;
            // The flag is taken from whether the prototype's map is null, not from
            // prototype.hasRequests.
            hasRequests = requests != null;
        }

        public MultiplexedRequestContent.Builder setRequests(Map<String, IndividualRequest> value) {
            if (value == null) {
                hasRequests = false;
                requests = null;
            } else {
                hasRequests = true;
                requests = value;
            }

            return this;
        }

        public MultiplexedRequestContent build() throws MissingRecordFieldException, NullMapValueException {
            return build(RecordTemplate.Flavor.RECORD);
        }

        /**
         * The string argument is ignored; the result is the same as build().
         */
        public MultiplexedRequestContent build(String s) throws MissingRecordFieldException, NullMapValueException {
            return build(RecordTemplate.Flavor.RECORD);
        }

        @Override
        public MultiplexedRequestContent build(RecordTemplate.Flavor flavor) throws MissingRecordFieldException, NullMapValueException {
            switch(flavor) {
                case RECORD:
                    // Only the RECORD flavor requires the map to have been set; every other flavor
                    // skips this check.
                    if (!hasRequests) {
                        throw new MissingRecordFieldException("com.linkedin.restli.common.multiplexer.MultiplexedRequestContent", "requests");
                    }
                    break;
                default:
                    break;
            }

            // Null values are rejected under every flavor, while an empty map passes.
            if (requests != null) {
                for (IndividualRequest mapValue : requests.values()) {
                    if (mapValue == null) {
                        throw new NullMapValueException("com.linkedin.restli.common.multiplexer.MultiplexedRequestContent", "requests");
                    }
                }
            }

            // The builder's map goes to the constructor, which wraps it but does not copy it.
            return new MultiplexedRequestContent(requests, hasRequests);
        }
    }
}
