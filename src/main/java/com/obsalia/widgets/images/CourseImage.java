/*
 * A remote-image view that reads its ratio, ratio mode and loading placeholder from XML attributes
 * and, in ratio mode, measures its height from its width. Each constructor calls the overridable
 * applyAttributes after this class's field initializers have run, so a subclass override can force
 * ratio mode or swap the placeholder. Without attributes it uses 16:9 with ratio mode off, a
 * center crop and the default error image.
 */
package com.obsalia.widgets.images;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.obsalia.android.root.R;
import com.obsalia.utilities.Utilities;

public class CourseImage extends ExtendedImageView
{
    protected boolean aspectRatioEnabled = false;
    protected double ratioHeight;
    protected double ratioWidth;

    public CourseImage(@NonNull Context context)
    {
        super(context);
        applyAttributes(context, null);
    }

    public CourseImage(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public CourseImage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * Subclass overrides call this first and then replace the values it set, so the order of their
     * steps matters.
     */
    protected void applyAttributes(Context context, @Nullable AttributeSet attrs)
    {
        int loadingDrawable = R.drawable.thumb_placeholder;
        setScaleType(ScaleType.CENTER_CROP);
        setErrorDrawableResource(R.drawable.image_default);

        if (attrs != null)
        {
            TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.CourseImage);
            //attribute order determined by index
            ratioWidth = tArray.getFloat(0, 16);
            ratioHeight = tArray.getFloat(1, 9);
            aspectRatioEnabled = tArray.getBoolean(2, false);

            loadingDrawable = tArray.getResourceId(3, loadingDrawable);
            // Recycle only after the last read, because the array must not be read once recycled.
            tArray.recycle();
        }
        else
        {
            ratioWidth = 16;
            ratioHeight = 9;
        }

        setLoadingDrawableResource(loadingDrawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (!aspectRatioEnabled)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else
        {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height;
            // The attributes arrive as floats, and 16 and 9 are exact in both float and double, so
            // this equality holds for the default ratio.
            if (ratioHeight == 9 && ratioWidth == 16) //16x9 uses the shared helper
            {
                height = Utilities.get16x9Height(width);
            }
            else
            {
                height = (int)(width * ratioHeight / ratioWidth);
            }

            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled)
    {
        this.aspectRatioEnabled = aspectRatioEnabled;
    }
}
