/* Stand-in for ProgressButton (com.f2prateek.progressbutton, no version served by any registry):
   a round button that shows a download's progress as a pie over a circle, and a "pinned" or
   "unpinned" drawable in its middle. */
package com.f2prateek.progressbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class ProgressButton extends View {

    private int progress;
    private int max = 100;
    private boolean pinned;
    private Drawable pinnedDrawable;
    private Drawable unpinnedDrawable;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only View gets the attribute set here, so the library's own XML attributes (progress, max,
     * pinned, colors, drawables) are never read in this stub, unlike the library, which reads
     * them; the colors start at a fixed light and dark gray.
     */
    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        circlePaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.DKGRAY);
        setClickable(true);
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the progress, kept between 0 and the maximum. */
    public void setProgress(int progress) {
        int value = Math.max(0, Math.min(max, progress));
        if (value != this.progress) {
            this.progress = value;
            invalidate();
        }
    }

    public void setMax(int max) {
        if (max <= 0) {
            throw new IllegalArgumentException("Max should be a positive integer: " + max);
        }
        this.max = max;
        if (progress > max) {
            progress = max;
        }
        invalidate();
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
        invalidate();
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setPinnedDrawable(Drawable drawable) {
        this.pinnedDrawable = drawable;
        invalidate();
    }

    public void setUnpinnedDrawable(Drawable drawable) {
        this.unpinnedDrawable = drawable;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable shown = pinned ? pinnedDrawable : unpinnedDrawable;
        int size = shown != null ? Math.max(shown.getIntrinsicWidth(), shown.getIntrinsicHeight()) : 0;
        if (size <= 0) {
            size = (int) (48 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        int side = Math.min(width, height);
        if (side <= 0) {
            return;
        }
        bounds.set(left + (width - side) / 2f, top + (height - side) / 2f,
                left + (width + side) / 2f, top + (height + side) / 2f);
        canvas.drawOval(bounds, circlePaint);
        canvas.drawArc(bounds, -90, 360f * progress / max, true, progressPaint);

        Drawable shown = pinned ? pinnedDrawable : unpinnedDrawable;
        if (shown != null) {
            int dw = shown.getIntrinsicWidth() > 0 ? Math.min(shown.getIntrinsicWidth(), side) : side;
            int dh = shown.getIntrinsicHeight() > 0 ? Math.min(shown.getIntrinsicHeight(), side) : side;
            int cx = (int) bounds.centerX();
            int cy = (int) bounds.centerY();
            shown.setBounds(cx - dw / 2, cy - dh / 2, cx + dw / 2, cy + dh / 2);
            shown.draw(canvas);
        }
    }
}
