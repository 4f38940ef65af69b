/*
 * Holds one immutable monitoring record with three nested headers, a list of ClientEventStat
 * entries and five long counters or times, each with a has-flag, and streams it through a
 * DataProcessor. Values arrive either from ClientTrackingMonitoringEventBuilder.build, which
 * parses them without checks, or from the nested Builder. Builder.build requires every field
 * except mobileHeader and rejects null list entries. process walks the fields in index order 0–8
 * and hands nested records and list items to the processor. When a result is wanted, process
 * applies the same required-field checks and rebuilds the record from the processed children.
 * equals and hashCode compare values only, and hashCode is cached.
 */
package com.linkedin.gen.avro2pegasus.events.tracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.android.tracking.v2.event.TrackingEventBuilder;
import com.linkedin.data.lite.BuilderException;
import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.NullArrayItemException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;
import com.linkedin.gen.avro2pegasus.events.EventHeader;
import com.linkedin.gen.avro2pegasus.events.MobileHeader;
import com.linkedin.gen.avro2pegasus.events.UserRequestHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClientTrackingMonitoringEvent implements RecordTemplate
{



    /**
     * Reader entry point; it refers to the single ClientTrackingMonitoringEventBuilder instance.
     */
    public static final ClientTrackingMonitoringEventBuilder BUILDER = ClientTrackingMonitoringEventBuilder.INSTANCE;

    @Nullable
    @Override
    public DataTemplate accept(@NonNull final DataProcessor processor)
            throws DataProcessorException
    {
        // Delegates to the private process method, so this is the only way for outside code to
        // start streaming.
        return process(processor);
    }

    /**
     * Cache for hashCode, where -1 means not computed yet; volatile publishes a computed total to
     * other threads.
     */
    private volatile int hashCodeCache = -1;
    @NonNull
    public final EventHeader header;
    @NonNull
    public final UserRequestHeader requestHeader;
    /**
     * The one optional field: neither Builder.build nor process requires it, so it can be null
     * with hasMobileHeader false.
     */
    @Nullable
    public final MobileHeader mobileHeader;
    /**
     * Unmodifiable view of the list given to the constructor; it is null when parsing saw no
     * clientEventStats key.
     */
    @NonNull
    public final List<ClientEventStat> clientEventStats;
    public final long requestsFailedCount;
    public final long requestsFailedWith400Count;
    public final long requestsAttemptedCount;
    public final long startTime;
    public final long endTime;
    /**
     * Flags mark which fields were supplied; a false flag leaves its value at null or 0, and
     * process skips that field.
     */
    public final boolean hasHeader;
    public final boolean hasRequestHeader;
    public final boolean hasMobileHeader;
    public final boolean hasClientEventStats;
    public final boolean hasRequestsFailedCount;
    public final boolean hasRequestsFailedWith400Count;
    public final boolean hasRequestsAttemptedCount;
    public final boolean hasStartTime;
    public final boolean hasEndTime;

    private final String placeholder = null;

    /**
     * Package-private, so outside this package records are made through Builder or the reader; the
     * arguments are stored without checks.
     */
    ClientTrackingMonitoringEvent(
            @NonNull final EventHeader header,
            @NonNull final UserRequestHeader requestHeader,
            @Nullable final MobileHeader mobileHeader,
            @NonNull final List<ClientEventStat> clientEventStats,
            final long requestsFailedCount,
            final long requestsFailedWith400Count,
            final long requestsAttemptedCount,
            final long startTime,
            final long endTime,
            final boolean hasHeader,
            final boolean hasRequestHeader,
            final boolean hasMobileHeader,
            final boolean hasClientEventStats,
            final boolean hasRequestsFailedCount,
            final boolean hasRequestsFailedWith400Count,
            final boolean hasRequestsAttemptedCount,
            final boolean hasStartTime,
            final boolean hasEndTime)
    {
        this.header = header;
        this.requestHeader = requestHeader;
        this.mobileHeader = mobileHeader;
        // unmodifiableList wraps the list rather than copying it, so later changes the caller
        // makes to that list show through this field; a null list stays null.
        this.clientEventStats = ((clientEventStats == null) ? null : Collections.<ClientEventStat>unmodifiableList(clientEventStats));
        this.requestsFailedCount = requestsFailedCount;
        this.requestsFailedWith400Count = requestsFailedWith400Count;
        this.requestsAttemptedCount = requestsAttemptedCount;
        this.startTime = startTime;
        this.endTime = endTime;
        this.hasHeader = hasHeader;
        this.hasRequestHeader = hasRequestHeader;
        this.hasMobileHeader = hasMobileHeader;
        this.hasClientEventStats = hasClientEventStats;
        this.hasRequestsFailedCount = hasRequestsFailedCount;
        this.hasRequestsFailedWith400Count = hasRequestsFailedWith400Count;
        this.hasRequestsAttemptedCount = hasRequestsAttemptedCount;
        this.hasStartTime = hasStartTime;
        this.hasEndTime = hasEndTime;
    }

    @Nullable
    private ClientTrackingMonitoringEvent process(@NonNull final DataProcessor processor)
            throws DataProcessorException
    {
        processor.startRecord();
        // Each nested field keeps its processed result and a proceed flag, and the rebuilt record
        // uses these instead of this record's own values and flags.
        EventHeader processHeader = null;
        boolean proceedHeader = false;
        if (this.hasHeader) {
            processor.startRecordField("header", 0);
            // When the processor asks for transitive acceptance, the child streams itself into the
            // same processor; otherwise the processor receives the whole child through
            // processDataTemplate.
            if (processor.shouldAcceptTransitively()) {
                processHeader = this.header.process(processor);
            } else {
                processHeader = processor.processDataTemplate(this.header);
            }
            // proceedHeader is true only if processing returned a child, so a null result leaves
            // the rebuilt record's hasHeader false even though this record had one.
            proceedHeader = (processHeader != null);
        }
        UserRequestHeader processRequestHeader = null;
        boolean proceedRequestHeader = false;
        if (this.hasRequestHeader) {
            processor.startRecordField("requestHeader", 1);
            if (processor.shouldAcceptTransitively()) {
                // On the transitive path this header is streamed through its write method rather
                // than process; the UserRequestHeader it returns is kept like the other children.
                processRequestHeader = this.requestHeader.write(processor);
            } else {
                processRequestHeader = processor.processDataTemplate(this.requestHeader);
            }
            proceedRequestHeader = (processRequestHeader != null);
        }
        MobileHeader processMobileHeader = null;
        boolean proceedMobileHeader = false;
        // mobileHeader is streamed only when flagged, and its absence is never reported as an
        // error below.
        if (this.hasMobileHeader) {
            processor.startRecordField("mobileHeader", 2);
            if (processor.shouldAcceptTransitively()) {
                processMobileHeader = this.mobileHeader.process(processor);
            } else {
                processMobileHeader = processor.processDataTemplate(this.mobileHeader);
            }
            proceedMobileHeader = (processMobileHeader != null);
        }
        List<ClientEventStat> processClientEventStats = null;
        boolean proceedClientEventStats = false;
        if (this.hasClientEventStats) {
            processor.startRecordField("clientEventStats", 3);
            // startArray receives the full count before any element, even though items that
            // process to null are later left out of the rebuilt list.
            final int sizeClientEventStats = this.clientEventStats.size();
            processor.startArray(sizeClientEventStats);
            // A list is built only when a rebuilt record is wanted; otherwise each element is
            // streamed and its result is dropped.
            if (processor.returnsProcessedTemplate()) {
                processClientEventStats = new ArrayList<ClientEventStat>();
            } else {
                processClientEventStats = null;
            }
            for (final ClientEventStat x : this.clientEventStats) {
                ClientEventStat processx = null;
                if (processor.shouldAcceptTransitively()) {
                    processx = x.process(processor);
                } else {
                    processx = processor.processDataTemplate(x);
                }
                // Items whose processing returns null are left out, so the rebuilt list can be
                // shorter than the original; for example, 3 items with one null result give a list
                // of 2.
                if (processClientEventStats != null) {
                    if (processx != null) {
                        processClientEventStats.add(processx);
                    }
                }
            }
            processor.endArray();
            // Unlike the header flags, this flag depends on the rebuilt list existing, not on any
            // item surviving, so an empty rebuilt list still counts as present.
            proceedClientEventStats = (processClientEventStats != null);
        }
        // Plain long fields are written directly and later copied from this record, since they
        // have no processed form.
        if (this.hasRequestsFailedCount) {
            processor.startRecordField("requestsFailedCount", 4);
            processor.processLong(this.requestsFailedCount);
        }
        if (this.hasRequestsFailedWith400Count) {
            processor.startRecordField("requestsFailedWith400Count", 5);
            processor.processLong(this.requestsFailedWith400Count);
        }
        if (this.hasRequestsAttemptedCount) {
            processor.startRecordField("requestsAttemptedCount", 6);
            processor.processLong(this.requestsAttemptedCount);
        }
        if (this.hasStartTime) {
            processor.startRecordField("startTime", 7);
            processor.processLong(this.startTime);
        }
        if (this.hasEndTime) {
            processor.startRecordField("endTime", 8);
            processor.processLong(this.endTime);
        }
        processor.endRecord();
        ClientTrackingMonitoringEvent result = null;
        // These checks run only after endRecord, so the processor has already received the whole
        // record when a missing field is reported; mobileHeader is not among the required fields.
        if (processor.returnsProcessedTemplate()) {
            try {
                if (!this.hasHeader) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.tracking.ClientTrackingMonitoringEvent", "header");
                }
                if (!this.hasRequestHeader) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.tracking.ClientTrackingMonitoringEvent", "requestHeader");
                }
                if (!this.hasClientEventStats) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.tracking.ClientTrackingMonitoringEvent", "clientEventStats");
                }
                if (!this.hasRequestsFailedCount) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.tracking.ClientTrackingMonitoringEvent", "requestsFailedCount");
                }
                if (!this.hasRequestsFailedWith400Count) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.tracking.ClientTrackingMonitoringEvent", "requestsFailedWith400Count");
                }
                if (!this.hasRequestsAttemptedCount) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.tracking.ClientTrackingMonitoringEvent", "requestsAttemptedCount");
                }
                if (!this.hasStartTime) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.tracking.ClientTrackingMonitoringEvent", "startTime");
                }
                if (!this.hasEndTime) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.tracking.ClientTrackingMonitoringEvent", "endTime");
                }
                // Rejects a list that holds a null entry and reports the error under the name
                // clientEventStats.
                if (this.clientEventStats != null) {
                    for (final ClientEventStat x2 : this.clientEventStats) {
                        if (null == x2) {
                            throw new NullArrayItemException("com.linkedin.gen.avro2pegasus.events.tracking.ClientTrackingMonitoringEvent", "clientEventStats");
                        }
                    }
                }
            } catch (final BuilderException e) {
                // Converts builder exceptions into the processor's exception type.
                throw new DataProcessorException(e);
            }
            // The nested fields and their flags come from the processed results, while the
            // counters, the times and their flags come from this record.
            result = new ClientTrackingMonitoringEvent(processHeader, processRequestHeader, processMobileHeader, processClientEventStats, this.requestsFailedCount, this.requestsFailedWith400Count, this.requestsAttemptedCount, this.startTime, this.endTime, proceedHeader, proceedRequestHeader, proceedMobileHeader, proceedClientEventStats, this.hasRequestsFailedCount, this.hasRequestsFailedWith400Count, this.hasRequestsAttemptedCount, this.hasStartTime, this.hasEndTime);
        }
        return result;
    }

    @Override
    public boolean equals(@Nullable final Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            // An exact class match is required, and has-flags are ignored, so a startTime left
            // unset (0) equals a supplied 0; lists are compared element by element, in order.
            if (getClass() == obj.getClass()) {
                final ClientTrackingMonitoringEvent otherObject = ((ClientTrackingMonitoringEvent) obj);
                return ((((((((((true) && ((header != null) ? header.equals(otherObject.header) : (otherObject.header == null))) && ((requestHeader != null) ? requestHeader.equals(otherObject.requestHeader) : (otherObject.requestHeader == null))) && ((mobileHeader != null) ? mobileHeader.equals(otherObject.mobileHeader) : (otherObject.mobileHeader == null))) && ((clientEventStats != null) ? clientEventStats.equals(otherObject.clientEventStats) : (otherObject.clientEventStats == null))) && (requestsFailedCount == otherObject.requestsFailedCount)) && (requestsFailedWith400Count == otherObject.requestsFailedWith400Count)) && (requestsAttemptedCount == otherObject.requestsAttemptedCount)) && (startTime == otherObject.startTime)) && (endTime == otherObject.endTime));
            }
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Only a positive cached total short-circuits; a total of zero or below is recomputed on
        // every call.
        if (hashCodeCache > 0) {
            return hashCodeCache;
        }
        // Uses the 17/31 combination over all nine values in field order; null children add 0, and
        // the list hash depends on element order.
        int total = 17;
        total = (((total * 31) + ((header != null) ? header.hashCode() : 0)));
        total = (((total * 31) + ((requestHeader != null) ? requestHeader.hashCode() : 0)));
        total = (((total * 31) + ((mobileHeader != null) ? mobileHeader.hashCode() : 0)));
        total = (((total * 31) + ((clientEventStats != null) ? clientEventStats.hashCode() : 0)));
        // Each long is folded to an int by XOR of its upper and lower 32 bits; for example, an
        // endTime of 5000000000 contributes 705032705.
        total = (((total * 31) + ((int)(requestsFailedCount ^ (requestsFailedCount >>> 32)))));
        total = (((total * 31) + ((int)(requestsFailedWith400Count ^ (requestsFailedWith400Count >>> 32)))));
        total = (((total * 31) + ((int)(requestsAttemptedCount ^ (requestsAttemptedCount >>> 32)))));
        total = (((total * 31) + ((int)(startTime ^ (startTime >>> 32)))));
        total = (((total * 31) + ((int)(endTime ^ (endTime >>> 32)))));
        hashCodeCache = total;
        return hashCodeCache;
    }

    /**
     * Mutable assembler for new events. The headers are set through setters, while callers assign
     * the list, counters and times as public fields and must set each matching has-flag as well.
     */
    public static class Builder
            implements TrackingEventBuilder,
            RecordTemplateBuilder<ClientTrackingMonitoringEvent>
    {

        private EventHeader header = null;
        private UserRequestHeader requestHeader = null;
        private MobileHeader mobileHeader = null;
        public List<ClientEventStat> clientEventStats = null;
        public long requestsFailedCount = 0;
        public long requestsFailedWith400Count = 0;
        public long requestsAttemptedCount = 0;
        public long startTime = 0;
        public long endTime = 0;
        private boolean hasHeader = false;
        private boolean hasRequestHeader = false;
        private boolean hasMobileHeader = false;
        public boolean hasClientEventStats = false;
        public boolean hasRequestsFailedCount = false;
        public boolean hasRequestsFailedWith400Count = false;
        public boolean hasRequestsAttemptedCount = false;
        public boolean hasStartTime = false;
        public boolean hasEndTime = false;

        /**
         * Passing null clears both the value and its flag, so build then reports header as
         * missing.
         */
        public final @NonNull
        Builder setHeader(final EventHeader value)
        {
            if (value == null) {
                hasHeader = false;
                this.header = null;
            } else {
                hasHeader = true;
                this.header = value;
            }
            return this;
        }

        /**
         * Follows the same null-clears rule as setHeader; requestHeader is required by build.
         */
        public final @NonNull
        Builder setRequestHeader(final UserRequestHeader value)
        {
            if (value == null) {
                hasRequestHeader = false;
                this.requestHeader = null;
            } else {
                hasRequestHeader = true;
                this.requestHeader = value;
            }
            return this;
        }

        /**
         * Follows the same null-clears rule; mobileHeader may stay unset, because build never
         * checks it.
         */
        public final @NonNull
        Builder setMobileHeader(final MobileHeader value)
        {
            if (value == null) {
                hasMobileHeader = false;
                this.mobileHeader = null;
            } else {
                hasMobileHeader = true;
                this.mobileHeader = value;
            }
            return this;
        }


        public final @NonNull
        ClientTrackingMonitoringEvent build()
                throws MissingRecordFieldException, NullArrayItemException
        {
            // The flavor is fixed to RECORD, so the required-field checks below always run.
            RecordTemplate.Flavor recordFlavor = RecordTemplate.Flavor.RECORD;
            switch (recordFlavor) {
                case RECORD:
                    // The checks follow field order and stop at the first gap; for example, a
                    // builder with only header set fails on requestHeader. A public field counts
                    // as set only if its has-flag is true, so assigning startTime without
                    // hasStartTime still throws.
                    if (!hasHeader) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.tracking.ClientTrackingMonitoringEvent", "header");
                    }
                    if (!hasRequestHeader) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.tracking.ClientTrackingMonitoringEvent", "requestHeader");
                    }
                    if (!hasClientEventStats) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.tracking.ClientTrackingMonitoringEvent", "clientEventStats");
                    }
                    if (!hasRequestsFailedCount) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.tracking.ClientTrackingMonitoringEvent", "requestsFailedCount");
                    }
                    if (!hasRequestsFailedWith400Count) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.tracking.ClientTrackingMonitoringEvent", "requestsFailedWith400Count");
                    }
                    if (!hasRequestsAttemptedCount) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.tracking.ClientTrackingMonitoringEvent", "requestsAttemptedCount");
                    }
                    if (!hasStartTime) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.tracking.ClientTrackingMonitoringEvent", "startTime");
                    }
                    if (!hasEndTime) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.tracking.ClientTrackingMonitoringEvent", "endTime");
                    }
                    break;
                default:
                    break;
            }
            // Null entries are rejected even after the list itself has passed; an empty list
            // passes.
            if (clientEventStats != null) {
                for (final ClientEventStat x : clientEventStats) {
                    if (null == x) {
                        throw new NullArrayItemException("com.linkedin.gen.avro2pegasus.events.tracking.ClientTrackingMonitoringEvent", "clientEventStats");
                    }
                }
            }
            // The builder's own list is passed in and wrapped, not copied, so changing that list
            // after build also changes the built event's list.
            return new ClientTrackingMonitoringEvent(header, requestHeader, mobileHeader, clientEventStats, requestsFailedCount, requestsFailedWith400Count, requestsAttemptedCount, startTime, endTime, hasHeader, hasRequestHeader, hasMobileHeader, hasClientEventStats, hasRequestsFailedCount, hasRequestsFailedWith400Count, hasRequestsAttemptedCount, hasStartTime, hasEndTime);
        }

    }

}
