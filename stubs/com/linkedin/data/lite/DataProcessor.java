/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * the visitor that a generated record's accept(DataProcessor) drives through its fields.
 *
 * A processor is written against the low-level write calls (startObject, writeFieldName,
 * writeString, ...), which a JSON generator implements. The record-level calls that generated code
 * makes, under their short names (c(), a("field", 0), a(value) ...) and under their long names
 * (startRecord(), startRecordField(...), processString(...) ...), are given here in terms of those
 * write calls: a record is a JSON object, a map a sized object, an array an array. A processor that
 * only writes recurses into nested templates and returns no processed copy. */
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

  // ---- record-level calls (short names, as the generated code calls them) ----

  /** startRecord: a record begins. */
  default void c() throws DataProcessorException {
    startObject();
  }

  /** endRecord: the record ends. */
  default void d() throws DataProcessorException {
    endObject();
  }

  /** startRecordField: the value of field {@code name} (index {@code index} in the record's key store) follows. */
  default void a(String name, int index) throws DataProcessorException {
    writeFieldName(name, index);
  }

  /** shouldRecurse: true when a nested template is to be walked field by field through this processor. */
  default boolean b() {
    return true;
  }

  /** shouldReturnProcessedTemplate: true when the walked template is to be rebuilt and returned. */
  default boolean a() {
    return false;
  }

  /** startArray: an array of {@code size} items follows. */
  default void a(int size) throws DataProcessorException {
    startArray(size);
  }

  /** endArray. */
  default void e() throws DataProcessorException {
    endArray();
  }

  /** startMap: a map of {@code size} entries follows. */
  default void b(int size) throws DataProcessorException {
    startSizedObject(size);
  }

  /** processMapKey: the value of map entry {@code key} (the {@code index}-th entry) follows. */
  default void b(String key, int index) throws DataProcessorException {
    writeSizedFieldName(key, index);
  }

  /** endMap. */
  default void f() throws DataProcessorException {
    endSizedObject();
  }

  /** processInt. */
  default void c(int value) throws DataProcessorException {
    writeInt(value);
  }

  /** processLong. */
  default void a(long value) throws DataProcessorException {
    writeLong(value);
  }

  /** processFloat. */
  default void a(float value) throws DataProcessorException {
    writeFloat(value);
  }

  /** processDouble. */
  default void a(double value) throws DataProcessorException {
    writeDouble(value);
  }

  /** processBoolean. */
  default void a(boolean value) throws DataProcessorException {
    writeBoolean(value);
  }

  /** processString. */
  default void a(String value) throws DataProcessorException {
    writeString(value);
  }

  /** processBytes. */
  default void a(Bytes value) throws DataProcessorException {
    writeBytes(value);
  }

  /** processEnum. */
  default <E extends Enum<E>> void a(E value) throws DataProcessorException {
    writeEnum(value);
  }

  /**
   * processDataTemplate: handles a nested template as a whole, when {@link #b()} is false. By
   * default the template is walked through this processor like any other.
   */
  @SuppressWarnings("unchecked")
  default <T extends DataTemplate> T a(T template) throws DataProcessorException {
    return (T) template.accept(this);
  }

  // ---- record-level calls (long names) ----

  default void startRecord() throws DataProcessorException {
    c();
  }

  default void endRecord() throws DataProcessorException {
    d();
  }

  default void startRecordField(String name, int index) throws DataProcessorException {
    a(name, index);
  }

  default boolean shouldRecurse() {
    return b();
  }

  default boolean shouldAcceptTransitively() {
    return b();
  }

  default boolean shouldReturnProcessedTemplate() {
    return a();
  }

  default boolean returnsProcessedTemplate() {
    return a();
  }

  default void processInt(int value) throws DataProcessorException {
    c(value);
  }

  default void processString(String value) throws DataProcessorException {
    a(value);
  }

  default <E extends Enum<E>> void processEnum(E value) throws DataProcessorException {
    a(value);
  }

  default <T extends DataTemplate> T processDataTemplate(T template) throws DataProcessorException {
    return a(template);
  }
}
