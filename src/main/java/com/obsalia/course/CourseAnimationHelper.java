/*
 * Runs a course screen's entry animations once a set number of parts report ready, using
 * process-wide static state. prepare sets the target, resets the counter and loads a fade-in. The
 * three views are held weakly and may be set in any order before the final advance. At the target,
 * the animated view is shown and fades in, and the fade and reveal views fade from transparent to
 * opaque after 70 ms over 500 ms, with the reveal view made visible first.
 */
package com.obsalia.course;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obsalia.App;
import com.obsalia.R;

import java.lang.ref.WeakReference;

public class CourseAnimationHelper
{
    private static int counter;
    /**
     * With the default target of 0, advance never matches, since the counter reaches 1 on the
     * first call.
     */
    private static int targetCount = 0;
    private static WeakReference<View> animatedView;
    private static WeakReference<View> fadeView;
    private static WeakReference<View> revealView;
    private static Animation entryAnimation;

    public static void prepare(int animationTargetCount)
    {
        targetCount = animationTargetCount;
        counter = 0;
        entryAnimation = AnimationUtils.loadAnimation(App.getInstance().getApplicationContext(), R.anim.abc_fade_in);
    }

    public static void setAnimatedView(View view)
    {
        animatedView = new WeakReference<>(view);
    }

    public static void setFadeView(View view)
    {
        fadeView = new WeakReference<>(view);
    }

    public static void setRevealView(View view)
    {
        revealView = new WeakReference<>(view);
    }

    // Starts the animations once advance() has been called as often as set in prepare()
    public static void advance()
    {
        counter++;
        // The exact match fires once: after prepare(2), only the second advance animates, and
        // later calls do nothing until prepare runs again.
        if(counter == targetCount)
        {
            if (animatedView != null && animatedView.get() != null)
            {
                View v = animatedView.get();
                v.setVisibility(View.VISIBLE);
                v.startAnimation(entryAnimation);
            }

            if (fadeView != null && fadeView.get() != null)
            {
                View v = fadeView.get();
                v.setAlpha(0f);
                v.animate()
                        .alpha(1f)
                        .setStartDelay(70)
                        .setDuration(500)
                        .start();
            }

            if (revealView != null && revealView.get() != null)
            {
                View v = revealView.get();
                v.setVisibility(View.VISIBLE);
                v.setAlpha(0f);
                v.animate()
                        .alpha(1f)
                        .setStartDelay(70)
                        .setDuration(500)
                        .start();
            }
        }
    }
}
