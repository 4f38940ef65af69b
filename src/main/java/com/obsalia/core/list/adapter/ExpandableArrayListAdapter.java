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
    public ArrayList<ExpandableArrayListAdapter$Group<T>> groups;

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

    public final ExpandableArrayListAdapter$Group<T> getGroupAt(int groupPosition) {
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
}
