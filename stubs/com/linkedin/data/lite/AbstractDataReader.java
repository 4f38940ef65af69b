/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * the base of the JSON readers in the tree. Six steps go by two names: the JsonDataReader ones
 * (expectObjectStart, hasNextField, readFieldIndex, advance, skipNextValue, currentText), which
 * JacksonJsonParser implements, and the DataReader ones (startRecord, hasMoreFields,
 * nextFieldOrdinal, startField, skipValue, readString), which FastJsonParser implements; here each
 * name is given in terms of the other, so a subclass implements one set. It also holds the cache
 * that skipped values go to. */
package com.linkedin.data.lite;

public abstract class AbstractDataReader extends DataReader {
  protected final DataTemplateCache cache;

  protected AbstractDataReader(DataTemplateCache cache) {
    this.cache = cache;
  }

  @Override
  public void startRecord() throws DataReaderException {
    expectObjectStart();
  }

  public void expectObjectStart() throws DataReaderException {
    startRecord();
  }

  @Override
  public boolean hasMoreFields() throws DataReaderException {
    return hasNextField();
  }

  public boolean hasNextField() throws DataReaderException {
    return hasMoreFields();
  }

  @Override
  public void startField() throws DataReaderException {
    advance();
  }

  public void advance() throws DataReaderException {
    startField();
  }

  @Override
  public int nextFieldOrdinal(JsonKeyStore keyStore) throws DataReaderException {
    return readFieldIndex(keyStore);
  }

  public int readFieldIndex(JsonKeyStore keyStore) throws DataReaderException {
    return nextFieldOrdinal(keyStore);
  }

  @Override
  public void skipValue() throws DataReaderException {
    skipNextValue();
  }

  public void skipNextValue() throws DataReaderException {
    skipValue();
  }

  @Override
  public String readString() throws DataReaderException {
    return currentText();
  }

  public String currentText() throws DataReaderException {
    return readString();
  }
}
