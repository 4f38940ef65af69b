/*
 * Holds an immutable page view tracking record: two required headers, an optional mobile header, a
 * required page type, two optional strings, a required string-to-string map and a required int
 * time, each with a has-flag. The nested Builder checks the required fields and rejects null map
 * values before constructing. accept walks the set fields through a DataProcessor in index order 0
 * to 7, emitting the map entry by entry, and may return a processed copy. equals and hashCode
 * cover the values only, not the flags.
 */
package com.linkedin.gen.avro2pegasus.events;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.android.tracking.v2.event.TrackingEventBuilder;
import com.linkedin.data.lite.BuilderException;
import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.NullMapValueException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PageViewEvent implements RecordTemplate {

    public static final PageViewEventBuilder BUILDER = PageViewEventBuilder.BUILDER;

    /**
     * -1 marks the hash as not yet computed; hashCode reuses only a positive cached value, and
     * volatile publishes it across threads.
     */
    private volatile int hashCodeCache = -1;

    @NonNull
    public final EventHeader header;
    @NonNull
    public final UserRequestHeader requestHeader;
    @Nullable
    public final MobileHeader mobileHeader;
    @NonNull
    public final PageType pageType;
    @Nullable
    public final String errorMessageKey;
    @Nullable
    public final String trackingCode;
    /**
     * Wrapped by the constructor in an unmodifiable view, so it cannot be changed through this
     * field, though changes to the map passed in still show through the view.
     */
    @NonNull
    public final Map<String, String> trackingInfo;
    /**
     * An int has no null, so an absent total time reads 0 and only hasTotalTime tells it apart
     * from a real zero.
     */
    public final int totalTime;
    public final boolean hasHeader;
    public final boolean hasRequestHeader;
    public final boolean hasMobileHeader;
    public final boolean hasPageType;
    public final boolean hasErrorMessageKey;
    public final boolean hasTrackingCode;
    public final boolean hasTrackingInfo;
    public final boolean hasTotalTime;

    private final String reserved;

    @Nullable
    @Override
    public DataTemplate accept(@NonNull DataProcessor processor) throws DataProcessorException {
        return readFrom(processor);
    }

    /**
     * Package-private; stores values and flags as given. A null trackingInfo stays null rather
     * than being wrapped, since Collections.unmodifiableMap throws on null.
     */
    PageViewEvent(
        @NonNull EventHeader header,
        @NonNull UserRequestHeader requestHeader,
        @Nullable MobileHeader mobileHeader,
        @NonNull PageType pageType,
        @Nullable String errorMessageKey,
        @Nullable String trackingCode,
        @NonNull Map<String, String> trackingInfo,
        int totalTime,
        boolean hasHeader,
        boolean hasRequestHeader,
        boolean hasMobileHeader,
        boolean hasPageType,
        boolean hasErrorMessageKey,
        boolean hasTrackingCode,
        boolean hasTrackingInfo,
        boolean hasTotalTime) {

        this.header = header;
        this.requestHeader = requestHeader;
        this.mobileHeader = mobileHeader;
        this.pageType = pageType;
        this.errorMessageKey = errorMessageKey;
        this.trackingCode = trackingCode;
        this.trackingInfo = (trackingInfo == null) ? null : Collections.unmodifiableMap(trackingInfo);
        this.totalTime = totalTime;
        this.hasHeader = hasHeader;
        this.hasRequestHeader = hasRequestHeader;
        this.hasMobileHeader = hasMobileHeader;
        this.hasPageType = hasPageType;
        this.hasErrorMessageKey = hasErrorMessageKey;
        this.hasTrackingCode = hasTrackingCode;
        this.hasTrackingInfo = hasTrackingInfo;
        this.hasTotalTime = hasTotalTime;
        reserved = null;
    }

    /**
     * Emits startRecord, one startRecordField per set field with the indices the parser uses, then
     * endRecord. Nested headers go through the processor and may come back changed; the enum,
     * strings and int are passed through to the copy unchanged.
     */
    @Nullable
    private PageViewEvent readFrom(@NonNull DataProcessor processor) throws DataProcessorException {

        EventHeader header = null;
        UserRequestHeader requestHeader = null;
        MobileHeader mobileHeader = null;
        Map<String, String> trackingInfo = null;

        boolean hasHeader = false;
        boolean hasRequestHeader = false;
        boolean hasMobileHeader = false;
        boolean hasTrackingInfo = false;

        processor.startRecord();

        if (this.hasHeader) {
            processor.startRecordField("header", 0);
            header = processor.shouldAcceptTransitively()
                    ? this.header.process(processor) : processor.processDataTemplate(this.header);
            hasHeader = header != null;
        }
        if (this.hasRequestHeader) {
            processor.startRecordField("requestHeader", 1);
            requestHeader = processor.shouldAcceptTransitively()
                    ? this.requestHeader.write(processor) : processor.processDataTemplate(this.requestHeader);
            hasRequestHeader = requestHeader != null;
        }
        if (this.hasMobileHeader) {
            processor.startRecordField("mobileHeader", 2);
            mobileHeader = processor.shouldAcceptTransitively()
                    ? this.mobileHeader.process(processor) : processor.processDataTemplate(this.mobileHeader);
            hasMobileHeader = mobileHeader != null;
        }
        if (this.hasPageType) {
            processor.startRecordField("pageType", 3);
            // The enum is handed to processEnum as is; the copy below reuses this.pageType and
            // this.hasPageType.
            processor.processEnum(this.pageType);
        }
        if (this.hasErrorMessageKey) {
            processor.startRecordField("errorMessageKey", 4);
            processor.processString(this.errorMessageKey);
        }
        if (this.hasTrackingCode) {
            processor.startRecordField("trackingCode", 5);
            processor.processString(this.trackingCode);
        }
        if (this.hasTrackingInfo) {
            processor.startRecordField("trackingInfo", 6);
            // Stays null unless the processor returns processed templates, in which case it
            // collects each entry as it is emitted.
            Map<String, String> processed_trackingInfo = null;

            {
                // The map size is announced before the entries, and each key is then passed with
                // its position i, counting from 0 in the map's iteration order. For a two-entry
                // map the calls are startMap(2), processMapKey(k0, 0), processString(v0),
                // processMapKey(k1, 1), processString(v1), endMap.
                processor.startMap(this.trackingInfo.size());
                if (processor.returnsProcessedTemplate()) {
                    // A new HashMap holds the copy, so the copy's iteration order need not match
                    // this.trackingInfo.
                    processed_trackingInfo = new HashMap<String, String>();
                }
                int i = 0;
                for (Map.Entry<String, String> curItem : this.trackingInfo.entrySet()) {
                    processor.processMapKey(curItem.getKey(), i);
                    String tmp_trackingInfo_item = curItem.getValue();

                    processor.processString(tmp_trackingInfo_item);
                    if (processed_trackingInfo != null) {
                        processed_trackingInfo.put(curItem.getKey(), tmp_trackingInfo_item);
                    }
                    i += 1;
                }
                processor.endMap();
            }
            // When processor.returnsProcessedTemplate() is false no copy exists, and the local flag
            // stays false.
            trackingInfo = processed_trackingInfo;
            hasTrackingInfo = trackingInfo != null;
        }
        if (this.hasTotalTime) {
            processor.startRecordField("totalTime", 7);
            // totalTime is emitted as a plain int and copied unchanged.
            processor.processInt(this.totalTime);
        }
        processor.endRecord();

        // A copy is built only when processor.returnsProcessedTemplate() returns true; otherwise
        // null is returned.
        if (processor.returnsProcessedTemplate()) {
            try {
                // Required fields are header, requestHeader, pageType, trackingInfo and totalTime,
                // checked on this instance's flags; any BuilderException, including the null map
                // value check below, is rewrapped as DataProcessorException because that is what
                // accept declares.
                if (!this.hasHeader) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.PageViewEvent", "header");
                }
                if (!this.hasRequestHeader) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.PageViewEvent", "requestHeader");
                }
                if (!this.hasPageType) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.PageViewEvent", "pageType");
                }
                if (!this.hasTrackingInfo) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.PageViewEvent", "trackingInfo");
                }
                if (!this.hasTotalTime) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.PageViewEvent", "totalTime");
                }
                // Every map value must be non-null; for example a map whose key "a" maps to null
                // fails with NullMapValueException.
                if (this.trackingInfo != null) {
                    for (String trackingInfo_item : this.trackingInfo.values()) {
                        if (trackingInfo_item == null) {
                            throw new NullMapValueException("com.linkedin.gen.avro2pegasus.events.PageViewEvent", "trackingInfo");
                        }
                    }
                }
            } catch (BuilderException e) {
                throw new DataProcessorException(e);
            }

            // The copy takes the processed headers and map with their local flags, and this
            // instance's values and flags for the other fields.
            return new PageViewEvent(
                    header, requestHeader, mobileHeader, this.pageType, this.errorMessageKey, this.trackingCode, trackingInfo, this.totalTime,
                    hasHeader, hasRequestHeader, hasMobileHeader, this.hasPageType, this.hasErrorMessageKey, this.hasTrackingCode, hasTrackingInfo, this.hasTotalTime);
        }
        return null;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj == null || getClass() != obj.getClass()) {
            return false;
        }

        PageViewEvent other = (PageViewEvent) obj;

        // Compares seven references null-safely and totalTime with ==; has-flags are ignored, and
        // the getClass check keeps subclass instances unequal.
        return ((header != null)
                ? header.equals(other.header) : other.header == null)
                && ((requestHeader != null)
                ? requestHeader.equals(other.requestHeader) : other.requestHeader == null)
                && ((mobileHeader != null)
                ? mobileHeader.equals(other.mobileHeader) : other.mobileHeader == null)
                && ((pageType != null)
                ? pageType.equals(other.pageType) : other.pageType == null)
                && ((errorMessageKey != null)
                ? errorMessageKey.equals(other.errorMessageKey) : other.errorMessageKey == null)
                && ((trackingCode != null)
                ? trackingCode.equals(other.trackingCode) : other.trackingCode == null)
                && ((trackingInfo != null)
                ? trackingInfo.equals(other.trackingInfo) : other.trackingInfo == null)
                && (totalTime == other.totalTime);
    }

    @Override
    public int hashCode() {
        if(hashCodeCache > 0) {
            return hashCodeCache;
        }

        int result = 17;

        result = 31 * result + ((header != null) ? header.hashCode() : 0);
        result = 31 * result + ((requestHeader != null) ? requestHeader.hashCode() : 0);
        result = 31 * result + ((mobileHeader != null) ? mobileHeader.hashCode() : 0);
        result = 31 * result + ((pageType != null) ? pageType.hashCode() : 0);
        result = 31 * result + ((errorMessageKey != null) ? errorMessageKey.hashCode() : 0);
        result = 31 * result + ((trackingCode != null) ? trackingCode.hashCode() : 0);
        result = 31 * result + ((trackingInfo != null) ? trackingInfo.hashCode() : 0);
        // totalTime is added as its own value, and int overflow anywhere in the sum wraps
        // silently.
        result = 31 * result + totalTime;

        hashCodeCache = result;
        return result;
    }

    /**
     * Collects fields and builds a PageViewEvent; the header fields have setters, including the
     * three TrackingEventBuilder methods that delegate to them and return this Builder.
     */
    public static class Builder implements TrackingEventBuilder, RecordTemplateBuilder<PageViewEvent> {
        private EventHeader header = null;
        private UserRequestHeader requestHeader = null;
        private MobileHeader mobileHeader = null;
        /**
         * These public fields have no setter methods in this Builder, so callers assign each value
         * together with its has-flag; buildRecord checks only the flags, so setting pageType
         * without hasPageType still fails.
         */
        public PageType pageType = null;
        private String errorMessageKey = null;
        public String trackingCode = null;
        public Map<String, String> trackingInfo = null;
        public int totalTime = 0;

        private boolean hasHeader = false;
        private boolean hasRequestHeader = false;
        private boolean hasMobileHeader = false;
        public boolean hasPageType = false;
        private boolean hasErrorMessageKey = false;
        public boolean hasTrackingCode = false;
        public boolean hasTrackingInfo = false;
        /**
         * hasTotalTime must be true even for a total time of 0, since buildRecord requires the
         * flag.
         */
        public boolean hasTotalTime = false;


        @Override
        public final @NonNull
        TrackingEventBuilder setHeader(EventHeader header) {
            return setHeaderField(header);
        }

        @Override
        public final @NonNull
        TrackingEventBuilder setMobileHeader(MobileHeader mobileHeader) {
            return setMobileHeaderField((mobileHeader));
        }

        @Override
        public final @NonNull
        TrackingEventBuilder setRequestHeader(UserRequestHeader requestHeader) {
            return setRequestHeaderField(requestHeader);
        }

        @Override
        public final @NonNull
        RecordTemplate build()
            throws MissingRecordFieldException, NullMapValueException {
            return buildRecord();
        }

        public final @NonNull Builder setHeaderField(EventHeader header) {
            // Null clears both value and flag, so a header set earlier can be unset before
            // buildRecord.
            if (header == null) {
                hasHeader = false;
                this.header = null;
            } else {
                hasHeader = true;
                this.header = header;
            }
            return this;
        }
        public final @NonNull Builder setRequestHeaderField(UserRequestHeader requestHeader) {
            if (requestHeader == null) {
                hasRequestHeader = false;
                this.requestHeader = null;
            } else {
                hasRequestHeader = true;
                this.requestHeader = requestHeader;
            }
            return this;
        }
        public final @NonNull Builder setMobileHeaderField(MobileHeader mobileHeader) {
            if (mobileHeader == null) {
                hasMobileHeader = false;
                this.mobileHeader = null;
            } else {
                hasMobileHeader = true;
                this.mobileHeader = mobileHeader;
            }
            return this;
        }

        public final @NonNull PageViewEvent buildRecord()
            throws MissingRecordFieldException, NullMapValueException
        {
            // Switching on a constant means the RECORD case always runs and falls through to
            // default; five fields are required, while mobileHeader, errorMessageKey and
            // trackingCode may stay unset.
            switch (RecordTemplate.Flavor.RECORD) {
                case RECORD:
                    if (!hasHeader) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.PageViewEvent", "header");
                    }
                    if (!hasRequestHeader) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.PageViewEvent", "requestHeader");
                    }
                    if (!hasPageType) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.PageViewEvent", "pageType");
                    }
                    if (!hasTrackingInfo) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.PageViewEvent", "trackingInfo");
                    }
                    if (!hasTotalTime) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.PageViewEvent", "totalTime");
                    }
                default:
                    break;
            }
            // Runs after the required checks; an empty map passes, and a single null value throws
            // NullMapValueException.
            if (trackingInfo != null) {
                for (String trackingInfo_item : trackingInfo.values()) {
                    if (trackingInfo_item == null) {
                        throw new NullMapValueException("com.linkedin.gen.avro2pegasus.events.PageViewEvent", "trackingInfo");
                    }
                }
            }
            // The record wraps the Builder's map in an unmodifiable view rather than copying it,
            // so later changes to that map through the Builder's public field show in the built
            // record.
            return new PageViewEvent(header, requestHeader, mobileHeader, pageType, errorMessageKey, trackingCode, trackingInfo, totalTime,
                hasHeader, hasRequestHeader, hasMobileHeader, hasPageType, hasErrorMessageKey, hasTrackingCode, hasTrackingInfo, hasTotalTime);
        }
    }
}
