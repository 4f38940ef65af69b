/*
 * Hosts the login screen. It gives the action bar an up arrow and the Login title, locks phones to
 * portrait, and adds a LoginFragment only on a first creation. It also hides both join menu items.
 */
package com.obsalia.login;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;

import butterknife.ButterKnife;

import com.obsalia.R;

public class LoginActivity extends BaseLoginActivity
{
    @Override protected final void releaseResources()
    {
        // Skipping the release during a rotation keeps the resources for the recreated activity.
        if (!isChangingConfigurations()) { super.releaseResources(); } // Skip while changing configurations
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);

        ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null)
        {
        	actionBar.setDisplayHomeAsUpEnabled(true);
        	actionBar.show();
        	actionBar.setTitle(getString(R.string.Login));
        }
        // tablet is an inherited flag; tablets keep the orientation they are given.
        if (!tablet)
 { setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); }
        // The tabbed login pages go into the layout's fragment container; after a rotation the
        // fragment manager restores them.
        if (savedInstanceState == null) { showFragment(new LoginFragment(), getString(R.string.Login), null); }
    }
    @Override public boolean onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        // findItem is checked first because the inflated menu may not contain these items.
        if (menu.findItem(R.id.menu_join) != null) { menu.findItem(R.id.menu_join).setVisible(false); }
        if (menu.findItem(R.id.menu_join_v2) != null) { menu.findItem(R.id.menu_join_v2).setVisible(false); }
        return true;
    }
}
