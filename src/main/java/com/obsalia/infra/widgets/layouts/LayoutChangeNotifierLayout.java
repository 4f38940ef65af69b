/*
 * A frame layout that reports each layout pass and measure pass to one optional
 * OnCustomLayoutChangeListener. Each notice is sent only after the superclass has finished, so the
 * listener sees final child positions and the measured size.
 */
package com.obsalia.infra.widgets.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LayoutChangeNotifierLayout extends FrameLayout {

    protected OnCustomLayoutChangeListener layoutChangeListener;

    public LayoutChangeNotifierLayout(Context context) {
        super(context);
    }

    public LayoutChangeNotifierLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LayoutChangeNotifierLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Called after super, so children are already positioned when the listener runs.
        if (layoutChangeListener != null) {
            layoutChangeListener.onLayoutChanged();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Passes the sizes just computed by super, including any size a subclass forced through
        // its own specs.
        if (layoutChangeListener != null) {
            layoutChangeListener.onMeasured(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    /**
     * Replaces any previous listener; only one is held.
     */
    public void setOnCustomLayoutChangeListener(OnCustomLayoutChangeListener layoutChangeListener) {
        this.layoutChangeListener = layoutChangeListener;
    }

    public final void clearLayoutChangeListener() {
        layoutChangeListener = null;
    }
}
