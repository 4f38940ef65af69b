package com.obsalia.infra.module;

import android.content.Context;

import com.linkedin.android.liauthlib.network.HttpStack;
import com.linkedin.android.networking.NetworkClient;
import com.linkedin.android.networking.cookies.CookieHandler;
import com.linkedin.android.networking.interfaces.NetworkEngine;
import com.linkedin.android.networking.interfaces.RequestFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the LinkedIn networking pieces the auth library (and the tracking stack) run on: one
 * cookie handler, one network engine on it, and the client and HTTP stack over that engine.
 */
@Module
public abstract class AuthModule {

	@Provides
	@Singleton
	public static CookieHandler provideCookieHandler(Context context) {
		return new CookieHandler(context);
	}

	@Provides
	@Singleton
	public static NetworkEngine provideNetworkEngine(Context context, CookieHandler cookieHandler) {
		return new NetworkEngine(context, cookieHandler);
	}

	@Provides
	@Singleton
	public static NetworkClient provideAuthNetworkClient(Context context, NetworkEngine networkEngine) {
		return new NetworkClient(context, networkEngine);
	}

	@Provides
	@Singleton
	public static HttpStack providesAuthHttpStack(NetworkClient networkClient, RequestFactory requestFactory, Context context) {
		return new HttpStack(networkClient, requestFactory, context);
	}
}
