/*
 * ProgressBar that chooses its style attribute by platform level and, on Lollipop and later, tints
 * its drawables with a single color resource. Every constructor passes getStyle() to the
 * superclass and then tints.
 */
package com.obsalia.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LoadingIndicator extends ProgressBar {

    public LoadingIndicator(Context context) {
        super(context, null, getStyle());
        this.tintDrawables();
    }

    public LoadingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, getStyle());
        this.tintDrawables();
    }

    public LoadingIndicator(Context context, AttributeSet attrs, int defStyle) {
        // The defStyle argument is not used; getStyle() decides the style here as well.
        super(context, attrs, getStyle());
        this.tintDrawables();
    }

    private void tintDrawables() {
        // Before Lollipop, no tint is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Drawable indeterminateDrawable = this.getIndeterminateDrawable();
                indeterminateDrawable.setColorFilter(getResources().getColor(2131558549), PorterDuff.Mode.SRC_IN);
                Drawable progressDrawable = this.getProgressDrawable();
                // A null progress drawable is skipped. Any exception thrown while tinting is
                // caught and printed, so construction still completes.
                if(progressDrawable != null)
                    progressDrawable.setColorFilter(getResources().getColor(2131558549), PorterDuff.Mode.SRC_IN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static int getStyle() {
        // Lollipop and later use the small style attribute; earlier versions use the large one.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? android.R.attr.progressBarStyleSmall : android.R.attr.progressBarStyleLarge;
    }

}
