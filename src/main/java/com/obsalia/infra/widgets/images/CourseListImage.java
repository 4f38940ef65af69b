/*
 * Course image for list rows: it always measures with its aspect ratio and shows the card loading
 * drawable, whatever the layout attributes say.
 */
package com.obsalia.infra.widgets.images;

import android.content.Context;
import android.util.AttributeSet;

import com.obsalia.android.root.R;

public class CourseListImage extends CourseImage {

    public CourseListImage(Context context) {
        super(context);
    }

    public CourseListImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * CourseImage's constructors call this override, so it runs during construction, after the
     * base has read the attributes.
     */
    @Override protected final void initFromAttributes(Context context, AttributeSet attrs) {
        super.initFromAttributes(context, attrs);
        setAspectRatioEnabled(true);
        setLoadingDrawableResource(R.drawable.course_image_card_loading);
    }
}
