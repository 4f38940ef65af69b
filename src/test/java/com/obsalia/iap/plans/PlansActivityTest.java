package com.obsalia.iap.plans;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obsalia.iap.signup.LISignUpActivity;
import com.obsalia.infra.app.ActivityFactory;
import com.obsalia.main.BackendRule;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plans and quotes: a new member reaches the plans screen after LinkedIn sign-up and sees the quotes. Choosing
 * a plan goes on to the LinkedIn sign-in on its real host, which no test here calls.
 */
@RunWith(RobolectricTestRunner.class)
public class PlansActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void quotesShowThePlansTheMemberIsOffered() throws Exception {
        // the sign-up screen (which sets up the purchase component) comes first
        open(LISignUpActivity.class, new Intent(app(), ActivityFactory.getActivityClass(ActivityFactory.Type.SIGNUP)));
        // as LIAuthBaseFragment starts it for an inactive member: the member id under "LiMID"
        Bundle bundle = new Bundle();
        bundle.putString("LiMID", "li-5501");
        Intent intent = new Intent(app(), ActivityFactory.getActivityClass(ActivityFactory.Type.PLANS)).putExtras(bundle);
        final PlansActivity plans = open(PlansActivity.class, intent);
        final View root = plans.getWindow().getDecorView();
        final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) list(root);
        waitFor("quotes", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        List<String> seen = texts(root);
        seen.addAll(scrolledTexts(list));
        // the annual plan has no trial, so the header drops the trial wording
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("Choose a plan", "Choose your plan",
                "per month", "$", "29", ".99", "Billed monthly", "per year", "299", ".88", "$24.99 per month, billed annually")));
        assertFalse(seen.toString(), seen.contains("Start your free trial"));
    }
}
