/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * thrown while a DataProcessor walks a template (a failed write, or a record that cannot be
 * rebuilt). */
package com.linkedin.data.lite;

import java.io.IOException;

public class DataProcessorException extends Exception {
  public DataProcessorException(BuilderException cause) {
    super(cause.getMessage(), cause);
  }

  public DataProcessorException(IOException cause) {
    super(cause.getMessage(), cause);
  }
}
