/*
 * Hosts the sign-up flow and picks its first screen: the continue-user fragment when a LinkedIn
 * account is known, otherwise the sign-in fragment. onCreate builds a fresh IAP component and
 * injects liAuth. It then either reuses the static cachedSsoInfo or binds the SSO service and
 * picks an account from the results. The chosen account is shared across instances and read
 * through getSsoInfo. Up and back presses log a cancel event that depends on the fragment shown,
 * and the activity finishes on resume once the session is logged in.
 */
package com.obsalia.iap.signup;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.linkedin.android.liauthlib.LiAuth;
import com.linkedin.android.liauthlib.common.LiSSOInfo;
import com.linkedin.android.liauthlib.sso.LiSSOServiceBindingListener;
import com.obsalia.App;
import com.obsalia.android.root.R;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.module.IAPModule;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class LISignUpActivity extends BaseActivity {

    /**
     * Static, so it outlives this activity and is reused by the next one; here it is only set from
     * the service lookup.
     */
    static LiSSOInfo cachedSsoInfo;

    @Inject
    LiAuth liAuth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones are held in portrait; tablets keep any orientation.
        if (!tablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        App app = App.getApp(this);
        // The component is made anew on each creation and must inject liAuth before the lookup
        // below uses it.
        app.iapComponent = app.appComponent.createIapComponent(new IAPModule());
        app.iapComponent.injectSignUpActivity(this);

        setContentView(R.layout.activity_li_signup);
        ButterKnife.bind(this);

        ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        // Runs on first creation, and on a recreation that has no fragment to restore (the lookup
        // was still pending). Otherwise the fragment manager restores the fragment that was shown.
        if (savedInstanceState == null || getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            // A cached entry with a non-null memberId skips the service lookup.
            if (cachedSsoInfo != null && cachedSsoInfo.memberId != null) {
                showContinueUser();
            }

            else {
                liAuth.bindSSOService(new LiSSOServiceBindingListener() {
                    @Override
                    public final void onServiceBound() {
                        List<LiSSOInfo> ssoInfoCollection = liAuth.getSSOAccounts();

                        if (ssoInfoCollection != null && !ssoInfoCollection.isEmpty()) {
                            int numberOfSSOInfos = ssoInfoCollection.size();
                            // The first account is the fallback. The loop then takes any entry
                            // from the com.linkedin.android package with a non-empty username, and
                            // the last such entry wins; e.g. for [other app, linkedin 'a',
                            // linkedin 'b'] the cached entry is 'b'.
                            cachedSsoInfo = ssoInfoCollection.get(0);

                            // prefer the entry that comes from the LinkedIn app
                            for (int i = 0; i < numberOfSSOInfos; ++i) {
                                final LiSSOInfo ssoInfo = ssoInfoCollection.get(i);
                                Timber.d("LiSSOInfo: %s memberID=%s", ssoInfo, ssoInfo.memberId);

                                if ("com.linkedin.android".equals(ssoInfo.packageName) && !TextUtils.isEmpty(ssoInfo.username)) {
                                    cachedSsoInfo = ssoInfo;
                                }
                            }

                            // The chosen entry may have a null memberId; the continue fragment is
                            // shown regardless.
                            showContinueUser();
                        }

                        else {
                            Timber.d("no users found");

                            // With no accounts, the sign-in fragment is loaded with the intent's
                            // extras.
                            loadFragment(FragmentFactory.Type.SIGNUP, "signup", getIntent().getExtras());
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up counts as a cancel; super still handles the item.
            trackCancel();
        }

        return super.onOptionsItemSelected(item);
    }

    public static LiSSOInfo getSsoInfo() {
        return cachedSsoInfo;
    }

    final void showContinueUser() {
        loadFragment(FragmentFactory.Type.CONTINUE_USER, "continue", getIntent().getExtras());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning here after a completed login closes the activity.
        if (getSession().isLoggedIn()) {
            finish();
        }
    }

    /**
     * Only the SIGNUP, SIGNUP_CREATE and CHECKOUT screens log an event; any other fragment type
     * logs nothing.
     */
    private void trackCancel() {
        if (currentFragmentType == FragmentFactory.Type.SIGNUP) {
            analyticsTracker.trackEvent("signup", "cancel signin");
        }

        else if (currentFragmentType == FragmentFactory.Type.SIGNUP_CREATE) {
            analyticsTracker.trackEvent("signup", "cancel join");
        }

        else if (currentFragmentType == FragmentFactory.Type.CHECKOUT) {
            analyticsTracker.trackEvent("checkout", "cancel");
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // hide search
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            searchItem.setVisible(false);
        }

        // Returning true keeps the menu shown, with the search item hidden.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cancel event is logged after the default back handling has run.
        trackCancel();
    }
}
