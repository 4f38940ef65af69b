/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * the visitor that a generated record's accept(DataProcessor) drives through its fields.
 *
 * A processor is written against the low-level write calls (startObject, writeFieldName,
 * writeString, ...), which a JSON generator implements. The record-level calls that generated code
 * makes (startRecord(), startRecordField(...), processString(...) ...) are given here in terms of
 * those write calls: a record is a JSON object, a map a sized object, an array an array (startArray
 * and endArray serve both levels). A processor that only writes recurses into nested templates and
 * returns no processed copy. */
package com.linkedin.data.lite;

public interface DataProcessor {

  // ---- low-level writes, implemented by each processor ----

  void startObject() throws DataProcessorException;

  void endObject() throws DataProcessorException;

  void writeFieldName(String name, int index) throws DataProcessorException;

  void startArray(int size) throws DataProcessorException;

  void endArray() throws DataProcessorException;

  void startSizedObject(int size) throws DataProcessorException;

  void endSizedObject() throws DataProcessorException;

  void writeSizedFieldName(String name, int index) throws DataProcessorException;

  void writeBoolean(boolean value) throws DataProcessorException;

  void writeInt(int value) throws DataProcessorException;

  void writeLong(long value) throws DataProcessorException;

  void writeFloat(float value) throws DataProcessorException;

  void writeDouble(double value) throws DataProcessorException;

  void writeBytes(Bytes value) throws DataProcessorException;

  void writeString(String value) throws DataProcessorException;

  <E extends Enum<E>> void writeEnum(E value) throws DataProcessorException;

  // ---- record-level calls, as the generated code makes them ----

  /** A record begins. */
  default void startRecord() throws DataProcessorException {
    startObject();
  }

  /** The record ends. */
  default void endRecord() throws DataProcessorException {
    endObject();
  }

  /** The value of field {@code name} (index {@code index} in the record's key store) follows. */
  default void startRecordField(String name, int index) throws DataProcessorException {
    writeFieldName(name, index);
  }

  /** True when a nested template is to be walked field by field through this processor. */
  default boolean shouldAcceptTransitively() {
    return true;
  }

  /** True when the walked template is to be rebuilt and returned. */
  default boolean returnsProcessedTemplate() {
    return false;
  }

  /** A map of {@code size} entries follows. */
  default void startMap(int size) throws DataProcessorException {
    startSizedObject(size);
  }

  /** The value of map entry {@code key} (the {@code index}-th entry) follows. */
  default void processMapKey(String key, int index) throws DataProcessorException {
    writeSizedFieldName(key, index);
  }

  default void endMap() throws DataProcessorException {
    endSizedObject();
  }

  default void processInt(int value) throws DataProcessorException {
    writeInt(value);
  }

  default void processLong(long value) throws DataProcessorException {
    writeLong(value);
  }

  default void processFloat(float value) throws DataProcessorException {
    writeFloat(value);
  }

  default void processDouble(double value) throws DataProcessorException {
    writeDouble(value);
  }

  default void processBoolean(boolean value) throws DataProcessorException {
    writeBoolean(value);
  }

  default void processString(String value) throws DataProcessorException {
    writeString(value);
  }

  default void processBytes(Bytes value) throws DataProcessorException {
    writeBytes(value);
  }

  default <E extends Enum<E>> void processEnum(E value) throws DataProcessorException {
    writeEnum(value);
  }

  /**
   * Handles a nested template as a whole, when {@link #shouldAcceptTransitively()} is false. By
   * default the
   * template is walked through this processor like any other.
   */
  @SuppressWarnings("unchecked")
  default <T extends DataTemplate> T processDataTemplate(T template) throws DataProcessorException {
    return (T) template.accept(this);
  }
}
