/*
 * Generated Dagger factory for Picasso's memory cache, built from the Application held in the
 * module field rather than from a provider.
 */
package com.obsalia.infra.module;

import com.squareup.picasso.LruCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesPicassoLruCacheFactory implements Factory<LruCache> {
  private final AppModule module;

  @Override
  public LruCache get() {
    // Every get() makes a separate, empty cache.
    return Preconditions.checkNotNull(
        new LruCache(module.application), "Cannot return null from a non-@Nullable @Provides method");
  }

  private AppModule_ProvidesPicassoLruCacheFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<LruCache> create(AppModule module) {
    return new AppModule_ProvidesPicassoLruCacheFactory(module);
  }
}
