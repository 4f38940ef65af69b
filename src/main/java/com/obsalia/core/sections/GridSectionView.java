/*
 * Shows a section's items as equal-width tiles in a GridLayout, sizing each tile from the
 * available width and the column count. The constructor fixes columns and tile width before
 * populateItems builds one hidden tile per column, each with its view holder. refresh then clears
 * and binds items in row-major order until either the visible slots or the data run out. Tile
 * width and the right and bottom margins together keep each row inside the padded width.
 */
package com.obsalia.core.sections;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayout;
import android.view.View;

import com.obsalia.R;
import com.obsalia.sections.SectionItemViewHolder;

import java.util.ArrayList;

public abstract class GridSectionView<T, VH extends SectionItemViewHolder> extends SectionView<T, VH>
{
    protected GridLayout gridLayout;

    protected int tileWidth;
    /**
     * Both field initializers run after the superclass constructor and before the constructor
     * body, so setTileWidth already sees these resource sizes.
     */
    protected int margin  = (int)getResources().getDimension(R.dimen.global_xxxs);
    protected int padding = (int) getResources().getDimension(R.dimen.global_xs);

    public GridSectionView(Context context, int tileWidth, int columns)
    {
        super(context);

        // Set before setTileWidth, which divides by columns.
        this.columns = columns;

        setTileWidth(tileWidth);

        gridLayout = (GridLayout) rootView.findViewById(R.id.section_grid);
    }

    @LayoutRes
    @Override
    protected int getLayoutId()
    {
        return R.layout.section_grid;
    }

    public void setTileWidth(int totalWidth)
    {
        // Splits the width left after the side padding evenly between the columns, minus the gaps between them
        float availableWidth = (float)(totalWidth - (padding * 2));
        // Equivalent to (available - (columns - 1) * margin) / columns. For example, total 1000,
        // padding 16, margin 2 and columns 3 give 968, then 322.67 - 2 + 0.67 = 321.33, truncated
        // to 321, so 3 tiles plus 2 gaps take 967.
        this.tileWidth =(int)(availableWidth / (float)columns - margin + (float) margin / (float)columns);
    }

    @Override
    protected View getItemLayout()
    {
        if (gridLayout == null)
        {
            return null;
        }

        return inflater.inflate(getItemLayoutId(), gridLayout, false);
    }

    @Override
    public final void populateItems()
    {
        viewHolders = new ArrayList<>();

        for (int i = 0; i < columns; i++)
        {
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();

            View itemView = getItemLayout();

            if (itemView == null)
            {
                break;
            }

            lp.columnSpec = GridLayout.spec(i);
            lp.rowSpec = GridLayout.spec(rows);
            lp.width = tileWidth;
            lp.height = GridLayout.LayoutParams.WRAP_CONTENT;
            lp.bottomMargin = margin;

            // Only the last column has no right margin, matching the columns minus one gaps
            // deducted in setTileWidth.
            if (i < columns - 1)
            {
                lp.rightMargin = margin;
            }

            // Tiles stay hidden until something makes them visible, so an unfilled slot takes no
            // space.
            itemView.setVisibility(View.GONE);

            gridLayout.addView(itemView, lp);

            viewHolders.add(createViewHolder(itemView));
        }
    }

    @Override
    public final void refresh()
    {
        if (gridLayout == null)
        {
            return;
        }

        clearItems();

        if (items == null || items.size() == 0)
        {
            return;
        }

        int displayColumns = columns;

        // For example, itemCount 6 over 3 columns gives 2 rows; with 4 items, indices 0 to 3 are
        // bound and the check below stops at index 4.
        int displayRows = (int)Math.ceil((float)itemCount / (float)displayColumns);

        int dataIndex = -1;

        for (int row = 0; row < displayRows; row++)
        {
            for (int col = 0; col < displayColumns; col++)
            {
                dataIndex++;

                if (dataIndex >= items.size())
                {
                    break;
                }

                bindItem(items.get(dataIndex), dataIndex);
            }
        }

    }
}
