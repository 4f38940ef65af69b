/*
 * Generated Dagger factory that assembles Picasso. It takes the Application, an OkHttp client and
 * a memory cache from its providers, then adds the module's downloader and an error listener. Each
 * get() builds a new instance.
 */
package com.obsalia.infra.module;

import android.app.Application;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvidesPicassoFactory implements Factory<Picasso> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<LruCache> lruCacheProvider;

  @Override
  public Picasso get() {
    // The module is needed for its instance method that builds the downloader, and it is also
    // handed to the listener.
    AppModule module = this.module;
    Application application = applicationProvider.get();
    OkHttpClient okHttpClient = okHttpClientProvider.get();
    LruCache lruCache = lruCacheProvider.get();

    Picasso.Builder bldr = new Picasso.Builder(application);
    // A null cache is rejected with an IllegalArgumentException before the builder receives it,
    // and the builder created just above is dropped.
    if (lruCache == null) {
      throw new IllegalArgumentException("Memory cache must not be null.");
    }
    // The builder rejects a second memory cache, downloader or listener.
    bldr.memoryCache(lruCache);

    // The downloader wraps a copy of the injected client with a disk cache and auth headers, or
    // the plain client if that setup throws.
    Downloader downloader = module.createPicassoDownloader(application, okHttpClient);
    bldr.downloader(downloader);

    //add error listener
    PicassoErrorListener listener = new PicassoErrorListener(module);
    // This listener logs failed image loads as warnings.
    bldr.listener(listener);

    // build() fills in defaults for anything not set; the dispatcher and Picasso share the cache.
    return Preconditions.checkNotNull(bldr.build(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private AppModule_ProvidesPicassoFactory(
      AppModule module,
      Provider<Application> applicationProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<LruCache> lruCacheProvider) {
    // These checks run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
    assert lruCacheProvider != null;
    this.lruCacheProvider = lruCacheProvider;
  }

  public static Factory<Picasso> create(
      AppModule module,
      Provider<Application> applicationProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<LruCache> lruCacheProvider) {
    return new AppModule_ProvidesPicassoFactory(
        module, applicationProvider, okHttpClientProvider, lruCacheProvider);
  }
}
