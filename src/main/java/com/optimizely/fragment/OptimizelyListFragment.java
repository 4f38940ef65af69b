package com.optimizely.fragment;

import android.annotation.TargetApi;
import android.app.ListFragment;
import android.os.Build;

import com.optimizely.Optimizely;

/**
 * OptimizelyListFragment works the same as {@link android.app.ListFragment}, but tracks its view
 * with Optimizely.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class OptimizelyListFragment extends ListFragment implements OptimizelyTargetable {
    /**
     * Runs after super.onResume, so each return to the foreground records one more view.
     */
    @Override
    public void onResume() {
        super.onResume();

        Optimizely.trackView(FragmentUtil.describeTarget(this));
    }

}
