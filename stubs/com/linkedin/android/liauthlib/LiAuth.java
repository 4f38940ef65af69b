/* Stand-in for the LinkedIn sign-in library liauthlib (not served by any registry; a plain sign-in
 * that lets the code run): the sign-in: the host it talks to (LinkedIn's, or one at a url), the
 * accounts known on the device, sign-in data for the registration form, registration. LiAuthImpl
 * does the work. */
package com.linkedin.android.liauthlib;

import android.content.Context;

import com.linkedin.android.liauthlib.common.LiRegistrationResponse;
import com.linkedin.android.liauthlib.common.LiSSOInfo;
import com.linkedin.android.liauthlib.network.HttpStack;
import com.linkedin.android.liauthlib.registration.PrefillListener;
import com.linkedin.android.liauthlib.sso.LiSSOServiceBindingListener;

import java.util.List;

public abstract class LiAuth {

    /** A server the sign-in can talk to: LinkedIn's own ones, or another one at its url */
    public static final class LiAuthHost {
        public static final LiAuthHost PROD = new LiAuthHost("https://www.prod.example");

        public final String url;

        public LiAuthHost(String url) {
            this.url = url;
        }
    }

    private static LiAuth instance;

    /** @return the sign-in for the host, made once for each host */
    public static synchronized LiAuth getInstance(Context context, LiAuthHost host) {
        if (!(instance instanceof LiAuthImpl) || !((LiAuthImpl) instance).host.url.equals(host.url)) {
            instance = new LiAuthImpl(context.getApplicationContext(), host);
        }
        return instance;
    }

    /** @return the url of the host */
    public abstract String getHostUrl();

    /** Binds to the sign-in service; the listener hears when the accounts (getSSOAccounts()) can be read. */
    public abstract void bindSSOService(LiSSOServiceBindingListener listener);

    /** @return the accounts known on the device */
    public abstract List<LiSSOInfo> getSSOAccounts();

    /** @return the session of the signed-in member, or null when nobody is signed in */
    public abstract String getSessionCookie();

    /** @return whether the account's full profile can be fetched (a session is open) */
    public abstract boolean canFetchFullProfile(Context context, LiSSOInfo ssoInfo);

    /** @return the HTTP stack of the sign-in */
    public abstract HttpStack getHttpStack();

    /** Keeps the account as the one signed in here. */
    public abstract void storeAccount(Context context, LiSSOInfo ssoInfo);

    /** Tells the listener what the registration form can be filled with. */
    public abstract void getPrefillInfo(Context context, PrefillListener listener);

    /** Registers a new member. */
    public abstract void register(Context context, String firstName, String lastName, String email, String password,
                                  String trackingCode, String emailConfirmationTemplate,
                                  LiRegistrationResponse.RegistrationListener listener);
}
