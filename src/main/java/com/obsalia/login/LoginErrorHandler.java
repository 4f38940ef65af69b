/*
 * Turns a LoginStatus error code into a localized message, and shows a yes/no dialog that offers
 * the annual premium upgrade. Both methods are static and read strings from App.getInstance().
 */
package com.obsalia.login;

import android.os.Bundle;

import com.obsalia.Activities;
import com.obsalia.App;
import com.obsalia.R;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.dialogs.OnYesNoDialogListener;
import com.obsalia.infra.app.dialogs.YesNoDialog;
import com.obsalia.infra.model.LoginStatus;
import com.obsalia.infra.utilities.Utilities;

public class LoginErrorHandler
{
    /**
     * Error code constants used by the API.
     */
    private static final int INVALID_ENCODED_UID = 0x0001;
    /**
     * Each code is a distinct single bit, but getErrorMessage matches the whole value exactly, so
     * these are never tested as flags.
     */
    private static final int INVALID_EMAIL_ADDR_FORMAT = 0x0002;
    private static final int INVALID_PASSWORD_FORMAT = 0x0004;
    private static final int INVALID_USERNAME_FORMAT = 0x0008;
    private static final int ERROR_DO_NOT_SHARE = 0x0010;
    private static final int TWO_FACTOR_AUTH_ERROR = 0x0020;
    private static final int MALFORMED_REQUEST_2 = 0x0040; // Different resulting message than 0x0400
    private static final int INVALID_FB_UID = 0x0080;
    private static final int GEN_ERROR = 0x0100;
    private static final int JOIN_ONLY_BOTH = 0x0200;
    private static final int JOIN_ALL_TOGETHER = 0x0400;
    private static final int TIMEOUT_ERROR = 0x0800;
    private static final int NO_UID_SPECIFIED_ERROR = 0x1000;
    private static final int UNKNOWN_ERROR_5 = 0x2000;
    private static final int UNAUTHORIZED_ERROR = 0x4000; // Different from GEN_ERROR

    /**
     * A value of 0, any unlisted value and UNAUTHORIZED_ERROR all give social_unknown. Because
     * whole values are matched, combined bits fall to default: 0x0002 | 0x0004 = 0x0006 matches no
     * case and gives social_unknown. Any exception, such as from a null loginStatus, also gives
     * social_unknown.
     */
    public static String getErrorMessage(LoginStatus loginStatus) {
        String message;
        try {
            if (loginStatus.loginErrors == 0) {
                message = App.getInstance().getString(R.string.social_unknown);
            }else{
                switch(loginStatus.loginErrors){
                    case MALFORMED_REQUEST_2:
                        message = App.getInstance().getString(R.string.joinMalformedRequest);
                        break;
                    case INVALID_FB_UID:
                        message = App.getInstance().getString(R.string.social_invalid_fb_uid);
                        break;
                    case JOIN_ONLY_BOTH:
                        message = App.getInstance().getString(R.string.social_join_only_both);
                        break;
                    case INVALID_ENCODED_UID:
                        message = App.getInstance().getString(R.string.social_invalid_encoded_uid);
                        break;
                    case ERROR_DO_NOT_SHARE:
                        message = App.getInstance().getString(R.string.social_do_not_share);
                        break;
                    case INVALID_PASSWORD_FORMAT:
                        message = App.getInstance().getString(R.string.social_invalid_password_format);
                        break;
                    case TIMEOUT_ERROR:
                        message = App.getInstance().getString(R.string.social_timeout);
                        break;
                    case INVALID_EMAIL_ADDR_FORMAT:
                        message = App.getInstance().getString(R.string.social_invalid_email_addr_format);
                        break;
                    case INVALID_USERNAME_FORMAT:
                        message = App.getInstance().getString(R.string.social_invalid_username_format);
                        break;
                    case TWO_FACTOR_AUTH_ERROR:
                        message = App.getInstance().getString(R.string.social_two_factor_error);
                        break;
                    case JOIN_ALL_TOGETHER:
                        message = App.getInstance().getString(R.string.social_join_all_together);
                        break;
                    case NO_UID_SPECIFIED_ERROR:
                        message = App.getInstance().getString(R.string.social_no_uid);
                        break;
                    case UNKNOWN_ERROR_5:
                        // UNKNOWN_ERROR_5 is 0x2000, which is 8192 in decimal, the number in this
                        // string's name.
                        message = App.getInstance().getString(R.string.social_error_8192);
                        break;
                    // default sits before the GEN_ERROR case, but case order does not change
                    // matching, so 0x0100 still gives social_generic.
                    case UNAUTHORIZED_ERROR:
                    default:
                        message = App.getInstance().getString(R.string.social_unknown);
                        break;
                    case GEN_ERROR:
                        message = App.getInstance().getString(R.string.social_generic);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = App.getInstance().getString(R.string.social_unknown);
        }
        return message;
    }
    /**
     * The dialog is shown under the tag "ConfirmLogoutDialog". Yes opens the annual premium
     * upgrade sized by Utilities.isPhone, and No only closes the activity's progress dialog.
     */
    public static void showConfirmDialog(String errorMessage, final BaseActivity activity)
    {
        Bundle args = new Bundle();
        args.putString("message", errorMessage);
        args.putString("positiveTitle", App.getInstance().getString(R.string.ok));
        args.putString("negativeTitle", App.getInstance().getString(R.string.cancel));
        YesNoDialog dialog = YesNoDialog.newInstance(args);
        dialog.setArguments(args);
        dialog.setListener(new OnYesNoDialogListener()
        {
            @Override public void onYes()
            {
                Activities.openAnnualPremiumUpgrade(activity, Utilities.isPhone(activity));
            }

            @Override public void onNo()
            {
                activity.dismissProgressDialog();
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "ConfirmLogoutDialog");
    }
}
