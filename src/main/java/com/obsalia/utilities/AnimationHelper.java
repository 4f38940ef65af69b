/*
 * Animates a view's height over 100 ms with an accelerate-decelerate curve: expand grows it from
 * zero to a target pixel height, and collapse shrinks it from its measured height to zero. Each
 * frame writes the new height into the layout params and requests a layout.
 */
package com.obsalia.utilities;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AnimationHelper {
  public static void expand(@NonNull final View view, final int targetHeight) {
    // Starting at zero means a targetHeight of 200 gives 100 px when interpolatedTime is 0.5.
    view.getLayoutParams()
        .height = 0;
    view.setVisibility(View.VISIBLE);

    final Animation animation = new Animation() {
      @Override protected void applyTransformation(float interpolatedTime, Transformation t) {
        view.getLayoutParams()
            .height = (int) (targetHeight * interpolatedTime);
        view.requestLayout();
      }

      @Override public boolean willChangeBounds() {
        return true;
      }
    };
    animation.setInterpolator(new AccelerateDecelerateInterpolator());
    animation.setDuration(100);
    view.startAnimation(animation);
  }

  public static void collapse(@NonNull final View view) {
    // Captured once before starting, so a 200 px view reaches 150 px at interpolatedTime 0.25.
    final int initialHeight = view.getMeasuredHeight();

    final Animation animation = new Animation() {
      @Override protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Hidden only on the last frame, and as INVISIBLE, so the view still keeps its layout
        // slot.
        if (interpolatedTime == 1f) {
          view.setVisibility(View.INVISIBLE);
        }
        view.getLayoutParams()
            .height = initialHeight - (int) (initialHeight * interpolatedTime);
        view.requestLayout();
      }

      @Override public boolean willChangeBounds() {
        return true;
      }
    };
    animation.setInterpolator(new AccelerateDecelerateInterpolator());
    animation.setDuration(100);
    view.startAnimation(animation);
  }
}
