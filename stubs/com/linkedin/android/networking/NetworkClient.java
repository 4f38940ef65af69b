/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): the client the app sends requests with. It runs them
 * through the in-tree LinkedInNetwork on a pool of threads, over the given NetworkEngine, with the
 * shared cookies. */
package com.linkedin.android.networking;

import android.content.Context;

import com.linkedin.android.networking.cookies.CookieHandler;
import com.linkedin.android.networking.interfaces.InternationalizationApi;
import com.linkedin.android.networking.interfaces.NetworkEngine;
import com.linkedin.android.networking.request.AbstractRequest;

import java.util.concurrent.Executors;

public class NetworkClient {
    private static final int THREADS = 4;

    private final LinkedInNetwork network;

    public NetworkClient(Context context, NetworkEngine networkEngine) {
        this(context, networkEngine, new CookieHandler(context), null, null);
    }

    public NetworkClient(Context context, NetworkEngine networkEngine, CookieHandler cookieHandler,
                         InternationalizationApi internationalizationApi, AppConfig appConfig) {
        this.network = new LinkedInNetwork(context, networkEngine, Executors.newFixedThreadPool(THREADS), cookieHandler,
                internationalizationApi, appConfig, null, null);
    }

    /** Sends the request; its listener hears of the response on its response delivery. */
    public void add(AbstractRequest request) {
        network.performRequestAsync(request);
    }
}
