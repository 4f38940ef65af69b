package com.optimizely.fragment;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.os.Build;

import com.optimizely.Optimizely;

/**
 *  OptimizelyDialogFragment works the same as {@link android.app.DialogFragment}, but tracks its view
 *  with Optimizely.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class OptimizelyDialogFragment extends DialogFragment implements OptimizelyTargetable {
    /**
     * Super runs first, as fragments require; the view is recorded on every resume, while still
     * attached.
     */
    @Override
    public void onResume() {
        super.onResume();

        Optimizely.trackView(FragmentUtil.describeTarget(this));
    }
}
