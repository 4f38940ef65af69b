/* Stand-in for the LinkedIn sign-in library liauthlib (not served by any registry; a plain sign-in
 * that lets the code run): the answer to a registration: status code and error. */
package com.linkedin.android.liauthlib.common;

public class LiRegistrationResponse {
    /** The status code, 200 when registered */
    public int a;
    /** The error, null when registered */
    public LiError b;

    public interface RegistrationListener {
        void a(LiRegistrationResponse response);
    }

    @Override
    public String toString() {
        return "LiRegistrationResponse{" + a + ", " + b + "}";
    }
}
