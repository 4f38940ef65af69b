/*
 * Holds one immutable tracking record with five required fields, each paired with a has flag:
 * three nested headers, a raw referrer string and an activation state. The nested Builder collects
 * values through setters, and its build checks that all five are present before it calls the
 * package-private constructor. accept walks the record through a DataProcessor, emitting each
 * present field under its name and index, and it can rebuild a copy from the processed headers.
 * equals and hashCode use the five values and ignore the flags.
 */
package com.linkedin.gen.avro2pegasus.events.mobile;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.android.tracking.v2.event.TrackingEventBuilder;
import com.linkedin.data.lite.BuilderException;
import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;
import com.linkedin.gen.avro2pegasus.events.EventHeader;
import com.linkedin.gen.avro2pegasus.events.MobileHeader;
import com.linkedin.gen.avro2pegasus.events.UserRequestHeader;

/**
 * Tracking record sent when the Android app reaches an activation state.
 */
public class AndroidAppActivationEvent
    implements RecordTemplate
{

    @NonNull
    public final EventHeader header;
    @NonNull
    public final UserRequestHeader requestHeader;
    @NonNull
    public final MobileHeader mobileHeader;
    @NonNull
    public final String rawReferrer;
    @NonNull
    public final ActivationStateType activationState;
    /**
     * A has flag is true exactly when its value was supplied non-null, both in Builder and in
     * readFrom.
     */
    public final boolean hasHeader;
    public final boolean hasRequestHeader;
    public final boolean hasMobileHeader;
    public final boolean hasRawReferrer;
    public final boolean hasActivationState;
    /**
     * Holds the computed hash, and -1 means it has not been computed yet. volatile lets a value
     * stored by one thread be seen by others.
     */
    private volatile int hashCodeCache = -1;

    private final String extra;

    /**
     * Stores everything as given without checks, so callers must pass flags that agree with the
     * values, as Builder.build and readFrom do.
     */
    AndroidAppActivationEvent(@NonNull EventHeader header, @NonNull UserRequestHeader requestHeader,
            @NonNull MobileHeader mobileHeader, @NonNull String rawReferrer,
            @NonNull ActivationStateType activationState, boolean hasHeader, boolean hasRequestHeader,
            boolean hasMobileHeader, boolean hasRawReferrer, boolean hasActivationState)
    {
        this.header = header;
        this.requestHeader = requestHeader;
        this.mobileHeader = mobileHeader;
        this.rawReferrer = rawReferrer;
        this.activationState = activationState;
        this.hasHeader = hasHeader;
        this.hasRequestHeader = hasRequestHeader;
        this.hasMobileHeader = hasMobileHeader;
        this.hasRawReferrer = hasRawReferrer;
        this.hasActivationState = hasActivationState;
        this.extra = null;
    }

    @Override
    @Nullable
    public DataTemplate accept(@NonNull DataProcessor processor)
            throws DataProcessorException
    {
        // Returns null when the processor does not ask for processed templates.
        return readFrom(processor);
    }

    @Nullable
    private AndroidAppActivationEvent readFrom(@NonNull DataProcessor processor)
            throws DataProcessorException
    {
        // These start unset, so a header that is absent, or whose processing returns null, stays
        // null with a false flag in any rebuilt record.
        EventHeader newHeader = null;
        boolean newHasHeader = false;
        UserRequestHeader newRequestHeader = null;
        boolean newHasRequestHeader = false;
        MobileHeader newMobileHeader = null;
        boolean newHasMobileHeader = false;

        // startRecord and endRecord bracket the field calls, and the fields are emitted in a fixed
        // order with indexes 0 to 4.
        processor.startRecord();
        if (this.hasHeader) {
            processor.startRecordField("header", 0);
            // A transitive processor lets the header walk itself through the processor; otherwise
            // the processor handles the header as one template. In both cases the flag becomes
            // true only on a non-null result.
            if (processor.shouldAcceptTransitively()) newHeader = this.header.process(processor);
            else newHeader = processor.processDataTemplate(this.header);
            if (newHeader != null)
                newHasHeader = true;
        }
        if (this.hasRequestHeader) {
            processor.startRecordField("requestHeader", 1);
            if (processor.shouldAcceptTransitively()) newRequestHeader = this.requestHeader.write(processor);
            else newRequestHeader = processor.processDataTemplate(this.requestHeader);
            if (newRequestHeader != null)
                newHasRequestHeader = true;
        }
        if (this.hasMobileHeader) {
            processor.startRecordField("mobileHeader", 2);
            if (processor.shouldAcceptTransitively()) newMobileHeader = this.mobileHeader.process(processor);
            else newMobileHeader = processor.processDataTemplate(this.mobileHeader);
            if (newMobileHeader != null)
                newHasMobileHeader = true;
        }
        // The string and the enum are handed to the processor, but the rebuilt record keeps their
        // original values rather than any processed result.
        if (this.hasRawReferrer) {
            processor.startRecordField("rawReferrer", 3);
            processor.processString(this.rawReferrer);
        }
        if (this.hasActivationState) {
            processor.startRecordField("activationState", 4);
            processor.processEnum(this.activationState);
        }
        processor.endRecord();

        AndroidAppActivationEvent newNode = null;
        // A new record is built only when processor.returnsProcessedTemplate() returns true.
        // Otherwise null is returned after the walk.
        if (processor.returnsProcessedTemplate()) try {
            // These checks read this record's flags, not the new ones, so a header whose
            // processing returned null still passes here and is stored as null with a false flag.
            // When several fields are missing, the exception names the first one in field order.
            if (!this.hasHeader)
                throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.AndroidAppActivationEvent", "header");
            if (!this.hasRequestHeader)
                throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.AndroidAppActivationEvent", "requestHeader");
            if (!this.hasMobileHeader)
                throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.AndroidAppActivationEvent", "mobileHeader");
            if (!this.hasRawReferrer)
                throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.AndroidAppActivationEvent", "rawReferrer");
            if (!this.hasActivationState)
                throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.AndroidAppActivationEvent", "activationState");
            newNode = new AndroidAppActivationEvent(newHeader, newRequestHeader, newMobileHeader, this.rawReferrer,
                    this.activationState, newHasHeader, newHasRequestHeader, newHasMobileHeader, this.hasRawReferrer,
                    this.hasActivationState);
        } catch (BuilderException e) {
            // Wrapping lets a build failure leave accept through the checked
            // DataProcessorException it declares.
            throw new DataProcessorException(e);
        }
        return newNode;
    }

    @Override
    public boolean equals(@Nullable Object obj)
    {
        boolean equals = true;
        if (this == obj) return equals;
        // The getClass comparison means an instance of a subclass never equals an instance of this
        // class.
        if (obj == null || getClass() != obj.getClass())
            return false;
        AndroidAppActivationEvent other = (AndroidAppActivationEvent) obj;
        // Fields are compared null-safely in declaration order, and the first mismatch returns
        // false. The has flags and the cached hash take no part in the comparison.
        if (this.header == null ? other.header != null : !this.header.equals(other.header))
            return false;
        else if (this.requestHeader == null ? other.requestHeader != null
                : !this.requestHeader.equals(other.requestHeader))
            return false;
        else if (this.mobileHeader == null ? other.mobileHeader != null : !this.mobileHeader.equals(other.mobileHeader))
            return false;
        else if (this.rawReferrer == null ? other.rawReferrer != null : !this.rawReferrer.equals(other.rawReferrer))
            return false;
        else
            return this.activationState == null ? other.activationState == null
                    : this.activationState.equals(other.activationState);
    }

    @Override
    public int hashCode()
    {
        int result;
        // Only a positive cached value is reused, so a hash that comes out zero or negative is
        // computed again on every call.
        if (this.hashCodeCache > 0) {
            result = this.hashCodeCache;
        } else {
            // The chain gives 31^4*(h1+527) + 31^3*h2 + 31^2*h3 + 31*h4 + h5, where h1..h5 are the
            // field hashes in declaration order, a null field counts as 0 and int overflow wraps.
            // If every hash were 0, the result would be 527*923521 = 486695567.
            int hashCode = 0;
            if (this.header != null) hashCode += this.header.hashCode();
            result = hashCode + 527;
            hashCode = 31 * result;
            if (this.requestHeader != null)
                hashCode += this.requestHeader.hashCode();
            else
                hashCode += 0;
            result = 31 * hashCode;
            if (this.mobileHeader != null)
                result += this.mobileHeader.hashCode();
            else
                result += 0;
            hashCode = 31 * result;
            if (this.rawReferrer != null)
                hashCode += this.rawReferrer.hashCode();
            else
                hashCode += 0;
            result = 31 * hashCode;
            if (this.activationState != null)
                result += this.activationState.hashCode();
            else
                result += 0;
            // Concurrent first calls may each compute the hash, and each stores the same value.
            this.hashCodeCache = result;
        }
        return result;
    }

    public final static AndroidAppActivationEventBuilder BUILDER = AndroidAppActivationEventBuilder.INSTANCE;

    /**
     * Mutable collector for the five fields. The three header setters return the
     * TrackingEventBuilder interface type, so a chain must cast back to Builder before it can call
     * setRawReferrer or setActivationState.
     */
    public static class Builder implements TrackingEventBuilder, RecordTemplateBuilder<AndroidAppActivationEvent>
    {

        /**
         * Each value stays null with a false flag until it is set.
         */
        private EventHeader header = null;
        private UserRequestHeader requestHeader = null;
        private MobileHeader mobileHeader = null;
        private String rawReferrer = null;
        private ActivationStateType activationState = null;

        public Builder()
        {
        }

        private boolean hasHeader = false;
        private boolean hasRequestHeader = false;
        private boolean hasMobileHeader = false;
        private boolean hasRawReferrer = false;
        private boolean hasActivationState = false;

        @Override
        @NonNull
        public final TrackingEventBuilder setHeader(EventHeader value) {
            // Passing null clears both the value and its flag, so a field can be unset again
            // before build.
            if (value == null) {
                this.hasHeader = false;
                this.header = null;
            } else {
                this.hasHeader = true;
                this.header = value;
            }
            return this;
        }

        @Override
        @NonNull
        public final TrackingEventBuilder setRequestHeader(UserRequestHeader value) {
            if (value == null) {
                this.hasRequestHeader = false;
                this.requestHeader = null;
            } else {
                this.hasRequestHeader = true;
                this.requestHeader = value;
            }
            return this;
        }

        @Override
        @NonNull
        public final TrackingEventBuilder setMobileHeader(MobileHeader value) {
            if (value == null) {
                this.hasMobileHeader = false;
                this.mobileHeader = null;
            } else {
                this.hasMobileHeader = true;
                this.mobileHeader = value;
            }
            return this;
        }

        /**
         * This setter and setActivationState return Builder itself, so calls to them chain without
         * a cast.
         */
        @NonNull
        public final Builder setRawReferrer(String value) {
            if (value == null) {
                this.hasRawReferrer = false;
                this.rawReferrer = null;
            } else {
                this.hasRawReferrer = true;
                this.rawReferrer = value;
            }
            return this;
        }

        @NonNull
        public final Builder setActivationState(ActivationStateType value) {
            if (value == null) {
                this.hasActivationState = false;
                this.activationState = null;
            } else {
                this.hasActivationState = true;
                this.activationState = value;
            }
            return this;
        }

        @Override
        @NonNull
        public final RecordTemplate build()
                throws MissingRecordFieldException {
            // The switch is on the constant RECORD, so the presence checks always run and then
            // fall through into default, which constructs the record.
            switch (RecordTemplate.Flavor.RECORD) {
                case RECORD:
                    // The first absent field, in the order header, requestHeader, mobileHeader,
                    // rawReferrer, activationState, is named in the exception, and nothing is
                    // built.
                    if (!this.hasHeader)
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.AndroidAppActivationEvent", "header");
                    if (!this.hasRequestHeader)
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.AndroidAppActivationEvent", "requestHeader");
                    if (!this.hasMobileHeader)
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.AndroidAppActivationEvent", "mobileHeader");
                    if (!this.hasRawReferrer)
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.AndroidAppActivationEvent", "rawReferrer");
                    if (!this.hasActivationState)
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.AndroidAppActivationEvent", "activationState");
                default:

                    // The record takes the current references, so later setter calls on this
                    // builder replace the builder's fields without touching a record that was
                    // already built.
                    return new AndroidAppActivationEvent(this.header, this.requestHeader, this.mobileHeader,
                            this.rawReferrer, this.activationState, this.hasHeader, this.hasRequestHeader,
                            this.hasMobileHeader, this.hasRawReferrer, this.hasActivationState);
            }
        }
    }
}
