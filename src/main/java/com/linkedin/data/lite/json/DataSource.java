/*
 * Declares the shared base for JSON token readers that pull characters from some input and advance
 * a cursor through JSON structure. Subclasses move `pos` through their current chunk, while
 * `baseOffset` holds how many characters came before that chunk, so the two together give an
 * absolute position for error messages. The static tables let subclasses classify whitespace and
 * hex digits by array lookup instead of by branching.
 */
package com.linkedin.data.lite.json;

import com.linkedin.data.lite.CharArrayWriter;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.JsonKeyStore;

import java.util.Arrays;

abstract class DataSource {
  /**
   * Indexed by character code; only tab, carriage return, line feed and space are true, which are
   * the four JSON whitespace characters.
   */
  static protected final boolean[] whitespace = new boolean[256];
  /**
   * Maps ASCII codes to hex digit values, so 'b' and 'B' both give 11 and '7' gives 7.
   */
  static protected final int[] hexValues;

  static {
    whitespace[0x9] = true;
    whitespace[0xD] = true;
    whitespace[0xA] = true;
    whitespace[0x20] = true;

    // -1 marks characters that are not hex digits
    hexValues = new int[128];
    Arrays.fill(hexValues, -1);
    for (int i = 0; i < 10; i++) {
      hexValues['0' + i] = i;
    }
    for (int i = 0; i < 6; i++) {
      hexValues['a' + i] = 10 + i;
      hexValues['A' + i] = 10 + i;
    }
  }

  /**
   * Index of the next unread character in the subclass's current chunk.
   */
  protected int pos;
  /**
   * Set when an object or array has just been opened, so the first member is accepted without a
   * preceding comma.
   */
  protected boolean atObjectStart;
  protected boolean atArrayStart;
  /**
   * Characters consumed in earlier chunks; with 100 characters consumed before and pos 7, an error
   * reports offset 107.
   */
  protected int baseOffset;

  /**
   * Builds the exception without throwing it, so callers write `throw makeError(...)`; the message
   * carries the absolute offset and whether input has run out.
   */
  protected final DataReaderException makeError(String message) {
    return new DataReaderException("Malformed JSON. " + message + "; " + "Source Offset: "
        + (baseOffset + pos) + "; EOF: " + (!hasMore()));
  }

  protected final DataReaderException makeError(Exception e) {
    return new DataReaderException(
        "Source Offset: " + (baseOffset + pos) + "; EOF: " + (!hasMore()), e);
  }

  abstract void close();

  abstract boolean hasMore();

  abstract void beginObject() throws DataReaderException;

  abstract void expectColon() throws DataReaderException;

  abstract boolean nextField() throws DataReaderException;

  abstract int readFieldKey(JsonKeyStore keyStore) throws DataReaderException;

  abstract void skipValue() throws DataReaderException;

  abstract void beginArray() throws DataReaderException;

  abstract boolean nextArrayElement() throws DataReaderException;

  abstract boolean peekIsContainer() throws DataReaderException;

  abstract String readString() throws DataReaderException;

  abstract long readLong() throws DataReaderException;

  abstract double readDouble() throws DataReaderException;

  abstract boolean readBoolean() throws DataReaderException;

  abstract boolean readRaw(CharArrayWriter writer) throws DataReaderException;
}
