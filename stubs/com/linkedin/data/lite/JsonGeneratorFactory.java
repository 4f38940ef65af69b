/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * makes JsonGenerators. */
package com.linkedin.data.lite;

public interface JsonGeneratorFactory {
  JsonGenerator createGenerator();
}
