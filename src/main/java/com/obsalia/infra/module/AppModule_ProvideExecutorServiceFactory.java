/*
 * Generated Dagger factory that supplies the executor by calling the static provider method and
 * rejecting a null result.
 */
package com.obsalia.infra.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class AppModule_ProvideExecutorServiceFactory implements Factory<ExecutorService> {
  private final AppModule module;

  @Override
  public ExecutorService get() {
    // Each get() creates a new pool; whether one is shared depends on how this factory is wrapped.
    return Preconditions.checkNotNull(
        AppModule.provideExecutorService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private AppModule_ProvideExecutorServiceFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<ExecutorService> create(AppModule module) {
    return new AppModule_ProvideExecutorServiceFactory(module);
  }
}
