/*
 * An ImageView that scales its drawable to cover the view and then slides it by alignX and alignY.
 * With those values, 0 shows the left or top edge and 1 shows the right or bottom edge, so the
 * chosen part stays visible. The matrix is rebuilt each time the frame is set.
 */
package com.obsalia.widgets.images;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Extension of ImageView to support image translation amongst anchor pts
 */
public class CropImageView extends ImageView
{
    public float alignX = 0.0f;
    public float alignY = 0.0f;

    public CropImageView(final Context context)
    {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public CropImageView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public CropImageView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b)
    {
        Matrix matrix = this.getImageMatrix();
        float scale;
        // Uses the measured size less padding, because getWidth still holds the old frame until
        // super.setFrame runs.
        final int viewWidth = this.getMeasuredWidth() - this.getPaddingLeft()
                - this.getPaddingRight();
        final int viewHeight = this.getMeasuredHeight() - this.getPaddingTop()
                - this.getPaddingBottom();
        int drawableWidth = 0;
        int drawableHeight = 0;

        if (this.getDrawable() != null)
        {
            drawableWidth = this.getDrawable().getIntrinsicWidth();
            drawableHeight = this.getDrawable().getIntrinsicHeight();
        }

        // Compares aspect ratios by cross-multiplying. A drawable wider than the view is scaled to
        // the view height, and any other drawable to its width, so the image covers the view.
        if (drawableWidth * viewHeight > drawableHeight * viewWidth)
        {
            scale = (float)viewHeight / (float)drawableHeight;
        }
        else
        {
            scale = (float)viewWidth / (float)drawableWidth;
        }

        float newViewWidth = viewWidth / scale;
        float newViewHeight = viewHeight / scale;

        // A 200x100 drawable in a 100x100 view gives scale 1 and a 100x100 window, and alignX 0.5
        // gives dx = (200 - 100) * 0.5 = 50, which centers it.
        float dx = (drawableWidth - newViewWidth) * alignX;
        float dy = (drawableHeight - newViewHeight) * alignY;

        RectF fromRect = new RectF(dx, dy, dx + newViewWidth, dy + newViewHeight);
        RectF toRect = new RectF(0, 0, viewWidth, viewHeight);

        // Maps the chosen drawable window onto the whole padded area.
        matrix.setRectToRect(fromRect, toRect, Matrix.ScaleToFit.FILL);
        this.setImageMatrix(matrix);

        return super.setFrame(l, t, r, b);
    }
}
