/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * every generated value (record, union, ...) is a DataTemplate that a DataProcessor can walk. */
package com.linkedin.data.lite;

public interface DataTemplate<T> {
  /**
   * Drives the processor through this template's fields. Returns the processed copy when
   * {@link DataProcessor#returnsProcessedTemplate()} is true, else null.
   */
  T accept(DataProcessor processor) throws DataProcessorException;
}
