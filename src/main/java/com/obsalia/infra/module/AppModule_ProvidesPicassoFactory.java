package com.obsalia.infra.module;

import android.app.Application;
import android.content.Context;

import com.squareup.picasso.Dispatcher;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoExecutorService;
import com.squareup.picasso.Stats;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds a Picasso from the injected LruCache, a downloader from AppModule and a
 * PicassoErrorListener. Each get() builds a new downloader and a new Picasso.
 */
public final class AppModule_ProvidesPicassoFactory implements Factory<Picasso> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<LruCache> lruCacheProvider;

  @Override
  public Picasso get() {
    AppModule module = this.module;
    Application application = applicationProvider.get();
    OkHttpClient okHttpClient = okHttpClientProvider.get();
    LruCache lruCache = lruCacheProvider.get();

    Picasso.Builder bldr = new Picasso.Builder(application);
    // A null cache throws IllegalArgumentException before anything is set on the builder.
    if (lruCache == null) {
      throw new IllegalArgumentException("Memory cache must not be null.");
    }
    // The builder is new here, so these "already set" checks pass unless the builder is reused.
    if (bldr.d != null) {
      throw new IllegalStateException("Memory cache already set.");
    }
    bldr.d = lruCache;

    // If the image client cannot be built, this returns a downloader on the plain OkHttpClient.
    Downloader downloader = module.createPicassoDownloader(application, okHttpClient);
    if (bldr.b != null) {
      throw new IllegalStateException("Downloader already set.");
    }
    bldr.b = downloader;

    //add error listener
    PicassoErrorListener listener = new PicassoErrorListener(module);
    if (bldr.e != null) {
      throw new IllegalStateException("Listener already set.");
    }
    bldr.e = listener;

    // fill in defaults for anything not set, then build
    Context context = bldr.a;
    if (bldr.b == null) {
      bldr.b = new OkHttp3Downloader(context);
    }
    if (bldr.d == null) {
      bldr.d = new LruCache(context);
    }
    if (bldr.c == null) {
      bldr.c = new PicassoExecutorService();
    }
    if (bldr.f == null) {
      bldr.f = Picasso.RequestTransformer.a;
    }
    // Stats, the Dispatcher and Picasso all share the same cache instance.
    Stats stats = new Stats(bldr.d);
    Dispatcher dispatcher = new Dispatcher(context, bldr.c, Picasso.a, bldr.b, bldr.d, stats);
    return Preconditions.checkNotNull(
        new Picasso(context, dispatcher, bldr.d, bldr.e, bldr.f, bldr.g, stats,
            bldr.h, bldr.i, bldr.j),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private AppModule_ProvidesPicassoFactory(
      AppModule module,
      Provider<Application> applicationProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<LruCache> lruCacheProvider) {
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
