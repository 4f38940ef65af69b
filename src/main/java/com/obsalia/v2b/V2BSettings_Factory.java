/*
 * Supplies V2BSettings to Dagger by asking the held Library provider for a value on every get()
 * and passing it to the V2BSettings constructor; create and createFactory are the only ways to
 * obtain one and behave the same.
 */
package com.obsalia.v2b;

import com.obsalia.Library;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class V2BSettings_Factory implements Factory<V2BSettings> {
  private final Provider<Library> libraryProvider;

  private V2BSettings_Factory(Provider<Library> libraryProvider) {
    assert libraryProvider != null;
    this.libraryProvider = libraryProvider;
  }

  @Override
  public final V2BSettings get() {
    return new V2BSettings(libraryProvider.get());
  }

  public static Factory<V2BSettings> create(Provider<Library> libraryProvider) {
    return new V2BSettings_Factory(libraryProvider);
  }

  public static Factory<V2BSettings> createFactory(Provider<Library> libraryProvider) {
    return new V2BSettings_Factory(libraryProvider);
  }
}
