/*
 * Reports a course screen to the Google App Indexing API. Callers build an AppIndexingMetaData
 * from a Course, which fixes the title, the deep link and the web URL. They then pass it with a
 * GoogleApiClient to reportAppMetaData, which connects the client and records the view;
 * startIndexing is the same call under another name.
 */
package com.obsalia.infra.analytics;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.AppIndexApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obsalia.App;
import com.obsalia.BuildSettings;
import com.obsalia.infra.model.Course;

import java.util.ArrayList;

import timber.log.Timber;

public final class AppIndexingTracker {

  private AppIndexingTracker() {
  }

  public static void reportAppMetaData(GoogleApiClient googleApiClient, AppIndexingMetaData metaData) {
    // A null metaData makes the call a no-op; any exception from connecting or viewing is printed,
    // not thrown.
    if (metaData != null) {
      try {
        googleApiClient.connect();
        AppIndex.AppIndexApi.view(googleApiClient, metaData.appUri, metaData.title, metaData.webUrl, metaData.links);
        Timber.d("report app meta data: Title: %s, AppUri: %s, WebUrl: %s", metaData.title,
                metaData.appUri, metaData.webUrl);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  public static class AppIndexingMetaData {

    public static final String APP_URI_PREFIX = "android-app://com.obsalia.android.root/obsalia.com/";
    public static final String OBSALIA_URI_PREFIX = "obsalia.com://";

    public final String title;
    public final Uri appUri; // deep link
    public final Uri webUrl;

    /**
     * Not set by the constructor, so it stays null unless a caller assigns it before reporting.
     */
    public ArrayList<AppIndexApi.AppIndexingLink> links;

    public AppIndexingMetaData(@NonNull Context context, @NonNull Course course) {
      this.title = course.getTitle();

      final String appLink;

      // Example: course id 42 gives the prefix plus "course/42"; V2b builds append "?library=" and
      // the library code.
      if (BuildSettings.isV2bBuild()) {
        final String libraryName = BuildSettings.getLibraryCode(context);
        appLink = APP_URI_PREFIX + "course/" + course.getId() + "?library=" + libraryName;
      } else {
        appLink = APP_URI_PREFIX + "course/" + course.getId();
      }

      this.appUri = Uri.parse(appLink);
      this.webUrl = Uri.parse(course.getURL(context));
    }
  }

  /* The name older callers use. */
  public static void startIndexing(GoogleApiClient googleApiClient, AppIndexingMetaData metaData) {
    reportAppMetaData(googleApiClient, metaData);
  }
}
