/*
 * Measures a grid RecyclerView so that it wraps its items whenever either dimension is not
 * EXACTLY, and defers to GridLayoutManager when both are. Items are visited in adapter order, and
 * each one is fetched from the recycler, measured, and then recycled. Along the scroll axis, the
 * tallest (or widest) item of each row is summed. The cross-axis size comes from the first item
 * alone. The loop stops early once the running sum reaches a bounded size, and the result gets the
 * padding added and is clamped to the spec.
 */
package com.obsalia.infra.app.list;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public class WrapContentGridLayoutManager extends GridLayoutManager {
    /**
     * Index 0 holds the last measured child's width and index 1 its height, both including
     * decorations and margins. The array is reused for every item instead of being allocated per
     * item.
     */
    private int[] measuredSpans;

    {
        measuredSpans = new int[2];
    }

    public WrapContentGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    // Measures the children to wrap the content when a dimension is not exact
    @Override
    public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        // These are 1/0 flags: "Exact" means EXACTLY, and "Specified" means EXACTLY or AT_MOST.
        // The "Specified" flags drive both the early stop and the clamping.
        int widthExact = widthMode == View.MeasureSpec.EXACTLY ? 1 : 0;
        int heightExact = heightMode == View.MeasureSpec.EXACTLY ? 1 : 0;
        int widthSpecified = widthMode != View.MeasureSpec.UNSPECIFIED ? 1 : 0;
        int heightSpecified = heightMode != View.MeasureSpec.UNSPECIFIED ? 1 : 0;

        // Both sizes are already fixed by the parent, so there is nothing to wrap.
        if ((heightExact != 0) && (widthExact != 0)) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int totalWidth = 0;
        int totalHeight = 0;
        int maxWidth = 0;
        int maxHeight = 0;

        // A vertical grid stacks rows downward and sums row heights, while a horizontal grid sums
        // column widths.
        int isVertical = getOrientation() == LinearLayout.VERTICAL ? 1 : 0;
        SpanSizeLookup spanSizeLookup = getSpanSizeLookup();
        int spanCount = getSpanCount();
        int itemCount = getItemCount();
        int spanPosition = 0;
        for (int position = 0; position < itemCount; position = 1 + position) {
            // Running span total. An item that does not fit in the open row closes that row first:
            // with spanCount 3 and span sizes 2, 2 the second item starts a new row.
            int spanSize = spanSizeLookup.getSpanSize(position);
            if (spanPosition + spanSize > spanCount) {
                if (isVertical != 0) {
                    // Closing the open row adds the size of its largest item, and the maximum is
                    // reset for the next row.
                    totalHeight += maxHeight;
                    maxHeight = 0;
                } else {
                    totalWidth += maxWidth;
                    maxWidth = 0;
                }
                spanPosition = 0;
            }
            spanPosition += spanSize;

            // The cross axis gets the parent's full spec, not a per-span share. The scroll axis is
            // left UNSPECIFIED so the child reports its natural size.
            int childWidthSpec = isVertical != 0 ? widthSpec : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int childHeightSpec = isVertical != 0 ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED) : heightSpec;
            int[] spanSizes = measuredSpans;
            View view = recycler.getViewForPosition(position);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int horizontalPadding = getPaddingLeft() + getPaddingRight();
            int verticalPadding = getPaddingTop() + getPaddingBottom();
            int horizontalMargins = layoutParams.leftMargin + layoutParams.rightMargin;
            int verticalMargins = layoutParams.topMargin + layoutParams.bottomMargin;
            Rect rect = new Rect();
            calculateItemDecorationsForChild(view, rect);
            int horizontalInsets = rect.right + rect.left;
            int verticalInsets = rect.bottom + rect.top;
            // getChildMeasureSpec takes padding, margins and decoration insets away from the
            // parent size and combines the remainder with the child's requested width or height.
            childWidthSpec = getChildMeasureSpec(childWidthSpec, horizontalPadding + horizontalMargins + horizontalInsets, layoutParams.width, canScrollHorizontally());
            childHeightSpec = getChildMeasureSpec(childHeightSpec, verticalPadding + verticalMargins + verticalInsets, layoutParams.height, canScrollVertically());
            view.measure(childWidthSpec, childHeightSpec);

            // Decorated sizes already include the decoration insets, and margins are added on top.
            // For example, a 100 px child with 4 px insets on each side and 8 px margins on each
            // side records 124 px.
            int measuredWidth = getDecoratedMeasuredWidth(view);
            int measuredHeight = getDecoratedMeasuredHeight(view);
            measuredWidth += layoutParams.leftMargin;
            measuredWidth += layoutParams.rightMargin;
            measuredHeight += layoutParams.bottomMargin;
            spanSizes[0] = measuredWidth;
            measuredHeight += layoutParams.topMargin;
            spanSizes[1] = measuredHeight;
            // The view goes back to the recycler so the later layout pass can reuse it.
            recycler.recycleView(view);
            maxHeight = measuredSpans[1] > maxHeight ? measuredSpans[1] : maxHeight;
            maxWidth = measuredSpans[0] > maxWidth ? measuredSpans[0] : maxWidth;

            if (isVertical != 0) {
                // A row exactly filled by this item is closed at once. With spanCount 3 and sizes
                // 1, 1, 1, the third item makes spanPosition 3, and since 3 % 3 == 0, the row
                // height is added. The next item then overflows and adds the reset maximum of 0.
                if (spanPosition % spanCount == 0) {
                    totalHeight += maxHeight;
                    maxHeight = 0;
                }
                // Only the first item's width is used as the grid width. Later items never change
                // it.
                totalWidth = position == 0 ? maxWidth : totalWidth;
                // A bounded height that is already reached makes further measuring pointless.
                if (heightSpecified != 0)
                    if (totalHeight >= height)
                        break;
            } else {
                if (spanPosition % spanCount == 0) {
                    totalWidth += maxWidth;
                    maxWidth = 0;
                }

                totalHeight = position == 0 ? maxHeight : totalHeight;

                if (widthSpecified != 0) {
                    if (totalWidth >= width) {
                        break;
                    }
                }
            }
        }

        // Adds the last open row. This adds 0 if that row was already closed exactly.
        if (isVertical != 0) {
            totalHeight += maxHeight;
        } else {
            totalWidth += maxWidth;
        }

        // AT_MOST takes the content plus padding capped at the bound, while UNSPECIFIED takes the
        // content plus padding as is.
        if (widthExact == 0) {
            int newWidth = totalWidth + (getPaddingLeft() + getPaddingRight());
            width = widthSpecified != 0 ? Math.min(newWidth, width) : newWidth;
        }
        if (heightExact == 0) {
            // For example, content of 500 with 16 padding under AT_MOST 400 gives a height of 400.
            int newHeight = totalHeight + (getPaddingTop() + getPaddingBottom());
            if (heightSpecified != 0) {
                newHeight = Math.min(newHeight, height);
            }
            height = newHeight;
        }

        setMeasuredDimension(width, height);
    }
}
