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

  // The web site; deep links arrive as http(s)://<domain>/... and are read as <domain>://...
  public static final String domain = "www.obsalia.com";

  // Pages of the web site the app opens in the browser.
  public static final String signupUrl = "https://" + domain + "/signup";
  public static final String planSignupUrl = "https://" + domain + "/signup/plans";
  public static final String membershipUrl = "https://" + domain + "/membership";
  public static final String upgradePlanUrl = "https://" + domain + "/membership/upgrade";
  public static final String upgradeClassroomUrl = "https://" + domain + "/membership/classroom";
  public static final String privacyPolicyUrl = "https://" + domain + "/privacy-policy";
  public static final String websiteUsePolicyUrl = "https://" + domain + "/terms-of-service";

  public static SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, y", Locale.US);

  static {
    // Dates are formatted in UTC, so one instant shows the same day on every device.
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  public static void init() {
  }
}
