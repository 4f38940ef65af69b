/*
 * Passing the start screen without signing in first gives the intent of the onboarding screen,
 * which the test builds and whose ViewPager must hold exactly four pages.
 */
package com.obsalia.onboarding;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The logged-out landing: the four onboarding pages. Its sign-up button starts the in-app sign-up
 * (LISignUpActivityTest follows it to the checkout).
 */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void onboardingShowsItsFourPages() throws Exception {
        // No login runs before this, so the start screen opens the logged-out landing; the
        // intent's component is not checked and is used as it stands.
        Intent next = passStartScreen();
        OnBoardingActivity onboarding = Robolectric.buildActivity(OnBoardingActivity.class, next).setup().get();
        // find walks the decor view depth first and returns the first ViewPager, or null, so a
        // missing pager fails at the next line with a NullPointerException.
        ViewPager pager = com.obsalia.main.SignedInApp.find(onboarding.getWindow().getDecorView(), ViewPager.class);
        assertEquals(4, pager.getAdapter().getCount());
    }
}
