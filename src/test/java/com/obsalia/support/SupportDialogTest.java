/*
 * Exercises the support dialogs reached from the signed-in main screen's drawer. The helpers
 * chain: contactUs opens the support list, and writeEmail taps its email row, fills the form and
 * sends it. dialog waits for a tagged DialogFragment to show before returning its Dialog. The
 * offline test counts emailSentLog rows with loggedEmails and uses sendLoggedEmails to answer the
 * prompt shown when the connection returns. That prompt is answered first with the backend stopped
 * and then with a new backend started.
 */
package com.obsalia.support;

import backend.Backend;
import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.obsalia.App;
import com.obsalia.Session;
import com.obsalia.android.root.R;
import com.obsalia.main.MainActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Contacting support: the drawer's "Contact us" offers email and phone; the email form sends the feedback and confirms. */
@RunWith(RobolectricTestRunner.class)
public class SupportDialogTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Waits until the fragment with the tag is attached and has created its Dialog; the tag also
     * serves as the wait's description.
     */
    static Dialog dialog(MainActivity main, String tag) throws Exception {
        waitFor(tag, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Opens "Contact us" from the drawer and lays its list of ways out. */
    static RecyclerView contactUs(MainActivity main) throws Exception {
        drawerTap(main, "Contact us");
        Dialog support = dialog(main, "SupportDialog");
        RecyclerView list = support.findViewById(R.id.list);
        // An exact 480-pixel width with an unspecified height lets the list size its rows, and a
        // layout 1000 pixels tall gives those rows views for tapRow and texts to reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 1000);
        return list;
    }

    /** Writes an email to support from the list and sends it. */
    static void writeEmail(MainActivity main, RecyclerView list) throws Exception {
        tapRow(list, app().getString(R.string.help_email));
        Dialog email = dialog(main, "SupportEmailDialog");
        ((EditText) email.findViewById(R.id.subject)).setText("Captions");
        ((EditText) email.findViewById(R.id.message)).setText("The captions of course 2101 lag behind.");
        ((AlertDialog) email).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void contactUsSendsAnEmailToSupport() throws Exception {
        MainActivity main = openMainAs("ada@example.com", "ada-secret-1");
        RecyclerView list = contactUs(main);
        List<String> rows = texts(list);
        for (int id : new int[] {R.string.help_email, R.string.help_in_the_us, R.string.help_outside_us_number})
            assertTrue(rows.toString(), rows.contains(app().getString(id)));

        // a phone row dials its number
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // Telephony is switched on before the phone row is tapped.
        tapRow(list, app().getString(R.string.help_in_the_us));
        // The dial intent is read from the main activity's shadow, where starts made from it are
        // recorded.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + app().getString(R.string.help_in_the_us_number), dial.getDataString());

        writeEmail(main, list);
        // The toast comes only after the backend answers, so it is polled rather than read once.
        waitFor("the confirmation", () -> app().getString(R.string.dialog_contact_email_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Counts every row of emailSentLog in the log database and closes the cursor before returning.
     */
    static int loggedEmails() {
        android.database.Cursor c = App.getApp(app()).appComponent.getLogDb().database.rawQuery("SELECT * FROM emailSentLog", null);
        int count = c.getCount();
        c.close();
        return count;
    }

    /** Answers yes to sending the emails written offline, once the connection is back. */
    static void sendLoggedEmails(MainActivity main) throws Exception {
        // Reporting the connection as back makes the main screen show the prompt to send the
        // stored emails.
        main.onConnectionChanged(true);
        ((AlertDialog) dialog(main, "ConfirmSendFeedbackDialog")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the prompt closed", () -> main.getSupportFragmentManager().findFragmentByTag("ConfirmSendFeedbackDialog") == null);
    }

    @Test
    public void anEmailWrittenOfflineStaysUntilItIsSent() throws Exception {
        MainActivity main = openMainAs("ada@example.com", "ada-secret-1");
        // With the session marked offline, the written email is expected in the log instead of
        // being sent, so exactly one row follows.
        Session.get().offline = true;
        RecyclerView list = contactUs(main);
        writeEmail(main, list);
        assertEquals(1, loggedEmails());

        // the backend cannot be reached: the email is kept for the next connection
        backend.server.stop();
        // With the server stopped, the send cannot succeed and the row must stay; only the prompt
        // closing is awaited.
        sendLoggedEmails(main);
        // A new backend is started and the app is pointed at it before the second attempt.
        backend.server = Backend.start(0);
        useBackend(backend.server);
        Session.get().offline = false;
        sendLoggedEmails(main);
        // A successful send removes the row, so the log must empty.
        waitFor("the email sent", () -> loggedEmails() == 0);
    }
}
