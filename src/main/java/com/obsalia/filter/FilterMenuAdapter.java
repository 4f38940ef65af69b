/*
 * Supplies the light-themed look of an expandable filter menu to BaseMenuAdapter: resource ids for
 * text colours and group icons, inflated row views, and the binding of rows. Group and header rows
 * share one entry layout, while separators and default rows share the separator layout. Child rows
 * are styled by entry type: selected entries are blue, headers are white on a header background,
 * and both get a left padding of the grid margin. The colour getters return resource ids, not
 * resolved colour values.
 */
package com.obsalia.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.adapter.ExpandableArrayListAdapter;
import com.obsalia.infra.model.MenuEntry;
import com.obsalia.menu.BaseMenuAdapter;

/**
 * Holds no state of its own; inflater and context come from BaseMenuAdapter, and init(context) is
 * called only after super(context) has returned.
 */
public class FilterMenuAdapter extends BaseMenuAdapter {

    public FilterMenuAdapter(final Context context) {
        super(context);
        init(context);
    }

    @Override
    public final int getEnabledTextColor(final boolean hasFilters) {
        // Returns a colour resource id, the enabled one when filters exist and the disabled one
        // otherwise, so the caller must resolve it before use.
        return hasFilters ? R.color.menu_light_item_text_enabled : R.color.menu_light_item_text_disabled;
    }

    @Override
    public final int getGroupBackgroundResource(final boolean expanded) {
        return expanded ? R.drawable.ic_menu_collapse : R.drawable.ic_menu_expand;
    }

    @Override
    public final int getExpandedTextColor() {
        return R.color.filter_title_expanded;
    }

    @Override
    public final int getDefaultTextColor() {
        return R.color.menu_light_item_text_enabled;
    }

    @Override
    public final View createSeparatorView(final ViewGroup parent) {
        // Passing attachToRoot false lets the list attach the row itself, while parent still
        // supplies the layout params.
        return inflater.inflate(R.layout.list_item_menu_separator, parent, false);
    }

    @Override
    public final View createHeaderView(final ViewHolder vh, final ViewGroup parent) {
        final View convertView = inflater.inflate(R.layout.list_item_menu_entry, parent, false);
        // The title id comes from the support design library's resources, so list_item_menu_entry
        // must give its title view that id.
        vh.title = (TextView) convertView.findViewById(android.support.design.R.id.title);
        return convertView;
    }

    @Override
    public final View createEntryView(final MenuEntry entry, final ViewHolder vh, final ViewGroup parent) {
        return null;
    }

    @Override
    public final View createDefaultEntryView(final ViewGroup parent) {
        // Default rows reuse the separator layout rather than an entry layout.
        return inflater.inflate(R.layout.list_item_menu_separator, parent, false);
    }

    @Override
    public final View createGroupView(final ViewHolder vh, final ViewGroup parent) {
        final View convertView = inflater.inflate(R.layout.list_item_menu_entry, parent, false);
        // Group rows get the child background, and vh.background holds the rightIcon view rather
        // than the row itself.
        convertView.setBackgroundResource(R.drawable.list_item_menu_child_light_bg);
        vh.title = (TextView) convertView.findViewById(android.support.design.R.id.title);
        vh.background = convertView.findViewById(R.id.rightIcon);
        return convertView;
    }

    @Override
    public final void bindGroupView(final ViewHolder vh, final ExpandableArrayListAdapter.Group<MenuEntry> group) {
        // getDimension returns pixels as a float and the cast truncates, so 16.8 becomes 16; only
        // the left padding changes, and the other three are read back unchanged.
        final int marginLeft = (int) context.getResources().getDimension(R.dimen.grid_margin);
        vh.title.setPadding(marginLeft,
                            vh.title.getPaddingTop(),
                            vh.title.getPaddingRight(),
                            vh.title.getPaddingBottom());
    }

    @Override
    public final View bindChildView(final ExpandableArrayListAdapter.Group<MenuEntry> group, final
    int groupPosition, final int childPosition, final MenuEntry menuEntry, final View convertView, final ViewHolder vh) {
        // Each branch resets the padding and background because a recycled convertView may last
        // have shown the other entry type; entry types other than these two return the view as it
        // was.
        if (menuEntry.entryType == MenuEntry.EntryType.TYPE_ENTRY) {
            final int marginLeft = (int) context.getResources().getDimension(R.dimen.grid_margin);
            vh.title.setPadding(marginLeft,
                                vh.title.getPaddingTop(),
                                vh.title.getPaddingRight(),
                                vh.title.getPaddingBottom());
            convertView.setBackgroundResource(R.drawable.list_item_menu_child_light_bg);

            vh.title.setText(menuEntry.name);
            // The title and the row are both given the entry's enabled state, so both draw as
            // disabled together.
            vh.title.setEnabled(menuEntry.isEnabled);

            // Unlike the getters above, getColor resolves the resource to a colour value here;
            // unselected entries are reset to the enabled colour so a recycled row does not keep
            // the blue.
            if (menuEntry.isSelected) {
                vh.title.setTextColor(context.getResources().getColor(R.color.obsalia_blue));
            } else {
                vh.title.setTextColor(context.getResources().getColor(R.color.menu_light_item_text_enabled));
            }

            convertView.setEnabled(menuEntry.isEnabled);
        } else if (menuEntry.entryType == MenuEntry.EntryType.TYPE_HEADER) {
            final int marginLeft = (int) context.getResources().getDimension(R.dimen.grid_margin);
            vh.title.setPadding(marginLeft,
                                vh.title.getPaddingTop(),
                                vh.title.getPaddingRight(),
                                vh.title.getPaddingBottom());
            // Headers get white text on the header background; their enabled state is left as the
            // recycled view had it.
            convertView.setBackgroundResource(R.drawable.list_item_menu_header_bg);
            vh.title.setText(menuEntry.name);
            vh.title.setTextColor(Color.WHITE);
        }
        return convertView;
    }

}
