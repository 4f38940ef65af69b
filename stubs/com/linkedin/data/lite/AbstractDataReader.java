/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * the base of the JSON readers in the tree. It holds the cache that skipped values go to. */
package com.linkedin.data.lite;

public abstract class AbstractDataReader extends DataReader {
  protected final DataTemplateCache cache;

  protected AbstractDataReader(DataTemplateCache cache) {
    this.cache = cache;
  }
}
