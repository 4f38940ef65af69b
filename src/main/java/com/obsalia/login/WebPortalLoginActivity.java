/*
 * Loads a partner portal login in a WebView, prefixing the portal URL so the portal hands its
 * result to a showvalues page. When a finished page's URL matches a known gateway path, the
 * activity sets loginType and runs a script that passes the page's SSOValues field to the "droid"
 * JavaScript interface. That interface URL-encodes the value and sends it with loginType to the
 * session login endpoint, and loginListener then logs in or shows an error. HTTP auth challenges
 * open WebPortalLoginDialogFragment, whose answers reach the stored authHandler through the dialog
 * callbacks. lastUrl is saved and reloaded when the activity is restored.
 */
package com.obsalia.login;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obsalia.BuildSettings;
import com.obsalia.R;
import com.obsalia.Settings;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.model.LoginStatus;
import com.obsalia.net.BaseResponseHandler.OnResponseListener;
import com.obsalia.net.HttpRequest;
import com.obsalia.v2b.V2BSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import timber.log.Timber;

/**
 * Completes a partner (web portal) login. The URLs of the pages loaded in the web view are
 * checked to find the page holding the SSO values, which are then sent to the API.
 *
 * loginType records which kind of login page was detected.
 */
public class WebPortalLoginActivity extends BaseLoginActivity implements WebPortalLoginDialogFragment.LoginDialogListener {

    /**
     * Holds the starting portal URL from onCreate, later replaced by the script URL once a login
     * page is detected; saved in onSaveInstanceState.
     */
    protected String lastUrl;
    private WebView webView;
    /**
     * Set in onPageFinished just before the script runs and read by loginRequest when the values
     * arrive; null if no page matched.
     */
    String loginType;

    /**
     * Handler of the latest HTTP auth request, answered by onLoginDialogConfirmed or
     * onLoginDialogCancelled; a new request replaces the old one.
     */
    HttpAuthHandler authHandler;

    /**
     * Set once a page has finished loading.
     */
    boolean pageLoaded = false;

    /**
     * Drives the progress bar, detects the pages holding SSO values, and turns auth, load and
     * certificate errors into dialogs or empty views.
     */
    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(final WebView view, final String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
            findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {

            super.onPageFinished(view, url);
            findViewById(R.id.progress_bar).setVisibility(View.GONE);

            pageLoaded = true;

            Timber.d("finished page: %s", url);

            // Don't even consider these urls
            if (url.indexOf("javascript:") < 0) {

                // Lower-cased with a fixed locale so matching doesn't vary by device language; the
                // site URL is appended unchanged, so it only matches if it is lower case.
                String matchUrl = url.toLowerCase(Locale.ENGLISH);

                // Make sure we're all https for the contains()
                if (matchUrl.startsWith("http://")) {
                    matchUrl = "https://" + matchUrl.substring(7);
                }

                Timber.d("match url: %s", matchUrl);

                // The first matching path wins. Each branch sets loginType and runs the same
                // script, and lastUrl is set to that script, which onRestoreInstanceState skips.
                if (matchUrl.indexOf(Settings.get().getSiteUrl() + "partnergateway/shibintegration.aspx") >= 0) {
                    loginType = "Shibboleth";
                    // The script reads the element with id SSOValues and calls getContent on the
                    // interface registered as "droid" in onCreate.
                    view.loadUrl("javascript:window.droid.getContent(document.getElementById('SSOValues').value);");
                    lastUrl = "javascript:window.droid.getContent(document.getElementById('SSOValues').value);";
                } else if (matchUrl.indexOf(Settings.get().getSiteUrl() + "partnergateway/schoolintegration.aspx") >= 0) {
                    loginType = "CAS";
                    view.loadUrl("javascript:window.droid.getContent(document.getElementById('SSOValues').value);");
                    lastUrl = "javascript:window.droid.getContent(document.getElementById('SSOValues').value);";
                } else if (matchUrl.indexOf(Settings.get().getSiteUrl() + "partnergateway/openidintegration.aspx") >= 0) {
                    loginType = "OpenID";
                    view.loadUrl("javascript:window.droid.getContent(document.getElementById('SSOValues').value);");
                    lastUrl = "javascript:window.droid.getContent(document.getElementById('SSOValues').value);";
                } else if (matchUrl.indexOf(Settings.get().getSiteUrl() + "partnergateway/ocad.aspx") >= 0) {
                    loginType = "Ocad";
                    view.loadUrl("javascript:window.droid.getContent(document.getElementById('SSOValues').value);");
                    lastUrl = "javascript:window.droid.getContent(document.getElementById('SSOValues').value);";
                } else if (matchUrl.indexOf(Settings.get().getSiteUrl() + "portal/lti") >= 0) {
                    loginType = "LTI";
                    view.loadUrl("javascript:window.droid.getContent(document.getElementById('SSOValues').value);");
                    lastUrl = "javascript:window.droid.getContent(document.getElementById('SSOValues').value);";
                } else if (matchUrl.indexOf(Settings.get().getSiteUrl() + "portal/ldap") >= 0) {
                    loginType = "LDAP";
                    view.loadUrl("javascript:window.droid.getContent(document.getElementById('SSOValues').value);");
                    lastUrl = "javascript:window.droid.getContent(document.getElementById('SSOValues').value);";
                } else if (matchUrl.indexOf(Settings.get().getSiteUrl() + "portal/facebook") >= 0) {
                    loginType = "Facebook";
                    view.loadUrl("javascript:window.droid.getContent(document.getElementById('SSOValues').value);");
                    lastUrl = "javascript:window.droid.getContent(document.getElementById('SSOValues').value);";
                } else if (matchUrl.indexOf(Settings.get().getSiteUrl() + "portal/googleplus") >= 0) {
                    loginType = "googleplus";
                    view.loadUrl("javascript:window.droid.getContent(document.getElementById('SSOValues').value);");
                    lastUrl = "javascript:window.droid.getContent(document.getElementById('SSOValues').value);";
                }

                // V2B builds also detect the login on their own showvalues page.
                if (BuildSettings.isV2bBuild()) {

                    // Lower-cased but not switched to https, so the V2B base URL is compared
                    // against the URL as loaded.
                    String versionedUrl = url.toLowerCase(Locale.ENGLISH);
                    V2BSettings.getInstance();
                    if (versionedUrl.indexOf(V2BSettings.getApiBaseUrl() + "showvalues") >= 0) {
                        // Runs after the site URL checks and can overwrite loginType. Shibboleth
                        // is the default; facebook is tested before google, so a URL containing
                        // both gives Facebook, and one containing "linkedin" alone gives Linkedin.
                        loginType = "Shibboleth";

                        if (matchUrl.contains("facebook")) {
                            loginType = "Facebook";
                        } else if (matchUrl.contains("google")) {
                            loginType = "Google";
                        } else if (matchUrl.contains("linkedin")) {
                            loginType = "Linkedin";
                        }

                        Timber.d("loginType: %s, url: %s", loginType, url);

                        // Request results
                        view.loadUrl("javascript:window.droid.getContent(document.getElementById('SSOValues').value);");
                        lastUrl = "javascript:window.droid.getContent(document.getElementById('SSOValues').value);";
                    }
                }
            }

        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, @NonNull HttpAuthHandler handler, String host, String realm) {

            // Kept so the dialog's result can be passed on later; the dialog finds this activity
            // as its listener when attached.
            authHandler = handler;
            final DialogFragment loginDialog = new WebPortalLoginDialogFragment();
            loginDialog.show(getSupportFragmentManager(), "LoginDialogFragment");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);

            // Shows the loading error in place of the page content.
            addEmptyView((ViewGroup) findViewById(R.id.web_portal_log_in_root), R.string.webview_loading_error, false);

        }

        @Override
        public void onReceivedSslError(WebView view, @NonNull SslErrorHandler handler, SslError error) {

            // Invalid certificates are never accepted: stop loading and show the certificate error.
            handler.cancel();
            // Shows the certificate error in place of the page content.
            addEmptyView((ViewGroup) findViewById(R.id.web_portal_log_in_root), R.string.webview_loading_cert_error, false);

        }
    };

    /**
     * Receives the session login result through the LoginResponseHandler built in loginRequest.
     */
    final OnResponseListener<LoginStatus> loginListener = new OnResponseListener<LoginStatus>() {

        @Override
        public final void onResult(LoginStatus o) {

            LoginStatus loginStatus = o;
            // On success the base login flow continues; otherwise the message from the server is
            // shown.
            final boolean loginSuccess = loginStatus.getSuccess();

            if (loginSuccess) {

                performLogin();

            } else {

                showErrorDialog(null, loginStatus.message);
            }
        }

        @Override
        public final void onError(@NonNull Exception exc) {

            // An "API_ERROR" message, in any case, means the server refused the login; any other
            // exception is reported as a network error.
            if ("API_ERROR".equalsIgnoreCase(exc.getMessage())) {
                showErrorDialog(null, getString(R.string.login_failed));
            } else {
                showErrorDialog(null, getString(R.string.login_network_error));
            }
        }
    };

    final static class JavaScriptInterface {

        final WebPortalLoginActivity activity;

        JavaScriptInterface(WebPortalLoginActivity activity) {

            this.activity = activity;
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public final void getContent(String ssoValues) {

            // An empty value sends nothing, so no loading dialog or request follows.
            if (ssoValues.length() > 0) {

                try {

                    // Encode for transmission to api
                    ssoValues = URLEncoder.encode(ssoValues, "UTF-8");

                } catch (UnsupportedEncodingException exc) {

                    // UTF-8 support is required of every Java platform, so this branch is not
                    // expected to run; if it did, the values would be sent unencoded.
                    exc.printStackTrace();
                }

                Timber.d("Continue with sooValues");

                // Shown before the request so the user waits while the values are checked.
                activity.showLoadingDialog();

                // Make the API call!
                loginRequest(ssoValues);
            }
        }

        /**
         * Prints the given content to standard output, e.g. to inspect the HTML of a portal page.
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public final void printContent(String html) {

            System.out.println(html);
        }

        /**
         * Make an API call to verify the WebPortal login
         */
        private void loginRequest(String ssoValues) {

            final LoginResponseHandler responseHandler = new LoginResponseHandler();
            // Routing the response to the activity's loginListener makes onResult or onError
            // handle it.
            responseHandler.listener = activity.loginListener;

            final HttpRequest httpRequest = HttpRequest.create(activity.getWebClient(), responseHandler);
            // loginType is read now, as set by onPageFinished when it ran the script.
            final RequestParams params = RequestParams.forSchoolLogin(ssoValues, activity.loginType);
            final String endpoint = APIEndpoint.getSessionLogin();

            httpRequest.getWithParams(endpoint, params);
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        // Prefix placed before PORTAL_URL to choose where the portal sends its result.
        String url = "";

        // In V2B builds a PORTAL_URL containing the environment string is loaded as is; any other
        // is used as providerId of a Shibboleth login whose target is the V2B showvalues page.
        // Extras must carry PORTAL_URL, which is dereferenced here.
        if (BuildSettings.isV2bBuild()) {

            // If this is a partner auth url allow it.
            if (extras.getString("PORTAL_URL").contains(Settings.get().getEnvironment())) {

                // Allow all
                url = "";

            } else {

                // Otherwise add our way of saying it should be sent back to us
                V2BSettings.getInstance();
                url = "https://www.learning.example/Shibboleth.sso/Login?target=" + V2BSettings.getApiBaseUrl() + "showvalues&providerId=";
            }

        } else {

            // Make sure we send the partner script back to one of our server with this activity
            url = Settings.get().getSiteUrl() + "portal/showvalues?url=";
        }

        Timber.d("portal url: %s", url);

        setContentView(R.layout.activity_web_portal_log_in);

        // A TITLE extra names the portal; otherwise the generic sign-in title is used.
        if (extras.containsKey("TITLE")) {

            getDelegate().getSupportActionBar().setTitle(extras.getString("TITLE"));

        } else {

            // Generic name
            getDelegate().getSupportActionBar().setTitle(getString(R.string.sign_in));
        }

        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Clear any existing cookies
        CookieManager.getInstance().removeAllCookie();

        webView = (WebView) findViewById(R.id.web_portal_log_in_webview);

        // Javascript is needed so the portal pages can hand their SSO values to the app.
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From LOLLIPOP mixed content is blocked by default, so allow passive content such as
            // images while scripts loaded over plain http stay blocked.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The name "droid" must match the window.droid calls in onPageFinished.
        webView.addJavascriptInterface(new JavaScriptInterface(this), "droid");

        // Remote debugging of web contents is turned on only in automation builds, and only from
        // KitKat, where the call exists.
        if (BuildSettings.isDebugAutomation()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        webView.setWebViewClient(webViewClient);
        // Passing true also removes cached disk files, so no earlier portal session is reused.
        webView.clearCache(true);

        // Clear any existing cookies
        CookieManager.getInstance().removeAllCookie();

        // Set even when restoring so onRestoreInstanceState has a page URL to fall back on when
        // the saved one is a script.
        lastUrl = url + extras.getString("PORTAL_URL");
        // On recreation the page is loaded in onRestoreInstanceState instead, so it is not loaded
        // twice.
        if (savedInstanceState == null) {
            webView.loadUrl(url + extras.getString("PORTAL_URL"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the last web callback url so that when the app is restored after being killed
        // in the background we can return to the page we were on.
        outState.putString("LAST_URL", lastUrl);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A script url needs its page, so the portal url set in onCreate is kept instead
        String savedUrl = savedInstanceState.getString("LAST_URL");
        if (savedUrl != null && !savedUrl.startsWith("javascript:")) {
            lastUrl = savedUrl;
        }

        // Reload the last url
        if (lastUrl != null) {
            // Reloads the saved page, or the starting portal URL if the saved one was a script.
            webView.loadUrl(lastUrl);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        // Returning true with no items added leaves the menu empty.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        final boolean handled;

        // Handle item selection
        if (item.getItemId() == android.R.id.home) {

            // Home cancels the login
            setResult(RESULT_CANCELED);
            // The caller receives RESULT_CANCELED when the user leaves with the home button.
            finish();

            handled = true;

        } else {

            // Other items go to the base class.
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public final void onLoginDialogConfirmed(DialogFragment dialog, String username, String password) {

        // User touched the dialog's confirm button
        dialog.dismiss();

        // Null if the dialog was confirmed without a pending auth request; then the credentials
        // are dropped.
        if (authHandler != null) {

            authHandler.proceed(username, password);
        }
    }

    @Override
    public final void onLoginDialogCancelled(DialogFragment dialog) {

        // User touched the dialog's cancel button
        dialog.dismiss();

        if (authHandler != null) {

            // Cancelling the auth request makes the page load fail instead of waiting for
            // credentials.
            authHandler.cancel();
        }
    }
}
