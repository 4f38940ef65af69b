/* Stand-in for the LinkedIn sign-in library liauthlib (not served by any registry; a plain sign-in
 * that lets the code run): with the session open, sends the credentials; when the
 * host takes them, tells the listener (200) and fetches the member's profile for the profile
 * listener; otherwise tells the listener the error. */
package com.linkedin.android.liauthlib;

import android.content.Context;

import com.linkedin.android.liauthlib.common.LiAuthResponse;
import com.linkedin.android.liauthlib.common.LiError;
import com.linkedin.android.liauthlib.network.HttpOperationListener;
import com.linkedin.android.liauthlib.network.NetworkUtils;

import java.util.Map;

public class LiAuthImpl$5 implements HttpOperationListener {
    final LiAuthImpl liAuth;
    final Context context;
    final String email;
    final String password;
    final LiAuthResponse.AuthListener authListener;
    final HttpOperationListener profileListener;

    public LiAuthImpl$5(LiAuthImpl liAuth, Context context, String email, String password,
                        LiAuthResponse.AuthListener authListener, HttpOperationListener profileListener) {
        this.liAuth = liAuth;
        this.context = context;
        this.email = email;
        this.password = password;
        this.authListener = authListener;
        this.profileListener = profileListener;
    }

    @Override
    public void onResponse(int sessionStatus, byte[] sessionBody, Map<String, String> sessionHeaders) {
        byte[] credentials = LiAuthImpl.form("session_key", email, "session_password", password);
        liAuth.httpStack.performPost(liAuth.hostUrl + NetworkUtils.AUTHENTICATE_PATH, null, credentials, 10000, new HttpOperationListener() {
            @Override
            public void onResponse(int statusCode, byte[] body, Map<String, String> headers) {
                LiAuthResponse response = new LiAuthResponse();
                response.statusCode = statusCode;
                if (NetworkUtils.isSuccessful(statusCode)) {
                    response.statusCode = 200;
                    authListener.onResponse(response);
                    liAuth.httpStack.performGet(liAuth.hostUrl + LiAuthImpl.PROFILE_PATH, null, 10000, profileListener);
                } else {
                    response.error = new LiError(LiAuthImpl.errorCode(statusCode), body == null ? null : new String(body));
                    authListener.onResponse(response);
                }
            }
        });
    }
}
