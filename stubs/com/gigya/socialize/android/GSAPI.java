/* Stand-in for the Gigya social sign-in SDK (not served by any registry): GSAPI, the entry point.
 * Plain: it keeps the context and key it is initialised with and a session, and answers each call
 * through the listener on the main thread. There is no Gigya service behind it, so a provider
 * login always answers with a network error (code 500026) and never opens a session; a logout
 * ends the session it holds. Names are the SDK's, but for the field h (the application context),
 * which the app reads under that short name. */
package com.gigya.socialize.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;

public class GSAPI {
    public static final int NETWORK_ERROR = 500026;
    public static final int NOT_INITIALIZED = 400002;

    private static GSAPI instance;

    public Context h;
    private GSSession session;
    private String apiKey;

    private GSAPI() {
    }

    public static synchronized GSAPI getInstance() {
        if (instance == null) {
            instance = new GSAPI();
        }
        return instance;
    }

    public void initialize(Context context, String apiKey) {
        this.h = context == null ? null : context.getApplicationContext();
        this.apiKey = apiKey;
    }

    /** No provider can be reached. */
    public void login(GSObject params, GSResponseListener listener, Activity activity) {
        if (h == null && activity != null) {
            h = activity.getApplicationContext();
        }
        final int code = apiKey == null ? NOT_INITIALIZED : NETWORK_ERROR;
        answer(listener, "login", new GSResponse(code, code == NETWORK_ERROR
                ? "No connection to the sign-in provider" : "Not initialised", null), activity);
    }

    public void sendRequest(String method, GSObject params, GSResponseListener listener, Object context) {
        GSResponse response;
        if ("socialize.logout".equals(method)) {
            session = null;
            response = new GSResponse(0, null, null);
        } else if (session == null || !session.isValid()) {
            response = new GSResponse(403005, "Unauthorized user", null);
        } else {
            response = new GSResponse(NETWORK_ERROR, "No connection to the sign-in provider", null);
        }
        answer(listener, method, response, context);
    }

    public boolean isLoggedIn() {
        return session != null && session.isValid();
    }

    public GSSession getSession() {
        return session;
    }

    private static void answer(final GSResponseListener listener, final String method,
                               final GSResponse response, final Object context) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGSResponse(method, response, context);
            }
        });
    }
}
