/* Stand-in for a generated record of the LinkedIn tracking schema (com.linkedin.gen.avro2pegasus,
 * not served by any registry): the tracked object a media or player event is about, in the shape
 * of its sibling PageInstance. objectUrn (index 0) and trackingId (index 1, written as bytes) are
 * required when built through Builder or process; TrackingObjectBuilder reads it back. */
package com.linkedin.gen.avro2pegasus.events.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.data.lite.BuilderException;
import com.linkedin.data.lite.BytesCoercer;
import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;

public class TrackingObject implements RecordTemplate {

    @NonNull
    public final String objectUrn;
    @NonNull
    public final String trackingId;
    public final boolean hasObjectUrn;
    public final boolean hasTrackingId;
    private volatile int cachedHashCode = -1;

    TrackingObject(@Nullable String objectUrn, @Nullable String trackingId, boolean hasObjectUrn, boolean hasTrackingId) {
        this.objectUrn = objectUrn;
        this.trackingId = trackingId;
        this.hasObjectUrn = hasObjectUrn;
        this.hasTrackingId = hasTrackingId;
    }

    @Nullable
    public final TrackingObject process(@NonNull DataProcessor processor) throws DataProcessorException {
        processor.startRecord();
        if (hasObjectUrn) {
            processor.startRecordField("objectUrn", 0);
            processor.processString(this.objectUrn);
        }
        if (hasTrackingId) {
            processor.startRecordField("trackingId", 1);
            processor.processBytes(BytesCoercer.coerceFromCustomType(this.trackingId));
        }
        processor.endRecord();
        if (!processor.returnsProcessedTemplate()) {
            return null;
        }
        try {
            if (!hasObjectUrn) {
                throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.common.TrackingObject", "objectUrn");
            }
            if (!hasTrackingId) {
                throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.common.TrackingObject", "trackingId");
            }
        } catch (BuilderException e) {
            throw new DataProcessorException(e);
        }
        return new TrackingObject(objectUrn, trackingId, hasObjectUrn, hasTrackingId);
    }

    /** process, under the name some callers use. */
    @Nullable
    public final TrackingObject readFromProcessor(@NonNull DataProcessor processor) throws DataProcessorException {
        return process(processor);
    }

    @Nullable
    @Override
    public DataTemplate accept(@NonNull DataProcessor processor) throws DataProcessorException {
        return process(processor);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        TrackingObject that = (TrackingObject) other;
        return (objectUrn != null ? objectUrn.equals(that.objectUrn) : that.objectUrn == null)
            && (trackingId != null ? trackingId.equals(that.trackingId) : that.trackingId == null);
    }

    @Override
    public int hashCode() {
        if (cachedHashCode > 0) {
            return cachedHashCode;
        }
        int result = 527 + (objectUrn != null ? objectUrn.hashCode() : 0);
        result = 31 * result + (trackingId != null ? trackingId.hashCode() : 0);
        cachedHashCode = result;
        return result;
    }

    public static class Builder implements RecordTemplateBuilder<TrackingObject> {
        private String objectUrn = null;
        private String trackingId = null;
        private boolean hasObjectUrn = false;
        private boolean hasTrackingId = false;

        /** Null clears the value and its flag. */
        @NonNull
        public final Builder setObjectUrn(String value) {
            this.hasObjectUrn = value != null;
            this.objectUrn = value;
            return this;
        }

        /** Null clears the value and its flag. */
        @NonNull
        public final Builder setTrackingId(String value) {
            this.hasTrackingId = value != null;
            this.trackingId = value;
            return this;
        }

        /** Both fields are required. */
        @NonNull
        public final TrackingObject build() throws MissingRecordFieldException {
            if (!hasObjectUrn) {
                throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.common.TrackingObject", "objectUrn");
            }
            if (!hasTrackingId) {
                throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.common.TrackingObject", "trackingId");
            }
            return new TrackingObject(objectUrn, trackingId, hasObjectUrn, hasTrackingId);
        }

        /** The name VideoRUM calls (rumclient). */
        @NonNull
        public final Builder setObjectId(String value) {
            return setObjectUrn(value);
        }
    }
}
