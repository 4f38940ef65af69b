/*
 * Signs in an account that has not accepted the terms, passes the start screen into
 * TermsOfServiceActivity, and waits for its WebView to receive the terms HTML. Both answers are
 * covered. Accepting starts MainActivity and finishes the terms screen. Declining shows
 * ConfirmLogoutDialog, whose negative button logs out and relaunches the start screen with
 * RESET_USER set.
 */
package com.obsalia.login;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.obsalia.Session;
import com.obsalia.android.root.R;
import com.obsalia.main.MainActivity;
import com.obsalia.startscreen.StartScreenActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Accepting the terms: a member who has not accepted the terms is shown them; accepting opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class TermsOfServiceActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    static TermsOfServiceActivity openTermsAsCleo() throws Exception {
        // After this login, passStartScreen must route the account to the terms screen rather than
        // the main screen, which the next assertion checks.
        login("cleo@example.com", "cleo-pass-3");
        Intent next = passStartScreen();
        assertEquals(TermsOfServiceActivity.class.getName(), next.getComponent().getClassName());
        final TermsOfServiceActivity terms = Robolectric.buildActivity(TermsOfServiceActivity.class, next).setup().get();
        final WebView page = terms.findViewById(R.id.terms_of_service);
        // The terms reach the WebView through loadDataWithBaseURL, which the shadow records.
        // Waiting for that record avoids reading the page before its text has loaded.
        waitFor("the terms", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("These are the terms"));
        return terms;
    }

    @Test
    public void acceptingTheTermsOpensTheMainScreen() throws Exception {
        TermsOfServiceActivity terms = openTermsAsCleo();
        terms.findViewById(R.id.accept_button).performClick();
        final Intent[] next = new Intent[1];
        waitFor("the main screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // isFinishing confirms the terms screen closes itself after starting the main screen
        // rather than staying behind it.
        assertTrue(terms.isFinishing());
    }

    @Test
    public void decliningTheTermsLogsOutToTheStartScreen() throws Exception {
        final TermsOfServiceActivity terms = openTermsAsCleo();
        terms.findViewById(R.id.terms_of_service_decline).performClick();
        // The fragment may be found before its dialog exists, so the wait requires both before the
        // dialog is read.
        waitFor("the confirmation", () -> terms.getSupportFragmentManager().findFragmentByTag("ConfirmLogoutDialog") != null
                && ((android.support.v4.app.DialogFragment) terms.getSupportFragmentManager().findFragmentByTag("ConfirmLogoutDialog")).getDialog() != null);
        android.app.Dialog confirm = ((android.support.v4.app.DialogFragment) terms.getSupportFragmentManager()
                .findFragmentByTag("ConfirmLogoutDialog")).getDialog();
        java.util.List<String> texts = texts(confirm.getWindow().getDecorView());
        // The dialog must show terms_of_service_cancel, which tells it apart from the drawer's
        // logout confirmation that uses the same tag.
        assertTrue(texts.toString(), texts.contains(app().getString(R.string.terms_of_service_cancel)));
        // the "OK" (no) button declines: log out and back to the start screen
        ((android.support.v7.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        final Intent[] next = new Intent[1];
        waitFor("the start screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(StartScreenActivity.class.getName(), next[0].getComponent().getClassName());
        // Declining ends like a logout: the start screen is relaunched with RESET_USER set and no
        // session stays signed in.
        assertTrue(next[0].getBooleanExtra("RESET_USER", false));
        assertFalse(Session.get().isLoggedIn());
    }
}
