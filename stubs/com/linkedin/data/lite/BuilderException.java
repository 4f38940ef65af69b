/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * the checked exception a record builder throws when a record cannot be built. */
package com.linkedin.data.lite;

public class BuilderException extends Exception {
  public BuilderException(String message) {
    super(message);
  }
}
