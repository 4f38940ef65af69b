/*
 * Lays out a section's items in a GridLayout with a fixed column count, computing each tile's
 * width from the grid width, the margins and the spacing. The constructor sets columns before
 * setTileWidth, and both values come before any inflation. inflateItemViews adds one hidden tile
 * per column, and bindItems passes the items in order to bindItem, up to maxItems rounded up to
 * whole rows.
 */
package com.obsalia.infra.app.sections;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.android.root.R;
import com.obsalia.sections.SectionItemViewHolder;

import java.util.ArrayList;

/**
 * Takes an ArrayList of items and displays them in a section.
 * <p/>
 * A section is composed of a title and an optional 'view all' link
 * followed by a group of items.
 */
public abstract class GridSectionView<T, VH extends SectionItemViewHolder> extends SectionView<T, VH> {

    protected int tileWidth; // determined by setTileWidth
    protected GridLayout grid;
    /**
     * Field initializers run after SectionView's constructor and before this constructor's body,
     * so both values are ready when setTileWidth runs.
     */
    protected int itemSpacing = (int) getResources().getDimension(R.dimen.grid_tile_spacing);
    protected int gridMargin = (int) getResources().getDimension(R.dimen.grid_list_margin);

    public GridSectionView(Context context, int gridWidth, int columns) {
        super(context);
        this.columns = columns; // needs to happen before set tile width
        setTileWidth(gridWidth);
        // Looked up in the layout inflated by SectionView. If it is missing, getItemLayout returns
        // null and both loops stop early.
        grid = (GridLayout) rootView.findViewById(R.id.grid);
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.view_section_grid;
    }

    public void setTileWidth(int width) {
        // Equals (width - 2 * margin - spacing * (columns - 1)) / columns. For width 1080, margin
        // 16, spacing 12 and 3 columns: 349.33 - 12 + 4 gives 341, so three tiles and two gaps
        // fill about the 1048 available.
        tileWidth = (int) ((width - gridMargin * 2) / (float) columns - itemSpacing + itemSpacing / (float) columns);
    }

    @Override
    public final void inflateItemViews() {
        viewHolders = new ArrayList<>();
        for (int i = 0; i < columns; i++) {
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            View item = getItemLayout();
            if (item == null) {
                break;
            }
            layoutParams.columnSpec = GridLayout.spec(i);
            // Every tile is placed in the row numbered by the current rows field.
            layoutParams.rowSpec = GridLayout.spec(rows);
            layoutParams.width = tileWidth;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.bottomMargin = itemSpacing;
            // The last column gets no right margin, matching the gap count in setTileWidth.
            if (i < columns - 1) {
                layoutParams.rightMargin = itemSpacing;
            }
            item.setVisibility(GONE);
            grid.addView(item, layoutParams);
            viewHolders.add(createViewHolder(item));

        }
    }

    @Override
    protected View getItemLayout() {
        return grid == null ? null : inflater.inflate(getItemLayoutId(), grid, false);
    }

    @Override
    public final void bindItems() {
        if (grid == null) {
            return;
        }
        clearViews();
        if (items == null || items.size() == 0) {
            return;
        }

        int cols = columns;
        //noinspection NumericCastThatLosesPrecision
        int rows = (int) Math.ceil((float) maxItems / cols);
        int i = -1;
        for (int j = 0; j < rows; j++) {
            for (int k = 0; k < cols; k++) {
                i++;
                if (i >= items.size()) {
                    return;
                }
                bindItem(items.get(i), i);
            }
        }
    }
}
