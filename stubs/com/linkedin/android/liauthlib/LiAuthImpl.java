/* Stand-in for the LinkedIn sign-in library liauthlib (not served by any registry; a plain sign-in
 * that lets the code run): the sign-in over the application's HttpStack
 * (LiAuthAppInterface.getAuthHttpStack()) against the host's url. Sign-in: NetworkUtils opens a session, then
 * LiAuthImpl$5 sends the credentials and fetches the profile; failures come back through
 * LiAuthImpl$6 and LiAuthImpl$4. */
package com.linkedin.android.liauthlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.linkedin.android.liauthlib.common.LiAuthAppInterface;
import com.linkedin.android.liauthlib.common.LiError;
import com.linkedin.android.liauthlib.common.LiRegistrationResponse;
import com.linkedin.android.liauthlib.common.LiSSOInfo;
import com.linkedin.android.liauthlib.network.HttpOperationListener;
import com.linkedin.android.liauthlib.network.HttpStack;
import com.linkedin.android.liauthlib.network.NetworkUtils;
import com.linkedin.android.liauthlib.registration.PrefillInfo;
import com.linkedin.android.liauthlib.registration.PrefillListener;
import com.linkedin.android.liauthlib.sso.LiSSOServiceBindingListener;
import com.linkedin.android.liauthlib.utils.InputValidator;
import com.linkedin.android.networking.cookies.CookieHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves each liauthlib call here either from the one account that LiSSOInfo keeps in the app's
 * preferences or through the HttpStack taken from a context that implements LiAuthAppInterface.
 * SSO binding, accounts and prefill are answered locally, and their listeners are posted to the
 * main looper, so they run after the call returns. Registration validates the names, email and
 * password first, answering 400 with the failing code; it then POSTs a url-encoded form to hostUrl
 * plus REGISTER_PATH with a 10-second timeout. errorCode maps failed statuses: for example, 401
 * gives BAD_PASSWORD, 0 or 408 gives NETWORK_UNAVAILABLE, and 503 gives SERVER_ERROR.
 */
public class LiAuthImpl extends LiAuth {
    public static final String SESSION_COOKIE = "li_at";
    public static final String PROFILE_PATH = "/mob/sso/you";
    public static final String REGISTER_PATH = "/uas/register";

    /** The url of the host */
    public final String hostUrl;
    final LiAuthHost host;
    /** The application context */
    public final Context appContext;
    /** The HTTP stack the application gives, or null when it gives none */
    public final HttpStack httpStack;
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    LiAuthImpl(Context context, LiAuthHost host) {
        this.host = host;
        this.hostUrl = host.url;
        this.appContext = context;
        this.httpStack = context instanceof LiAuthAppInterface ? ((LiAuthAppInterface) context).getAuthHttpStack() : null;
    }

    @Override
    public String getHostUrl() {
        return hostUrl;
    }

    @Override
    public void bindSSOService(final LiSSOServiceBindingListener listener) {
        // no sign-in service of other apps here: the accounts are known at once
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onServiceBound();
            }
        });
    }

    @Override
    public List<LiSSOInfo> getSSOAccounts() {
        List<LiSSOInfo> accounts = new ArrayList<>();
        LiSSOInfo signedIn = LiSSOInfo.load(appContext);
        if (signedIn != null) {
            accounts.add(signedIn);
        }
        return accounts;
    }

    @Override
    public String getSessionCookie() {
        return new CookieHandler(appContext).readCookie(SESSION_COOKIE, hostUrl);
    }

    @Override
    public boolean canFetchFullProfile(Context context, LiSSOInfo ssoInfo) {
        return ssoInfo != null && getSessionCookie() != null;
    }

    @Override
    public HttpStack getHttpStack() {
        return httpStack;
    }

    @Override
    public void storeAccount(Context context, LiSSOInfo ssoInfo) {
        LiSSOInfo.store(context, ssoInfo);
    }

    @Override
    public void getPrefillInfo(Context context, final PrefillListener listener) {
        LiSSOInfo known = LiSSOInfo.load(context);
        final PrefillInfo prefillInfo = known == null ? new PrefillInfo(null, null, null)
                : new PrefillInfo(known.firstName, known.lastName, known.username);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPrefillInfo(prefillInfo);
            }
        });
    }

    @Override
    public void register(Context context, String firstName, String lastName, String email, String password,
                         String trackingCode, String emailConfirmationTemplate,
                         final LiRegistrationResponse.RegistrationListener listener) {
        LiError.LiAuthErrorCode invalid = InputValidator.validate(firstName, lastName, email, password);
        if (invalid != null) {
            final LiRegistrationResponse response = new LiRegistrationResponse();
            response.statusCode = 400;
            response.error = new LiError(invalid, invalid.name());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResponse(response);
                }
            });
            return;
        }
        byte[] form = form("firstName", firstName, "lastName", lastName, "email", email, "password", password,
                "trk", trackingCode, "emailTemplate", emailConfirmationTemplate);
        httpStack.performPost(hostUrl + REGISTER_PATH, null, form, 10000, new HttpOperationListener() {
            @Override
            public void onResponse(int statusCode, byte[] body, Map<String, String> headers) {
                LiRegistrationResponse response = new LiRegistrationResponse();
                response.statusCode = statusCode;
                if (!NetworkUtils.isSuccessful(statusCode)) {
                    response.error = new LiError(errorCode(statusCode), body == null ? null : new String(body));
                }
                listener.onResponse(response);
            }
        });
    }

    /** @return the error a failed status code stands for */
    static LiError.LiAuthErrorCode errorCode(int statusCode) {
        if (statusCode <= 0 || statusCode == 998 || statusCode == 999 || statusCode == 408) {
            return LiError.LiAuthErrorCode.NETWORK_UNAVAILABLE;
        } else if (statusCode == 401) {
            return LiError.LiAuthErrorCode.BAD_PASSWORD;
        } else if (statusCode == 403) {
            return LiError.LiAuthErrorCode.LOGIN_RESTRICTED;
        } else if (statusCode >= 500) {
            return LiError.LiAuthErrorCode.SERVER_ERROR;
        }
        return LiError.LiAuthErrorCode.UNKNOWN_ERROR;
    }

    /** @return the url-encoded form of the name/value pairs (null values left out) */
    static byte[] form(String... namesAndValues) {
        StringBuilder form = new StringBuilder();
        try {
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                if (namesAndValues[i + 1] == null) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(namesAndValues[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
            }
            return form.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
