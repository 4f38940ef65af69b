/*
 * Hosts the plans screen. It sets up an action bar that shows only the up arrow, loads the plans
 * fragment on a fresh start, hides search, and logs which screen the user cancels from on back.
 */
package com.obsalia.iap.plans;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.FragmentFactory;

public class PlansActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// phones are locked to portrait
		if (!tablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.activity_plans);

		ActionBar abar = getDelegate().getSupportActionBar();
		if (abar != null) {
			abar.setDisplayHomeAsUpEnabled(true);
			abar.setDisplayShowTitleEnabled(false);
			abar.setDisplayShowHomeEnabled(false);
		}

		// After recreation the fragment manager restores the saved fragment, so loading is
		// skipped.
		if (savedInstanceState == null) {
			loadFragment(FragmentFactory.Type.PLANS, "plans", getIntent().getExtras());
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// This check runs after super.onBackPressed. A plans fragment that is still visible logs a
		// plans cancel, and anything else logs a checkout cancel.
		Fragment plans = getSupportFragmentManager().findFragmentByTag("plans");

		if (plans != null && plans.isVisible()) {
			analyticsTracker.trackEvent("plans", "cancel");
		} else {
			analyticsTracker.trackEvent("checkout", "cancel");
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// The search item may come from a shared menu. It is hidden here, and returning true keeps
		// the menu shown.
		MenuItem searchItem = menu.findItem(R.id.action_search);
		if (searchItem != null) {
			searchItem.setVisible(false);
		}
		return true;
	}
}
