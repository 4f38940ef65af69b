/*
 * Holds one immutable audit header record of seven fields, each paired with a has-flag that says
 * whether the field was present. Instances come from KafkaAuditHeaderBuilder.read, which parses a
 * DataReader stream, or from serialize, which walks the flagged fields through a DataProcessor in
 * index order 0 to 6 and may return a copy. The names and indices given to the processor match the
 * keyStore in KafkaAuditHeaderBuilder, so both sides must change together. equals and hashCode
 * compare only the values, and the hash is cached after first use.
 */
package com.linkedin.gen.avro2pegasus.events;

import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;

public class KafkaAuditHeader implements RecordTemplate {

        /**
         * Shared reader singleton, so callers can parse this record type through the record class
         * itself.
         */
        public final static KafkaAuditHeaderBuilder builder = KafkaAuditHeaderBuilder.INSTANCE;
        
          public final long time;
          @android.support.annotation.NonNull
          public final String server;
          @android.support.annotation.Nullable
          public final String instance;
          @android.support.annotation.NonNull
          public final String appName;
          @android.support.annotation.NonNull
          public final String messageId;
          public final int auditVersion;
          @android.support.annotation.Nullable
          public final String fabricUrn;
        /**
         * A has-flag is true only when the field was read or supplied. When it is false the value
         * keeps its default of 0 or null, so server, appName or messageId can be null here despite
         * their NonNull annotations.
         */
        public final boolean hasTime;
        public final boolean hasServer;
        public final boolean hasInstance;
        public final boolean hasAppName;
        public final boolean hasMessageId;
        public final boolean hasAuditVersion;
        public final boolean hasFabricUrn;


        /**
         * -1 marks "not yet computed", and hashCode reuses the cache only when it is above zero,
         * so a hash that works out to zero or less is recomputed on every call. Volatile makes a
         * stored value visible to other threads, and since the fields are final a race only
         * computes the same number twice.
         */
        private volatile int cachedHashCode = -1;
        private final String reserved;

        /**
         * Package-private and unchecked: values and flags are stored exactly as passed, and the
         * builder and serialize are the paths that reach it.
         */
        KafkaAuditHeader(
                long time,
                @android.support.annotation.NonNull String server,
                @android.support.annotation.Nullable String instance,
                @android.support.annotation.NonNull String appName,
                @android.support.annotation.NonNull String messageId,
                int auditVersion,
                @android.support.annotation.Nullable String fabricUrn,
                boolean hasTime,
                        boolean hasServer,
                        boolean hasInstance,
                        boolean hasAppName,
                        boolean hasMessageId,
                        boolean hasAuditVersion,
                        boolean hasFabricUrn) {
                this.time = time;
                this.server = server;
                this.instance = instance;
                this.appName = appName;
                this.messageId = messageId;
                this.auditVersion = auditVersion;
                this.fabricUrn = fabricUrn;
                this.hasTime = hasTime;
                this.hasServer = hasServer;
                this.hasInstance = hasInstance;
                this.hasAppName = hasAppName;
                this.hasMessageId = hasMessageId;
                this.hasAuditVersion = hasAuditVersion;
                this.hasFabricUrn = hasFabricUrn;
                this.reserved = null;
        }

  /**
   * Lets generic DataTemplate code drive serialization; the result is whatever serialize returns,
   * including null.
   */
  @android.support.annotation.Nullable
  @Override
  public com.linkedin.data.lite.DataTemplate accept(@android.support.annotation.NonNull com.linkedin.data.lite.DataProcessor processor) throws com.linkedin.data.lite.DataProcessorException {
    return this.serialize(processor);
  }

        /**
         * Passes only the fields whose has-flag is set to the processor. Only when
         * processor.returnsProcessedTemplate()
         * returns true does it then check the required fields and return a copy with the same
         * values and flags; otherwise it returns null.
         */
        @android.support.annotation.Nullable
        public final KafkaAuditHeader serialize(@android.support.annotation.NonNull com.linkedin.data.lite.DataProcessor processor) throws com.linkedin.data.lite.DataProcessorException {
                // Every field call falls between startRecord and endRecord, so a record with all
                // flags false still produces a start and end pair.
                processor.startRecord();
                if (this.hasTime) {
                        // The second argument is the field index, the same number the builder's
                        // keyStore gives "time"; the later fields follow as 1 to 6.
                        processor.startRecordField("time", 0);
                        processor.processLong(time);
                }
                if (this.hasServer) {
                        processor.startRecordField("server", 1);
                        processor.processString(server);
                }
                if (this.hasInstance) {
                        processor.startRecordField("instance", 2);
                        processor.processString(instance);
                }
                if (this.hasAppName) {
                        processor.startRecordField("appName", 3);
                        processor.processString(appName);
                }
                if (this.hasMessageId) {
        processor.startRecordField("messageId", 4);
        com.linkedin.data.lite.BytesCoercer instance = com.linkedin.data.lite.BytesCoercer.INSTANCE;
        // messageId is held as a String but handed to the processor as a bytes value through
        // BytesCoercer; KafkaAuditHeaderBuilder.read turns it back with the matching
        // coerceToCustomType.
        processor.processBytes(com.linkedin.data.lite.BytesCoercer.coerceFromCustomType(messageId));
    }
                if (this.hasAuditVersion) {
                        processor.startRecordField("auditVersion", 5);
                        processor.processInt(auditVersion);
                }
                if (this.hasFabricUrn) {
                        processor.startRecordField("fabricUrn", 6);
                        processor.processString(fabricUrn);
                }
                processor.endRecord();
                
                KafkaAuditHeader result = null;
                // Only processors that rebuild templates get a copy; for any other processor the
                // field walk is the whole job.
                if (processor.returnsProcessedTemplate()) {
                        try {
                                // time, server, appName and messageId are required for the copy,
                                // while instance, auditVersion and fabricUrn may be absent. Checks
                                // run in this order, and the first missing field stops the copy.
                                if (!this.hasTime) {
                                        throw new com.linkedin.data.lite.MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.KafkaAuditHeader", "time");
                                }
                                if (!this.hasServer) {
                                        throw new com.linkedin.data.lite.MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.KafkaAuditHeader", "server");
                                }
                                if (!this.hasAppName) {
                                        throw new com.linkedin.data.lite.MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.KafkaAuditHeader", "appName");
                                }
                                if (!this.hasMessageId) {
                                        throw new com.linkedin.data.lite.MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.KafkaAuditHeader", "messageId");
                                }
                        } catch (com.linkedin.data.lite.BuilderException e) {
                                // A BuilderException raised by the checks leaves the method as the
                                // declared DataProcessorException, with the original as its cause.
                                throw new com.linkedin.data.lite.DataProcessorException(e);
                        }

                        // The copy keeps the has-flags, so an absent optional field stays absent
                        // instead of becoming a present default.
                        result = new KafkaAuditHeader(
                            time,
                                server,
                                instance,
                                appName,
                                messageId,
                                auditVersion,
                                fabricUrn,
                                this.hasTime,
                        this.hasServer,
                        this.hasInstance,
                        this.hasAppName,
                        this.hasMessageId,
                        this.hasAuditVersion,
                        this.hasFabricUrn);
                }
                return result;
        }

        @Override
        public boolean equals(@android.support.annotation.Nullable Object other) {
                if (this == other) {
                        return true;
                }
                if (other == null || getClass() != other.getClass()) {
                        return false;
                }

                KafkaAuditHeader that = (KafkaAuditHeader) other;
                // Compares values only, never the has-flags: a record with auditVersion absent (0,
                // false) equals one with auditVersion present as 0. hashCode agrees because it
                // also ignores the flags.
                return    time == that.time&&
                                (server != null ? server.equals(that.server) : that.server == null)&&
                                (instance != null ? instance.equals(that.instance) : that.instance == null)&&
                                (appName != null ? appName.equals(that.appName) : that.appName == null)&&
                                (messageId != null ? messageId.equals(that.messageId) : that.messageId == null)&&
                   auditVersion == that.auditVersion &&
                                (fabricUrn != null ? fabricUrn.equals(that.fabricUrn) : that.fabricUrn == null);
        }

        @Override
        public int hashCode() {
                if (cachedHashCode > 0) {
                        return cachedHashCode;
                }

                int result = 17;
                // Folds the 64-bit time into 32 bits by XOR of its high and low halves; time =
                // 4294967298 (high 1, low 2) gives 3.
                int computedTime = (int) (time ^ (time >>> 32));
                result = 31 * result + computedTime;
                // A null string adds 0, matching equals, which treats two nulls as equal.
                result = 31 * result + (this.server != null ? this.server.hashCode() : 0);
                result = 31 * result + (this.instance != null ? this.instance.hashCode() : 0);
                result = 31 * result + (this.appName != null ? this.appName.hashCode() : 0);
                result = 31 * result + (this.messageId != null ? this.messageId.hashCode() : 0);
                result = 31 * result + auditVersion;
                result = 31 * result + (this.fabricUrn != null ? this.fabricUrn.hashCode() : 0);

                cachedHashCode = result;
                return result;
        }

    /**
     * Keeps per-field values and has-flags with the same starting defaults of 0, null and false
     * that KafkaAuditHeaderBuilder.read begins from.
     */
    public static class Builder implements RecordTemplateBuilder<KafkaAuditHeader> {
                private long time = 0;
                private String server = null;
                private String instance = null;
                private String appName = null;
                private String messageId = null;
                private int auditVersion = 0;
                private String fabricUrn = null;
        private boolean hasTime = false;
        private boolean hasServer = false;
        private boolean hasInstance = false;
        private boolean hasAppName = false;
        private boolean hasMessageId = false;
        private boolean hasAuditVersion = false;
        private boolean hasFabricUrn = false;

      
    }
}
