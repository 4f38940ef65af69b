/*
 * Drives the login flows through real activities against the backend held by BackendRule, using
 * the SignedInApp helpers waitFor, passStartScreen, texts and app. Each test reaches the login
 * screen through openLoginFromOnboarding, then acts on its fields, buttons and dialog fragments.
 * It then checks the next started activity, the shown dialog text and the Session state. Dialogs
 * are found by fragment tag through dialog and dialogTexts, and the nested individual login
 * fragment by a recursive search of child fragment managers.
 */
package com.obsalia.login;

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

/** Email/password login from the login screen, a wrong password, and the password reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** Logged out, the launcher's start screen opens onboarding; its "Log in" opens the login screen. */
    public static LoginActivity openLoginFromOnboarding() throws Exception {
        // The intent the start screen fired is fed unchanged into the onboarding activity so its
        // extras survive the hop.
        Intent onboarding = passStartScreen();
        Robolectric.buildActivity(com.obsalia.onboarding.OnBoardingActivity.class, onboarding).setup().get()
                .findViewById(R.id.login).performClick();
        // The click only records an intent in the shadow application. Nothing starts until the
        // test builds an activity from that intent.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so its views exist, though
        // fragment content may still arrive later.
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    public static LoginActivity typeAndLogin(String email, String password) throws Exception {
        final LoginActivity login = openLoginFromOnboarding();
        // The fields may appear only once the screen's fragments attach, so waitFor polls rather
        // than casting right after setup.
        waitFor("login fields", () -> login.findViewById(R.id.et_username) != null);
        ((EditText) login.findViewById(R.id.et_username)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // The click starts the sign-in but returns at once. Callers wait for its outcome
        // themselves, through a started activity or a dialog.
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    /** The dialog of the dialog fragment with that tag, or null while none shows. */
    static android.app.Dialog dialog(LoginActivity activity, String tag) {
        // A fragment can be registered before its dialog exists, so both a missing fragment and a
        // null getDialog yield null.
        DialogFragment d = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return d == null ? null : d.getDialog();
    }

    static List<String> dialogTexts(LoginActivity activity, String tag) {
        // Null means no dialog yet, while an empty list means the dialog shows but its text is not
        // bound. Tests poll past both states.
        return dialog(activity, tag) == null ? null : texts(dialog(activity, tag).getWindow().getDecorView());
    }

    @Test
    public void rightPasswordSignsInAndReloadsTheStartScreen() throws Exception {
        typeAndLogin("ada@example.com", "ada-secret-1");
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda stores it in the
        // array instead of reading it a second time.
        waitFor("the start screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(StartScreenActivity.class.getName(), next[0].getComponent().getClassName());
        // The start screen must be launched with reload set, not merely brought back as it was.
        assertTrue(next[0].getBooleanExtra("reload", false));
        assertTrue(Session.get().isLoggedIn());
        assertEquals("Ada", Session.get().user.FirstName);
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStaysLoggedOut() throws Exception {
        final LoginActivity login = typeAndLogin("ada@example.com", "wrong-password");
        // The second wait would throw on a null list without the first. The dialog can exist
        // before its message is set.
        waitFor("the error dialog", () -> dialogTexts(login, "message_dialog") != null);
        waitFor("the error text", () -> dialogTexts(login, "message_dialog").size() > 0);
        List<String> texts = dialogTexts(login, "message_dialog");
        // Passing the list as the message shows every text found if the expected string is
        // missing.
        assertTrue(texts.toString(), texts.contains(app().getString(R.string.social_generic)));
        assertFalse(Session.get().isLoggedIn());
        // A null next intent proves a failed login starts no activity and the user stays on the
        // login screen.
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordSendsTheResetAndConfirmsIt() throws Exception {
        final LoginActivity login = openLoginFromOnboarding();
        waitFor("login fields", () -> login.findViewById(R.id.reset_password_link) != null);
        login.findViewById(R.id.reset_password_link).performClick();
        // The reset form shows under the tag SupportEmailDialog. Its confirmation later appears
        // under a different tag, error_dialog.
        waitFor("the reset dialog", () -> dialog(login, "SupportEmailDialog") != null);
        android.app.Dialog reset = dialog(login, "SupportEmailDialog");
        ((EditText) reset.findViewById(R.id.email)).setText("ada@example.com");
        ((android.support.v7.app.AlertDialog) reset).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // One combined wait covers both the dialog appearing and its text being bound. The null
        // check comes first so size is never called on null.
        waitFor("the confirmation", () -> dialogTexts(login, "error_dialog") != null && dialogTexts(login, "error_dialog").size() > 0);
        assertTrue(dialogTexts(login, "error_dialog").toString(), dialogTexts(login, "error_dialog")
                .contains(app().getString(R.string.library_login_forgot_password_instructions)));
    }

    /** Social sign-in: the Gigya stand-in cannot reach a provider, so LinkedIn sign-in shows the app's sign-in error. */
    @Test
    public void socialSignInThatFailsShowsTheSignInError() throws Exception {
        final LoginActivity login = openLoginFromOnboarding();
        waitFor("social buttons", () -> login.findViewById(R.id.social_linkedin) != null);
        // The LinkedIn button starts the provider flow, which cannot complete here, so the failure
        // path shows joinFailureGenericBody in message_dialog.
        login.findViewById(R.id.social_linkedin).performClick();
        waitFor("the error text", () -> dialogTexts(login, "message_dialog") != null && dialogTexts(login, "message_dialog").size() > 0);
        assertTrue(dialogTexts(login, "message_dialog").toString(), dialogTexts(login, "message_dialog")
                .contains(app().getString(R.string.joinFailureGenericBody)));
        assertFalse(Session.get().isLoggedIn());
    }

    /** Social account not yet linked: the login screen's link dialog refuses a wrong password, and links and signs in with the right one. */
    @Test
    public void linkingASocialAccountSignsInWithTheGivenPassword() throws Exception {
        final LoginActivity login = openLoginFromOnboarding();
        // The individual login page may sit inside another fragment's child manager, so the
        // recursive search is polled until it is found.
        waitFor("the login page", () -> individualLogin(login.getSupportFragmentManager()) != null);
        IndividualLoginFragment individual = individualLogin(login.getSupportFragmentManager());
        // A wrong password is refused with a toast rather than a message dialog, and the session
        // stays logged out. The same fragment is then reused for the correct password.
        link(login, individual, "wrong-password");
        waitFor("the dialog's error", () -> "The email or password is not correct.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(Session.get().isLoggedIn());
        // A second, fresh link dialog is shown under the same tag. With the correct password it
        // signs in and starts the start screen.
        link(login, individual, "ada-secret-1");
        final Intent[] next = new Intent[1];
        waitFor("the start screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(StartScreenActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Ada", Session.get().user.FirstName);
    }

    /** Shows the link dialog as the Gigya response listener does for an account that is not connected, and sends Ada's email with the password. */
    static void link(LoginActivity login, IndividualLoginFragment individual, String password) throws Exception {
        // The dialog is built directly from fixed uid, timestamp and signature strings instead of
        // from a provider callback, and the individual fragment is handed over with them.
        SocialConnectDialog.newInstance("social-uid-1", "1700000000", "c2lnbmF0dXJl", individual).show(login.getSupportFragmentManager(), "SocialConnectDialog");
        waitFor("the link dialog", () -> dialog(login, "SocialConnectDialog") != null);
        android.app.Dialog link = dialog(login, "SocialConnectDialog");
        ((EditText) link.findViewById(R.id.dialog_social_connect_email)).setText("ada@example.com");
        ((EditText) link.findViewById(R.id.dialog_social_connect_password)).setText(password);
        ((android.support.v7.app.AlertDialog) link).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static IndividualLoginFragment individualLogin(android.support.v4.app.FragmentManager fm) {
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            // Null entries in getFragments are skipped. Otherwise the search goes depth-first
            // through each fragment's children and returns the first match.
            IndividualLoginFragment found = f instanceof IndividualLoginFragment ? (IndividualLoginFragment) f : f == null ? null : individualLogin(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        // Null when no fragment at any depth matches. Callers poll with waitFor until one does.
        return null;
    }

    /** Organisation login by domain: the organisation's sign-in portal opens. */
    @Test
    public void organizationDomainOpensItsPortal() throws Exception {
        final LoginActivity login = openLoginFromOnboarding();
        waitFor("the organization page", () -> login.findViewById(R.id.portal_login_domain) != null);
        ((EditText) login.findViewById(R.id.portal_login_domain)).setText("northfield.example");
        login.findViewById(R.id.portal_login_button).performClick();
        final Intent[] next = new Intent[1];
        waitFor("the portal", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(WebPortalLoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("https://idp.northfield.example/login", next[0].getStringExtra("PORTAL_URL"));
    }

    /** Organisation login by address: signing in from the organisation's network signs in the member it keeps for it. */
    @Test
    public void signingInFromTheOrganizationsNetworkSignsInItsMember() throws Exception {
        final LoginActivity login = openLoginFromOnboarding();
        waitFor("the organization page", () -> login.findViewById(R.id.ip_login_button) != null);
        // Nothing is typed before the click. The signed-in member comes from the server's answer,
        // not from credentials entered on screen.
        login.findViewById(R.id.ip_login_button).performClick();
        final Intent[] next = new Intent[1];
        waitFor("the start screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(StartScreenActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Dana", Session.get().user.FirstName);
    }

    /** Organisation login: the organisation page looks the domain up; a domain with no portal shows the app's error. */
    @Test
    public void organizationDomainWithoutPortalShowsTheError() throws Exception {
        final LoginActivity login = openLoginFromOnboarding();
        waitFor("the organization page", () -> login.findViewById(R.id.portal_login_domain) != null);
        ((EditText) login.findViewById(R.id.portal_login_domain)).setText("unknown-school.example");
        login.findViewById(R.id.portal_login_button).performClick();
        // An unknown domain shows library_login_could_not_access_site_error in message_dialog
        // instead of opening a portal.
        waitFor("the error text", () -> dialogTexts(login, "message_dialog") != null && dialogTexts(login, "message_dialog").size() > 0);
        assertTrue(dialogTexts(login, "message_dialog").toString(), dialogTexts(login, "message_dialog")
                .contains(app().getString(R.string.library_login_could_not_access_site_error)));
        // A null next intent confirms no portal activity started after the failed lookup.
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }
}
