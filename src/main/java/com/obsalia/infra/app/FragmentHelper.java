package com.obsalia.infra.app;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obsalia.android.root.R;

/**
 * Keeps the fragments of an activity's fragment container: added as the base screen, pushed on top
 * of it (with a back stack entry), looked up, removed and popped by tag.
 */
public class FragmentHelper {

    private final FragmentManager fragmentManager;
    @IdRes
    private final int containerId;

    public FragmentHelper(@NonNull FragmentManager fragmentManager) {
        this(fragmentManager, R.id.fragment_container);
    }

    public FragmentHelper(@NonNull FragmentManager fragmentManager, @IdRes int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @Nullable
    public final Fragment findFragment(@NonNull String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /** Puts the fragment into the container as the base screen (no back stack entry). */
    public final void addFragment(@NonNull Fragment fragment, @NonNull String tag) {
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, tag)
                .commitAllowingStateLoss();
    }

    /** Puts the fragment on top of the current one; back brings the one below back. */
    public final void pushFragment(@NonNull Fragment fragment, @NonNull String tag, boolean animated) {
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animated) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transaction.add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Removes the fragment with the tag, if it is there. */
    public final void removeFragment(@NonNull String tag) {
        final Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** Takes the top pushed fragment off. */
    public final void popBackStack() {
        fragmentManager.popBackStack();
    }
}
