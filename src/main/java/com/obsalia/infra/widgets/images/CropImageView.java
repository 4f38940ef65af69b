package com.obsalia.infra.widgets.images;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Allows a bitmap to be aligned using the alignX and alignY properties
 */
public class CropImageView extends AppCompatImageView {

    // value 0 to 1.  Moves the source bitmap to left(0), middle(0.5) or right(1)
    public float alignX;

    // value 0 to 1.  Moves the source bitmap to top(0), center(0.5) or bottom(1)
    public float alignY;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * Recomputes the matrix whenever the frame is set. Changes to alignX, alignY or the drawable
     * take effect only at the next frame change.
     */
    @Override protected boolean setFrame(int l, int t, int r, int b) {
        Matrix matrix = getImageMatrix();
        float scale;
        int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Without a drawable both sizes stay 0, and the scale becomes infinite or NaN.
        int drawableWidth = 0;
        int drawableHeight = 0;

        if (getDrawable() != null) {
            drawableWidth = getDrawable().getIntrinsicWidth();
            drawableHeight = getDrawable().getIntrinsicHeight();
        }

        // Cross-multiplied to compare aspect ratios without dividing. The chosen scale makes the
        // drawable cover the whole view.
        if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
            scale = (float) viewHeight / (float) drawableHeight;
        } else {
            scale = (float) viewWidth / (float) drawableWidth;
        }

        // size of the visible part of the drawable
        float dx = viewWidth / scale;
        float dy = viewHeight / scale;

        // Spare drawable width times alignX gives the offset. A 200x100 drawable in a 100x100 view
        // gives scale 1 and dx 100, so alignX 0.5 shows columns 50 to 150.
        float dtx = (drawableWidth - dx) * alignX;
        float dty = (drawableHeight - dy) * alignY;

        // Compute the offset for cropping purposes
        float left = dtx;
        float top = dty;
        float right = left + dx;
        float bottom = top + dy;

        matrix.setRectToRect(
                new RectF(left, top, right, bottom),
                new RectF(0, 0, viewWidth, viewHeight),
                Matrix.ScaleToFit.FILL);

        // Apply matrix/ update the view to show image as intended
        setImageMatrix(matrix);

        return super.setFrame(l, t, r, b);
    }
}
