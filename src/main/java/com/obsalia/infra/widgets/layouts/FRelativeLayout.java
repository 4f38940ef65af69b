/*
 * Draws an optional foreground drawable over a RelativeLayout's children. The drawable comes from
 * the first styleable attribute or from setForeground. The layout registers as the drawable's
 * callback, resizes its bounds on size changes, forwards drawable state and touch hotspot, and
 * draws it after the children in dispatchDraw. If the background is a nine-patch with padding, the
 * foreground is inset by that padding. The padding is read only in the three-argument constructor,
 * after the attribute foreground is set, so the first bounds are the full size until onSizeChanged
 * recomputes them. The one-argument constructor reads neither.
 */
package com.obsalia.infra.widgets.layouts;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.obsalia.android.root.R;

/**
 * RelativeLayout that allows the setting of a foreground.
 */
public class FRelativeLayout extends RelativeLayout {

  private Drawable foreground;
  // Used to align foreground image with ninepatch's inner stretchable area
  private Rect foregroundPadding;
  /**
   * True only when the background nine-patch reported padding; it selects inset bounds in
   * onSizeChanged and setForeground.
   */
  private boolean hasNinePatchPadding;

  public FRelativeLayout(@NonNull Context context) {
    super(context);
  }

  public FRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FRelativeLayout, defStyleAttr, 0);
    Drawable foreground = array.getDrawable(0);

    if (foreground != null) {
      setForeground(foreground);
    }
    array.recycle();

    // The background is checked after setForeground, so a foreground set from XML first gets
    // full-size bounds.
    Drawable background = getBackground();
    if (background instanceof NinePatchDrawable) {
      foregroundPadding = new Rect();
      if (((NinePatchDrawable) background).getPadding(foregroundPadding)) {
        hasNinePatchPadding = true;
      }
    }
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    // Forwards pressed, focused and similar states so a stateful foreground such as a selector
    // matches the layout's state.
    if (foreground != null && foreground.isStateful()) {
      foreground.setState(getDrawableState());
    }
  }

  @Override
  protected void onSizeChanged(@IntRange int w, @IntRange int h, @IntRange int oldw, @IntRange int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    if (foreground != null) {
      // With padding 8 on each side and a 200x100 view, the foreground bounds are (8, 8, 192, 92).
      if (hasNinePatchPadding) {
        // correction for non-default size nine-patch
        foreground.setBounds(
            foregroundPadding.left,
            foregroundPadding.top,
            w - foregroundPadding.right,
            h - foregroundPadding.bottom);
      } else {
        // default behaviour
        foreground.setBounds(0, 0, w, h);
      }
    }
  }

  @Override
  protected void dispatchDraw(@NonNull Canvas canvas) {
    // Drawing after super puts the foreground above every child.
    super.dispatchDraw(canvas);

    if (foreground != null) {
      foreground.draw(canvas);
    }
  }

  @Override
  protected boolean verifyDrawable(@NonNull Drawable who) {
    // Recognising the foreground lets its invalidation and scheduling calls, such as animation
    // frames, redraw this layout.
    return super.verifyDrawable(who) || (who == foreground);
  }

  @Override
  public void jumpDrawablesToCurrentState() {
    super.jumpDrawablesToCurrentState();
    if (foreground != null) {
      foreground.jumpToCurrentState();
    }
  }

  /**
   * Supply a Drawable that is to be rendered on top of all of the child
   * views in the layout.
   *
   * @param drawable The Drawable to be drawn on top of the children.
   */
  @Override
  public void setForeground(@NonNull Drawable drawable) {
    // Passing the current drawable again does nothing.
    if (this.foreground != drawable) {
      if (this.foreground != null) {
        // Detaching the old drawable stops it from invalidating or scheduling frames on this
        // layout after it is replaced.
        this.foreground.setCallback(null);
        unscheduleDrawable(this.foreground);
      }

      this.foreground = drawable;

      if (drawable != null) {
        // Marks the layout as drawing its own content, since a foreground is now present.
        setWillNotDraw(false);
        drawable.setCallback(this);
        if (hasNinePatchPadding) {
          drawable.setBounds(
              foregroundPadding.left,
              foregroundPadding.top,
              getWidth() - foregroundPadding.right,
              getHeight() - foregroundPadding.bottom);
        } else {
          drawable.setBounds(0, 0, getWidth(), getHeight());
        }

        if (drawable.isStateful()) {
          drawable.setState(getDrawableState());
        }
      } else {
        // With no foreground left, the layout goes back to not drawing content itself.
        setWillNotDraw(true);
      }
      requestLayout();
      invalidate();
    }
  }

  @TargetApi(21)
  @Override
  public void drawableHotspotChanged(float x, float y) {
    // On API 21 and later, the touch point is forwarded so effects like a ripple in the foreground
    // start where the user touched.
    super.drawableHotspotChanged(x, y);
    if (foreground != null) {
      foreground.setHotspot(x, y);
    }
  }
}
