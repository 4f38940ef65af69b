package com.obsalia.iap.signup;

import com.linkedin.android.liauthlib.common.LiRegistrationResponse;

import timber.log.Timber;

/**
 * Registration callback. It carries the email and password into a RegisterEvent so the handler can
 * sign in with them after a 200.
 */
class LIAuthBaseFragment$3 implements LiRegistrationResponse.RegistrationListener {
    final /* synthetic */ LIAuthBaseFragment this$0;
    final /* synthetic */ String        val$email;
    final /* synthetic */ String        val$password;

    LIAuthBaseFragment$3(LIAuthBaseFragment fragment, String str, String str2) {
        this.this$0 = fragment;
        this.val$email = str;
        this.val$password = str2;
    }

    @Override
    public final void a(LiRegistrationResponse response) {
        Timber.d("LinkedIn Register response: %s", response);
        this.this$0.getBus().e(new LIAuthBaseFragment.RegisterEvent(response, this.val$email, this.val$password));
    }
}
