/*
 * RecyclerView subclass configured by a BaseRecyclerType. setup picks a linear, grid, staggered or
 * wrap-content linear layout manager, and a grid can make header and footer rows span the full
 * width by asking the adapter for each position's section. Spacing and divider settings live in
 * package fields that BaseRecyclerView$DividerItemDecoration reads when measuring and drawing. The
 * adapter must be a RecyclerViewAdapter for the span lookup and decoration to work. setup or
 * setRecyclerType must run before getFirstVisiblePosition or the decoration reads the type.
 */
package com.obsalia.core.list.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.GridLayoutManager$SpanSizeLookup;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.obsalia.core.list.adapter.RecyclerViewAdapter;

public class BaseRecyclerView extends RecyclerView {

    /**
     * Null until setup or setRecyclerType is called; getFirstVisiblePosition and the decoration
     * dereference it.
     */
    BaseRecyclerView$BaseRecyclerType recyclerType;
    Drawable divider;
    int dividerHeight;
    /**
     * Per-side insets the decoration applies only while itemSpacing is 0.
     */
    int topSpacing;
    int rightSpacing;
    int bottomSpacing;
    int leftSpacing;
    int itemSpacing;
    private final Context context;

    public BaseRecyclerView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setRecyclerType(BaseRecyclerView$BaseRecyclerType recyclerType) {
        this.recyclerType = recyclerType;
    }

    @CallSuper
    public void setup(@NonNull BaseRecyclerView$BaseRecyclerType recyclerType) {
        this.recyclerType = recyclerType;
        switch (recyclerType.type) {
            case LINEAR:
                setLayoutManager(new LinearLayoutManager());
                break;
            // Only the grid branch also applies item spacing.
            case GRID:
                if (recyclerType.fullSpanHeaders) {
                    GridLayoutManager manager = new GridLayoutManager(recyclerType.spanCount, 1);
                    // headers and footers take the whole row
                    manager.h = new GridLayoutManager$SpanSizeLookup() {
                        @Override
                        public final int a(int position) {
                            // With spanCount 3, a header returns 3 and fills its row, while each
                            // content item takes 1 of the 3 spans. The cast requires a
                            // RecyclerViewAdapter to be attached.
                            String type = ((RecyclerViewAdapter) getAdapter()).getItemTypeName(position);
                            return type.equals("itemTypeHeader") || type.equals("itemTypeFooter")
                                    ? recyclerType.spanCount : 1;
                        }
                    };
                    setLayoutManager(manager);
                } else {
                    setLayoutManager(new GridLayoutManager(recyclerType.spanCount, recyclerType.orientation));
                }
                // item spacing dimension resource
                setItemSpacing((int) getResources().getDimension(2131361837));
                break;
            case STAGGERED:
                setLayoutManager(new StaggeredGridLayoutManager(recyclerType.spanCount, recyclerType.orientation));
                break;
            case LINEAR_WRAP:
                setLayoutManager(new org.solovyev.android.views.llm.LinearLayoutManager(recyclerType.orientation));
                break;
        }
    }

    /**
     * Stores the drawable and height, which the decoration reads when drawing below each child,
     * then passes a new decoration to a().
     */
    public final void setDivider(@NonNull Drawable d, int height) {
        this.divider = d;
        dividerHeight = height;
        a(new BaseRecyclerView$DividerItemDecoration(this));
    }

    /**
     * A nonzero spacing switches the decoration from the fixed edge insets to grid spacing.
     */
    public void setItemSpacing(int spacing) {
        itemSpacing = spacing;
        a(new BaseRecyclerView$DividerItemDecoration(this));
    }

    /**
     * Returns the layout manager's i() for grid and linear types, and 0 for staggered, wrap and
     * custom.
     */
    public int getFirstVisiblePosition() {
        int position = 0;
        if (recyclerType.type == BaseRecyclerView$Type.GRID) {
            GridLayoutManager layout = (GridLayoutManager) getLayoutManager();
            position = layout.i();
        } else if (recyclerType.type == BaseRecyclerView$Type.LINEAR) {
            LinearLayoutManager layout = (LinearLayoutManager) getLayoutManager();
            position = layout.i();
        }
        return position;
    }

    public BaseRecyclerView$BaseRecyclerType getType() {
        return recyclerType;
    }
}
