/* Stand-in for the LinkedIn sign-in library liauthlib (not served by any registry; a plain sign-in
 * that lets the code run): the answer to a sign-in: status code and error. */
package com.linkedin.android.liauthlib.common;

public class LiAuthResponse {
    /** The status code, 200 when signed in */
    public int a;
    /** The error, null when signed in */
    public LiError b;

    public interface AuthListener {
        void a(LiAuthResponse response);
    }

    @Override
    public String toString() {
        return "LiAuthResponse{" + a + ", " + b + "}";
    }
}
