package com.obsalia.iap.checkout;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.linkedin.android.paymentslibrary.api.CartOffer;
import com.obsalia.android.root.R;
import com.obsalia.iap.signup.LISignUpActivity;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.model.IAPQuote;

import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Checkout: the checkout form of the sign-up screen. The cart reaches it the way the plans step hands
 * it over (that step needs LinkedIn OAuth and the payments service, which no stand-in here serves).
 * The billing stand-in refuses every purchase: the app shows its checkout error and never the
 * success screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutFragmentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void refusedPurchaseShowsTheErrorAndNoSuccessScreen() throws Exception {
        passStartScreen();
        final LISignUpActivity signup = Robolectric.buildActivity(LISignUpActivity.class,
                new Intent(app(), LISignUpActivity.class)).setup().get();
        waitFor("the sign-up form", () -> signup.findViewById(R.id.login_button) != null);

        JSONObject required = new JSONObject().put("required", true);
        CartOffer cart = CartOffer.fromJson(new JSONObject().put("cartId", 9001)
                .put("description", "Annual membership").put("submitLabel", "Buy")
                .put("properties", new JSONObject().put("account", required).put("expirationMonth", required)
                        .put("expirationYear", required).put("verificationCode", required)));
        Bundle args = new Bundle();
        args.putParcelable("cartOffer", cart);
        args.putString("cartType", IAPQuote.CODE_RECURRENCE_ANNUALLY);
        args.putBoolean("freeTrial", false);
        signup.loadFragment(FragmentFactory.Type.CHECKOUT, "TAG", args, true);
        waitFor("the checkout form", () -> signup.findViewById(R.id.checkout_card_number) != null);

        List<String> form = texts(signup.findViewById(R.id.checkout_card_number).getRootView());
        assertTrue(form.toString(), form.contains(app().getString(R.string.checkout_title_annual)));
        assertTrue(form.toString(), form.contains("Annual membership"));
        assertTrue(signup.getSupportFragmentManager().findFragmentByTag("message_dialog") == null);

        ((EditText) signup.findViewById(R.id.checkout_card_number)).setText("4111111111111111");
        ((EditText) signup.findViewById(R.id.checkout_expiration_month)).setText("12");
        ((EditText) signup.findViewById(R.id.checkout_expiration_year)).setText("2030");
        ((EditText) signup.findViewById(R.id.checkout_verification_code)).setText("123");
        signup.findViewById(R.id.checkout_submit_button).performClick();

        waitFor("the error", () -> signup.getSupportFragmentManager().findFragmentByTag("message_dialog") != null
                && ((DialogFragment) signup.getSupportFragmentManager().findFragmentByTag("message_dialog")).getDialog() != null);
        List<String> texts = texts(((DialogFragment) signup.getSupportFragmentManager().findFragmentByTag("message_dialog"))
                .getDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(app().getString(R.string.checkout_error_default)));
        for (Fragment f : signup.getSupportFragmentManager().getFragments())
            assertFalse(String.valueOf(f), f instanceof CheckoutSuccessFragment);
    }
}
