/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * the reader that a generated builder's build(DataReader) pulls a record from.
 *
 * The generated code calls: expectObjectStart() start a record, hasNextField() is there another
 * field, readFieldIndex(keyStore) the next field's index in the key store (Integer.MIN_VALUE for an
 * unknown field), advance() start reading that field's value, skipNextValue() skip that field's
 * value, expectArrayStart()/hasNextArrayElement() start an array / is there another item,
 * beginObject()/hasNextEntry() start a map / is there another entry (the key is then read with
 * currentText()), currentText(), readInt(), readLong(), readFloat(), readDouble(), readBoolean(),
 * readBytes(), readEnum(EnumBuilder), readAsString() the current value's raw JSON text,
 * readTemplate(DataTemplateBuilder) a nested record. */
package com.linkedin.data.lite;

public abstract class DataReader {

  public abstract void expectObjectStart() throws DataReaderException;

  public abstract boolean hasNextField() throws DataReaderException;

  public abstract void advance() throws DataReaderException;

  public abstract int readFieldIndex(JsonKeyStore keyStore) throws DataReaderException;

  public abstract void skipNextValue() throws DataReaderException;

  /** Skips the value at the current position. */
  public abstract void skipCurrentValue() throws DataReaderException;

  public abstract void expectArrayStart() throws DataReaderException;

  public abstract boolean hasNextArrayElement() throws DataReaderException;

  public abstract void beginObject() throws DataReaderException;

  public abstract boolean hasNextEntry() throws DataReaderException;

  public abstract String currentText() throws DataReaderException;

  public abstract int readInt() throws DataReaderException;

  public abstract long readLong() throws DataReaderException;

  public abstract float readFloat() throws DataReaderException;

  public abstract double readDouble() throws DataReaderException;

  public abstract boolean readBoolean() throws DataReaderException;

  public abstract Bytes readBytes() throws DataReaderException;

  /** Reads an enum symbol; the result has the type the caller assigns it to. */
  @SuppressWarnings("rawtypes")
  public abstract <E extends Enum> E readEnum(EnumBuilder builder) throws DataReaderException;

  public abstract String readAsString() throws DataReaderException;

  public abstract <T extends RecordTemplate<T>> T readTemplate(DataTemplateBuilder<T> builder) throws DataReaderException;
}
