package com.obsalia.menu;

import android.view.View;
import android.widget.ExpandableListView;

import com.obsalia.model.MenuEntry;

/**
 * An enabled entry becomes the selection even when no listener is set. The click counts as handled
 * only when a listener was notified.
 */
public class BaseMenu$MenuItemClickListener implements ExpandableListView.OnChildClickListener {

        final BaseMenu menu;

        public BaseMenu$MenuItemClickListener(BaseMenu menu) {
            this.menu = menu;
        }

        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view,
            int groupPosition, int childPosition, long id) {
            MenuEntry entry = menu.groups.get(groupPosition).getItem(childPosition);

            if (entry.isEnabled) {
                menu.selectedEntry = entry;
                if (menu.menuListener != null) {
                    menu.menuListener.onSelectionChanged();
                    return true;
                }

            }
            return false;
        }
}
