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

  // Deep links arrive as http(s)://<domain>/... and are read as <domain>://..., the app's own
  // scheme (AppIndexingMetaData.OBSALIA_URI_PREFIX).
  public static final String domain = "obsalia.com";

  // Pages of the web site the app opens in the browser; on www, which the app's link filter leaves
  // to the browser.
  public static final String signupUrl = "https://www." + domain + "/signup";
  public static final String planSignupUrl = "https://www." + domain + "/signup/plans";
  public static final String membershipUrl = "https://www." + domain + "/membership";
  public static final String upgradePlanUrl = "https://www." + domain + "/membership/upgrade";
  public static final String upgradeClassroomUrl = "https://www." + domain + "/membership/classroom";
  public static final String privacyPolicyUrl = "https://www." + domain + "/privacy-policy";
  public static final String websiteUsePolicyUrl = "https://www." + domain + "/terms-of-service";

  public static SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, y", Locale.US);

  static {
    // Dates are formatted in UTC, so one instant shows the same day on every device.
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  public static void init() {
  }
}
