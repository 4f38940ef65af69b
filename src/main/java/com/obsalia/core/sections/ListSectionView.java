/*
 * Shows a section's items as a vertical stack in a LinearLayout, one view per item slot.
 * populateItems creates itemCount hidden views with their holders, and refresh clears them and
 * binds at most itemCount of the first items.
 */
package com.obsalia.core.sections;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.LinearLayout;

import com.obsalia.R;
import com.obsalia.sections.SectionItemViewHolder;

import java.util.ArrayList;

public abstract class ListSectionView<T, VH extends SectionItemViewHolder> extends SectionView<T, VH> implements View.OnClickListener
{
    public LinearLayout listLayout;

    public ListSectionView(Context context)
    {
        super(context);

        // Defaults to three single-column rows; setup later recomputes itemCount as columns times
        // rows, so call populateItems after setup to get the matching number of views.
        rows = itemCount = 3;
        columns = 1;

        listLayout = (LinearLayout) rootView.findViewById(R.id.section_list_container);
    }

    @LayoutRes
    @Override
    protected int getLayoutId()
    {
        return R.layout.section_list;
    }

    @Override
    protected View getItemLayout()
    {
        if (listLayout == null)
        {
            return null;
        }

        return inflater.inflate(getItemLayoutId(), listLayout, false);
    }

    @Override
    public void populateItems()
    {
        viewHolders = new ArrayList<>();

        for (int i = 0; i < itemCount; i++)
        {
            View itemView = getItemLayout();

            if (itemView == null)
            {
                break;
            }

            itemView.setVisibility(View.GONE);

            // Added without params, so the item keeps the layout params that inflate built for
            // listLayout.
            listLayout.addView(itemView);

            viewHolders.add(createViewHolder(itemView));
        }
    }

    @Override
    public void refresh()
    {
        if (listLayout == null)
        {
            return;
        }

        clearItems();

        if (items == null || items.size() == 0)
        {
            return;
        }

        int dataIndex = -1;

        for (int row = 0; row < itemCount; row++)
        {
            dataIndex++;

            // With fewer items than slots the loop stops early, e.g. 2 items in 3 slots binds
            // positions 0 and 1 only.
            if (dataIndex >= items.size())
            {
                break;
            }

            bindItem(items.get(dataIndex), dataIndex);
        }
    }
}
