/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * reads a record from a stream through its builder. */
package com.linkedin.data.lite;

import java.io.InputStream;

public interface DataTemplateParser {
  <T extends RecordTemplate<T>> T readFromStream(InputStream inputStream, DataTemplateBuilder<T> builder)
      throws DataReaderException;
}
