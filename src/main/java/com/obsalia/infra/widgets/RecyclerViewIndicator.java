/*
 * Draws numberItems filled circles in a row, centred in the padded area, with the circle at
 * currentItem in the selection colour. The constructor reads sizes and colours from XML, where -1
 * leaves the diameter or spacing free. onSizeChanged derives the free values from the view size,
 * shrinks them if the row is too wide, and computes the offsets that onDraw starts from. Setters
 * update the same fields and request a redraw, and those that change geometry also request a new
 * layout.
 */
package com.obsalia.infra.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obsalia.android.root.R;

/**
 * Draws a row of circles, one of them highlighted as the current item.
 */
public class RecyclerViewIndicator extends View {

    private float itemDiameter;
    private float itemsSpacing;
    private int numberItems;
    private int currentItem;
    private int baseColor;
    private int selectionColor;

    private Paint basePaint;
    private Paint selectionPaint;

    /**
     * When false, the matching size is derived in onSizeChanged; when true, the stored value is
     * kept.
     */
    private boolean fixedDiameter;
    private boolean fixedSpacing;
    private int contentWidth;
    private int contentHeight;
    private int offsetX;
    private int offsetY;


    public RecyclerViewIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attributeSet,
                R.styleable.RecyclerViewIndicator,
                0, 0
        );

        try {
            // Attributes are read by index in the styleable's declared order. -1 is the sentinel
            // for a free diameter or spacing, and missing values default to 2 items with item 0
            // selected.
            itemDiameter = a.getDimension(0, -1);
            itemsSpacing = a.getDimension(1, -1);
            numberItems = a.getInteger(2, 2);
            currentItem = a.getInteger(3, 0);
            baseColor = a.getColor(4, Color.BLACK);
            selectionColor = a.getColor(5, Color.WHITE);
        } finally {
            a.recycle();
        }

        if (itemDiameter != -1) fixedDiameter = true;
        if (itemsSpacing != -1) fixedSpacing = true;

        createBasePaint();
        createSelectionPaint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A free diameter fills the padded height, and a free spacing is one and a half diameters.
        // For example, a 20px-high view with no padding gives diameter 20 and spacing 30, so three
        // items need 3·20 + 2·30 = 120px.
        if (!fixedDiameter) itemDiameter = (getHeight() - getPaddingTop() - getPaddingBottom());
        if (!fixedSpacing) itemsSpacing = 3 * itemDiameter / 2.0f;

        contentWidth = (int) (numberItems * itemDiameter + (numberItems - 1) * itemsSpacing);
        contentHeight = (int) itemDiameter;

        // Shrink whatever is not fixed so that the items fit the available width
        if (contentWidth > getWidth() - getPaddingLeft() - getPaddingRight() && (!fixedDiameter || !fixedSpacing)) {
            // With both values free, spacing stays at 1.5 × diameter, so width = diameter × (5n −
            // 3) / 2. For example, three items in 100px give diameter 100 / 6 ≈ 16.7 and spacing
            // 25, which fill exactly 100px.
            if (!fixedDiameter && !fixedSpacing) {
                itemDiameter = (getWidth() - getPaddingLeft() - getPaddingRight()) / ((5f * numberItems - 3f) / 2.0f);
                itemsSpacing = 3 * itemDiameter / 2.0f;
            } else if (!fixedDiameter) {
                itemDiameter = (getWidth() - getPaddingLeft() - getPaddingRight() - (numberItems - 1) * itemsSpacing) / numberItems;
            } else if (!fixedSpacing) {
                itemsSpacing = (getWidth() - getPaddingLeft() - getPaddingRight() - numberItems * itemDiameter) / (numberItems - 1);
            }

            // Keeps at least a 1px circle and no negative gap when the fixed values alone already
            // exceed the width.
            if (itemDiameter <= 0) itemDiameter = 1;
            if (itemsSpacing < 0) itemsSpacing = 0;

            contentWidth = (int) (numberItems * itemDiameter + (numberItems - 1) * itemsSpacing);
            contentHeight = (int) itemDiameter;
        }

        computeOffsets();

        setMinimumWidth(contentWidth + getPaddingLeft() + getPaddingRight());
        setMinimumHeight(contentHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each circle's centre sits half a diameter in from its slot, and x advances by one
        // diameter plus the spacing for each item. A currentItem outside 0..numberItems−1 leaves
        // every circle in the base colour.
        final float offsetCenter = itemDiameter / 2.0f;
        float indicatorX = offsetX + offsetCenter;
        float indicatorY = offsetY + offsetCenter;

        for (int i = 0; i < numberItems; ++i) {
            if (i == currentItem) {
                canvas.drawCircle(indicatorX, indicatorY, offsetCenter, selectionPaint);
            } else {
                canvas.drawCircle(indicatorX, indicatorY, offsetCenter, basePaint);
            }

            indicatorX += itemDiameter + itemsSpacing;
        }
    }

    private void computeOffsets() {
        contentWidth = (int) (numberItems * itemDiameter + (numberItems - 1) * itemsSpacing);

        // Centres the row in the padded box: paddingLeft + (width − paddingLeft − paddingRight −
        // contentWidth) / 2 reduces to this. For example, width 200, left padding 10, right
        // padding 0 and content width 120 give an offset of 45.
        offsetX = (int) ((getWidth() + getPaddingLeft() - getPaddingRight() - contentWidth) / 2.0f);
        offsetY = (int) ((getHeight() + getPaddingTop() - getPaddingBottom() - contentHeight) / 2.0f);
    }

    private void createBasePaint() {
        basePaint = new Paint();
        basePaint.setStyle(Paint.Style.FILL);
        basePaint.setColor(baseColor);
        basePaint.setAntiAlias(true);
    }

    private void createSelectionPaint() {
        selectionPaint = new Paint();
        selectionPaint.setStyle(Paint.Style.FILL);
        selectionPaint.setColor(selectionColor);
        selectionPaint.setAntiAlias(true);
    }

    public float getItemDiameter() {
        return itemDiameter;
    }

    /**
     * A positive value fixes the diameter. Zero or negative releases it, and it is derived again
     * from the current view size.
     */
    public void setItemDiameter(float itemDiameter) {
        this.itemDiameter = itemDiameter;
        fixedDiameter = this.itemDiameter > 0;
        // Reruns the size logic with the current size, so a released diameter is derived again and
        // the offsets follow.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
        requestLayout();
    }

    public float getItemsSpacing() {
        return itemsSpacing;
    }

    public void setItemsSpacing(float itemsSpacing) {
        this.itemsSpacing = itemsSpacing;
        // Zero or a positive value fixes the spacing, and a negative value releases it. Only the
        // offsets are recomputed here, so a released spacing is derived again only when
        // onSizeChanged next runs.
        fixedSpacing = this.itemsSpacing >= 0;
        computeOffsets();
        invalidate();
        requestLayout();
    }

    public int getNumberItems() {
        return numberItems;
    }

    public void setNumberItems(int numberItems) {
        this.numberItems = numberItems;
        // Clamped to at least two circles, which also keeps the numberItems − 1 divisor in
        // onSizeChanged nonzero.
        if (this.numberItems < 2) this.numberItems = 2;
        computeOffsets();
        invalidate();
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public int getBaseColor() {
        return baseColor;
    }

    public void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
        createBasePaint();
        invalidate();
    }

    public int getSelectionColor() {
        return selectionColor;
    }

    public void setSelectionColor(int selectionColor) {
        this.selectionColor = selectionColor;
        createSelectionPaint();
        invalidate();
    }

    public void setFixedDiameter(boolean fixedDiameter) {
        // Only flips the flag; the stored diameter is re-derived or kept the next time
        // onSizeChanged runs.
        this.fixedDiameter = fixedDiameter;
        computeOffsets();
        invalidate();
        requestLayout();
    }

    public void setFixedSpacing(boolean fixedSpacing) {
        this.fixedSpacing = fixedSpacing;
        computeOffsets();
        invalidate();
        requestLayout();
    }
}
