/* Stand-in for the LinkedIn sign-in library liauthlib (not served by any registry; a plain sign-in
 * that lets the code run): network helpers of the sign-in. */
package com.linkedin.android.liauthlib.network;

public final class NetworkUtils {
    /** The path the session (and its csrf cookie) is opened at, and where credentials go */
    public static final String AUTHENTICATE_PATH = "/uas/authenticate";

    private NetworkUtils() {
    }

    /** @return whether the status code is a success */
    public static boolean isSuccessful(int statusCode) {
        return statusCode >= 200 && statusCode < 300;
    }

    /**
     * Opens a session at the host (the answer sets the csrf cookie), then tells onSuccess, or
     * onFailure when the host could not be reached or refused.
     */
    public static void openSession(HttpStack httpStack, String host, final HttpOperationListener onSuccess,
                                   final HttpOperationListener onFailure) {
        httpStack.performGet(host + AUTHENTICATE_PATH, null, 10000, new HttpOperationListener() {
            @Override
            public void onResponse(int statusCode, byte[] body, java.util.Map<String, String> headers) {
                if (NetworkUtils.isSuccessful(statusCode)) {
                    onSuccess.onResponse(statusCode, body, headers);
                } else {
                    onFailure.onResponse(statusCode, body, headers);
                }
            }
        });
    }
}
