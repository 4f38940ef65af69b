/*
 * Forces a frame layout to a fixed width-to-height ratio by rewriting both measure specs to
 * EXACTLY before the parent measures its children. The ratio defaults to 16:9 for the no-argument
 * constructor and for missing XML attributes. aspectRatioByWidth chooses which side comes from the
 * incoming spec and which is derived. Through LayoutChangeNotifierLayout, a listener's onMeasured
 * receives the adjusted size.
 */
package com.obsalia.infra.widgets.layouts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.obsalia.android.root.R;
import com.obsalia.infra.utilities.Utilities;

public class AspectRatioFrameLayout extends LayoutChangeNotifierLayout {

    protected boolean aspectRatioEnabled = true;
    protected boolean aspectRatioByWidth = true;
    protected double ratioWidth;
    protected double ratioHeight;

    public AspectRatioFrameLayout(Context context) {
        super(context);
        ratioWidth = 16;
        ratioHeight = 9;
    }

    public AspectRatioFrameLayout(Context context, double ratioWidth, double ratioHeight) {
        super(context);
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Indices 0 and 1 are the ratio width and height attributes, defaulting to 16 and 9; recycle
     * returns the TypedArray for reuse and must follow the reads.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioFrameLayout);
        ratioWidth = ta.getFloat(0, 16);
        ratioHeight = ta.getFloat(1, 9);
        ta.recycle();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Disabled means normal FrameLayout measurement with the original specs.
        if (!aspectRatioEnabled) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int modifiedWidthMeasureSpec;
        int modifiedHeightMeasureSpec;

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The exact 16:9 pair goes through Utilities.scaleSmall and scaleLarge instead of the
        // general formula below.
        if (ratioHeight == 9.0 && ratioWidth == 16.0) {
            if (aspectRatioByWidth) {
                height = Utilities.scaleSmall((float) width);
            } else {
                width = Utilities.scaleLarge(height);
            }
            modifiedWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            modifiedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            if (aspectRatioByWidth) {
                // Derived height is width times ratioHeight over ratioWidth, truncated: width 401
                // at 4:3 gives 300.75, then 300.
                height = (int) ((((double) width) * ratioHeight) / ratioWidth);
            } else {
                // Derived width is height times ratioWidth over ratioHeight: height 300 at 4:3
                // gives 400.
                width = (int) ((((double) height) * ratioWidth) / ratioHeight);
            }
            modifiedWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            modifiedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }


        // Both specs are now EXACTLY, so children are measured against the ratio-corrected size.
        super.onMeasure(modifiedWidthMeasureSpec, modifiedHeightMeasureSpec);

    }

    public void setAspectRatioEnabled(boolean enabled) {
        aspectRatioEnabled = enabled;
    }


    /**
     * Reports whether ratio enforcement is on.
     */
    public boolean getAspectRationEnabled() {
        return aspectRatioEnabled;
    }

    public boolean getAspectRatioByWidth() {
        return aspectRatioByWidth;
    }

    public void setAspectRatioByWidth(boolean enabled) {
        aspectRatioByWidth = enabled;
    }
}
