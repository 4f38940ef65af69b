package com.obsalia.login;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.obsalia.Session;
import com.obsalia.Settings;
import com.obsalia.android.root.R;
import com.obsalia.startscreen.StartScreenActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * Web-portal login: the portal login opens the organisation's page through the site; when the identity
 * provider returns to the site's Shibboleth page, the app reads its SSO values and signs in with
 * them as a Shibboleth login. (No browser runs here: the test plays the pages' part, the page load
 * and the page script calling the app's "droid" bridge.) The backend signs in the member the
 * values name.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPortalLoginActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void portalSsoValuesAreSentAsAShibbolethLogin() throws Exception {
        passStartScreen();
        final WebPortalLoginActivity portal = Robolectric.buildActivity(WebPortalLoginActivity.class,
                new Intent(app(), WebPortalLoginActivity.class).putExtra("PORTAL_URL", "https://idp.school.example/login")).setup().get();
        WebView web = portal.findViewById(R.id.web_portal_log_in_webview);
        ShadowWebView page = shadowOf(web);
        String site = Settings.get().getSiteUrl();
        assertEquals(site + "portal/showvalues?url=https://idp.school.example/login", page.getLastLoadedUrl());

        page.getWebViewClient().onPageFinished(web, site + "partnergateway/shibintegration.aspx?target=http://idp.school.example/");
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("window.droid.getContent(document.getElementById('SSOValues').value)"));
        ((WebPortalLoginActivity.JavaScriptInterface) page.getJavascriptInterface("droid")).getContent("uid=dbrandt&school=601&sig=0f3c");

        final Intent[] next = new Intent[1];
        waitFor("the start screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(StartScreenActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(Session.get().isLoggedIn());
        assertEquals("Dana", Session.get().user.FirstName);
    }
}
