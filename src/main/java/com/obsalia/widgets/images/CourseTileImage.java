/*
 * A CourseImage for tiles: ratio mode is always on, the card placeholder is used, and only the top
 * corners are rounded. Before Lollipop the rounding comes from the corner radii of the
 * rounded-image base. From Lollipop the view is clipped to an outline that is rebuilt on every
 * size change.
 */
package com.obsalia.widgets.images;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.obsalia.android.root.R;

public class CourseTileImage extends CourseImage
{
    public CourseTileImage(@NonNull Context context)
    {
        super(context);
        applyAttributes(context, null);
    }

    public CourseTileImage(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public CourseTileImage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    @Override
    protected final void applyAttributes(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super.applyAttributes(context, attrs);
        setAspectRatioEnabled(true);
        setLoadingDrawableResource(R.drawable.card_placeholder);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            int radius = getResources().getDimensionPixelSize(R.dimen.tile_radius);
            // Radii are top-left, top-right, bottom-left and bottom-right, so only the top edge is
            // rounded.
            setCornerRadius(radius, radius, 0.0f, 0.0f);
        }
        else
        {
            // Clipping follows the provider set in onSizeChanged, and until then the default
            // outline applies.
            this.setClipToOutline(true);
        }
    }

    @Override
    protected void onSizeChanged(@IntRange final int w, @IntRange final int h, @IntRange int oldw, @IntRange int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            final CourseTileImage image = this;
            // The provider captures the new w and h, so a fresh one is set on each size change.
            ViewOutlineProvider provider = new ViewOutlineProvider()
            {
                @TargetApi(21)
                @Override
                public void getOutline(View view, Outline outline)
                {
                    int rad = image.getResources().getDimensionPixelSize(R.dimen.tile_radius);
                    // The rectangle runs rad pixels past the bottom, so only the top corners fall
                    // inside the view. For example, a 300 by 169 view with rad 8 gets a rectangle
                    // from 0,0 to 300,177.
                    outline.setRoundRect(0, 0, w, h + rad, rad);
                }
            };
            this.setOutlineProvider(provider);
        }
    }
}
