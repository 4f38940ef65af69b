/*
 * Generated Dagger factory that creates a Jackson ObjectMapper through the static module method.
 */
package com.obsalia.infra.module;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesObjectMapperFactory implements Factory<ObjectMapper> {
  private final AppModule module;

  @Override
  public ObjectMapper get() {
    // There is no caching here: each get() returns a new mapper with default configuration.
    return Preconditions.checkNotNull(
        AppModule.providesObjectMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private AppModule_ProvidesObjectMapperFactory(AppModule module) {
    // This check runs only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  public static Factory<ObjectMapper> create(AppModule module) {
    return new AppModule_ProvidesObjectMapperFactory(module);
  }
}
