/* Stand-in for the LinkedIn sign-in library liauthlib (not served by any registry; a plain sign-in
 * that lets the code run): the session could not be opened: tells the listener. */
package com.linkedin.android.liauthlib;

import com.linkedin.android.liauthlib.common.LiAuthResponse;
import com.linkedin.android.liauthlib.common.LiError;
import com.linkedin.android.liauthlib.network.HttpOperationListener;

import java.util.Map;

public class LiAuthImpl$6 implements HttpOperationListener {
    final LiAuthImpl liAuth;
    final LiAuthResponse.AuthListener authListener;

    public LiAuthImpl$6(LiAuthImpl liAuth, LiAuthResponse.AuthListener authListener) {
        this.liAuth = liAuth;
        this.authListener = authListener;
    }

    @Override
    public void onResponse(int statusCode, byte[] body, Map<String, String> headers) {
        LiAuthResponse response = new LiAuthResponse();
        response.statusCode = statusCode;
        response.error = new LiError(LiAuthImpl.errorCode(statusCode), body == null ? null : new String(body));
        authListener.onResponse(response);
    }
}
