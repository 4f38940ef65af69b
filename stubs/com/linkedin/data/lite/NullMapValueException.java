/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * thrown when a map field of a record holds a null value. */
package com.linkedin.data.lite;

public class NullMapValueException extends BuilderException {
  public NullMapValueException(String recordName, String fieldName) {
    super("Null value in map field: " + fieldName + " when building " + recordName);
  }
}
