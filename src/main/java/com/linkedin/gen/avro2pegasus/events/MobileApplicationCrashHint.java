/*
 * Holds an immutable crash hint made of a text hint and a timestamp, each with a has-flag.
 * MobileApplicationCrashHintBuilder.read creates it from a DataReader. serialize walks the present
 * fields through a DataProcessor, using the indices 0 and 1 that the builder's keyStore also uses.
 * equals and hashCode compare the two values, and the hash is cached.
 */
package com.linkedin.gen.avro2pegasus.events;

import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;

public class MobileApplicationCrashHint implements RecordTemplate {

        public final static MobileApplicationCrashHintBuilder builder = MobileApplicationCrashHintBuilder.INSTANCE;
        
          @android.support.annotation.NonNull
          public final String hint;

          public final long timestamp;
        /**
         * A false flag leaves the value at its default of null or 0, so hint can be null despite
         * its annotation when the input lacks it.
         */
        public final boolean hasHint;
        public final boolean hasTimestamp;


        /**
         * -1 means "not computed"; only a positive hash is reused, so a result of zero or less is
         * recomputed each call.
         */
        private volatile int cachedHashCode = -1;
        private final String reserved;

        /**
         * Stores values and flags as passed, with no checks; it is reached from the builder and
         * from serialize.
         */
        MobileApplicationCrashHint(
                @android.support.annotation.NonNull String hint,
                long timestamp,
                boolean hasHint,
                        boolean hasTimestamp) {
                this.hint = hint;
                this.timestamp = timestamp;
                this.hasHint = hasHint;
                this.hasTimestamp = hasTimestamp;
                this.reserved = null;
        }

  @android.support.annotation.Nullable
  @Override
  public com.linkedin.data.lite.DataTemplate accept(@android.support.annotation.NonNull com.linkedin.data.lite.DataProcessor processor) throws com.linkedin.data.lite.DataProcessorException {
    return this.serialize(processor);
  }

        /**
         * Passes only the flagged fields to the processor. It returns a copy only when
         * processor.returnsProcessedTemplate() returns true and both fields are present;
         * otherwise it returns null.
         */
        @android.support.annotation.Nullable
        public final MobileApplicationCrashHint serialize(@android.support.annotation.NonNull com.linkedin.data.lite.DataProcessor processor) throws com.linkedin.data.lite.DataProcessorException {
                processor.startRecord();
                if (this.hasHint) {
                        processor.startRecordField("hint", 0);
                        processor.processString(hint);
                }
                if (this.hasTimestamp) {
                        processor.startRecordField("timestamp", 1);
                        processor.processLong(timestamp);
                }
                processor.endRecord();
                
                MobileApplicationCrashHint result = null;
                // Both fields are required for the copy. hint is checked first, so a record
                // missing both reports hint. Processors that do not return templates get null
                // without any check.
                if (processor.returnsProcessedTemplate()) {
                        try {
                                if (!this.hasHint) {
                                        throw new com.linkedin.data.lite.MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.MobileApplicationCrashHint", "hint");
                                }
                                if (!this.hasTimestamp) {
                                        throw new com.linkedin.data.lite.MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.MobileApplicationCrashHint", "timestamp");
                                }
                        } catch (com.linkedin.data.lite.BuilderException e) {
                                // A BuilderException from the checks is rethrown wrapped as the
                                // declared DataProcessorException.
                                throw new com.linkedin.data.lite.DataProcessorException(e);
                        }

                        result = new MobileApplicationCrashHint(
                            hint,
                                timestamp,
                                this.hasHint,
                        this.hasTimestamp);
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

                MobileApplicationCrashHint that = (MobileApplicationCrashHint) other;
                // The flags are ignored, so an absent timestamp (0) equals a present timestamp of
                // 0.
                return    (hint != null ? hint.equals(that.hint) : that.hint == null)&&
                    timestamp == that.timestamp;
        }

        @Override
        public int hashCode() {
                if (cachedHashCode > 0) {
                        return cachedHashCode;
                }

                int result = 17;
                result = 31 * result + (this.hint != null ? this.hint.hashCode() : 0);
                // Folds the long into an int. With hint null and timestamp 5 the result is 31 *
                // (31 * 17 + 0) + 5 = 16342.
                int computedTimestamp = (int) (timestamp ^ (timestamp >>> 32));
                result = 31 * result + computedTimestamp;

                cachedHashCode = result;
                return result;
        }

    public static class Builder implements RecordTemplateBuilder<MobileApplicationCrashHint> {
                private String hint = null;
                private long timestamp = 0;
        private boolean hasHint = false;
        private boolean hasTimestamp = false;

      
    }
}
