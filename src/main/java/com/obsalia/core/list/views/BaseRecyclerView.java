/*
 * RecyclerView subclass configured by a BaseRecyclerType. setup picks a linear, grid, staggered or
 * wrap-content linear layout manager, and a grid can make header and footer rows span the full
 * width by asking the adapter for each position's section. Spacing and divider settings live in
 * package fields that DividerItemDecoration reads when measuring and drawing. The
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
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView$ItemDecoration;
import android.support.v7.widget.RecyclerView$LayoutParams;
import android.support.v7.widget.RecyclerView$State;
import android.view.View;

import com.obsalia.core.list.adapter.RecyclerViewAdapter;

public class BaseRecyclerView extends RecyclerView {

    /**
     * Null until setup or setRecyclerType is called; getFirstVisiblePosition and the decoration
     * dereference it.
     */
    BaseRecyclerType recyclerType;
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
    private final DividerItemDecoration itemDecoration = new DividerItemDecoration(this);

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

    public void setRecyclerType(BaseRecyclerType recyclerType) {
        this.recyclerType = recyclerType;
    }

    @CallSuper
    public void setup(@NonNull BaseRecyclerType recyclerType) {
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
                        public final int getSpanSize(int position) {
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
     * then passes the list's one decoration to addItemDecoration().
     */
    public final void setDivider(@NonNull Drawable d, int height) {
        this.divider = d;
        dividerHeight = height;
        removeItemDecoration(itemDecoration);
        addItemDecoration(itemDecoration);
    }

    /**
     * A nonzero spacing switches the decoration from the fixed edge insets to grid spacing.
     */
    public void setItemSpacing(int spacing) {
        itemSpacing = spacing;
        removeItemDecoration(itemDecoration);
        addItemDecoration(itemDecoration);
    }

    /**
     * Returns findFirstCompletelyVisibleItemPosition() for grid and linear types, and 0 for staggered, wrap and
     * custom.
     */
    public int getFirstVisiblePosition() {
        int position = 0;
        if (recyclerType.type == Type.GRID) {
            GridLayoutManager layout = (GridLayoutManager) getLayoutManager();
            position = layout.findFirstCompletelyVisibleItemPosition();
        } else if (recyclerType.type == Type.LINEAR) {
            LinearLayoutManager layout = (LinearLayoutManager) getLayoutManager();
            position = layout.findFirstCompletelyVisibleItemPosition();
        }
        return position;
    }

    public BaseRecyclerType getType() {
        return recyclerType;
    }

    public enum Type {
            GRID, LINEAR, STAGGERED, LINEAR_WRAP, CUSTOM
        }

    public static class BaseRecyclerType {

            public final BaseRecyclerView.Type type;
            public int orientation = 1;
            public int spanCount = 1;
            public boolean fullSpanHeaders;

            public BaseRecyclerType(@NonNull BaseRecyclerView.Type type) {
                this.type = type;
            }

            public BaseRecyclerType(BaseRecyclerView.Type type, int spanCount, boolean fullSpanHeaders) {
                this.type = type;
                this.orientation = 1;
                this.spanCount = spanCount;
                this.fullSpanHeaders = fullSpanHeaders;
            }
        }

    public static class DividerItemDecoration extends RecyclerView$ItemDecoration {

            final BaseRecyclerView recyclerView;

            public DividerItemDecoration(BaseRecyclerView recyclerView) {
                this.recyclerView = recyclerView;
            }

            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView$State state) {
                if (recyclerView.itemSpacing == 0) {
                    outRect.top = recyclerView.topSpacing;
                    outRect.bottom = recyclerView.bottomSpacing;
                    outRect.left = recyclerView.leftSpacing;
                    outRect.right = recyclerView.rightSpacing;
                } else {
                    BaseRecyclerView r = recyclerView;
                    if (r.getType().type == BaseRecyclerView.Type.GRID) {
                        RecyclerViewAdapter adapter = (RecyclerViewAdapter) recyclerView.getAdapter();
                        String type = adapter.getItemTypeName(RecyclerView.c(view));
                        if (!adapter.hasHeaders() || type.equals("itemTypeContent")) {
                            outRect.left = recyclerView.itemSpacing / 2;
                            outRect.right = recyclerView.itemSpacing / 2;
                            if (RecyclerView.c(view) - adapter.getHeaderCount()
                                    < r.recyclerType.spanCount) {
                                outRect.top = recyclerView.itemSpacing;
                            }
                            outRect.bottom = recyclerView.itemSpacing;
                        }
                    }
                }
            }

            @Override
            public final void onDraw(Canvas c, RecyclerView parent, RecyclerView$State state) {
                if (recyclerView.divider == null) {
                    super.onDraw(c, parent, state);
                } else {
                    int left = parent.getPaddingLeft();
                    int right = parent.getWidth() - parent.getPaddingRight();
                    int childCount = parent.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = parent.getChildAt(i);
                        RecyclerView$LayoutParams params = (RecyclerView$LayoutParams) child.getLayoutParams();
                        int top = child.getBottom() + params.bottomMargin;
                        int bottom = top + recyclerView.dividerHeight;
                        recyclerView.divider.setBounds(left, top, right, bottom);
                        recyclerView.divider.draw(c);
                    }
                }
            }
        }
}
