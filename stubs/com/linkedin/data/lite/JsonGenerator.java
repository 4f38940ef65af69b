/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * writes a template as JSON text. */
package com.linkedin.data.lite;

import java.io.OutputStream;
import java.io.Writer;

public interface JsonGenerator {
  /** Writes {@code dataTemplate} as JSON to {@code writer}. */
  <T extends DataTemplate<T>> void writeTo(T dataTemplate, Writer writer) throws JsonGeneratorException;

  /** Writes {@code dataTemplate} as UTF-8 JSON to {@code stream}. */
  <T extends DataTemplate<T>> void writeToStream(T dataTemplate, OutputStream stream) throws JsonGeneratorException;

  /** The template a generator holds in place of {@code dataTemplate}, or null when it holds none. */
  <T extends DataTemplate<T>> T unwrap(T dataTemplate);

  boolean isPrettyPrinting();

  boolean isCompact();
}
