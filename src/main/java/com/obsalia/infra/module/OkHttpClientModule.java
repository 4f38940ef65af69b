package com.obsalia.infra.module;

import android.app.Application;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.obsalia.App;
import com.obsalia.infra.network.PersistentCookieHandler;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.net.CookieManager;
import java.net.CookiePolicy;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Provides the HTTP clients. The client for the API calls keeps the session cookies in the
 * persistent cookie handler's manager and caches responses on disk.
 */
@Module
public class OkHttpClientModule {

	// 10 MiB of cached responses.
	private static final long CACHE_SIZE = 10L * 1024L * 1024L;

	@Provides
	@Singleton
	public OkHttpClient providesSimpleOkHttpClient() {
		return new OkHttpClient();
	}

	@Provides
	@Singleton
	public CookieManager providesCookieManager() {
		return new CookieManager(null, CookiePolicy.ACCEPT_ALL);
	}

	@Provides
	@Singleton
	public PersistentCookieHandler providesPersistentCookieHandler(Application application, CookieManager cookieManager) {
		PersistentCookieHandler cookieHandler = new PersistentCookieHandler(application, cookieManager);
		// Cookies stored by an earlier run go back into the manager.
		cookieHandler.restoreCookies();
		return cookieHandler;
	}

	@Provides
	@Singleton
	public SharedPrefsCookiePersistor providesCookiePersistor(Application application) {
		return new SharedPrefsCookiePersistor(application);
	}

	@Provides
	@Singleton
	public Cache providesCache(Application application) {
		return new Cache(new File(application.getCacheDir(), "http-cache"), CACHE_SIZE);
	}

	@NetworkHandlerOkHttpClient
	@Provides
	@Singleton
	public OkHttpClient providesNetworkHandlerOkHttpClient(Application application, Cache cache) {
		// Cookies (the session cookie among them) go to the cookie manager that the persistent
		// cookie handler saves at login and clears at logout, so a login outlives the process.
		return new OkHttpClient.Builder()
				.cache(cache)
				.cookieJar(new okhttp3.JavaNetCookieJar(App.getApp(application).appComponent.getPersistentCookieHandler().cookieManager))
				.build();
	}
}
