/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * a DataReader over JSON text, by the long names of its steps. */
package com.linkedin.data.lite;

public interface JsonDataReader {
  void expectObjectStart() throws DataReaderException;

  boolean hasNextField() throws DataReaderException;

  void advance() throws DataReaderException;

  int readFieldIndex(JsonKeyStore keyStore) throws DataReaderException;

  void skipNextValue() throws DataReaderException;

  void skipCurrentValue() throws DataReaderException;

  void expectArrayStart() throws DataReaderException;

  boolean hasNextArrayElement() throws DataReaderException;

  void beginObject() throws DataReaderException;

  boolean hasNextEntry() throws DataReaderException;

  String currentText() throws DataReaderException;

  int readInt() throws DataReaderException;

  long readLong() throws DataReaderException;

  float readFloat() throws DataReaderException;

  double readDouble() throws DataReaderException;

  boolean readBoolean() throws DataReaderException;

  Bytes readBytes() throws DataReaderException;

  String readAsString() throws DataReaderException;

  <T extends RecordTemplate<T>> T readTemplate(DataTemplateBuilder<T> builder) throws DataReaderException;
}
