/*
 * Dagger factory that calls the module's providesSimpleOkHttpClient on every get() and stops a
 * null result with Preconditions.checkNotNull, which throws with the message shown.
 */
package com.obsalia.infra.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Generated for OkHttpClientModule#providesSimpleOkHttpClient: a new plain client on each get().
 */
public final class OkHttpClientModule_ProvidesSimpleOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Module passed in at creation and reused for every get().
   */
  private final OkHttpClientModule module;

  public OkHttpClientModule_ProvidesSimpleOkHttpClientFactory(OkHttpClientModule module) {
    // Runs only when Java assertions are enabled; otherwise a null module fails later, at the
    // first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.providesSimpleOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that generated component code uses instead of the constructor.
   */
  public static Factory<OkHttpClient> create(OkHttpClientModule module) {
    return new OkHttpClientModule_ProvidesSimpleOkHttpClientFactory(module);
  }
}
