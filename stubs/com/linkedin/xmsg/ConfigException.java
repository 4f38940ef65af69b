/* Stand-in for the missing part of the LinkedIn xmsg message-format library (com.linkedin.xmsg, not served by any registry):
 * thrown when a configuration (a format registry or a rules resource) cannot be loaded. */
package com.linkedin.xmsg;

public class ConfigException extends RuntimeException {
  public ConfigException(String message) {
    super(message);
  }

  public ConfigException(String message, Throwable cause) {
    super(message, cause);
  }
}
