/* Stand-in for the LinkedIn sign-in library liauthlib (not served by any registry; a plain sign-in
 * that lets the code run): the answer to a sign-in: status code and error. */
package com.linkedin.android.liauthlib.common;

public class LiAuthResponse {
    /** The status code, 200 when signed in */
    public int statusCode;
    /** The error, null when signed in */
    public LiError error;

    public interface AuthListener {
        void onResponse(LiAuthResponse response);
    }

    @Override
    public String toString() {
        return "LiAuthResponse{" + statusCode + ", " + error + "}";
    }
}
