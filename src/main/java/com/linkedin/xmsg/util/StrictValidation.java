/*
 * Reads the "validation" system property once, at class initialization.
 */
package com.linkedin.xmsg.util;

public class StrictValidation{
  /**
   * Enabled with '-Dvalidation=strict'.
   */
  public final static boolean enabled = "strict".equalsIgnoreCase(System.getProperty("validation"));
}
