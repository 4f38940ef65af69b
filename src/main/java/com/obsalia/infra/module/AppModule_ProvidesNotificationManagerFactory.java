/*
 * Generated Dagger factory for the NotificationManager: get() pulls the Application from its
 * provider and passes it to the static module method, rejecting null.
 */
package com.obsalia.infra.module;

import android.app.Application;
import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesNotificationManagerFactory
    implements Factory<NotificationManager> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  @Override
  public NotificationManager get() {
    // The cast happens in the module method; a null system service fails here with a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        AppModule.providesNotificationManager(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private AppModule_ProvidesNotificationManagerFactory(
      AppModule module, Provider<Application> applicationProvider) {
    // These checks run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public static Factory<NotificationManager> create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvidesNotificationManagerFactory(module, applicationProvider);
  }
}
