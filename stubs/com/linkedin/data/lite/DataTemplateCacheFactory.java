/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * makes the cache each parser gets (see DataTemplateCache). */
package com.linkedin.data.lite;

public class DataTemplateCacheFactory {

  public DataTemplateCache createCache() {
    return new DataTemplateCache();
  }
}
