package com.optimizely.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.app.DialogFragment;

import com.optimizely.Optimizely;

/**
 *  OptimizelySupportDialogFragment works the same as {@link android.support.v4.app.DialogFragment}, but tracks its view
 *  with Optimizely.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class OptimizelySupportDialogFragment extends DialogFragment implements OptimizelyTargetable {

    /** {@inheritDoc} */
    @Override
    public final void onResume() {
        // Super runs first; the method is final so subclasses cannot override it and skip the
        // tracking below.
        super.onResume();

        Optimizely.trackView(FragmentUtil.describeTarget(this));
    }
}
