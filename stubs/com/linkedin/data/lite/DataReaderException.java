/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * thrown when a DataReader meets input it cannot read into a template. */
package com.linkedin.data.lite;

import java.io.IOException;

public class DataReaderException extends Exception {
  public DataReaderException(String message) {
    super(message);
  }

  public DataReaderException(String message, Exception cause) {
    super(message, cause);
  }

  public DataReaderException(IOException cause) {
    super(cause.getMessage(), cause);
  }
}
