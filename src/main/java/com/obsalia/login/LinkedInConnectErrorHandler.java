/*
 * Turns a numeric LinkedIn-connect error code into a localized message taken from string
 * resources. Three codes have their own text, and every other code, including zero or negative
 * values, gets the general login error.
 */
package com.obsalia.login;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obsalia.android.root.R;

public final class LinkedInConnectErrorHandler
{
    /**
     * The class only holds a static helper, so it cannot be instantiated.
     */
    private LinkedInConnectErrorHandler() {}

    public static String getLinkedInErrorMessage(@NonNull Context context, int errorId) {
        String msg;

        // For example, errorId 8 yields the missing-parameters text, while 5 falls through to the
        // general error.
        switch (errorId) {
            case 2:
                msg = context.getString(R.string.linkedin_connect_oauth_failed);
                break;

            case 8:
                msg = context.getString(R.string.linkedin_connect_missing_li_params);
                break;

            case 1:
                msg = context.getString(R.string.linkedin_connect_invalid_user);
                break;

            default:
                msg = context.getString(R.string.login_general_error);
        }

        return msg;
    }

}
