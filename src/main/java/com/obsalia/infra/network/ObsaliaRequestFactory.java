package com.obsalia.infra.network;

import android.content.Context;
import android.support.annotation.NonNull;

import com.linkedin.android.networking.interfaces.RequestDelegate;
import com.linkedin.android.networking.interfaces.RequestFactory;
import com.linkedin.android.networking.interfaces.ResponseListener;
import com.linkedin.android.networking.request.AbsoluteRequest;
import com.linkedin.android.networking.request.AbstractRequest;
import com.obsalia.Settings;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the requests the LinkedIn libraries (sign-in, tracking) send through their network
 * client. The URL they pass is already absolute, so it is used as given.
 */
@Singleton
public class ObsaliaRequestFactory implements RequestFactory {

    public final Settings settings;

    @Inject
    public ObsaliaRequestFactory(@NonNull Settings settings) {
        this.settings = settings;
    }

    @Override
    public AbstractRequest getAbsoluteRequest(int method, String url, ResponseListener responseListener,
                                              Context context, RequestDelegate requestDelegate) {
        return new AbsoluteRequest(method, url, responseListener, context, requestDelegate);
    }
}
