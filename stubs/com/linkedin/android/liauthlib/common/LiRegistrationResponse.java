/* Stand-in for the LinkedIn sign-in library liauthlib (not served by any registry; a plain sign-in
 * that lets the code run): the answer to a registration: status code and error. */
package com.linkedin.android.liauthlib.common;

public class LiRegistrationResponse {
    /** The status code, 200 when registered */
    public int statusCode;
    /** The error, null when registered */
    public LiError error;

    public interface RegistrationListener {
        void onResponse(LiRegistrationResponse response);
    }

    @Override
    public String toString() {
        return "LiRegistrationResponse{" + statusCode + ", " + error + "}";
    }
}
