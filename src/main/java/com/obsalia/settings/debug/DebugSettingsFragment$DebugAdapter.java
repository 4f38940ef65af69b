package com.obsalia.settings.debug;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.R;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;

class DebugSettingsFragment$DebugAdapter extends RecyclerViewAdapter
{

    /**
     * These values are stored on each entry. handleEntryClick compares against the same numbers as
     * literals, so keep the two in step.
     */
    static final int TYPE_HEADER = 0;
    static final int TYPE_SELECT = 1;
    static final int TYPE_SWITCH = 2;
    static final int TYPE_URL = 3;
    final DebugSettingsFragment fragment;

    @Override
    public final int getContentViewType(int position)
    {
        DebugSettingsFragment$DebugEntry entry = (DebugSettingsFragment$DebugEntry)getItem(position);
        return entry.type;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int type)
    {
		View view;
        // Headers use their own layout. Every other type shares the card layout, whose image view
        // the binder below uses.
        if (type == TYPE_HEADER)
            view = inflater.inflate(R.layout.view_header_large, parent, false);
        else
            view = inflater.inflate(R.layout.view_category_card, parent, false);
        return new DebugSettingsFragment$DebugViewHolder(fragment, view);
    }

    @Override
    public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position)
    {
		DebugSettingsFragment$DebugEntry debugEntry;
        DebugSettingsFragment$DebugViewHolder debugViewHolder = (DebugSettingsFragment$DebugViewHolder)holder;
        debugEntry = (DebugSettingsFragment$DebugEntry)getItem(position);
        debugViewHolder.title.setText(debugEntry.title);
		// subtitle is optional in the layout, so it is checked before use.
		if (debugViewHolder.subtitle != null)
		{
			if (debugEntry.subtitle != null && !debugEntry.subtitle.isEmpty())
			{
				debugViewHolder.subtitle.setVisibility(View.VISIBLE);
				debugViewHolder.subtitle.setText(debugEntry.subtitle);
			}
			else
			{
				debugViewHolder.subtitle.setVisibility(View.GONE);
			}
		}
        // Header rows match no case, so their image is never touched.
        switch(debugEntry.type)
        {
        case TYPE_SELECT:
			// INVISIBLE rather than GONE keeps the row's layout the same whether or not it is
			// selected.
			debugViewHolder.image.setVisibility(debugEntry.checked ? View.VISIBLE : View.INVISIBLE);
            break;
        case TYPE_SWITCH:
			if (debugEntry.checked)
				debugViewHolder.image.setImageResource(R.drawable.icon_preference_on_lg);
			else
				debugViewHolder.image.setImageResource(R.drawable.icon_preference_off_lg);
            break;
        case TYPE_URL:
			debugViewHolder.image.setVisibility(View.GONE);
            break;
        }

    }

    public DebugSettingsFragment$DebugAdapter(DebugSettingsFragment fragment1, Context context)
    {
        super(context);
		fragment = fragment1;
    }
}
