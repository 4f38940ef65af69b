/*
 * SeekBar that remembers the thumb drawable passed to setThumb and exposes it through
 * getThumbDrawable.
 */
package com.obsalia.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class TintableSeekBar extends SeekBar {

    Drawable thumbDrawable;

    public TintableSeekBar(Context context) {
        super(context);
    }

    public TintableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintableSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        // The drawable is saved after the superclass applies it, so getThumbDrawable returns
        // whatever was last passed here, including null.
        this.thumbDrawable = thumb;
    }

    public Drawable getThumbDrawable() {
        return this.thumbDrawable;
    }

}
