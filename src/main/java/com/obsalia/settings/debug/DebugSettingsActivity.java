/*
 * Hosts the debug settings screen in the shared fragment-hosting layout, with an up-enabled,
 * visible action bar titled for debug settings. openStartScreen does nothing here, and the debug
 * settings menu item is hidden.
 */
package com.obsalia.settings.debug;

import android.os.Bundle;
import android.view.Menu;

import com.obsalia.R;
import com.obsalia.infra.app.BaseActivity;

public class DebugSettingsActivity extends BaseActivity {
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_hosting);

        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getDelegate().getSupportActionBar().show();
        getDelegate().getSupportActionBar().setTitle(getString(R.string.debug_settings));
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
	@Override
	public final void openStartScreen() {}

	@Override public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		
		// findItem returns null if the menu lacks this id, so the menu prepared by the superclass
		// must contain it.
		menu.findItem(R.id.menu_debug_settings).setVisible(false);
		
		return true;
	}
}
