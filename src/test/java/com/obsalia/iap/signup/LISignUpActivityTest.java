package com.obsalia.iap.signup;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.obsalia.android.root.R;
import com.obsalia.iap.checkout.CheckoutSuccessFragment;
import com.obsalia.iap.plans.PlansActivity;
import com.obsalia.infra.model.User;
import com.obsalia.onboarding.OnBoardingActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The in-app sign-up, from the onboarding: sign in with LinkedIn (the backend stand-in answers for
 * LinkedIn), choose a plan, authorize it, get its cart to the checkout. The billing stand-in
 * refuses the purchase: the app shows its error and the new user gets no access.
 */
@RunWith(RobolectricTestRunner.class)
public class LISignUpActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    static android.app.Dialog dialogOf(FragmentActivity activity, String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
    }

    /** Fills the sign-in form, taps sign in and allows sharing the LinkedIn profile. */
    static void signIn(final LISignUpActivity signup, String email, String password) throws Exception {
        ((EditText) signup.findViewById(R.id.username)).setText(email);
        ((EditText) signup.findViewById(R.id.password)).setText(password);
        signup.findViewById(R.id.login_button).performClick();
        waitFor("the permissions dialog", () -> dialogOf(signup, "ConfirmDialog") != null);
        ((android.support.v7.app.AlertDialog) dialogOf(signup, "ConfirmDialog")).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the sign-up from the onboarding and waits for its sign-in form. */
    static LISignUpActivity openSignUp() throws Exception {
        OnBoardingActivity onboarding = open(OnBoardingActivity.class, passStartScreen());
        onboarding.findViewById(R.id.signup).performClick();
        final LISignUpActivity signup = open(LISignUpActivity.class, shadowOf(app()).getNextStartedActivity());
        waitFor("the sign-in form", () -> signup.findViewById(R.id.login_button) != null);
        return signup;
    }

    /** Opens the plans screen that a sign-in starts. */
    static PlansActivity openPlans() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("the plans screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return open(PlansActivity.class, next[0]);
    }

    @Test
    public void signUpFromOnboardingToACheckoutThatRefusesThePurchase() throws Exception {
        final LISignUpActivity signup = openSignUp();

        // an empty password is refused on its field, before anything is sent
        signIn(signup, "dana@example.com", "");
        final TextInputLayout passwordLayout = (TextInputLayout) signup.findViewById(R.id.password_layout);
        waitFor("the password error", () -> passwordLayout.getError() != null);
        assertEquals(app().getString(R.string.li_error_password_empty), passwordLayout.getError().toString());

        signIn(signup, "dana@example.com", "dana-pass-4");
        final PlansActivity plans = openPlans();
        final RecyclerView list = (RecyclerView) list(plans.getWindow().getDecorView());
        waitFor("the plans", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        List<String> seen = texts(plans.getWindow().getDecorView());
        seen.addAll(scrolledTexts(list));
        // the annual plan has no trial, so the header drops the trial wording
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("Choose a plan", "Choose your plan",
                "per month", "$", "29", ".99", "Billed monthly", "per year", "299", ".88", "$24.99 per month, billed annually")));
        assertFalse(seen.toString(), seen.contains("Start your free trial"));

        // the monthly plan (with a free trial) goes straight on to the authorization and its cart
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        tapRow(list, "per month");
        waitFor("the checkout form", () -> plans.findViewById(R.id.checkout_card_number) != null);
        List<String> form = texts(plans.findViewById(R.id.checkout_card_number).getRootView());
        assertTrue(form.toString(), form.containsAll(Arrays.asList(app().getString(R.string.checkout_title_monthly), "Premium Monthly, USD 29.99")));

        ((EditText) plans.findViewById(R.id.checkout_card_number)).setText("4111111111111111");
        ((EditText) plans.findViewById(R.id.checkout_expiration_month)).setText("12");
        ((EditText) plans.findViewById(R.id.checkout_expiration_year)).setText("2030");
        ((EditText) plans.findViewById(R.id.checkout_verification_code)).setText("123");
        plans.findViewById(R.id.checkout_submit_button).performClick();
        waitFor("the refusal", () -> dialogOf(plans, "message_dialog") != null);
        assertTrue(texts(dialogOf(plans, "message_dialog").getWindow().getDecorView()).contains(app().getString(R.string.checkout_error_default)));
        for (Fragment f : plans.getSupportFragmentManager().getFragments()) {
            assertFalse(String.valueOf(f), f instanceof CheckoutSuccessFragment);
        }

        // the user the sign-up made (and signed in) still has no access to the courses
        User user = fetchUser();
        assertEquals("Dana", user.FirstName);
        assertFalse(user.hasCourseFullAccess());
    }

    @Test
    public void aSignUpRecreatedBeforeTheAccountLookupAnswersStillShowsTheForm() throws Exception {
        OnBoardingActivity onboarding = open(OnBoardingActivity.class, passStartScreen());
        onboarding.findViewById(R.id.signup).performClick();
        ActivityController<LISignUpActivity> controller = Robolectric.buildActivity(LISignUpActivity.class,
                shadowOf(app()).getNextStartedActivity()).create();
        // rotated while the lookup of the device's accounts is still pending
        controller.start().resume().recreate();
        waitFor("the sign-in form", () -> controller.get().findViewById(R.id.login_button) != null);
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeThePlanTilesAreSpacedOnce() throws Exception {
        final LISignUpActivity signup = openSignUp();
        signIn(signup, "dana@example.com", "dana-pass-4");
        final PlansActivity plans = openPlans();
        final RecyclerView list = (RecyclerView) list(plans.getWindow().getDecorView());
        waitFor("the plans", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 960, 2000);
        // two columns; a plan tile has half the tile spacing on either side, though the list also got a divider
        int widest = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            widest = Math.max(widest, list.getLayoutManager().getLeftDecorationWidth(list.getChildAt(i)));
        }
        assertEquals((int) app().getResources().getDimension(R.dimen.grid_tile_spacing) / 2, widest);
    }
}
