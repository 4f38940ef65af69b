/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * builds a template from what a DataReader reads (the BUILDER / INSTANCE of each generated record). */
package com.linkedin.data.lite;

public interface DataTemplateBuilder<T> {
  T build(DataReader reader) throws DataReaderException;
}
