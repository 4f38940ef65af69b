/*
 * Activity that shows one fragment, chosen by the fragmentType extra, under an action bar with up
 * navigation. onCreate reuses a fragment already in the manager, or one restored from saved state
 * under the tag "fragment". It only calls loadFragment when neither exists. onSaveInstanceState
 * stores the fragment back under the same key.
 */
package com.obsalia.infra.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.filter.FilterActivity;

public class ViewMoreActivity extends FilterActivity {


    @Bind
    View topShadow;
    /**
     * Fragment shown by this activity; stays null when the extras carry no usable fragmentType,
     * and then nothing is saved.
     */
    private Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_more);

        ButterKnife.bind(this);

        ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("fragmentType")) {
            FragmentFactory.Type fragmentType = (FragmentFactory.Type) extras.getSerializable("fragmentType");
            if (fragmentType != null) {

                String title = extras.getString("fragmentTitle");

                // Must equal the key used by putFragment in onSaveInstanceState.
                final String TAG = "fragment";
                if (savedInstanceState == null) {
                    fragment = getSupportFragmentManager().findFragmentByTag(TAG);
                } else {
                    fragment = getSupportFragmentManager().getFragment(savedInstanceState, TAG);
                }

                if (fragment == null) {
                    fragment = loadFragment(fragmentType, title, extras);

                }
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (fragment != null) {
            try {
                // putFragment throws IllegalStateException when the fragment is not currently in
                // the manager, so failures are only logged.
                getSupportFragmentManager().putFragment(outState, "fragment", fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public final void hideTopShadow() {
        if (topShadow != null) {
            topShadow.setVisibility(View.GONE);
        }
    }
}
