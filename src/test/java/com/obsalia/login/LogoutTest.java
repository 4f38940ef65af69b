/*
 * Signs in through openMainAs, taps the drawer's logout entry and confirms the dialog shown under
 * the tag ConfirmLogoutDialog. It then expects the start screen to be relaunched with RESET_USER
 * set and the session to be logged out. The wait checks the fragment and its dialog separately
 * because the fragment is found before its dialog is created.
 */
package com.obsalia.login;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.obsalia.Session;
import com.obsalia.android.root.R;
import com.obsalia.main.MainActivity;
import com.obsalia.startscreen.StartScreenActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logout: the drawer's Logout asks, then ends the session and returns to the start screen with RESET_USER. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void drawerLogoutConfirmedEndsTheSessionAndRestartsTheStartScreen() throws Exception {
        final MainActivity main = openMainAs("ada@example.com", "ada-secret-1");
        drawerTap(main, "Log out");
        waitFor("the confirmation", () -> main.getSupportFragmentManager().findFragmentByTag("ConfirmLogoutDialog") != null
                && ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ConfirmLogoutDialog")).getDialog() != null);
        Dialog confirm = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ConfirmLogoutDialog")).getDialog();
        // The confirmation must show the logout_confirm string. Its positive button is the one
        // that carries out the logout.
        assertTrue(texts(confirm.getWindow().getDecorView()).contains(app().getString(R.string.logout_confirm)));
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda captures it into the
        // array for the checks that follow.
        waitFor("the start screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(StartScreenActivity.class.getName(), next[0].getComponent().getClassName());
        // RESET_USER must be set on the relaunch intent, and the session must report logged out,
        // once the positive button is pressed.
        assertTrue(next[0].getBooleanExtra("RESET_USER", false));
        assertFalse(Session.get().isLoggedIn());
    }
}
