/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * turns a symbol, given as text or read from a DataReader, into a constant of a generated enum. */
package com.linkedin.data.lite;

public interface EnumBuilder<E extends Enum<E>> {
  /** The constant named {@code symbol} (the enum's unknown constant when there is none). */
  E build(String symbol);

  /** Reads the next symbol from {@code reader}. */
  E build(DataReader reader) throws DataReaderException;
}
