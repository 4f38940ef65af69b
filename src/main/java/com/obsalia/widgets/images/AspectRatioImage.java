/*
 * An ImageView that, while aspect-ratio mode is on, ignores the height it is offered and sizes
 * itself from its width at a 16:9 ratio set in init. Turning the mode off restores normal
 * measuring.
 */
package com.obsalia.widgets.images;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectRatioImage extends ImageView
{
    protected boolean aspectRatioEnabled = true;
    protected double ratioHeight;
    protected double ratioWidth;

    public AspectRatioImage(Context context)
    {
        super(context);
        init();
    }

    public AspectRatioImage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public AspectRatioImage(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        ratioWidth = 16;
        ratioHeight = 9;
        setScaleType(ScaleType.FIT_CENTER);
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
            // Height follows width: a 320 px width gives 320 * 9 / 16 = 180 px. The cast truncates
            // any fraction, and a zero width gives zero height.
            int height = (int)(width * ratioHeight / ratioWidth);
            // Both specs are EXACTLY so the parent measure keeps this size instead of fitting it
            // to the drawable.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled)
    {
        this.aspectRatioEnabled = aspectRatioEnabled;
    }
}
