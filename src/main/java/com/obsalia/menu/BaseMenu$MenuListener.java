package com.obsalia.menu;

import com.obsalia.model.MenuEntry;

/**
 * onEntrySelected comes from refreshMenu. onSelectionChanged comes from a child click and does not
 * carry the entry.
 */
public interface BaseMenu$MenuListener {
        void onEntrySelected(MenuEntry entry);

        void onSelectionChanged();
}
