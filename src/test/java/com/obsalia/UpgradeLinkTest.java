/*
 * Signs in as a free member, taps the drawer's Downloads entry, waits for the upgrade dialog
 * fragment, presses its positive button and checks that a view intent for the configured upgrade
 * URL was started.
 */
package com.obsalia;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.obsalia.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Upgrade link: a free member's drawer "Downloads" has no access; it offers the upgrade, which opens the membership upgrade page. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeLinkTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void freeMemberDownloadsOffersTheUpgradePage() throws Exception {
        final MainActivity main = openMainAs("ben@example.com", "ben-pass-2");
        drawerTap(main, "Downloads");
        // The wait covers both the fragment and its dialog, because the fragment can be found
        // under its tag before its dialog exists, and the cast and button lookup below need both.
        waitFor("the upgrade offer", () -> main.getSupportFragmentManager().findFragmentByTag("UpgradeDialog") != null
                && ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UpgradeDialog")).getDialog() != null);
        Dialog offer = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UpgradeDialog")).getDialog();
        ((AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-slot array lets the lambda keep the intent it polls for; getNextStartedActivity
        // hands out each recorded intent once, so the value seen in the condition must be stored,
        // not fetched again.
        final Intent[] page = new Intent[1];
        waitFor("the upgrade page", () -> (page[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, page[0].getAction());
        assertEquals(AppConfig.upgradePlanUrl, page[0].getDataString());
    }
}
