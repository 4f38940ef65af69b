package com.obsalia;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Contains App specific settings.
 */
public final class AppConfig {

  private AppConfig() { }

  public static final String[] supportedLocales = new String[]{"en_US"};

  public static SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, y", Locale.US);

  static {
    // Dates are formatted in UTC, so one instant shows the same day on every device.
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  public static void init() {
  }
}
