/*
 * A ProgressBar that picks its platform style by API level and, on Lollipop and later, tints its
 * drawables yellow right after construction.
 */
package com.obsalia.infra.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.obsalia.android.root.R;

public class LoadingIndicator extends ProgressBar {

    public LoadingIndicator(Context context) {
        super(context, null, getStyle());
        applyIndicatorColor();
    }

    public LoadingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, getStyle());
        applyIndicatorColor();
    }

    public LoadingIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, getStyle());
        applyIndicatorColor();
    }

    /**
     * SRC_IN makes the colour replace the drawables' own colours while keeping their shapes. The
     * progress drawable can be null, which is why it is checked. Any exception is printed, and the
     * indicator keeps its default colours.
     */
    private void applyIndicatorColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.obsalia_yellow), PorterDuff.Mode.SRC_IN);

                Drawable drawable = getProgressDrawable();
                if (drawable != null) {
                    drawable.setColorFilter(getResources().getColor(R.color.obsalia_yellow), PorterDuff.Mode.SRC_IN);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the small spinner from Lollipop on and the large spinner below it.
     */
    private static int getStyle() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                android.R.attr.progressBarStyleSmall : android.R.attr.progressBarStyleLarge;
    }
}
