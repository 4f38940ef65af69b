/*
 * Activity that places a new SettingsFragment in its settings_fragment container and hides the
 * settings_button menu item. It finishes when one specific menu item is selected and passes every
 * other item to BaseActivity.
 */
package com.obsalia.settings;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.obsalia.R;
import com.obsalia.infra.app.BaseActivity;

public class SettingsFragmentActivity extends BaseActivity {
    @Override
    @SuppressLint({"NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_fragment_activity);
        getDelegate().getSupportActionBar().setTitle(getString(R.string.title_settings));
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Uses the platform fragment manager because SettingsFragment is a platform
        // PreferenceFragment.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // replace runs on every onCreate, including after recreation, so any fragment already in
        // the container is swapped for a fresh one; commitAllowingStateLoss does not throw if the
        // state was already saved.
        transaction.replace(R.id.settings_fragment, new SettingsFragment());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // settings_button is hidden on this screen; returning true keeps the menu displayed.
        menu.findItem(R.id.settings_button).setVisible(false);
        return true;
    }

    @Override
    public final void openStartScreen() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // This one item id finishes the activity and reports the event as handled; every other
            // item goes to super.
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
