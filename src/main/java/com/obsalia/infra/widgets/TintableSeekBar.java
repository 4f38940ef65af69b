/*
 * An AppCompatSeekBar that remembers the drawable last passed to setThumb and returns it from
 * getThumbDrawable.
 */
package com.obsalia.infra.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

public class TintableSeekBar extends AppCompatSeekBar {
    /**
     * If the superclass constructor calls setThumb, the value stored at that point is kept,
     * because the field has no initializer to overwrite it.
     */
    Drawable thumbDrawable;

    public TintableSeekBar(Context context) {
        super(context);

    }

    public TintableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintableSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void setThumb(Drawable drawable) {
        super.setThumb(drawable);
        thumbDrawable = drawable;
    }

    public Drawable getThumbDrawable() {
        return thumbDrawable;
    }
}
