/*
 * ImageButton that shows it is pressed by fading itself rather than by swapping to a pressed
 * drawable.
 */
package com.obsalia.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class EffectImageButton extends ImageButton {
    public EffectImageButton(Context context) {
        super(context);
    }

    public EffectImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EffectImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Drops to 40% opacity while pressed and returns to full opacity on release; invalidate forces
     * a redraw with the new alpha.
     */
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            setAlpha(0.4f);
            invalidate();
        } else {
            setAlpha(1);
            invalidate();
        }
    }
}
