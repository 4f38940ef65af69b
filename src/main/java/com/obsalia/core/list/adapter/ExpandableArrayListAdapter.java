/*
 * Abstract base for an expandable list adapter that keeps its groups in one ArrayList of Group
 * objects, each holding its own ArrayList of children. Child lookups go through the group at the
 * given index. Group and child IDs are simply their positions, which is why hasStableIds reports
 * false. The Context constructor or init must run before the inflater or context is used; the
 * no-argument constructor only creates the empty group list.
 */
package com.obsalia.core.list.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;

@SuppressLint("NewApi")
public abstract class ExpandableArrayListAdapter<T> extends BaseExpandableListAdapter {
    public LayoutInflater inflater;
    public Context context;
    public ArrayList<ExpandableArrayListAdapter.Group<T>> groups;

    public ExpandableArrayListAdapter() {
        groups = new ArrayList<>();
    }

    /**
     * Creates a new ExpandableArrayListAdapter object.
     *
     * @param context The current context.
     */
    public ExpandableArrayListAdapter(Context context) {
        init(context);
    }

    /**
     * Replaces groups with a fresh empty list, so calling it again discards every group added so
     * far.
     */
    public final void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        groups = new ArrayList<>();
    }

    @Override public T getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItem(childPosition);
    }

    @Override public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Unlike getChild, this is guarded: an index at or past the end, or a group whose item list is
     * still null, yields 0 instead of throwing.
     */
    @Override public int getChildrenCount(int groupPosition) {
        return groups != null && groups.size() > groupPosition && groups.get(groupPosition).getItems() != null
                ? groups.get(groupPosition).getItems().size() : 0;
    }

    @Override public Object getGroup(int groupPosition) {
        return getGroupAt(groupPosition);
    }

    public final ExpandableArrayListAdapter.Group<T> getGroupAt(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override public int getGroupCount() {
        return groups.size();
    }

    @Override public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Indicates whether the child and group IDs are stable across changes
     * to the underlying data.
     */
    @Override public boolean hasStableIds() {
        return false;
    }

    @Override public int getGroupTypeCount() {
        return 2;
    }

    /**
     * Expanded groups map to type 0 and collapsed ones to type 1, which is why getGroupTypeCount
     * returns 2.
     */
    @Override public int getGroupType(int groupPosition) {
        return groups.get(groupPosition).isExpanded() ? 0 : 1;
    }

    /*
     * Plain holder for one group of an ExpandableArrayListAdapter: a title, an item list, flags for
     * expansion and visibility, and level and depth numbers. A new group starts expanded and visible
     * at level and depth 0. Its items field stays null until setItems is called, so getItem throws
     * before then, while the adapter's getChildrenCount reports 0. setItems keeps the caller's list
     * reference, so later changes to that list show through.
     */
    public static class Group<T> extends Object {

            /**
             * Group title
             */
            protected String title;

            /**
             * Starts true, so the adapter reports group type 0 for a new group until
             * setExpanded(false) is called.
             */
            protected boolean expanded = true;
            protected int level = 0;
            protected int depth = 0;
            protected boolean visible = true;
            protected ArrayList<T> items;

            /**
             * @return the title
             */
            public final String getTitle() {
                return title;
            }

            /**
             * Set the title
             *
             * @param title String representing the title
             */
            public final void setTitle(String title) {
                this.title = title;
            }


            /** @param level the level to set */
            public final void setLevel(int level) {
                this.level = level;
            }

            /** @return the level */
            public final int getLevel() {
                return level;
            }

            /**
             * @return the expanded
             */
            public final boolean isExpanded() {
                return expanded;
            }

            /** @param expanded the expanded to set */
            public final void setExpanded(boolean expanded) {
                this.expanded = expanded;
            }

            /**
             * @return the items
             */
            public final ArrayList<T> getItems() {
                return items;
            }

            /** @param items the items to set */
            public final void setItems(ArrayList<T> items) {
                this.items = items;
            }

            /**
             * Position indexes items directly; an out-of-range value throws IndexOutOfBoundsException
             * from ArrayList.
             */
            public final T getItem(int position) {
                return items.get(position);
            }

            /**
             * @return the depth
             */
            public final int getDepth() {
                return depth;
            }

            /** @param depth the depth to set */
            public final void setDepth(int depth) {
                this.depth = depth;
            }

            public final void setVisible(boolean visible) {
                this.visible = visible;
            }

            public final boolean isVisible() {
                return visible;
            }

        }

    /*
     * Empty holder class whose only constructor is private, so nothing outside it can create one.
     */
    static class ViewHolder {

        private ViewHolder() {
        }
    }
}
