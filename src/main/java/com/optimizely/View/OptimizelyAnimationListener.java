package com.optimizely.View;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.optimizely.Network.OptimizelyScreenshot;
import com.optimizely.Optimizely;

import java.lang.ref.WeakReference;

/**
 * Wraps the layout animation listener of a view group. When an animation of an Optimizely
 * view group ends and Optimizely is started, the screenshot is notified.
 */
class OptimizelyAnimationListener implements Animation.AnimationListener {

    /**
     * Static, so it is shared by every listener. It is set by the first attach call that passes a
     * non-null instance, and later instances are ignored.
     */
    private static Optimizely optimizely = null;
    private final Animation.AnimationListener wrappedListener;

    @NonNull
    private final WeakReference<ViewGroup> groupRef;

    @NonNull
    private final OptimizelyScreenshot screenshot;

    private OptimizelyAnimationListener(@Nullable Animation.AnimationListener wrappedListener, ViewGroup group, @NonNull OptimizelyScreenshot screenshot) {
        this.wrappedListener = wrappedListener;
        this.screenshot = screenshot;
        // The group is held weakly. Once it is collected, onAnimationEnd skips the screenshot but
        // still forwards to the wrapped listener.
        this.groupRef = new WeakReference<ViewGroup>(group);
    }


    /**
     * Sets an OptimizelyAnimationListener as the layout animation listener of the given view group
     * @param group the group to attach the listener to
     * @param screenshot the optimizely screenshot to notify when an animation ends
     * @param passedInOptimizely the optimizely instance
     */
    public static void attach(@NonNull ViewGroup group, @NonNull OptimizelyScreenshot screenshot, Optimizely passedInOptimizely) {

        if(optimizely == null){

            optimizely = passedInOptimizely;
        }

        Animation.AnimationListener currentListener = group.getLayoutAnimationListener();
        // Prevents wrapping an OptimizelyAnimationListener again when attach is repeated.
        if (!(currentListener instanceof OptimizelyAnimationListener)) {
            group.setLayoutAnimationListener(new OptimizelyAnimationListener(currentListener, group, screenshot));
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (wrappedListener != null) {
            wrappedListener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ViewGroup group = groupRef.get();

        boolean isOptimizelyViewGroup = group != null && ViewUtils.c(group, optimizely);

        if (isOptimizelyViewGroup) {
            // The screenshot is notified only when an instance has been attached and l() is true.
            if (optimizely != null && optimizely.isEditMode()) {
                screenshot.a();
            }
        }

        // The wrapped listener is called after the screenshot notification.
        if (wrappedListener != null) {
            wrappedListener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (wrappedListener != null) {
            wrappedListener.onAnimationRepeat(animation);
        }
    }


}
