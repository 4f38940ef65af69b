/*
 * Adapter base that renders menu entries and group headers for BaseMenu, leaving layouts, colors
 * and binding to subclasses. Each child's entry type picks both its recycling bucket and the
 * factory that builds its view, and a ViewHolder stored as the view's tag carries the found
 * subviews to the bind step. Group headers are drawn in full only when the group's model flag is
 * expanded; otherwise an empty FrameLayout is used. A header's title color shows whether any child
 * is enabled, and BaseMenu.setup fills the public listener and view fields.
 */
package com.obsalia.menu;

import android.annotation.SuppressLint;
import android.widget.TextView;
import android.widget.ImageView;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.obsalia.core.list.adapter.ExpandableArrayListAdapter;
import com.obsalia.core.list.adapter.ExpandableArrayListAdapter;
import com.obsalia.infra.model.MenuEntry;

public abstract class BaseMenuAdapter extends ExpandableArrayListAdapter<MenuEntry> {

    /**
     * Assigned by BaseMenu.setup to the same listener it registers for child clicks.
     */
    public BaseMenu.MenuItemClickListener itemClickListener;

    /**
     * Assigned by BaseMenu.setup to the owning menu view.
     */
    public ExpandableListView menuView;

    public BaseMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Separator, user and header rows report as not selectable to the list view; every other
        // entry type does.
        MenuEntry entry = groups.get(groupPosition).getItem(childPosition);
        return entry.entryType != MenuEntry.EntryType.TYPE_SEPARATOR
            && entry.entryType != MenuEntry.EntryType.TYPE_USER
            && entry.entryType != MenuEntry.EntryType.TYPE_HEADER;
    }

    @Override
    public int getChildTypeCount() {
        // One view type per EntryType constant, matching getChildType's ordinal, so each value
        // lies in 0 to count minus 1 and recycled views come only from rows of the same type.
        return MenuEntry.EntryType.values().length;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        ExpandableArrayListAdapter.Group<MenuEntry> group = groups.get(groupPosition);
        MenuEntry entry = group.getItem(childPosition);
        return entry.entryType.ordinal();
    }

    @SuppressLint("NewApi")
    @Override
    public View getChildView(int groupPosition, int childPosition,
        boolean isLastChild, View view, final ViewGroup parent) {
        MenuEntry.EntryType type;
        ExpandableArrayListAdapter.Group<MenuEntry> group = groups.get(groupPosition);
        MenuEntry entry = group.getItem(childPosition);
        BaseMenuAdapter.ViewHolder holder = null;
        // A view is built only when no recycled one is given; separator and plain item factories
        // receive no holder, so its fields stay null for those rows.
        if (view == null) {
            holder = new BaseMenuAdapter.ViewHolder();
            type = entry.entryType;
            if ((type == MenuEntry.EntryType.TYPE_ENTRY)
                || (type == MenuEntry.EntryType.TYPE_HEADER)
                || (type == MenuEntry.EntryType.TYPE_CONTROLLER)) {
                view = createHeaderView(holder, parent);
            } else if (type == MenuEntry.EntryType.TYPE_SEPARATOR) {
                view = createSeparatorView(parent);
            } else if ((type == MenuEntry.EntryType.TYPE_USER)
                || (type == MenuEntry.EntryType.TYPE_SIGNUP)
                || (type == MenuEntry.EntryType.TYPE_DOWNLOADS_NO_ACCESS)) {
                view = createSpecialView(entry, holder, parent);
            } else {
                view = createItemView(parent);
            }

            // Sign-up rows keep their own text color.
            if (holder.title != null && type != MenuEntry.EntryType.TYPE_SIGNUP) {
                holder.title.setTextColor(
                    context.getResources().getColorStateList(getChildTextColorRes()));
            }
            // The holder travels on the tag, so a recycled view skips both the factory and its
            // subview lookups.
            view.setTag(holder);
        } else {
            holder = (BaseMenuAdapter.ViewHolder)view.getTag();
        }
        // Binding runs for new and recycled views alike.
        return bindChildView(group, groupPosition, childPosition, entry, view, holder);
    }

    @SuppressLint("NewApi")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        ExpandableArrayListAdapter.Group<MenuEntry> group = groups.get(groupPosition);
        BaseMenuAdapter.ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new BaseMenuAdapter.ViewHolder();
            // A group whose model flag is collapsed gets an empty FrameLayout with no subviews, so
            // the title, container and badge steps below skip it.
            if (group.isExpanded()) {
                view = createGroupView(viewHolder, parent);
            } else {
                view = new FrameLayout(this.context);
            }
            view.setBackgroundResource(2130838209);
            view.setTag(viewHolder);
        } else {
            viewHolder = (BaseMenuAdapter.ViewHolder)view.getTag();
        }
        if (viewHolder.title != null) {
            // Counts enabled entries so the title looks enabled when at least one child is; e.g. 0
            // of 3 enabled passes false.
            int enabledCount = 0;
            for (MenuEntry entry : group.getItems()) {
                enabledCount = entry.isEnabled ? enabledCount + 1 : enabledCount;
            }
            viewHolder.title.setTextColor(
                context.getResources().getColor(getGroupTextColor(enabledCount > 0)));
            bindGroupView(viewHolder, group);
        }
        if (group.isExpanded()) {
            if (group.getTitle() != null && viewHolder.title != null) {
                // The title is parsed as HTML markup, and the color set here overrides the one
                // above with the expanded color while the list shows the group open.
                viewHolder.title.setText(Html.fromHtml(group.getTitle()));
            }
            if (viewHolder.container != null) {
                viewHolder.container.setBackgroundResource(getGroupBackgroundRes(isExpanded));
                viewHolder.container.setVisibility(View.VISIBLE);
            }
            if (viewHolder.title != null) {
                viewHolder.title.setTextColor(context.getResources().getColor(
                    isExpanded ? getExpandedGroupColor() : getGroupTextColor(true)));
            }
        }
        // Badges are hidden on every group row that has one.
        if (viewHolder.badge != null) {
            viewHolder.badge.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Returns a color resource id, resolved with getColor, for the title of a group the list shows
     * open.
     */
    public abstract int getExpandedGroupColor();

    /**
     * Returns a color resource id for a group title, given whether any child is enabled, or true
     * for a visible closed group.
     */
    public abstract int getGroupTextColor(boolean status);

    public abstract View createSeparatorView(ViewGroup parent);

    public abstract View bindChildView(ExpandableArrayListAdapter.Group<MenuEntry> group, int groupPosition,
        int childPosition, MenuEntry entry, View view, BaseMenuAdapter.ViewHolder viewHolder);

    public abstract View createHeaderView(BaseMenuAdapter.ViewHolder viewHolder,
        ViewGroup parent);

    public abstract View createSpecialView(MenuEntry entry, BaseMenuAdapter.ViewHolder holder,
        ViewGroup parent);

    public abstract void bindGroupView(BaseMenuAdapter.ViewHolder viewHolder,
        ExpandableArrayListAdapter.Group<MenuEntry> group);

    /**
     * A color state list resource id applied to child titles.
     */
    public abstract int getChildTextColorRes();

    /**
     * Background resource for the group container, given whether the list shows the group
     * expanded.
     */
    public abstract int getGroupBackgroundRes(boolean status);

    public abstract View createItemView(ViewGroup parent);

    public abstract View createGroupView(BaseMenuAdapter.ViewHolder viewHolder,
        final ViewGroup parent);

    /**
     * Subviews found once per row; a null field means the row lacks that view and the code skips
     * it.
     */
    public static class ViewHolder {

            public View badge;

            public ImageView icon;

            public TextView title;

            public TextView subtitle;

            public ImageView indicator;

            public View container;

    }
}
