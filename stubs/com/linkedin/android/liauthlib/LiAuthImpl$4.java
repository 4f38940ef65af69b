/* Stand-in for the LinkedIn sign-in library liauthlib (not served by any registry; a plain sign-in
 * that lets the code run): hands a finished sign-in answer to its listener (posted,
 * so the listener runs after the call that made the answer). */
package com.linkedin.android.liauthlib;

import com.linkedin.android.liauthlib.common.LiAuthResponse;

public class LiAuthImpl$4 implements Runnable {
    final LiAuthImpl liAuth;
    final LiAuthResponse.AuthListener listener;
    final LiAuthResponse response;

    public LiAuthImpl$4(LiAuthImpl liAuth, LiAuthResponse.AuthListener listener, LiAuthResponse response) {
        this.liAuth = liAuth;
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        listener.onResponse(response);
    }
}
