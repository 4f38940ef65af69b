package com.obsalia.iap.signup;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.obsalia.Session;
import com.obsalia.android.root.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign-up with LinkedIn: the LinkedIn sign-up screen (ActivityFactory SIGNUP has no caller, so it is opened by its
 * intent). The sign-in stand-in reaches no LinkedIn host, so signing in shows the app's error and
 * the plans screen is not reached.
 */
@RunWith(RobolectricTestRunner.class)
public class LISignUpActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    static android.app.Dialog dialogOf(LISignUpActivity activity, String tagPart) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment && String.valueOf(f.getTag()).toLowerCase().contains(tagPart) && ((DialogFragment) f).getDialog() != null)
                return ((DialogFragment) f).getDialog();
        return null;
    }

    @Test
    public void linkedInSignInThatFailsShowsTheErrorAndNoPlans() throws Exception {
        passStartScreen();
        final LISignUpActivity signup = Robolectric.buildActivity(LISignUpActivity.class,
                new Intent(app(), LISignUpActivity.class)).setup().get();
        waitFor("the sign-in form", () -> signup.findViewById(R.id.login_button) != null);
        ((EditText) signup.findViewById(R.id.username)).setText("ben@example.com");
        ((EditText) signup.findViewById(R.id.password)).setText("ben-pass-2");
        signup.findViewById(R.id.login_button).performClick();
        // the app first asks to share the LinkedIn profile; the user confirms
        waitFor("the permissions dialog", () -> dialogOf(signup, "confirmdialog") != null);
        ((android.support.v7.app.AlertDialog) dialogOf(signup, "confirmdialog")).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the error", () -> signup.getSupportFragmentManager().findFragmentByTag("message_dialog") != null
                && ((DialogFragment) signup.getSupportFragmentManager().findFragmentByTag("message_dialog")).getDialog() != null);
        List<String> texts = texts(((DialogFragment) signup.getSupportFragmentManager().findFragmentByTag("message_dialog"))
                .getDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(app().getString(R.string.li_error_network_unavailable)));
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
        assertFalse(Session.get().isLoggedIn());
    }
}
