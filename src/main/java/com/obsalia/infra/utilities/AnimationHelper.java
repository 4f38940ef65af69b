/*
 * Animates a view's layout height between zero and a full height over 100 ms, using an
 * accelerate-decelerate curve. Both methods build an anonymous Animation that writes a new height
 * into the view's layout params on every frame and requests a layout, so the parent re-measures as
 * it runs.
 */
package com.obsalia.infra.utilities;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class AnimationHelper {

    private AnimationHelper() {}

    public static void expand(@NonNull final View view, final int height) {
        // Sets the height to zero and shows the view before starting, so the first frame draws it
        // collapsed rather than at its old height.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                // Scales the target height by the eased progress: for a 200 px target at progress
                // 0.5 this gives 100 px.
                view.getLayoutParams().height = (int)(height * interpolatedTime);
                view.requestLayout();
            }

            // Returning true tells the framework the animation changes the view's bounds, which it
            // does by resizing through layout params.
            @Override
            public boolean willChangeBounds() { return true; }
        };

        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(100);

        view.startAnimation(animation);
    }

    public static void collapse(@NonNull final View view) {
        // Captures the height once at call time, so the view must already be measured; an
        // unmeasured view reports 0 and collapses from nothing.
        final int height = view.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                // At the final frame the view is hidden as well as shrunk to zero height.
                if(interpolatedTime == 1) {
                    view.setVisibility(View.INVISIBLE);
                }

                view.getLayoutParams().height = height - (int)(height * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() { return true; }
        };

        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(100);

        view.startAnimation(animation);
    }
}
