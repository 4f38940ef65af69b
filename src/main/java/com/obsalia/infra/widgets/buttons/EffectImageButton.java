/*
 * Fades the whole button, background and image together, to 40% opacity while pressed, and back to
 * full opacity on release.
 */
package com.obsalia.infra.widgets.buttons;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

/**
 * SetPressed sets the image translucent to hint the user
 */
public class EffectImageButton extends AppCompatImageButton {

    public EffectImageButton(Context context) {
        super(context);
    }

    public EffectImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EffectImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPressed(boolean pressed) {
        // Calls super first so that the pressed state and its drawable states update before the
        // alpha changes. setAlpha applies to the whole view, not only the image.
        super.setPressed(pressed);
        if (pressed) {
            setAlpha(0.4f);
            invalidate();
        } else {
            setAlpha(1.0f);
            invalidate();
        }
    }
}
