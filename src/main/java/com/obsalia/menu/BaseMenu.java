/*
 * Expandable list view that serves as the base for app menus: subclasses supply the adapter and
 * click listener, and fill groups through createGroup and the addEntry helpers inside buildMenu.
 * setup runs from every constructor, wiring the adapter to this view and to a child-click listener
 * and starting with an empty group list. A child click records the chosen entry and tells the
 * MenuListener that the selection changed. refreshMenu then re-marks and reports that entry,
 * rebuilds, and saves each group's expanded state to Settings as JSON keyed by title, which
 * restoreGroupStates reads back for the main menu.
 */
package com.obsalia.menu;

import android.annotation.TargetApi;
import android.view.View;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.obsalia.Settings;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.core.list.adapter.ExpandableArrayListAdapter;
import com.obsalia.infra.model.MenuEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMenu extends ExpandableListView {

    /**
     * setup dereferences this right after calling createAdapter, so it must be non-null by then.
     */
    protected BaseMenuAdapter adapter;

    /**
     * Groups in creation order; a group's index here serves as its position for clicks and
     * expansion, so it must match the adapter's group order.
     */
    protected ArrayList<ExpandableArrayListAdapter.Group<MenuEntry>> groups;

    protected BaseMenu.MenuListener menuListener;

    /**
     * Set by the child-click listener for enabled entries, cleared by clearSelectedEntry, and
     * marked selected again by refreshMenu.
     */
    protected MenuEntry selectedEntry;

    /**
     * Chooses the settings key for saving and restoring group state; when null, refreshMenu saves
     * nothing and restoreGroupStates reads the filter key and applies the saved states.
     */
    protected BaseMenu.Type menuType;

    public BaseMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    @TargetApi(21)
    public BaseMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context);
    }

    public BaseMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public BaseMenu(Context context) {
        super(context);
        setup(context);
    }

    /**
     * Called from every constructor, so subclass overrides of createAdapter and
     * getMenuItemClickListener run before the subclass's own field initializers have executed.
     */
    public void setup(@NonNull final Context context) {
        setAdapter(createAdapter(context));

        BaseMenu.MenuItemClickListener listener;
        // Falls back to a default listener bound to this menu when the subclass returns none; the
        // same listener object goes to the adapter and is registered for child clicks.
        if (getMenuItemClickListener() == null) {
            listener = new BaseMenu.MenuItemClickListener(this);
        } else {
            listener = getMenuItemClickListener();
        }

        adapter.itemClickListener = listener;
        adapter.menuView = this;

        setOnChildClickListener(listener);
        setChoiceMode(CHOICE_MODE_SINGLE);
        // A null indicator removes the platform's default expand and collapse arrow from group
        // rows.
        setGroupIndicator(null);
        // Starts empty; createGroupWithState appends to it while buildMenu runs.
        groups = new ArrayList<>();
    }

    protected abstract BaseMenu.MenuItemClickListener getMenuItemClickListener();

    protected abstract ExpandableListAdapter createAdapter(Context context);

    public abstract void buildMenu();

    public abstract boolean isEntrySelected(MenuEntry entry);

    /**
     * Maps each group title to whether the view currently shows it expanded, e.g. "A" open and "B"
     * closed give {"A":true,"B":false}; groups that share a title keep only the last one's state.
     */
    private void saveGroupState(@NonNull final String stateKey) {
        ArrayList<ExpandableArrayListAdapter.Group<MenuEntry>> groups = this.groups;
        int size = groups.size();
        final Map<String, Boolean> stateMap = new HashMap<>(size);
        for (ExpandableArrayListAdapter.Group<MenuEntry> group : groups) {
            stateMap.put(group.getTitle(), isGroupExpanded(this.groups.indexOf(group)));
        }
        final JSONObject jsonObject = new JSONObject(stateMap);
        Settings.get().setJson(jsonObject.toString(), stateKey);
    }

    /**
     * Expands every group, then collapses those of depth 1, so depths [0,1,0] end open, closed,
     * open.
     */
    private void applyDefaultExpansion() {
        if (adapter != null) {
            for (int index = 0; index < adapter.getGroupCount(); index++) {
                expandGroup(index);
                if (adapter.getGroupAt(index).getDepth() == 1) {
                    collapseGroup(index);
                }
            }
        }
    }

    /**
     * Sets the view to the opposite of each group's model flag: a group created with isExpanded
     * true ends collapsed, one created false ends expanded. Indexes come from the adapter's count
     * but are looked up in groups, so groups must be at least as long as the adapter's group list.
     */
    private void toggleGroupExpansion() {
        if (adapter != null) {
            for (int index = 0; index < adapter.getGroupCount(); index++) {
                if (groups.get(index).isExpanded()) {
                    collapseGroup(index);
                } else {
                    expandGroup(index);
                }
            }
        }
    }

    public void setMenuListener(@NonNull final BaseMenu.MenuListener listener) {
        this.menuListener = listener;
    }

    public final void clearMenuListener() {
        this.menuListener = null;
    }

    /**
     * Reports a confirmed selection through onEntrySelected; with no listener set the call does
     * nothing.
     */
    protected void notifyEntryClicked(@NonNull final MenuEntry entry) {
        if (menuListener != null) {
            menuListener.onEntrySelected(entry);
        }
    }

    public final void clearSelectedEntry() {
        selectedEntry = null;
    }

    /**
     * The stored selection is marked selected and reported before rebuilding; after buildMenu the
     * view's current expansion is saved under the MAIN_MENU or FILTER_MENU key, while
     * DISCOVER_MENU and a null type save nothing.
     */
    public final void refreshMenu() {
        if (selectedEntry != null) {
            MenuEntry selectedEntry = this.selectedEntry;
            selectedEntry.setSelected(true);
            notifyEntryClicked(selectedEntry);
        }
        getContext();
        buildMenu();
        if (menuType == BaseMenu.Type.MAIN_MENU) {
            saveGroupState("groupStateMain");
        } else if (menuType == BaseMenu.Type.FILTER_MENU) {
            saveGroupState("groupStateFilter");
        }
    }

    /**
     * Restores the groups state (collapsed / expanded), by applying setting saved before
     */
    public void restoreGroupStates() {
        JSONObject groupStateMap = null;
        try {
            // Load the saved group states
            Settings settings = Settings.get();
            String groupStateKey;
            // Every type other than MAIN_MENU reads the filter key, including DISCOVER_MENU and a
            // null type.
            if (this.menuType == BaseMenu.Type.MAIN_MENU) {
                groupStateKey = "groupStateMain";
            } else {
                groupStateKey = "groupStateFilter";
            }

            // With nothing saved the default is an empty string, which makes the JSONObject
            // constructor throw; groupStateMap then stays null and the main menu falls through to
            // applyDefaultExpansion.
            String jsonString = settings.settingsPreferences.getString("json_".concat(groupStateKey), "");
            groupStateMap = new JSONObject(jsonString);
        } catch (JSONException e) {
            // No json object yet from preferences, this is OK in case the menu is build for the first time.
        }

        // Filter and discover menus ignore the saved states and invert each group's model flag
        // instead.
        if (menuType == BaseMenu.Type.FILTER_MENU || menuType == BaseMenu.Type.DISCOVER_MENU) {
            toggleGroupExpansion();
        } else {

            // An empty saved object counts as no saved state.
            if (groupStateMap != null && groupStateMap.length() > 0) {

                for (ExpandableArrayListAdapter.Group<MenuEntry> group : groups) {
                    boolean isGroupExpanded = true;
                    try {
                        isGroupExpanded = groupStateMap.getBoolean(group.getTitle());
                    } catch (JSONException e) {
                        // group state hasn't been saved yet, keep the default expanded state
                    }
                    if (isGroupExpanded) {
                        expandGroup(groups.indexOf(group));
                    } else if (!group.isExpanded()) {
                        expandGroup(groups.indexOf(group));
                    } else {
                        collapseGroup(groups.indexOf(group));
                    }
                    // Groups of depth 1 are always collapsed
                    if (group.getDepth() == 1) {
                        collapseGroup(groups.indexOf(group));
                    }
                }
            } else {
                // no saved state yet, apply the default expansion
                applyDefaultExpansion();
            }
        }
    }

    /**
     * Sets groupType from type, and leaves fragmentType null and the icon at 0.
     */
    protected final void addEntry(ArrayList<MenuEntry> list, String name, String GAName, MenuEntry.Action action, int type, boolean hasAccess, Bundle args) {
        addEntryInternal(list, name, GAName, action, type, null, hasAccess, args, 0);
    }

    /**
     * Resolves the name from a string resource; groupType is fixed at 0.
     */
    protected final void addEntryWithResId(@NonNull ArrayList<MenuEntry> list, int resId, String gAName, MenuEntry.Action action, FragmentFactory.Type fragmentType, boolean hasAccess, Bundle args, int iconResId) {
        addEntryInternal(list, getContext().getString(resId), gAName, action, 0, fragmentType, hasAccess, args, iconResId);
    }

    private void addEntryInternal(@NonNull final ArrayList<MenuEntry> list, final String name, final String gAName,
                                  final MenuEntry.Action action, final int type, final FragmentFactory.Type fragmentType,
                                  final boolean hasAccess, final Bundle args, final int iconResId) {
        MenuEntry menuEntry = new MenuEntry();
        menuEntry.name = name;
        menuEntry.GAName = gAName;
        menuEntry.action = action;
        menuEntry.fragmentType = fragmentType;
        menuEntry.groupType = type;
        menuEntry.arguments = args;
        menuEntry.hasAccess = hasAccess;
        menuEntry.iconId = iconResId;
        // The subclass decides selection here, after the other fields are filled, so
        // isEntrySelected can inspect them.
        menuEntry.isSelected = isEntrySelected(menuEntry);
        menuEntry.fontIcon = null;
        list.add(menuEntry);
    }

    /**
     * Defaults to a collapsed model flag, level 0, depth 0 and visible.
     */
    protected final ArrayList<MenuEntry> createGroup(String title) {
        return createGroupWithState(title, false, 0, 0, true);
    }

    /**
     * Depth is fixed at 0, so groups built this way are unaffected by the depth-1 collapse rules.
     */
    protected final ArrayList<MenuEntry> createGroupWithResId(int resId, boolean isExpanded, int level, boolean visible) {
        return createGroupWithState(getResources().getString(resId), isExpanded, level, 0, visible);
    }

    /**
     * Returns the list handed to the group's setItems, which callers fill through addEntry; the
     * group is appended to groups, so call order sets its position.
     */
    protected final ArrayList<MenuEntry> createGroupWithState(String title, boolean isExpanded, int level, int depth, boolean visible) {
        ArrayList<MenuEntry> contents = new ArrayList<>();
        ExpandableArrayListAdapter.Group<MenuEntry> group = new ExpandableArrayListAdapter.Group<>();
        group.setTitle(title);
        group.setItems(contents);
        group.setExpanded(isExpanded);
        group.setLevel(level);
        group.setDepth(depth);
        group.setVisible(visible);
        groups.add(group);
        return contents;
    }

    /**
     * onSelectionChanged fires on an enabled child click; onEntrySelected fires from refreshMenu
     * with the stored selection.
     */
    public interface MenuListener {
            void onEntrySelected(MenuEntry entry);

            void onSelectionChanged();
    }

    /**
     * Default child-click handler; it reads the clicked entry from the menu's groups by position.
     */
    public static class MenuItemClickListener implements ExpandableListView.OnChildClickListener {

            final BaseMenu menu;

            public MenuItemClickListener(BaseMenu menu) {
                this.menu = menu;
            }

            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view,
                int groupPosition, int childPosition, long id) {
                MenuEntry entry = menu.groups.get(groupPosition).getItem(childPosition);

                // Disabled entries neither change the selection nor consume the click. An enabled
                // click updates selectedEntry but returns true only when a MenuListener is there
                // to be told.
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

    /**
     * MAIN_MENU and FILTER_MENU each save their own group state; DISCOVER_MENU saves none and
     * ignores saved state on restore.
     */
    public enum Type {
            MAIN_MENU,
            FILTER_MENU,
            DISCOVER_MENU,
    }
}
