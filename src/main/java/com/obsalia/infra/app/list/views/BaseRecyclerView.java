/*
 * Extends RecyclerView so that a BaseRecyclerType chooses the layout manager, and one shared item
 * decoration supplies grid spacing and divider drawing. setup installs a linear, grid,
 * wrap-content grid, staggered or wrap-content linear manager from the type's layout type,
 * orientation and span count, and the grid types also apply the tile spacing. The stored type is
 * read later by the decoration and by getFirstVisiblePosition, so setup or setRecyclerType must
 * run before spacing, dividers or that lookup are used. setDivider and setItemSpacing change the
 * fields the decoration reads and then register it again.
 */
package com.obsalia.infra.app.list.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.WrapContentGridLayoutManager;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;

/**
 * Base RecyclerView.
 */
public class BaseRecyclerView extends RecyclerView {

    /**
     * The layout choice read by setup. CUSTOM has no case there, so setup installs no layout
     * manager for it and the caller has to supply one.
     */
    public enum Type {
        GRID,
        LINEAR,
        STAGGERED,
        LINEAR_WRAP,
        CUSTOM,
        GRID_VERTICAL_DIVIDER,
        GRID_VERTICAL_DIVIDER_WRAP,
    }

    /**
     * Kept for building the layout managers in setup.
     */
    private final Context context;

    private Drawable divider;
    private int dividerSize;
    /**
     * Edge spacings that the decoration applies only while itemSpacing is 0.
     */
    private int topSpacing;
    private int bottomSpacing;
    private int leftSpacing;
    private int rightSpacing;
    /**
     * The gap between grid tiles. Any nonzero value switches the decoration to grid spacing, which
     * then reads currentType.
     */
    private int itemSpacing;
    /** The one decoration that draws the divider and spaces the items, whatever sets them. */
    private final DividerItemDecoration itemDecoration = new DividerItemDecoration();
    /**
     * Read by the decoration, by getFirstVisiblePosition and, through getType, by
     * EndlessRecyclerView.
     */
    private BaseRecyclerType currentType;

    //region CONSTRUCTORS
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
    //endregion

    public void setRecyclerType(BaseRecyclerType type) {
        // Only records the type and installs no layout manager, so the type must match whatever
        // manager is set elsewhere, because getFirstVisiblePosition casts the manager by type.
        this.currentType = type;
    }

    @CallSuper
    public void setup(@NonNull BaseRecyclerType recyclerType) {
        this.currentType = recyclerType;
        switch (recyclerType.layoutType) {
            case LINEAR:
                setLayoutManager(new LinearLayoutManager(context, recyclerType.orientation, false));
                break;
            case GRID:
            case GRID_VERTICAL_DIVIDER:
                setupGridList(recyclerType);
                break;
            case GRID_VERTICAL_DIVIDER_WRAP:
                setupGridLayout(recyclerType, true);
                break;
            case STAGGERED:
                // Staggered layouts get no span lookup and no spacing, since the decoration adds
                // offsets only for grid types.
                setLayoutManager(new StaggeredGridLayoutManager(recyclerType.spanCount, recyclerType.orientation));
                break;
            case LINEAR_WRAP:
                // Uses the org.solovyev wrap-content LinearLayoutManager in place of the support
                // library's one.
                setLayoutManager(new org.solovyev.android.views.llm.LinearLayoutManager(context, recyclerType.orientation, false));
                break;
        }
    }

    private void setupGridList(final BaseRecyclerType type) {
        setupGridLayout(type, false);
    }

    private void setupGridLayout(final BaseRecyclerType type, boolean wrapContent) {
        GridLayoutManager layoutManager;
        // GRID_VERTICAL_DIVIDER_WRAP gets the WrapContentGridLayoutManager, while GRID and
        // GRID_VERTICAL_DIVIDER get a plain GridLayoutManager.
        if (wrapContent) {
            layoutManager = new WrapContentGridLayoutManager(context, type.spanCount,
                    type.orientation, false);
        } else {
            layoutManager = new GridLayoutManager(context, type.spanCount, type.orientation, false);
        }

        if (type.fullSpanHeaders) {
            // Header and footer items fill a whole row and every other item takes one cell. With
            // spanCount 3, a header occupies all 3 cells and the next content item starts a new
            // row. The adapter is cast on every call, so it must be a RecyclerViewAdapter.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    String viewType = ((RecyclerViewAdapter) getAdapter()).getItemType(i);
                    return viewType.equals("itemTypeHeader") || viewType.equals("itemTypeFooter") ? type.spanCount : 1;
                }
            });
        }

        setLayoutManager(layoutManager);
        // Each grid setup applies the grid_tile_spacing dimension, which puts the decoration into
        // spacing mode whenever that value is nonzero.
        setItemSpacing((int)getResources().getDimension(R.dimen.grid_tile_spacing));
    }

    public final void setDivider(@NonNull Drawable divider, int dividerSize) {
        this.divider = divider;
        this.dividerSize = dividerSize;
        // Removing before adding keeps the single shared decoration in the list once, so its
        // offsets and drawing are not applied twice. Adding it again makes the list lay out anew
        // with the new values.
        removeItemDecoration(itemDecoration);
        addItemDecoration(itemDecoration);
    }

    public void setItemSpacing(int spacing) {
        this.itemSpacing = spacing;
        removeItemDecoration(itemDecoration);
        addItemDecoration(itemDecoration);
    }

    /**
     * @return The position of the first visible item in the list
     */
    /**
     * The adapter position of an item view of a RecyclerView, or NO_POSITION when the view is not
     * (or no longer) an item of one.
     */
    public static int getItemPosition(View view) {
        if (!(view.getParent() instanceof RecyclerView)) {
            return RecyclerView.NO_POSITION;
        }
        return ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
    }

    public int getFirstVisiblePosition() {

        // Returns 0 for any type other than GRID and LINEAR. The manager's search skips partly
        // visible items and can give NO_POSITION when no item is fully visible.
        int position = 0;
        if (currentType.layoutType == Type.GRID) {
            position = ((GridLayoutManager)getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        } else if (currentType.layoutType == Type.LINEAR) {
            position = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
        return position;
    }

    public BaseRecyclerType getType() {
        return currentType;
    }

    /**
     * Adapter position of a clicked item view, looked up through the list that holds it. Older
     * dialogs call this from their item click listeners.
     */
    public static int getPosition(View view) {
        // Unlike getItemPosition, it casts the parent directly, so the view must currently sit
        // inside a RecyclerView.
        return ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
    }

    /**
     * Settings for setup: the layout type, the orientation, the span count, and whether headers
     * and footers span a whole grid row.
     */
    public static class BaseRecyclerType {
        public final Type layoutType;
        public int orientation = LinearLayoutManager.VERTICAL;
        public int spanCount = 1;
        public boolean fullSpanHeaders;

        public BaseRecyclerType(@NonNull Type type) {
            layoutType = type;
        }

        /**
         * This form also switches the orientation to HORIZONTAL, while the three-argument form
         * keeps VERTICAL. A grid built with new BaseRecyclerType(GRID, 2) therefore scrolls
         * sideways.
         */
        public BaseRecyclerType(@NonNull Type type, int span) {
            layoutType = type;
            orientation = LinearLayoutManager.HORIZONTAL;
            spanCount = span;
        }

        public BaseRecyclerType(@NonNull Type type, int span, boolean fullSpanHeaders) {
            layoutType = type;
            orientation = LinearLayoutManager.VERTICAL;
            spanCount = span;
            this.fullSpanHeaders = fullSpanHeaders;
        }
    }

    /**
     * Horizontal and vertical divider between items.
     */
    public class DividerItemDecoration extends ItemDecoration {

        public DividerItemDecoration() {
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            // With itemSpacing at 0, every item gets the four edge spacings. Otherwise only grid
            // types get offsets, and other layouts get none from this decoration.
            if (itemSpacing == 0) {
                outRect.top = topSpacing;
                outRect.bottom = bottomSpacing;
                outRect.left = leftSpacing;
                outRect.right = rightSpacing;
            } else {
                switch (currentType.layoutType) {
                    case GRID:
                    case GRID_VERTICAL_DIVIDER:
                    case GRID_VERTICAL_DIVIDER_WRAP:
                        RecyclerViewAdapter adapter = ((RecyclerViewAdapter) getAdapter());
                        String type = adapter.getItemType(parent.getChildLayoutPosition(view));

                        // When the adapter has headers, header and footer items get no offsets.
                        // Content items split the gap in half on each side, so two neighbours
                        // together show one full gap.
                        if (!adapter.hasHeaders() || type.equals("itemTypeContent")) {
                            // Divide spacing on both sides
                            outRect.left = itemSpacing / 2;
                            outRect.right = itemSpacing / 2;

                            // Only set top spacing for the first row
                            if (parent.getChildLayoutPosition(view) - adapter.getHeaderCount() < currentType.spanCount) {
                                outRect.top = itemSpacing;
                            }

                            outRect.bottom = itemSpacing;
                        }

                        break;

                }
            }
        }

        @Override
        public final void onDraw(Canvas c, RecyclerView parent, State state) {
            // Without a divider drawable, nothing extra is drawn.
            if (divider == null) {
                super.onDraw(c, parent, state);
                return;
            }

            int childCount = parent.getChildCount();
            if (childCount <= 0) {
                return;
            }

            // The loop stops before the last attached child, so no divider is drawn after it.
            for (int i = 0; i < childCount - 1; i++) {
                int top;
                int bottom;
                int left;
                int right;

                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Vertical-divider grids draw a strip dividerSize wide down the padded height,
                // starting at each child's right edge plus its margin. For example, right 200,
                // margin 8 and size 2 give x from 208 to 210. Other types draw a horizontal strip
                // under each child across the padded width.
                if (currentType.layoutType == Type.GRID_VERTICAL_DIVIDER || currentType.layoutType == Type.GRID_VERTICAL_DIVIDER_WRAP) {
                    top = parent.getPaddingTop();
                    bottom = parent.getHeight() - parent.getPaddingBottom();
                    left = child.getRight() + params.rightMargin;
                    right = left + dividerSize;
                } else {
                    top = child.getBottom() + params.bottomMargin;
                    bottom = top + dividerSize;
                    left = parent.getPaddingLeft();
                    right = parent.getWidth() - parent.getPaddingRight();
                }
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
