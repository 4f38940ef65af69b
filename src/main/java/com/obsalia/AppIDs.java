package com.obsalia;

import android.content.Context;
import android.support.annotation.NonNull;

public final class AppIDs {

  private AppIDs() { }

  public static String getAnalyticsId() {
    // V2b builds choose an ID by the JP variant. All other builds share one ID.
    if (BuildSettings.isV2bBuild()) {
      return BuildSettings.isV2bJpBuild() ? "ANALYTICS_ID_V2B_JP" : "ANALYTICS_ID_V2B";
    } else {
      return "ANALYTICS_ID_DEFAULT";
    }
  }

  public static String getMyrixxId(@NonNull Context context) {
    // Uses isV2bBuildOnly, unlike getAnalyticsId. Other builds choose by whether the video player
    // settings are enabled.
    if (BuildSettings.isV2bBuildOnly()) {
      return BuildSettings.isV2bJpBuild() ? "RECEIVER_APP_ID_V2B_JP" : "RECEIVER_APP_ID_V2B";
    } else {
      return App.getApp(context).appComponent.getVideoplayerSettings().isEnabled() ?
          "RECEIVER_APP_ID_ENABLED" : "RECEIVER_APP_ID_DEFAULT";
    }
  }

  public static String getAppToken() {
    return "APP_TOKEN";
  }

  public static String getAppNumber() {
    return "APP_NUMBER";
  }

  // App id of the crash and update reports (HockeyApp): a placeholder in the 32 hex digits that
  // HockeyApp requires (the real id is not part of the sources).
  public static String getApiHash() {
    return "00000000000000000000000000000000";
  }

  // Application id of the LinkedIn payment and sign-in flows.
  public static String getApplicationId() {
    return "APPLICATION_ID";
  }

  public static String getLinkedInClientId() {
    return "LINKEDIN_CLIENT_ID";
  }

  // Static token of the social sign-in service.
  public static String getStaticToken() {
    return "STATIC_TOKEN";
  }

  // Advertiser id and conversion key of the install attribution (MobileAppTracker).
  public static String getReportSuiteId() {
    return "REPORT_SUITE_ID";
  }

  public static String getSecretKey() {
    return "SECRET_KEY";
  }

  // Customer key of the video analytics (Conviva).
  public static String getConvivaCustomerKey() {
    return "CONVIVA_CUSTOMER_KEY";
  }

}
