/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * thrown when an array field of a record holds a null item. */
package com.linkedin.data.lite;

public class NullArrayItemException extends BuilderException {
  public NullArrayItemException(String recordName, String fieldName) {
    super("Null item in array field: " + fieldName + " when building " + recordName);
  }
}
