/*
 * Sends course events to the backend's recommendation log through the API, but only in LDC builds
 * and while the session is logged in; in any other case reportEvent does nothing. The call is
 * fire-and-forget: the outcome only reaches a listener that discards successes and logs failures.
 */
package com.obsalia.infra.analytics;

import android.app.Application;
import android.support.annotation.NonNull;

import com.obsalia.App;
import com.obsalia.BuildSettings;
import com.obsalia.infra.api.API;
import com.obsalia.infra.network.APIStatusResponseHandler;
import com.obsalia.infra.network.BaseResponseHandler;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class MyrixxTracker {

  @NonNull
  private final Application application;
  @NonNull
  private final API api;

  @Inject
  public MyrixxTracker(@NonNull Application application, @NonNull API api) {
    this.application = application;
    this.api = api;
  }

  public final void reportEvent(final int courseId, @NonNull final String event) {
    // The Application is used both to find the app component's session and to build the response
    // handler.
    if (BuildSettings.isLdcBuild() && App.getApp(application).appComponent.getSession().isLoggedIn()) {
      APIStatusResponseHandler responseHandler = new APIStatusResponseHandler(application);
      responseHandler.setOnResponseListener(new BaseResponseHandler.OnResponseListener() {
        @Override
        public final void onResponse(@NonNull Object result) {
        }

        @Override
        public final void onError(@NonNull Exception e) {
          Timber.w(e, "Report Event Error");
        }
      });
      api.logRecommendation(responseHandler, courseId, event);
    }
  }
}
