package com.linkedin.xmsg;

/**
 * Utility class to get argument value types of standard formats
 */
public class ValueClassConfig {

  /**
   * @param format A format type string
   * @return Corresponding pre-formatted value {@link java.lang.Class}
   */
  public static Class<?> getValueClass(String format) {
    // Reads the shared Config instance on every call, using format as the lookup key.
    return Config.getInstance().argumentClasses.get(format);
  }
}
