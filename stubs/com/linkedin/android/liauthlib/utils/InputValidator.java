/* Stand-in for the LinkedIn sign-in library liauthlib (not served by any registry; a plain sign-in
 * that lets the code run): checks sign-in input before anything is sent. */
package com.linkedin.android.liauthlib.utils;

import android.util.Patterns;

import com.linkedin.android.liauthlib.common.LiError;

public final class InputValidator {
    public static final int MIN_PASSWORD_LENGTH = 6;

    private InputValidator() {
    }

    /** @return what is wrong with the email and password, or null when both can be sent */
    public static LiError.LiAuthErrorCode validate(String email, String password) {
        if (email == null || email.trim().isEmpty()) {
            return LiError.LiAuthErrorCode.EMAIL_OR_PHONE_EMPTY;
        }
        String trimmed = email.trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(trimmed).matches() && !Patterns.PHONE.matcher(trimmed).matches()) {
            return LiError.LiAuthErrorCode.EMAIL_OR_PHONE_INVALID;
        }
        if (password == null || password.isEmpty()) {
            return LiError.LiAuthErrorCode.PASSWORD_EMPTY;
        }
        if (password.length() < MIN_PASSWORD_LENGTH) {
            return LiError.LiAuthErrorCode.PASSWORD_TOO_SHORT;
        }
        return null;
    }

    /** @return what is wrong with the names of a registration, or null */
    public static LiError.LiAuthErrorCode validate(String firstName, String lastName, String email, String password) {
        if (firstName == null || firstName.trim().isEmpty()) {
            return LiError.LiAuthErrorCode.FIRST_NAME_EMPTY;
        }
        if (lastName == null || lastName.trim().isEmpty()) {
            return LiError.LiAuthErrorCode.LAST_NAME_EMPTY;
        }
        return validate(email, password);
    }
}
