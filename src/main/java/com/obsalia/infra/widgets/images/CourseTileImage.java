/*
 * Initialisation forces the aspect ratio on and the card loading drawable, then picks the corner
 * technique by API level: below Lollipop the image view draws the radius itself, and from Lollipop
 * on the view clips to an outline that onSizeChanged rebuilds for each new size.
 */
package com.obsalia.infra.widgets.images;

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

/**
 * Course image with rounded top corners for a card look.
 */
public class CourseTileImage extends CourseImage {

    public CourseTileImage(@NonNull Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public CourseTileImage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public CourseTileImage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    @Override protected final void initFromAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        super.initFromAttributes(context, attrs);
        setAspectRatioEnabled(true);
        setLoadingDrawableResource(R.drawable.course_image_card_loading);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int cornerRadius = getResources().getDimensionPixelSize(R.dimen.card_corner_radius);
            // The radius goes on the first two corners, top left and top right, and zero on the
            // bottom pair.
            setCornerRadius(cornerRadius, cornerRadius, 0, 0);
        } else {
            setClipToOutline(true);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP) @Override
    protected void onSizeChanged(@IntRange final int width, @IntRange final int height, @IntRange int oldWidth, @IntRange int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A new provider is set on each size change because it captures width and height as
            // final values.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override public void getOutline(View view, Outline outline) {
                    int cornerRadius = getResources().getDimensionPixelSize(R.dimen.card_corner_radius);
                    // The rectangle reaches cornerRadius past the bottom, so its lower rounded
                    // corners fall outside the view; e.g. a 300x200 view with radius 8 gets 0, 0,
                    // 300, 208 and keeps a square bottom edge.
                    outline.setRoundRect(0, 0, width, height + cornerRadius, cornerRadius);
                }
            });
        }
    }
}
