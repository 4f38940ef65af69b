package com.obsalia.onboarding;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.obsalia.android.root.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Onboarding and its upsell link: the logged-out landing pages the four onboarding pages; its sign-up button opens the partner app's store page. */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void onboardingPagesAndSignUpOpensThePartnerAppStorePage() throws Exception {
        Intent next = passStartScreen();
        OnBoardingActivity onboarding = Robolectric.buildActivity(OnBoardingActivity.class, next).setup().get();
        ViewPager pager = com.obsalia.main.SignedInApp.find(onboarding.getWindow().getDecorView(), ViewPager.class);
        assertEquals(4, pager.getAdapter().getCount());

        onboarding.findViewById(R.id.signup).performClick();
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id=com.linkedin.android.learning"));
    }
}
