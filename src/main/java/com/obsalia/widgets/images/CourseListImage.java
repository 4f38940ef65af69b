/*
 * A CourseImage that always measures in ratio mode and uses the card placeholder, whatever its XML
 * attributes say.
 */
package com.obsalia.widgets.images;

import android.content.Context;
import android.util.AttributeSet;

import com.obsalia.android.root.R;

public class CourseListImage extends CourseImage
{
    public CourseListImage(Context context)
    {
        super(context);
    }

    public CourseListImage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected final void applyAttributes(Context context, AttributeSet attrs)
    {
        // Runs after super so these values replace the ones taken from the attributes.
        super.applyAttributes(context, attrs);
        setAspectRatioEnabled(true);
        setLoadingDrawableResource(R.drawable.card_placeholder);
    }
}
