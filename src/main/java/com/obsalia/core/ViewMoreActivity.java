/*
 * Shows one content fragment chosen by the type extra, under an action bar with Up navigation.
 * onCreate sets the layout and binds topShadow before anything reads it. It then recovers the
 * existing fragment, by tag on a fresh start or from the saved bundle after recreation, or else
 * asks showFragment to build one from the type, title and extras. onSaveInstanceState stores the
 * fragment under "fragment" so the next onCreate can retrieve it, and nothing is shown when the
 * type extra is missing or null.
 */
package com.obsalia.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.R;
import com.obsalia.filter.FilterActivity;

/**
 * Generic activity that loads a fragment and is expected to be started with the following extras:
 * "fragmentType": Serializable containing a FragmentFactory.Type
 * "fragmentTitle": String title passed along with the fragment type
 */
public class ViewMoreActivity extends FilterActivity {
    private Fragment contentFragment;
    @InjectView View topShadow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_parallax_container);
        // Has to follow setContentView, because inject looks up top_shadow in the inflated layout
        // and throws if it is absent.
        ButterKnife.inject(this);

        ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("fragmentType"))
        {
            FragmentFactory.Type type = (FragmentFactory.Type)extras.getSerializable("fragmentType");
            if (type != null)
            {
                String title = extras.getString("fragmentTitle");
                if (savedInstanceState == null)
                {
                    contentFragment = getSupportFragmentManager().findFragmentByTag("fragment");
                }
                else
                {
                    contentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "fragment");
                }
                // A new fragment is built only when none was recovered, and the result is kept so
                // it can be saved later.
                if (contentFragment == null) {
                    contentFragment = showFragment(type, title, extras);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (contentFragment != null) {
            // putFragment throws when the fragment is not in this manager; the error is printed
            // and the key left out, so the next onCreate gets null and builds a new fragment.
            try {
                getSupportFragmentManager().putFragment(outState, "fragment", contentFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void hideOverlay() {
        if (topShadow != null)
            topShadow.setVisibility(View.GONE);
    }
}
