/*
 * Holds one immutable event header record of twenty fields and lets a DataProcessor walk it. Each
 * field has a matching has-flag, so an unset primitive such as memberId can be told apart from one
 * set to 0. Records are made either by Builder.build() or by process(). Both end in the
 * package-private constructor and check that memberId, time, server, service and guid are present,
 * though process() checks them only when it returns a copy. process() streams fields to the
 * processor in a fixed order with indices 0 to 19. When asked, it returns a new copy whose nested
 * records are the processed results.
 */
package com.linkedin.gen.avro2pegasus.events;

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
import com.linkedin.gen.avro2pegasus.events.common.ApplicationInstance;
import com.linkedin.gen.avro2pegasus.events.common.PageInstance;

/**
 * Immutable record: every value and has-flag is final and set once in the constructor. Nullable
 * fields may be null even when their has-flag is set, because callers pass both in separately.
 */
public class EventHeader
implements RecordTemplate
{

    /**
     * Single shared builder instance exposed for callers that read this record type through the
     * data-lite framework.
     */
    public final static EventHeaderBuilder BUILDER = EventHeaderBuilder.INSTANCE;

    /**
     * Caches the value of hashCode(); -1 marks it as not yet computed. Being volatile, a value
     * written by one thread is seen by others, and a race only means two threads compute the same
     * number.
     */
    private volatile int hashCodeCache = -1;
    public final int memberId;
    @Nullable
    public final String viewerUrn;
    @Nullable
    public final String applicationViewerUrn;
    @Nullable
    public final String csUserUrn;
    public final long time;
    @NonNull
    public final String server;
    @NonNull
    public final String service;
    @Nullable
    public final String environment;
    @NonNull
    public final String guid;
    @Nullable
    public final String treeId;
    public final int requestId;
    @Nullable
    public final String impersonatorId;
    @Nullable
    public final String version;
    @Nullable
    public final String instance;
    @Nullable
    public final String appName;
    @Nullable
    public final String testId;
    @Nullable
    public final String testSegmentId;
    @Nullable
    public final KafkaAuditHeader auditHeader;
    @Nullable
    public final PageInstance pageInstance;
    @Nullable
    public final ApplicationInstance clientApplicationInstance;
    /**
     * Presence flags, one per field. They decide which fields process() sends to the processor and
     * which required fields are checked. They take no part in equals or hashCode.
     */
    public final boolean hasMemberId;
    public final boolean hasViewerUrn;
    public final boolean hasApplicationViewerUrn;
    public final boolean hasCsUserUrn;
    public final boolean hasTime;
    public final boolean hasServer;
    public final boolean hasService;
    public final boolean hasEnvironment;
    public final boolean hasGuid;
    public final boolean hasTreeId;
    public final boolean hasRequestId;
    public final boolean hasImpersonatorId;
    public final boolean hasVersion;
    public final boolean hasInstance;
    public final boolean hasAppName;
    public final boolean hasTestId;
    public final boolean hasTestSegmentId;
    public final boolean hasAuditHeader;
    public final boolean hasPageInstance;
    public final boolean hasClientApplicationInstance;
    private final String placeholder;

    /**
     * Visitor entry point for the framework; the work is done in process(), and its result is
     * returned as the generic DataTemplate.
     */
    @Override
    @Nullable
    public DataTemplate accept(@NonNull DataProcessor processor)
        throws DataProcessorException
    {
        return process(processor);
    }

    /**
     * Only reached from build() and process(), which check the required fields first. Values and
     * has-flags are taken exactly as given, with no checks or defaults of its own.
     */
    EventHeader(int memberId, @Nullable String viewerUrn, @Nullable String applicationViewerUrn, @Nullable String csUserUrn, long time, @NonNull String server, @NonNull String service, @Nullable String environment, @NonNull String guid, @Nullable String treeId, int requestId, @Nullable String impersonatorId, @Nullable String version, @Nullable String instance, @Nullable String appName, @Nullable String testId, @Nullable String testSegmentId, @Nullable KafkaAuditHeader auditHeader, @Nullable PageInstance pageInstance, @Nullable ApplicationInstance clientApplicationInstance, boolean hasMemberId, boolean hasViewerUrn, boolean hasApplicationViewerUrn, boolean hasCsUserUrn, boolean hasTime, boolean hasServer, boolean hasService, boolean hasEnvironment, boolean hasGuid, boolean hasTreeId, boolean hasRequestId, boolean hasImpersonatorId, boolean hasVersion, boolean hasInstance, boolean hasAppName, boolean hasTestId, boolean hasTestSegmentId, boolean hasAuditHeader, boolean hasPageInstance, boolean hasClientApplicationInstance) {
        this.memberId = memberId;
        this.viewerUrn = viewerUrn;
        this.applicationViewerUrn = applicationViewerUrn;
        this.csUserUrn = csUserUrn;
        this.time = time;
        this.server = server;
        this.service = service;
        this.environment = environment;
        this.guid = guid;
        this.treeId = treeId;
        this.requestId = requestId;
        this.impersonatorId = impersonatorId;
        this.version = version;
        this.instance = instance;
        this.appName = appName;
        this.testId = testId;
        this.testSegmentId = testSegmentId;
        this.auditHeader = auditHeader;
        this.pageInstance = pageInstance;
        this.clientApplicationInstance = clientApplicationInstance;
        this.hasMemberId = hasMemberId;
        this.hasViewerUrn = hasViewerUrn;
        this.hasApplicationViewerUrn = hasApplicationViewerUrn;
        this.hasCsUserUrn = hasCsUserUrn;
        this.hasTime = hasTime;
        this.hasServer = hasServer;
        this.hasService = hasService;
        this.hasEnvironment = hasEnvironment;
        this.hasGuid = hasGuid;
        this.hasTreeId = hasTreeId;
        this.hasRequestId = hasRequestId;
        this.hasImpersonatorId = hasImpersonatorId;
        this.hasVersion = hasVersion;
        this.hasInstance = hasInstance;
        this.hasAppName = hasAppName;
        this.hasTestId = hasTestId;
        this.hasTestSegmentId = hasTestSegmentId;
        this.hasAuditHeader = hasAuditHeader;
        this.hasPageInstance = hasPageInstance;
        this.hasClientApplicationInstance = hasClientApplicationInstance;
        this.placeholder = null;
    }

    @Nullable
    public final EventHeader process(@NonNull DataProcessor processor)
        throws DataProcessorException
    {
        // Processed versions of the three nested records, with flags that record whether
        // processing gave a non-null result; these feed the copy built at the end.
        KafkaAuditHeader auditHeader2 = null;
        boolean auditHeaderIsNonnull = false;
        PageInstance pageInstance2 = null;
        boolean pageInstanceIsNonnull = false;
        ApplicationInstance clientApplicationInstance2 = null;
        boolean clientApplicationInstanceIsNonnull = false;
        // The processor sees a record start, then one startRecordField call per present field,
        // then endRecord. Fields are visited in schema order, and each index passed to
        // startRecordField matches the field's position, memberId 0 through
        // clientApplicationInstance 19.
        processor.startRecord();
        // A field is emitted only if its has-flag is set, so absent optional fields never reach
        // the processor, even when they hold a default value such as 0.
        if (hasMemberId) {
            processor.startRecordField("memberId", 0);
            processor.processInt(this.memberId);
        }
        if (hasViewerUrn) {
            processor.startRecordField("viewerUrn", 1);
            processor.processString(this.viewerUrn);
        }
        if (hasApplicationViewerUrn) {
            processor.startRecordField("applicationViewerUrn", 2);
            processor.processString(this.applicationViewerUrn);
        }
        if (hasCsUserUrn) {
            processor.startRecordField("csUserUrn", 3);
            processor.processString(this.csUserUrn);
        }
        if (this.hasTime) {
            processor.startRecordField("time", 4);
            processor.processLong(this.time);
        }
        if (hasServer) {
            processor.startRecordField("server", 5);
            processor.processString(this.server);
        }
        if (hasService) {
            processor.startRecordField("service", 6);
            processor.processString(this.service);
        }
        if (hasEnvironment) {
            processor.startRecordField("environment", 7);
            processor.processString(this.environment);
        }
        if (hasGuid) {
            processor.startRecordField("guid", 8);
            // guid and treeId are held as Strings here but sent to the processor as bytes,
            // converted through BytesCoercer.coerceFromCustomType.
            BytesCoercer localBytesCoercer1 = BytesCoercer.INSTANCE;
            processor.processBytes(BytesCoercer.coerceFromCustomType(this.guid));
        }
        if (hasTreeId) {
            processor.startRecordField("treeId", 9);
            BytesCoercer localBytesCoercer2 = BytesCoercer.INSTANCE;
            processor.processBytes(BytesCoercer.coerceFromCustomType(this.treeId));
        }
        if (hasRequestId) {
            processor.startRecordField("requestId", 10);
            processor.processInt(this.requestId);
        }
        if (hasImpersonatorId) {
            processor.startRecordField("impersonatorId", 11);
            processor.processString(this.impersonatorId);
        }
        if (hasVersion) {
            processor.startRecordField("version", 12);
            processor.processString(this.version);
        }
        if (hasInstance) {
            processor.startRecordField("instance", 13);
            processor.processString(this.instance);
        }
        if (hasAppName) {
            processor.startRecordField("appName", 14);
            processor.processString(this.appName);
        }
        if (hasTestId) {
            processor.startRecordField("testId", 15);
            processor.processString(this.testId);
        }
        if (hasTestSegmentId) {
            processor.startRecordField("testSegmentId", 16);
            processor.processString(this.testSegmentId);
        }
        // The processor.shouldAcceptTransitively() branch hands auditHeader to its own serialize
        // method, while pageInstance and clientApplicationInstance use process. Either way, a null
        // result marks the field absent in the copy.
        if (hasAuditHeader) {
            processor.startRecordField("auditHeader", 17);
            if (processor.shouldAcceptTransitively()) {
                auditHeader2 = this.auditHeader.serialize(processor);
            } else {
                auditHeader2 = processor.processDataTemplate(this.auditHeader);
            }
            // A null processed result clears the presence of auditHeader in the copy. For example,
            // if processDataTemplate returns null, the copy gets auditHeader null and
            // hasAuditHeader false.
            auditHeaderIsNonnull = (auditHeader2 != null);
        }
        if (hasPageInstance) {
            processor.startRecordField("pageInstance", 18);
            if (processor.shouldAcceptTransitively()) {
                pageInstance2 = this.pageInstance.process(processor);
            } else {
                pageInstance2 = processor.processDataTemplate(this.pageInstance);
            }
            pageInstanceIsNonnull = (pageInstance2 != null);
        }
        if (hasClientApplicationInstance) {
            processor.startRecordField("clientApplicationInstance", 19);
            if (processor.shouldAcceptTransitively()) {
                clientApplicationInstance2 = this.clientApplicationInstance.process(processor);
            } else {
                clientApplicationInstance2 = processor.processDataTemplate(this.clientApplicationInstance);
            }
            clientApplicationInstanceIsNonnull = (clientApplicationInstance2 != null);
        }
        // Closing the record comes before any copy is built, so the processor has seen every field
        // even if a required-field check below throws.
        processor.endRecord();
        EventHeader __coerced = null;
        // Processors that only read or serialize return false here, and then process() returns
        // null without building anything.
        if (processor.returnsProcessedTemplate()) {
            try {
                // The same five required fields as Builder.build() are checked, in the same order,
                // so the first missing one is the one reported.
                if (!hasMemberId) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.EventHeader", "memberId");
                }
                if (!hasTime) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.EventHeader", "time");
                }
                if (!hasServer) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.EventHeader", "server");
                }
                if (!hasService) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.EventHeader", "service");
                }
                if (!hasGuid) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.EventHeader", "guid");
                }
                // Scalar and string values are passed on unchanged; only the three nested records
                // are swapped for their processed versions, along with the presence flags worked
                // out above.
                __coerced = new EventHeader(memberId, viewerUrn, applicationViewerUrn, csUserUrn, time, server, service, environment, guid, treeId, requestId, impersonatorId, version, instance, appName, testId, testSegmentId, auditHeader2, pageInstance2, clientApplicationInstance2, hasMemberId, hasViewerUrn, hasApplicationViewerUrn, hasCsUserUrn, hasTime, hasServer, hasService, hasEnvironment, hasGuid, hasTreeId, hasRequestId, hasImpersonatorId, hasVersion, hasInstance, hasAppName, hasTestId, hasTestSegmentId, auditHeaderIsNonnull, pageInstanceIsNonnull, clientApplicationInstanceIsNonnull);
            } catch (BuilderException e) {
                // A BuilderException thrown while the copy is checked or built is wrapped so that
                // callers of process() deal with one exception type.
                throw new DataProcessorException(e);
            }
        }
        // Null unless the processor asked for a processed copy and all required fields were
        // present.
        return __coerced;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        // Same instance is equal without comparing fields.
        if (this == o) {
            return true;
        }
        // Exact class match is required, so an instance of a subclass never equals an EventHeader.
        if ((o == null)||(getClass()!= o.getClass())) {
            return false;
        }
        final EventHeader another = ((EventHeader) o);
        // Compares all twenty values field by field; reference fields are equal when both are null
        // or equals() holds, and primitives compare with ==.
        return ((((((((((((((((((((memberId == another.memberId)&&((viewerUrn == null)?(another.viewerUrn == null):viewerUrn.equals(another.viewerUrn)))&&((applicationViewerUrn == null)?(another.applicationViewerUrn == null):applicationViewerUrn.equals(another.applicationViewerUrn)))&&((csUserUrn == null)?(another.csUserUrn == null):csUserUrn.equals(another.csUserUrn)))&&(time == another.time))&&((server == null)?(another.server == null):server.equals(another.server)))&&((service == null)?(another.service == null):service.equals(another.service)))&&((environment == null)?(another.environment == null):environment.equals(another.environment)))&&((guid == null)?(another.guid == null):guid.equals(another.guid)))&&((treeId == null)?(another.treeId == null):treeId.equals(another.treeId)))&&(requestId == another.requestId))&&((impersonatorId == null)?(another.impersonatorId == null):impersonatorId.equals(another.impersonatorId)))&&((version == null)?(another.version == null):version.equals(another.version)))&&((instance == null)?(another.instance == null):instance.equals(another.instance)))&&((appName == null)?(another.appName == null):appName.equals(another.appName)))&&((testId == null)?(another.testId == null):testId.equals(another.testId)))&&((testSegmentId == null)?(another.testSegmentId == null):testSegmentId.equals(another.testSegmentId)))&&((auditHeader == null)?(another.auditHeader == null):auditHeader.equals(another.auditHeader)))&&((pageInstance == null)?(another.pageInstance == null):pageInstance.equals(another.pageInstance)))&&((clientApplicationInstance == null)?(another.clientApplicationInstance == null):clientApplicationInstance.equals(another.clientApplicationInstance)));
    }

    @Override
    public int hashCode() {
        // The cache counts as filled only while it holds a positive value; the starting -1 sends
        // the first call into the computation.
        int result = hashCodeCache;
        if (result <= 0) {
            // Starts from 17 * 31 = 527 plus memberId, then folds each further field in as result
            // * 31 + fieldHash. With memberId 0 and every other field 0 or null, the result stays
            // 527 * 31^19, in int arithmetic that wraps on overflow.
            result = (memberId +527);
            result = ((31 * result)+((viewerUrn == null)? 0 :viewerUrn.hashCode()));
            result = ((31 * result)+((applicationViewerUrn == null)? 0 :applicationViewerUrn.hashCode()));
            result = ((31 * result)+((csUserUrn == null)? 0 :csUserUrn.hashCode()));
            // Folds the 64-bit time into 32 bits by XOR-ing its high and low halves; for time =
            // 4294967297 (2^32 + 1), the halves are 1 and 1, giving 0.
            result = ((31 * result)+((int)(time^(time >>> 32))));
            result = ((31 * result)+((server == null)? 0 :server.hashCode()));
            result = ((31 * result)+((service == null)? 0 :service.hashCode()));
            result = ((31 * result)+((environment == null)? 0 :environment.hashCode()));
            result = ((31 * result)+((guid == null)? 0 :guid.hashCode()));
            result = ((31 * result)+((treeId == null)? 0 :treeId.hashCode()));
            // requestId is added as is, since an int's hash is its own value.
            result = ((31 * result)+ requestId);
            result = ((31 * result)+((impersonatorId == null)? 0 :impersonatorId.hashCode()));
            result = ((31 * result)+((version == null)? 0 :version.hashCode()));
            result = ((31 * result)+((instance == null)? 0 :instance.hashCode()));
            result = ((31 * result)+((appName == null)? 0 :appName.hashCode()));
            result = ((31 * result)+((testId == null)? 0 :testId.hashCode()));
            result = ((31 * result)+((testSegmentId == null)? 0 :testSegmentId.hashCode()));
            result = ((31 * result)+((auditHeader == null)? 0 :auditHeader.hashCode()));
            result = ((31 * result)+((pageInstance == null)? 0 :pageInstance.hashCode()));
            result = ((31 * result)+((clientApplicationInstance == null)? 0 :clientApplicationInstance.hashCode()));
            // Stores the result so later calls skip the computation while it stays positive.
            hashCodeCache = result;
        }
        return result;
    }

    /**
     * Mutable builder that collects values and presence flags and turns them into an EventHeader
     * through build(). Each build() call reads the current fields, so one builder can produce
     * several records.
     */
    public static class Builder
    implements RecordTemplateBuilder<EventHeader>
    {

        /**
         * Every field starts at its default value with its has-flag false. A field counts as set
         * only through its has-flag, not through a non-default value.
         */
        public int memberId = 0;
        private String viewerUrn = null;
        public String applicationViewerUrn = null;
        private String csUserUrn = null;
        private long time = 0L;
        public String server = null;
        public String service = null;
        private String environment = null;
        public String guid = null;
        private String treeId = null;
        private int requestId = 0;
        private String impersonatorId = null;
        private String version = null;
        private String instance = null;
        private String appName = null;
        private String testId = null;
        private String testSegmentId = null;
        private KafkaAuditHeader auditHeader = null;
        public PageInstance pageInstance = null;
        public ApplicationInstance clientApplicationInstance = null;
        public boolean hasMemberId = false;
        private boolean hasViewerUrn = false;
        public boolean hasApplicationViewerUrn = false;
        private boolean hasCsUserUrn = false;
        private boolean hasTime = false;
        public boolean hasServer = false;
        public boolean hasService = false;
        private boolean hasEnvironment = false;
        public boolean hasGuid = false;
        private boolean hasTreeId = false;
        private boolean hasRequestId = false;
        private boolean hasImpersonatorId = false;
        private boolean hasVersion = false;
        private boolean hasInstance = false;
        private boolean hasAppName = false;
        private boolean hasTestId = false;
        private boolean hasTestSegmentId = false;
        private boolean hasAuditHeader = false;
        public boolean hasPageInstance = false;
        public boolean hasClientApplicationInstance = false;

        /**
         * Passing null unsets time and resets it to 0; any other value sets time and marks it
         * present. The builder itself is returned so calls can be chained.
         */
        @NonNull
        public final Builder setTime(Long value) {
            if (value == null) {
                this.hasTime = false;
                this.time = 0L;
            } else {
                this.hasTime = true;
                this.time = value;
            }
            return this;
        }

        @NonNull
        public final EventHeader build()
            throws MissingRecordFieldException
        {
            // The switch always takes the RECORD case, so the defaulting and required-field checks
            // below run on every build() call.
            switch (RecordTemplate.Flavor.RECORD) {
                case RECORD:
                    // An unset environment becomes an empty string in the built record, while
                    // hasEnvironment stays false, so process() still does not emit that field.
                    if (!hasEnvironment) {
                        environment = "";
                    }
                    // Required fields are checked in the order memberId, time, server, service,
                    // guid. The first one missing throws and no record is created, but the
                    // environment default above has already been written into the builder.
                    if (!hasMemberId) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.EventHeader", "memberId");
                    }
                    if (!hasTime) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.EventHeader", "time");
                    }
                    if (!hasServer) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.EventHeader", "server");
                    }
                    if (!hasService) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.EventHeader", "service");
                    }
                    if (!hasGuid) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.EventHeader", "guid");
                    }
                    break;
                default:
                    break;
            }
            // Passes the builder's current values and flags straight through, so nested records
            // are the very objects the builder holds.
            return new EventHeader(memberId, viewerUrn, applicationViewerUrn, csUserUrn, time, server, service, environment, guid, treeId, requestId, impersonatorId, version, instance, appName, testId, testSegmentId, auditHeader, pageInstance, clientApplicationInstance, hasMemberId, hasViewerUrn, hasApplicationViewerUrn, hasCsUserUrn, hasTime, hasServer, hasService, hasEnvironment, hasGuid, hasTreeId, hasRequestId, hasImpersonatorId, hasVersion, hasInstance, hasAppName, hasTestId, hasTestSegmentId, hasAuditHeader, hasPageInstance, hasClientApplicationInstance);
        }
    }

}
