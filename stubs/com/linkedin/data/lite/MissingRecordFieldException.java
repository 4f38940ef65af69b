/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * thrown when a required field of a record was not set. */
package com.linkedin.data.lite;

public class MissingRecordFieldException extends BuilderException {
  public MissingRecordFieldException(String recordName, String fieldName) {
    super("Missing required field: " + fieldName + " when building " + recordName);
  }
}
