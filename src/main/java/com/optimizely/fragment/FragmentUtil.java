package com.optimizely.fragment;

import android.app.Fragment;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

class FragmentUtil {
    /**
     * Describes a Fragment and its Activity for inclusion in logs. Must be called while the
     * Fragment is attached to its Activity.
     * @param fragment The targetable instance
     * @return A formatted string, or null if the targetable is neither a framework nor a Support
     * library fragment.
     */
    @Nullable
    static String describeTarget(@NonNull OptimizelyTargetable fragment) {
        // Stays null for any other targetable, which makes the result null.
        @Nullable Class<?> activityClass = null;

        // The SDK check comes first so android.app.Fragment is only referenced on API 11 and up,
        // where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Fragment.class.isInstance(fragment)) {
            activityClass = ((Fragment) fragment).getActivity().getClass();
        } else if (android.support.v4.app.Fragment.class.isInstance(fragment)) {
            activityClass = ((android.support.v4.app.Fragment) fragment).getActivity().getClass();
        }

        @Nullable final String fragmentName;

        if (activityClass != null) {
            final Class<?> fragmentClass = fragment.getClass();
            // For example, "MainActivity>DetailFragment", from simple class names.
            fragmentName = activityClass.getSimpleName() + '>' + fragmentClass.getSimpleName();
        } else {
            fragmentName = null;
        }

        return fragmentName;
    }



}
