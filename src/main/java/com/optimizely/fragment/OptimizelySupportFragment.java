package com.optimizely.fragment;

import android.support.v4.app.Fragment;

import com.optimizely.Optimizely;

/**
 * OptimizelySupportFragment works the same as {@link android.support.v4.app.Fragment}, but tracks its view
 * with Optimizely.
 */
public class OptimizelySupportFragment extends Fragment implements OptimizelyTargetable {

    /** {@inheritDoc} */
    @Override
    public final void onResume() {
        // Final, so subclasses cannot drop tracking; super is called before recording.
        super.onResume();

        Optimizely.trackView(FragmentUtil.describeTarget(this));
    }

}
