/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * where readers may put the objects and arrays they skip (put), to be dropped when the parse
 * ends (clear). The caches this stand-in makes are disabled: they keep nothing, so readers just
 * skip such values. */
package com.linkedin.data.lite;

public class DataTemplateCache {

  DataTemplateCache() {
  }

  public boolean isEnabled() {
    return false;
  }

  /** Returns whether the cache keeps {@code writer}; the caller closes a writer that is not kept. */
  public boolean put(DataReader reader, CharArrayWriter writer, boolean isObject) {
    return false;
  }

  public void clear() {
  }
}
