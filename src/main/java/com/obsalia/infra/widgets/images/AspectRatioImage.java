package com.obsalia.infra.widgets.images;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.obsalia.infra.utilities.Utilities;

/**
 * A View that keeps the aspect ratio of the image (16:9 by default) and derives its
 * height from the measured width.
 */
public class AspectRatioImage extends AppCompatImageView {


    protected double aspectWidth;
    protected double aspectHeight;
    /**
     * Enabled by default, unlike CourseImage.
     */
    protected boolean aspectRatioEnabled = true;

    public AspectRatioImage(Context context) {
        super(context);
        setDefaultRatio();
    }

    public AspectRatioImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultRatio();
    }

    public AspectRatioImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDefaultRatio();
    }

    /**
     * Runs in every constructor, so the ratio is set however the view is created.
     */
    private void setDefaultRatio() {
        // set default ratio to 16 : 9
        this.aspectWidth = 16;
        this.aspectHeight = 9;
        this.setScaleType(ImageView.ScaleType.FIT_CENTER);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthAsInt;
        int dynamicHeight;

        if (aspectRatioEnabled == false) {
            // if the ratio is not set the just call normal onMeasure
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // If ratio is set, calculate the aspect relationship
            widthAsInt = View.MeasureSpec.getSize(widthMeasureSpec);
            // An exact 16:9 ratio goes through Utilities.scaleSmall instead of the formula below.
            // Changing the default ratio therefore changes which path runs.
            if (aspectHeight == 9 && aspectWidth == 16) {
                dynamicHeight = Utilities.scaleSmall(widthAsInt);
            } else {
                // The cast truncates: width 100 at 3:2 gives 66.67, so the height is 66. An
                // aspectWidth of 0 gives Infinity, which casts to Integer.MAX_VALUE.
                dynamicHeight = (int) (widthAsInt * aspectHeight / aspectWidth);
            }
            // Both specs are EXACTLY, so the parent's height constraint is ignored.
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(widthAsInt, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dynamicHeight, View.MeasureSpec.EXACTLY));

        }
    }

    /**
     * This method allows you to set the aspect ratio but disable it.  When disabled this view
     * measures like a plain ImageView
     *
     * @param b false to disable aspect ratio
     */
    public void setAspectRatioEnabled(boolean b) {
        // Takes effect on the next measure, because no layout is requested here.
        aspectRatioEnabled = b;
    }
}
