package com.obsalia.infra.module;

import android.app.Application;

import com.linkedin.android.liauthlib.LiAuth;
import com.linkedin.android.paymentslibrary.api.PaymentService;
import com.obsalia.DebugSettings;
import com.obsalia.iap.LIUtils;
import com.obsalia.infra.component.IAPScope;
import com.obsalia.infra.linkedin.LIPaymentHttpStack;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

/**
 * Provides the LinkedIn sign-up and payment pieces of the in-app purchase flows. A new module (and
 * component) is made for each flow, so these live as long as the flow.
 */
@Module
public class IAPModule {

	@Provides
	@IAPScope
	public LiAuth.LiAuthHost providesLiAuthHost(DebugSettings debugSettings) {
		// LinkedIn's production host, unless the app's environment points elsewhere (the backend
		// stand-in in runs and tests)
		return new LiAuth.LiAuthHost(debugSettings.getEnvironmentUrl(LiAuth.LiAuthHost.PROD.url));
	}

	@Provides
	@IAPScope
	public LIUtils.EnvironmentURL providesEnvironmentURL(LiAuth.LiAuthHost liAuthHost) {
		return new LIUtils.EnvironmentURL(liAuthHost.url);
	}

	@Provides
	@IAPScope
	public LIPaymentHttpStack providesLiPaymentHttpStack(Application application, @NetworkHandlerOkHttpClient OkHttpClient okHttpClient, LIUtils.EnvironmentURL environmentURL) {
		return new LIPaymentHttpStack(application, okHttpClient, environmentURL.url);
	}

	@Provides
	@IAPScope
	public PaymentService providesPaymentService(LIPaymentHttpStack liPaymentHttpStack) {
		return new PaymentService(liPaymentHttpStack);
	}

	@Provides
	@IAPScope
	public LiAuth providesLiAuth(Application application, LiAuth.LiAuthHost liAuthHost) {
		return LiAuth.getInstance(application, liAuthHost);
	}
}
