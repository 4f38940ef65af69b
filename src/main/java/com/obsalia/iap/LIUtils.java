/*
 * Helpers for LinkedIn sign-in: they map LiError codes to localized strings, hold the last
 * LiSSOInfo, and fetch an OAuth authorization code. startOAuthFlow builds an authorization URL
 * whose state is an MD5 of today's date and the client id. It sends the URL through a copy of the
 * app's HTTP client with synced cookies and watches every network request with an interceptor.
 * When a request URL carries a code, the code is passed on only if the returned state matches. All
 * listener calls are posted to the main thread, and ssoInfo is a static field shared by the whole
 * process.
 */
package com.obsalia.iap;

import android.content.Context;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.android.liauthlib.common.LiError;
import com.linkedin.android.liauthlib.common.LiSSOInfo;
import com.obsalia.AppIDs;
import com.obsalia.android.root.R;
import com.obsalia.infra.api.ObsaliaAPI;
import com.obsalia.infra.component.AppComponent;
import com.obsalia.infra.linkedin.LIHelper;

import java.io.IOException;
import java.net.CookieManager;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Utilities for the LinkedIn Auth SSO Library
 */
@SuppressWarnings({ "WeakerAccess", "ConstantConditions" })
public final class LIUtils {

    // The private constructor leaves only the static members for use.
    private LIUtils() {}

    /**
     * @return the LinkedIn password reset url
     */
    @NonNull
    public static String getPasswordResetUrl() {
        return "https://www.linkedin.com/uas/request-password-reset";
    }

    /**
     * @param context the Context
     *
     * @return an appropriate error message for the given error
     */
    @NonNull
    public static String getErrorMessage(@NonNull final Context context, @Nullable final LiError error) {

        String errorMessage;
        // A null error yields the generic unknown-error string rather than one of the
        // LinkedIn-specific strings.
        if (error == null) {
            errorMessage = context.getString(R.string.error_unknown);
        } else {

            switch (error.errorCode) {

                case BAD_PASSWORD:
                    errorMessage = context.getString(R.string.li_error_bad_password);
                    break;

                case BAD_USERNAME:
                    errorMessage = context.getString(R.string.li_error_bad_username);
                    break;

                case BAD_LAST_NAME:
                    errorMessage = context.getString(R.string.li_error_bad_lastname);
                    break;

                case USERNAME_INVALID:
                    errorMessage = context.getString(R.string.li_error_username_invalid);
                    break;

                case USERNAME_EMPTY:
                    errorMessage = context.getString(R.string.li_error_username_empty);
                    break;

                case PASSWORD_TOO_SHORT:
                    errorMessage = context.getString(R.string.li_error_password_too_short);
                    break;

                case BAD_EMAIL:
                    errorMessage = context.getString(R.string.li_error_bad_email);
                    break;

                case LOGIN_RESTRICTED:
                    errorMessage = context.getString(R.string.li_error_restricted);
                    break;

                case NETWORK_UNAVAILABLE:
                    errorMessage = context.getString(R.string.li_error_network_unavailable);
                    break;

                case FAILED_CHALLENGE:
                    errorMessage = context.getString(R.string.li_error_failed_challenge);
                    break;

                case EMAIL_EMPTY:
                    errorMessage = context.getString(R.string.li_error_email_empty);
                    break;

                case EMAIL_INVALID:
                    errorMessage = context.getString(R.string.li_error_email_invalid);
                    break;

                case PASSWORD_EMPTY:
                    errorMessage = context.getString(R.string.li_error_password_empty);
                    break;

                case FIRST_NAME_EMPTY:
                    errorMessage = context.getString(R.string.li_error_first_name_empty);
                    break;

                case LAST_NAME_EMPTY:
                    errorMessage = context.getString(R.string.li_error_last_name_empty);
                    break;

                case FIRST_NAME_TOO_LONG:
                    errorMessage = context.getString(R.string.li_error_first_name_too_long);
                    break;

                case LAST_NAME_TOO_LONG:
                    errorMessage = context.getString(R.string.li_error_last_name_too_long);
                    break;

                // This code reuses the email-empty string, so EMAIL_EMPTY and EMAIL_OR_PHONE_EMPTY
                // show the same text.
                case EMAIL_OR_PHONE_EMPTY:
                    errorMessage = context.getString(R.string.li_error_email_empty);
                    break;

                case UNKNOWN_ERROR:
                    errorMessage = context.getString(R.string.li_error_unknown_error);
                    break;

                // Codes without a case of their own fall back first to the library's message, then
                // to the enum constant's name, and only then to the generic string.
                default:
                    if (error.errorMessage != null) {
                        errorMessage = error.errorMessage;
                    } else if (error.errorCode.name() != null) {
                        errorMessage = error.errorCode.name();
                    } else {
                        errorMessage = context.getString(R.string.error_unknown);
                    }
            }
        }

        return errorMessage;
    }

    // Written by setSsoInfo and not read within this class; being static, it lives for the process
    // and is seen by every caller.
    private static LiSSOInfo ssoInfo;

    /**
     * Stores the LiSSOInfo instance.
     *
     * @param info {@link LiSSOInfo}
     */
    public static void setSsoInfo(@Nullable final LiSSOInfo info) {
        ssoInfo = info;
    }

    public static void startOAuthFlow(@NonNull final AppComponent appComponent, @NonNull final OnOAuthCodeReceivedListener listener) {

        // newBuilder copies the app client's settings, so this flow can add its own interceptor
        // without changing the app client.
        final OkHttpClient.Builder builder = appComponent.getNetworkHttpClient()
                                                        .newBuilder();
        // A new CookieManager is made for each flow and passed to LIHelper.syncCookies together
        // with the app's cookie handler.
        final CookieManager cm = new CookieManager();
        LIHelper.syncCookies(builder, appComponent.getCookieHandler(), cm);

        final SimpleDateFormat sdf = new SimpleDateFormat("M/d/yyyy", Locale.US);
        Timber.d("Date format: %s", sdf.format(new Date()));
        final String date = sdf.format(new Date());
        appComponent.getDebugSettings();
        // The state is the MD5 of the current day formatted month/day/year without zero padding in
        // the US locale, followed by the client id. It is computed once here and captured by the
        // interceptor, so the check compares the echoed state against this exact value.
        final String md5 = ObsaliaAPI.md5(date + AppIDs.getLinkedInClientId());
        appComponent.getDebugSettings();
        // Both the authorization base URL and redirect_uri pass through the debug settings'
        // getEnvironmentUrl before use.
        final Uri.Builder uri = Uri.parse(appComponent.getDebugSettings().getEnvironmentUrl("https://www.linkedin.com/uas/oauth2/authorization"))
                                   .buildUpon();
        uri.appendQueryParameter("response_type", "code");
        appComponent.getDebugSettings();
        uri.appendQueryParameter("client_id", AppIDs.getLinkedInClientId());
        appComponent.getDebugSettings();
        uri.appendQueryParameter("redirect_uri", appComponent.getDebugSettings().getEnvironmentUrl("https://www.learning-portal.example/portal/linkedin/skipaccesstoken"));
        uri.appendQueryParameter("state", md5);
        uri.appendQueryParameter("scope", "obsalia_legal");
        // appendQueryParameter percent-encodes each value, so the redirect_uri value is sent
        // encoded.
        uri.appendQueryParameter("bypass_dialog", "true");

        final Request request = new Request.Builder().url(uri.build()
                                                              .toString())
                                                     .method("GET", null)
                                                     .build();

        // A network interceptor sees each request of the call, so also the redirect to redirect_uri
        // that carries the code.
        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public final Response intercept(@NonNull final Chain chain) throws IOException {

                final Request request = chain.request();
                final String url = request.url().toString();
                Timber.d("URL: %s", url);

                // UrlQuerySanitizer parses the query so state and code are read by name; an absent
                // parameter gives null, a null state never equals md5, and the result is then
                // null.
                if (url.contains("code=")) {
                    final UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                    final String resultMd5 = sanitizer.getValue("state");
                    final String code = sanitizer.getValue("code");

                    final String result = md5.equals(resultMd5) ? code : null;

                    // The interceptor runs on an OkHttp worker thread, so the listener call is
                    // posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCodeReceived(result, md5);
                        }
                    });
                }

                // The request still proceeds after a code is found, so the call goes on to fetch
                // the redirect target and then ends in onResponse or onFailure.
                return chain.proceed(request);
            }
        });

        // enqueue runs the call asynchronously, and startOAuthFlow returns at once.
        final Call realCall = builder.build().newCall(request);
        realCall.enqueue(new Callback() {
            @Override
            public final void onFailure(@NonNull final Call call, @NonNull final IOException e) {
                // On failure the listener gets two nulls; if the interceptor had already posted a
                // code, that call runs first on the main looper.
                Timber.d(e, "Oauth onFailure");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCodeReceived(null, null);
                    }
                });
            }

            @Override
            public final void onResponse(@NonNull final Call call, @NonNull final Response response) {
                // Closing frees the connection; the response content itself is never used.
                response.close();
                // The interceptor posts to the same main looper earlier, so a listener that
                // received a code then also receives (null, null) from here.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCodeReceived(null, null);
                    }
                });
            }
        });
    }

    // Called on the main thread. code is null when no code arrived or when its state did not
    // match. md5 is the sent state on the interceptor path and null on the failure and response
    // paths.
    public interface OnOAuthCodeReceivedListener {
        void onCodeReceived(@Nullable String code, @Nullable String md5);
    }

    // A plain mutable holder for a URL string, with no use inside this class.
    public static class EnvironmentURL {
        public String url;

        public EnvironmentURL(final String url) {
            this.url = url;
        }
    }
}
