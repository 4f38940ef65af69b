/*
 * Gives FilterMenu rows their look inside BaseMenuAdapter: resource ids for group colors and
 * backgrounds, the layouts for headers, groups, separators and items, and the binding of child
 * rows. bindChildView draws TYPE_ENTRY rows from their name, isEnabled and isSelected and
 * TYPE_HEADER rows with white text; rows of other types come back unchanged.
 */
package com.obsalia.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsalia.R;
import com.obsalia.core.list.adapter.ExpandableArrayListAdapter.Group;
import com.obsalia.infra.model.MenuEntry;

public class FilterMenuAdapter extends BaseMenuAdapter {
    public FilterMenuAdapter(Context context) {
        super(context);
        init(context);
    }

    @Override
    public final int getGroupTextColor(boolean expanded) {
        // Returns color resource ids, not resolved colors; the expanded flag picks one of the two.
        return expanded ? R.color.drawer_group_text : R.color.drawer_group_text_alt;
    }

    @Override
    public final int getGroupBackgroundRes(boolean expanded) {
        return expanded ? R.drawable.state_browse_menu_group_parent : R.drawable.state_browse_menu_group_alt;
    }

    @Override
    public final int getExpandedGroupColor() {
        return R.color.drawer_grey_background;
    }

    @Override
    public final int getChildTextColorRes() {
        return R.color.drawer_group_text;
    }

    @Override
    public final View createSeparatorView(ViewGroup parent) {
        // Separator and item rows both inflate list_item_menu_group without attaching it to
        // parent.
        return inflater.inflate(R.layout.list_item_menu_group, parent, false);
    }

    @Override
    public final void bindGroupView(ViewHolder holder, Group<MenuEntry> group) {
        //we need to adjust the padding to make room for the indicator.
        int paddingLeft = (int) (context.getResources().getDimension(R.dimen.list_item_min_height));
        // getDimension returns pixels, truncated by the cast; 48dp at density 2.0 gives 96. Only
        // the left padding changes.
        holder.title.setPadding(paddingLeft, holder.title.getPaddingTop(), holder.title.getPaddingRight(), holder.title.getPaddingBottom());
    }

    @Override
    public final View createHeaderView(ViewHolder holder, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_menu, parent, false);
        holder.title = (TextView) view.findViewById(R.id.text_menu_title);
        return view;
    }

    @Override
    public final View createGroupView(ViewHolder holder, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_menu, parent, false);
        view.setBackgroundResource(R.drawable.state_browse_menu_item);
        holder.title = (TextView) view.findViewById(R.id.text_menu_title);
        holder.container = view.findViewById(R.id.text_menu_container);
        return view;
    }

    @Override
    public final View createSpecialView(MenuEntry entry, ViewHolder holder, ViewGroup parent) {
        return null;
    }

    @Override
    public final View createItemView(ViewGroup parent) {
        return inflater.inflate(R.layout.list_item_menu_group, parent, false);
    }

    @Override
    public final View bindChildView(Group<MenuEntry> group, int groupPosition, int childPosition, MenuEntry entry, View convertView, ViewHolder holder) {

        // Rows of any other entry type are returned with their previous text and styling left as
        // they were.
        if (entry.entryType == MenuEntry.EntryType.TYPE_ENTRY) {
            //we need to adjust the padding to make room for the indicator.
            int paddingLeft = (int) (context.getResources().getDimension(R.dimen.list_item_min_height));
            holder.title.setPadding(paddingLeft, holder.title.getPaddingTop(), holder.title.getPaddingRight(), holder.title.getPaddingBottom());

            convertView.setBackgroundResource(R.drawable.state_browse_menu_item);
            holder.title.setText(entry.name);
            // The enabled state goes on both the title and the row view, so a disabled entry both
            // looks and acts disabled.
            holder.title.setEnabled(entry.isEnabled);

            //Set the selected state for the previously chosen entry.
            if (entry.isSelected) {
                // The color is set on every bind because convertView may have been styled for
                // another row before.
                holder.title.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.title.setTextColor(context.getResources().getColor(R.color.drawer_group_text));
            }
            convertView.setEnabled(entry.isEnabled);
        } else if (entry.entryType == MenuEntry.EntryType.TYPE_HEADER) {
            //we need to adjust the padding to make room for the indicator.
            int paddingLeft = (int) (context.getResources().getDimension(R.dimen.list_item_min_height));
            holder.title.setPadding(paddingLeft, holder.title.getPaddingTop(), holder.title.getPaddingRight(), holder.title.getPaddingBottom());

            // Headers ignore isSelected and isEnabled and always get white text over the header
            // background.
            convertView.setBackgroundResource(R.drawable.state_browse_menu_header);
            holder.title.setText(entry.name);
            holder.title.setTextColor(Color.WHITE);
        }
        return convertView;
    }
}
