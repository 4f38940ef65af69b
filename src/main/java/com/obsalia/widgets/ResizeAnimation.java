/*
 * Animates a view's layout height between baseHeight and baseHeight plus deltaHeight, and can keep
 * a second view at a fixed height offset from the first.
 */
package com.obsalia.widgets;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {

    int baseHeight;
    int deltaHeight;
    View view;
    View secondView;
    boolean expanding;
    int secondViewOffset;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // When expanding, the height is base + delta × t; when collapsing, the animation runs
        // backwards. With base 100, delta 50 and t 0.4, the height is 120 while expanding and 130
        // while collapsing.
        int displace = (int) (deltaHeight * interpolatedTime);
        if(!expanding)
            displace = (int) (deltaHeight * (1.0f - interpolatedTime));
        view.getLayoutParams().height = displace + baseHeight;
        view.requestLayout();
        if(secondView != null) {
            // This reads the height just set on view, so the second view tracks it with
            // secondViewOffset added.
            secondView.getLayoutParams().height = view.getLayoutParams().height + secondViewOffset;
            secondView.requestLayout();
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

}
