/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * the builder of a generated record. Each generated builder has its own build methods; only
 * builders that build by flavor override build(Flavor). */
package com.linkedin.data.lite;

public interface RecordTemplateBuilder<T> {
  default T build(RecordTemplate.Flavor flavor) throws BuilderException {
    throw new UnsupportedOperationException(getClass().getName() + " does not build by flavor");
  }
}
