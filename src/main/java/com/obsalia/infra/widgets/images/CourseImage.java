/*
 * Course picture built on ExtendedImageView: construction sets centre-crop scaling, the error and
 * loading drawables and an aspect ratio taken from the CourseImage layout attributes, and
 * onMeasure, while the ratio is enabled, turns the available width into an exact height. The ratio
 * stays off unless a layout attribute or setAspectRatioEnabled turns it on.
 */
package com.obsalia.infra.widgets.images;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.obsalia.android.root.R;
import com.obsalia.infra.utilities.Utilities;

public class CourseImage extends ExtendedImageView {

    /**
     * Both parts default to 16 and 9; outside the 16:9 case only their quotient matters.
     */
    protected double aspectWidth;
    protected double aspectHeight;
    protected boolean aspectRatioEnabled;

    public CourseImage(@NonNull Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public CourseImage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public CourseImage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    protected void initFromAttributes(Context context, @Nullable AttributeSet attrs) {

        int loadingDrawableId = R.drawable.course_image_loading;

        // always fill the entire bounds
        setScaleType(ImageView.ScaleType.CENTER_CROP);

        setErrorDrawableResource(R.drawable.course_image_error);

        if (attrs != null) {
            // Indices 0 to 3 follow the order of the CourseImage styleable (width, height, enabled
            // flag, loading drawable); each getter returns its second argument when the attribute
            // is not set.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CourseImage);
            aspectWidth = typedArray.getFloat(0, 16);
            aspectHeight = typedArray.getFloat(1, 9);
            aspectRatioEnabled = typedArray.getBoolean(2, false);
            loadingDrawableId = typedArray.getResourceId(3, R.drawable.course_image_loading);
            typedArray.recycle();
        } else {
            // default ratio 16 by 9
            aspectWidth = 16;
            aspectHeight = 9;
        }

        setLoadingDrawableResource(loadingDrawableId);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthAsInt;
        int dynamicHeight;

        if (!aspectRatioEnabled) {
            // if the ratio is not set the just call normal onMeasure
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // If ratio is set, calculate the aspect relationship
            widthAsInt = View.MeasureSpec.getSize(widthMeasureSpec);
            // The 16:9 default goes through Utilities.scaleSmall rather than the general formula.
            if (aspectHeight == 9 && aspectWidth == 16) {
                dynamicHeight = Utilities.scaleSmall(widthAsInt);
            } else {
                // The cast truncates toward zero, e.g. a width of 400 at 4:3 gives 400 * 3 / 4 =
                // 300.
                dynamicHeight = (int) (widthAsInt * aspectHeight / aspectWidth);
            }
            // Both specs are EXACTLY, so the parent's height limit is ignored; the width is the
            // spec's size whatever its mode was.
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(widthAsInt, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dynamicHeight, View.MeasureSpec.EXACTLY));
        }
    }

    /**
     * This method allows you to set the aspect ratio but disable it.  When disabled this view
     * measures like a plain image view
     * @param b false to disable aspect ratio
     */
    public void setAspectRatioEnabled(boolean b) {
        // Nothing is remeasured here; the new value takes effect on the next measure pass.
        aspectRatioEnabled = b;
    }
}
