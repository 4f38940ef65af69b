package com.optimizely.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;

import com.optimizely.Optimizely;

/**
 * OptimizelyFragment works the same as {@link android.app.Fragment}, but tracks its view
 * with Optimizely.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class OptimizelyFragment extends Fragment implements OptimizelyTargetable {
    /**
     * Recorded on every resume, after super, while the fragment is attached as describeTarget
     * requires.
     */
    @Override
    public void onResume() {
        super.onResume();

        Optimizely.trackView(FragmentUtil.describeTarget(this));
    }


}
