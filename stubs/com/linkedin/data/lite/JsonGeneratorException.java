/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * thrown when a JsonGenerator cannot write a template. */
package com.linkedin.data.lite;

public class JsonGeneratorException extends Exception {
  public JsonGeneratorException(Exception cause) {
    super(cause.getMessage(), cause);
  }
}
