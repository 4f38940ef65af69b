/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * reads a record from a stream through its builder. The readers in the tree implement it under one
 * of two names (readFromStream or a); AbstractDataReader gives each in terms of the other. */
package com.linkedin.data.lite;

import java.io.InputStream;

public interface DataTemplateParser {
  <T extends RecordTemplate<T>> T readFromStream(InputStream inputStream, DataTemplateBuilder<T> builder)
      throws DataReaderException;

  <T extends RecordTemplate<T>> T a(InputStream inputStream, DataTemplateBuilder<T> builder)
      throws DataReaderException;
}
