package com.obsalia.infra.app.list.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;

@SuppressLint("NewApi")
public abstract class ExpandableArrayListAdapter<T> extends BaseExpandableListAdapter {
    protected LayoutInflater inflater;
    protected Context context;
    protected ArrayList<Group<T>> groups;

    /**
     * Leaves context and inflater null; a subclass using this constructor must call init before
     * anything inflates views.
     */
    public ExpandableArrayListAdapter() {
        groups = new ArrayList<Group<T>>();
    }

    public ExpandableArrayListAdapter(Context context) {
        init(context);
    }

    /**
     * Initialize the adapter (required if not instantiated with a Context)
     *
     * @param context The context
     */
    protected final void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // init replaces groups with an empty list, so calling it after setGroups drops the groups
        // that were set.
        groups = new ArrayList<Group<T>>();
    }

    /**
     * Set the list of group items
     *
     * @param groups The group items to set to this adapter
     */
    public final void setGroups(ArrayList<Group<T>> groups) {
        // Stores the caller's list reference; later changes to that list show through the adapter.
        this.groups = groups;
    }

    @Override
    public T getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount this has no guards: an out-of-range position or null children
        // throws.
        return groups.get(groupPosition).getChildAt(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for null groups, an out-of-range group position, or a group whose children
        // list is null.
        return groups != null && groups.size() > groupPosition && groups.get(groupPosition).getChildren() != null ? groups.get(groupPosition).getChildren().size() : 0;
    }

    /**
     * Get the group item at given position (group position)
     *
     * @param groupPosition The group position
     * @return The group item at given position
     */
    public final Group<T> getGroupAt(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupAt(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupTypeCount() {
        // Must equal the number of distinct values getGroupType returns: 0 for expanded, 1 for
        // collapsed.
        return 2;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return groups.get(groupPosition).isExpanded() ? 0 : 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @SuppressWarnings("ClassMayBeInterface")
    private static class ViewHolder {
    }

    @SuppressWarnings({"StringClassMayBeFinal", "WeakerAccess", "unused","MismatchedQueryAndUpdateOfCollection"})
    public static class Group<T> {
        protected String name;
        protected int index;
        protected int depth;
        protected ArrayList<T> children;
        // New groups start expanded and selectable; children stays null until it is set.
        protected boolean expanded = true;
        protected boolean selectable = true;

        /**
         * @return the name
         */
        public final String getName() {
            return name;
        }

        /**
         * @param name the name to set
         */
        public final void setName(String name) {
            this.name = name;
        }

        /**
         * @return the index
         */
        public final int getIndex() {
            return index;
        }

        /**
         * @param index the index to set
         */
        public final void setIndex(int index) {
            this.index = index;
        }

        /**
         * @return the expanded
         */
        public final boolean isExpanded() {
            return expanded;
        }

        /**
         * @param expanded the expanded to set
         */
        public final void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        /**
         * @return the children
         */
        public final ArrayList<T> getChildren() {
            return children;
        }

        /**
         * @param children the children to set
         */
        public final void setChildren(ArrayList<T> children) {
            this.children = children;
        }

        /**
         * @param childPosition the child position
         * @return the child item at specified position
         */
        public final T getChildAt(int childPosition) {
            return children.get(childPosition);
        }

        /**
         * @return the depth
         */
        public final int getDepth() {
            return depth;
        }

        /**
         * @param depth the depth to set
         */
        public final void setDepth(int depth) {
            this.depth = depth;
        }

        /**
         * @param selectable state it is selectable
         */
        public final void setSelectable(boolean selectable) {
            this.selectable = selectable;
        }

        /**
         * @return true if it is selectable
         */
        public final boolean isSelectable() {
            return this.selectable;
        }
    }
}
