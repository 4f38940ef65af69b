/* Stand-in for the LinkedIn sign-in library liauthlib (not served by any registry; a plain sign-in
 * that lets the code run): a sign-in error: its code and message. */
package com.linkedin.android.liauthlib.common;

public class LiError {
    public enum LiAuthErrorCode {
        BAD_EMAIL, BAD_LAST_NAME, BAD_PASSWORD, BAD_USERNAME, EMAIL_EMPTY, EMAIL_INVALID, EMAIL_OR_PHONE_EMPTY,
        EMAIL_OR_PHONE_INVALID, FAILED_CHALLENGE, FIRST_NAME_EMPTY, FIRST_NAME_TOO_LONG, LAST_NAME_EMPTY,
        LAST_NAME_TOO_LONG, LOGIN_RESTRICTED, NETWORK_UNAVAILABLE, PASSWORD_EMPTY, PASSWORD_TOO_SHORT,
        SERVER_ERROR, UNKNOWN_ERROR, USERNAME_EMPTY, USERNAME_INVALID
    }

    /** The code */
    public final LiAuthErrorCode errorCode;
    /** The message, or null */
    public final String errorMessage;

    public LiError(LiAuthErrorCode code, String message) {
        this.errorCode = code;
        this.errorMessage = message;
    }

    @Override
    public String toString() {
        return "LiError{" + errorCode + ", " + errorMessage + "}";
    }
}
