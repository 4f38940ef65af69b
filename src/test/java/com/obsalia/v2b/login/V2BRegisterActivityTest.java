/*
 * Tests the registration screen, opened by its intent once the start screen has been passed. fill
 * builds the screen, types the email and both password fields, and taps the submit button. It
 * returns the activity so that a test can look for its dialogs. A matching pair must start the
 * start screen with a reload extra and leave a signed-in session, while a mismatch must show the
 * message dialog and leave no session.
 */
package com.obsalia.v2b.login;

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
import com.obsalia.startscreen.StartScreenActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Library registration (ActivityFactory REGISTER has no caller, so the screen is opened by
 * its intent): a new email and matching passwords register, sign in and reload the start screen;
 * passwords that differ are refused on the form.
 */
@RunWith(RobolectricTestRunner.class)
public class V2BRegisterActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    static V2BRegisterActivity fill(String email, String password, String confirmation) throws Exception {
        // The app is taken past its start screen before the registration screen is built on it.
        passStartScreen();
        V2BRegisterActivity register = Robolectric.buildActivity(V2BRegisterActivity.class,
                new Intent(app(), V2BRegisterActivity.class)).setup().get();
        ((EditText) register.findViewById(R.id.email_field)).setText(email);
        ((EditText) register.findViewById(R.id.password_field)).setText(password);
        ((EditText) register.findViewById(R.id.password_field_confirm)).setText(confirmation);
        // The submit action is the button with id login_button.
        register.findViewById(R.id.login_button).performClick();
        return register;
    }

    @Test
    public void registeringSignsTheNewMemberIn() throws Exception {
        fill("dana@example.com", "dana-pass-4", "dana-pass-4");
        final Intent[] next = new Intent[1];
        // The next started intent is kept in a one-element array so the lambda can hand it out;
        // reading it removes it from the shadow.
        waitFor("the start screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(StartScreenActivity.class.getName(), next[0].getComponent().getClassName());
        // The reload extra is read with false as its default, so true here shows that registration
        // set it.
        assertTrue(next[0].getBooleanExtra("reload", false));
        assertTrue(Session.get().isLoggedIn());
        assertEquals("dana", Session.get().user.FirstName);
    }

    @Test
    public void differentPasswordsAreRefusedOnTheForm() throws Exception {
        final V2BRegisterActivity register = fill("dana@example.com", "dana-pass-4", "dana-pass-5");
        // The error dialog's fragment may be attached before its Dialog exists, so both are
        // polled.
        waitFor("the error", () -> register.getSupportFragmentManager().findFragmentByTag("message_dialog") != null
                && ((DialogFragment) register.getSupportFragmentManager().findFragmentByTag("message_dialog")).getDialog() != null);
        List<String> texts = texts(((DialogFragment) register.getSupportFragmentManager().findFragmentByTag("message_dialog"))
                .getDialog().getWindow().getDecorView());
        // The expected message is looked up by a raw resource id, so the check follows that
        // resource's text rather than a literal.
        assertTrue(texts.toString(), texts.contains(app().getString(2131165613)));
        assertFalse(Session.get().isLoggedIn());
    }
}
