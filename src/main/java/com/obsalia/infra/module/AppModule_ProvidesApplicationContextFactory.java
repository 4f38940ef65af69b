/*
 * Generated Dagger factory that serves the module's Application object under the Context type,
 * read straight from the module field rather than from a provider.
 */
package com.obsalia.infra.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  @Override
  public Context get() {
    // A null field fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.application, "Cannot return null from a non-@Nullable @Provides method");
  }

  private AppModule_ProvidesApplicationContextFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<Context> create(AppModule module) {
    return new AppModule_ProvidesApplicationContextFactory(module);
  }
}
