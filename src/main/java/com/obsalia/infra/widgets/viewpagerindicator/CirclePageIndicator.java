/*
 * Draws one circle per adapter page of the attached ViewPager, as a row centred inside the
 * padding, filling the circle at currentPage and stroking the rest. setViewPager registers this
 * view as the pager's page-change listener and reads the current item; onPageSelected then moves
 * the filled circle and redraws. Each callback goes on to the optional listener after the view has
 * updated itself. Without a pager or an adapter the page count is 0, so nothing is drawn and only
 * the padding plus one pixel is measured.
 */
package com.obsalia.infra.widgets.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles, one per page of a ViewPager, with the current page's circle filled. It
 * listens to the pager itself and passes every page change on to the listener set with
 * setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    @Nullable
    private ViewPager viewPager;
    @Nullable
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 4dp in pixels: at density 2 the radius is 8 px and the stroke is 8/3, about 2.67 px.
        radius = 4 * getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(radius / 3);
        strokePaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    /**
     * Follows this pager from now on; the pager must already have its adapter.
     */
    public void setViewPager(@NonNull ViewPager pager) {
        // Attaching the same pager again returns early, so the view never registers twice and
        // never gets each event twice.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            // Detaches from the previous pager so it no longer moves this indicator.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        // Starts from the pager's current item, because onPageSelected fires only on later
        // changes.
        currentPage = pager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(@Nullable ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int getPageCount() {
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        // Returns 0 without a pager or an adapter, which onMeasure and onDraw both rely on.
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // The diameters, plus one diameter of gap between neighbours, plus 1 px: with 3 pages and
        // radius 8, 48 + 32 + 1 = 81 px on top of the padding; the cast truncates.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius * 2 + 1);
        // One diameter plus the stroke width plus 1 px: at radius 8 that is 16 + 2.67 + 1,
        // truncated to 19.
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + strokePaint.getStrokeWidth() + 1);
        // resolveSize keeps the wanted size unless the parent sets an exact size or a smaller
        // maximum.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Two diameters from centre to centre, matching the diameter-plus-gap step used in
        // onMeasure.
        float spacing = radius * 4;
        float rowWidth = (count - 1) * spacing;
        // x of the first centre, chosen so the span of centres sits in the middle of the content
        // area: a width of 81 with no padding gives (81 - 64) / 2 = 8.5, with centres at 8.5, 40.5
        // and 72.5.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + i * spacing;
            // If currentPage is outside 0 to count - 1, for instance after the adapter shrank, no
            // circle is filled.
            canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scrolling does not move the filled circle; it changes only when a page is selected.
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored and redrawn first, then passed on to the listener.
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
