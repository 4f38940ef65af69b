package com.obsalia.infra.component;

import com.linkedin.android.liauthlib.LiAuth;
import com.obsalia.iap.checkout.CheckoutFragment;
import com.obsalia.iap.plans.PlansFragment;
import com.obsalia.iap.signup.LISignUpActivity;
import com.obsalia.infra.linkedin.LIPaymentHttpStack;

import dagger.Subcomponent;

@IAPScope
@Subcomponent
public interface IAPComponent {
    // Li auth
    LiAuth getLiAuth();

    // inject into the payment flows
    void injectCheckoutFragment(CheckoutFragment injectTarget);
    void injectPlansFragment(PlansFragment injectTarget);
    void injectSignUpActivity(LISignUpActivity injectTarget);

    // http stack for the payment flows
    LIPaymentHttpStack getPaymentHttpStack();
}
