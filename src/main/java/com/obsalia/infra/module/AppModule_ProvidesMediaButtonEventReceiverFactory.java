/*
 * Generated Dagger factory for the ComponentName that points at MediaButtonIntentReceiver in this
 * app, built from the Application supplied by its provider.
 */
package com.obsalia.infra.module;

import android.app.Application;
import android.content.ComponentName;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesMediaButtonEventReceiverFactory
    implements Factory<ComponentName> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  @Override
  public ComponentName get() {
    // Every get() builds a new ComponentName; the qualifier that tells it apart from other
    // ComponentName bindings sits on the module method.
    return Preconditions.checkNotNull(
        AppModule.providesMediaButtonEventReceiver(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private AppModule_ProvidesMediaButtonEventReceiverFactory(
      AppModule module, Provider<Application> applicationProvider) {
    // These checks run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public static Factory<ComponentName> create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvidesMediaButtonEventReceiverFactory(module, applicationProvider);
  }
}
