/*
 * Fills the five injectable fields of a DownloadService from Dagger providers. create wraps the
 * providers in an injector, and injectMembers later asks each provider for a value and assigns it
 * to the matching field, so whether instances are fresh or shared depends on each provider.
 */
package com.obsalia.course.download;

import com.obsalia.Session;
import com.obsalia.infra.api.API;
import com.obsalia.infra.event.Bus;
import com.obsalia.infra.network.WebClient;
import com.obsalia.storage.DownloadDB;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps only the providers as state, so one injector can serve many DownloadService instances.
 */
public final class DownloadService_MembersInjector implements MembersInjector<DownloadService> {
  private final Provider<Bus> busProvider;
  private final Provider<DownloadDB> downloadDBProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<API> apiProvider;
  private final Provider<WebClient> webClientProvider;

  private DownloadService_MembersInjector(
      Provider<Bus> busProvider,
      Provider<DownloadDB> downloadDBProvider,
      Provider<Session> sessionProvider,
      Provider<API> apiProvider,
      Provider<WebClient> webClientProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later at get().
    assert busProvider != null;
    this.busProvider = busProvider;
    assert downloadDBProvider != null;
    this.downloadDBProvider = downloadDBProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert webClientProvider != null;
    this.webClientProvider = webClientProvider;
  }

  @Override
  public final void injectMembers(DownloadService instance) {
    // The null check comes before any assignment, so no field is set on a rejected call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order; if a provider throws, earlier fields stay assigned and later
    // ones keep their previous values.
    instance.eventBus = busProvider.get();
    instance.downloadDB = downloadDBProvider.get();
    instance.session = sessionProvider.get();
    instance.api = apiProvider.get();
    instance.webClient = webClientProvider.get();
  }

  /**
   * Because the constructor is private, this is the only way to obtain an injector.
   */
  public static MembersInjector<DownloadService> create(
      Provider<Bus> busProvider,
      Provider<DownloadDB> downloadDBProvider,
      Provider<Session> sessionProvider,
      Provider<API> apiProvider,
      Provider<WebClient> webClientProvider) {
    return new DownloadService_MembersInjector(
        busProvider, downloadDBProvider, sessionProvider, apiProvider, webClientProvider);
  }
}
