/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * the base of every generated record. */
package com.linkedin.data.lite;

public interface RecordTemplate<T> extends DataTemplate<T> {
  /**
   * RECORD builds check every required field.
   */
  enum Flavor {
    RECORD
  }
}
