/*
 * Carries a map from string keys to IndividualResponse records, with a flag saying whether that
 * map was supplied, and exposes it to a DataProcessor. accept offers the record to the processor
 * first. If nothing comes back, it emits a record with the single field "responses", the map size,
 * and each key followed by the value's own traversal, collecting processed values into a fresh map
 * when the processor returns templates. The Builder gathers the map, insists on it for the RECORD
 * flavor and refuses null values before constructing. Equality and hashing consider only the map.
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

public class MultiplexedResponseContent implements RecordTemplate<MultiplexedResponseContent> {
    public final Map<String, IndividualResponse> responses;

    public final boolean hasResponses;

    public MultiplexedResponseContent(Map<String, IndividualResponse> responsesParam, boolean hasResponsesParam) {
        // Collections.unmodifiableMap gives a read-only view of the given map rather than a copy,
        // so edits to the source map remain visible.
        responses = responsesParam == null ? null : Collections.unmodifiableMap(responsesParam);
        hasResponses = hasResponsesParam;
    }

    @Override
    public MultiplexedResponseContent accept(DataProcessor processor) throws DataProcessorException {
        if (processor.returnsProcessedTemplate()) {
            MultiplexedResponseContent processed = processor.processDataTemplate(this);
            if (processed != null) {
                return processed;
            }
        }

        processor.startRecord();

        Map<String, IndividualResponse> responses$copy = null;
        boolean responses$present = false;
        if (hasResponses) {
            processor.startRecordField("responses", 0);
            processor.startMap(responses.size());
            // The copy exists only when the processor returns templates; otherwise the loop just
            // drives the processor over every entry.
            responses$copy = processor.returnsProcessedTemplate() ? new HashMap<>() : null;
            int i$ = 0;

            for (Map.Entry<String, IndividualResponse> entry : responses.entrySet()) {
                // i$ counts entries in iteration order, for example 0 then 1 for a two-entry map.
                processor.processMapKey(entry.getKey(), i$);
                IndividualResponse processedEntryValue = entry.getValue().accept(processor);

                // Entries whose processed value is null are dropped from the copy.
                if (responses$copy != null && processedEntryValue != null) {
                    responses$copy.put(entry.getKey(), processedEntryValue);
                }
                i$++;
            }

            processor.endMap();
            // Marked present only if a copy was built; when hasResponses is false, the field is
            // left absent.
            responses$present = responses$copy != null;
        }

        processor.endRecord();

        // Stays null unless processor.returnsProcessedTemplate() returns true at this point.
        MultiplexedResponseContent result = null;
        // The processor is checked again at the end; callers get null back when it does not return
        // templates.
        if (processor.returnsProcessedTemplate()) {
            result = new MultiplexedResponseContent(responses$copy, responses$present);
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

        MultiplexedResponseContent other = (MultiplexedResponseContent) obj;
        // hasResponses plays no part, so a null map equals a null map whatever the flags.
        return (responses != null ? responses.equals(other.responses) : other.responses == null);
    }

    @Override
    public int hashCode() {
        int hash$ = 17;
        // For a null map the hash is 31 * 17 = 527.
        hash$ = 31 * hash$ + (responses != null ? responses.hashCode() : 0);
        return hash$;
    }

    public String id() {
        return null;
    }

    public static class Builder implements RecordTemplateBuilder<MultiplexedResponseContent> {
        private Map<String, IndividualResponse> responses = null;

        private boolean hasResponses = false;

        public Builder() {
        }

        public Builder(MultiplexedResponseContent prototype) {
            responses = prototype.responses;
            // Derives the flag from the prototype's map being non-null instead of copying
            // hasResponses.
            hasResponses = responses != null;
        }

        public MultiplexedResponseContent.Builder setResponses(Map<String, IndividualResponse> value) {
            if (value == null) {
                hasResponses = false;
                responses = null;
            } else {
                hasResponses = true;
                responses = value;
            }

            return this;
        }

        public MultiplexedResponseContent build() throws MissingRecordFieldException, NullMapValueException {
            return build(RecordTemplate.Flavor.RECORD);
        }

        /**
         * The string argument is unused; this behaves exactly like build().
         */
        public MultiplexedResponseContent build(String s) throws MissingRecordFieldException, NullMapValueException {
            return build(RecordTemplate.Flavor.RECORD);
        }

        @Override
        public MultiplexedResponseContent build(RecordTemplate.Flavor flavor) throws MissingRecordFieldException, NullMapValueException {
            switch(flavor) {
                case RECORD:
                    // The presence check applies only to the RECORD flavor; other flavors allow a
                    // missing map.
                    if (!hasResponses) {
                        throw new MissingRecordFieldException("com.linkedin.restli.common.multiplexer.MultiplexedResponseContent", "responses");
                    }
                    break;
                default:
                    break;
            }

            // The null-value scan runs for every flavor; an empty map passes it.
            if (responses != null) {
                for (IndividualResponse mapValue : responses.values()) {
                    if (mapValue == null) {
                        throw new NullMapValueException("com.linkedin.restli.common.multiplexer.MultiplexedResponseContent", "responses");
                    }
                }
            }

            // The constructor wraps the builder's map without copying it, so later changes to that
            // map through the builder's caller are reflected.
            return new MultiplexedResponseContent(responses, hasResponses);
        }
    }
}
