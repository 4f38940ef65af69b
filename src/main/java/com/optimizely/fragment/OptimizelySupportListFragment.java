package com.optimizely.fragment;

import android.support.v4.app.ListFragment;

import com.optimizely.Optimizely;

/**
 * OptimizelySupportListFragment works the same as {@link android.support.v4.app.ListFragment}, but tracks its view
 * with Optimizely.
 */
public class OptimizelySupportListFragment extends ListFragment implements OptimizelyTargetable {

    /** {@inheritDoc} */
    @Override
    public final void onResume() {
        // Super first, then the view; final keeps subclasses from bypassing the tracking call.
        super.onResume();

        Optimizely.trackView(FragmentUtil.describeTarget(this));
    }
}
