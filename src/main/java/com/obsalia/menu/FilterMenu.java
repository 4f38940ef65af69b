/*
 * Builds the course filter drawer and tracks what the user picked in it. buildMenu rebuilds the
 * groups from the stored mode and level: a sort group always, a skill-level group unless mode is
 * 3, and two category groups only in mode 2. Each entry carries a Bundle of sort or category
 * arguments. notifyEntryClicked stores a click in selectedSortName (group type 1) or in
 * selectedFilterEntry (any other group type), and isEntrySelected reads those fields back when
 * rows are drawn. MenuGroupStateListener rewrites a group's title from the same fields when the
 * group collapses, and each rebuild posts restoreGroupStates.
 */
package com.obsalia.menu;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.linkedin.android.litrackinglib.metric.Tracker;
import com.obsalia.App;
import com.obsalia.BuildSettings;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.analytics.LinkedInTracker;
import com.obsalia.infra.api.CategoriesMapper;
import com.obsalia.core.list.adapter.ExpandableArrayListAdapter.Group;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.model.IntSet;
import com.obsalia.infra.model.MenuEntry;
import com.obsalia.storage.CategoriesDB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

public class FilterMenu extends BaseMenu implements LinkedInTracker.LinkedInTrackable {

    /**
     * Resolved once from the App instance when the class is first loaded, so they hold the strings
     * of the configuration in effect then; they serve as fallback group titles when nothing in a
     * group is selected.
     */
    public static final String defaultSortLabel;
    public static final String relevancyLabel;
    public static final String categoryLabel;
    public static final String allCategoriesLabel;
    public static final String allLevelsLabel;

    static {
        defaultSortLabel = App.getInstance().getString(R.string.drawer_filter_sort_default);
        relevancyLabel = App.getInstance().getString(R.string.drawer_filter_sort_relevancy);
        categoryLabel = App.getInstance().getString(R.string.drawer_filter_category);
        allCategoriesLabel = App.getInstance().getString(R.string.drawer_filter_category_all);
        allLevelsLabel = App.getInstance().getString(R.string.drawer_filter_level_all);
    }

    /**
     * Mode 2 adds both category groups in buildMenu, and mode 3 keeps only the sort group and
     * makes relevancy the default sort. Any other value gives the sort and skill-level groups.
     */
    int mode; //current course mode.
    /**
     * Passed as watchLevel to the type 3 category group; buildMenu() without arguments reuses it
     * together with mode.
     */
    private int level;

    /**
     * Null means no sort was clicked, so the default label for the mode is shown and matched as
     * selected: relevancy in mode 3, the default date label otherwise.
     */
    public String selectedSortName; //the sort category (assume only 1).
    /**
     * One field serves the skill-level and both category groups, so a choice in one of them
     * replaces the choice made in another.
     */
    public MenuEntry selectedFilterEntry; //all other entries (category/level).

    public MenuEntry getSelectedEntry() {
        return selectedFilterEntry;
    }

    /**
     * Looks up an entry in Session.menuEntries by the given key; when menuEntries is null the
     * current selection stays unchanged.
     */
    public void setSelectedEntry(int type) {
        if (Session.get().menuEntries != null) {
            setSelectedEntry(Session.get().menuEntries.get(type));
        }
    }

    public void setSelectedEntry(MenuEntry entry) {
        this.selectedFilterEntry = entry;
    }

    /**
     * setup registers one instance as both expand and collapse listener; it holds the menu so it
     * can read its selections and refresh its adapter.
     */
    public static class MenuGroupStateListener implements ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {

        final FilterMenu menu;

        public MenuGroupStateListener(FilterMenu menu) {
            this.menu = menu;
        }

        @Override
        public void onGroupExpand(int groupPosition) {
            // Expanding changes no title; the refresh only redraws the rows.
            menu.adapter.notifyDataSetChanged();
        }

        @Override
        public void onGroupCollapse(int groupPosition) {
            // The depth cases use the same numbers as the group types addGroup assigns: 1 for
            // sort, 3 for skill level, 5 and 7 for the category groups. A filter entry becomes the
            // title only of the group whose depth equals its groupType, so a selected entry of
            // groupType 5 titles only the depth 5 group, and the others fall back to their static
            // labels.
            Group<MenuEntry> group = menu.groups.get(groupPosition);
            switch (group.getDepth()) {
                case 1:
                    // Same rule as the type 0 header in addGroup: the clicked sort label, else
                    // relevancy in mode 3, else the default label.
                    group.setTitle(menu.selectedSortName != null ? menu.selectedSortName : (menu.mode == 3 ? relevancyLabel : defaultSortLabel));
                    break;
                case 3:
                    group.setTitle(menu.selectedFilterEntry != null && menu.selectedFilterEntry.groupType == group.getDepth() ? menu.selectedFilterEntry.name : categoryLabel);
                    break;
                case 5:
                    group.setTitle(menu.selectedFilterEntry != null && menu.selectedFilterEntry.groupType == group.getDepth() ? menu.selectedFilterEntry.name : allCategoriesLabel);
                    break;
                case 7:
                    group.setTitle(menu.selectedFilterEntry != null && menu.selectedFilterEntry.groupType == group.getDepth() ? menu.selectedFilterEntry.name : allLevelsLabel);
                    break;
            }
            // Groups of any other depth, such as header groups, keep their titles but still
            // trigger the redraw.
            menu.adapter.notifyDataSetChanged();
        }
    }

    public FilterMenu(Context context) {
        super(context);
    }

    public FilterMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setup(@NonNull Context context) {
        //keep the group titles in sync with the selections being made in the child views.
        MenuGroupStateListener listener = new MenuGroupStateListener(this);

        setOnGroupExpandListener(listener);
        setOnGroupCollapseListener(listener);

        super.setup(context);

        // Assigned only after super.setup returns, so anything run inside super.setup sees the
        // previous menuType.
        this.menuType = BaseMenu.Type.FILTER_MENU;
    }

    @Override
    protected MenuItemClickListener getMenuItemClickListener() {
        return null;
    }

    @Override
    protected final ExpandableListAdapter createAdapter(Context context) {
        // Created once and reused, so buildMenu always fills the same FilterMenuAdapter through
        // adapter.groups.
        if (adapter == null) {
            adapter = new FilterMenuAdapter(context);
        }
        return adapter;
    }

    /**
     * ByRelevancy ignores orderBy. ByDate with asc gives the ascending date label, and any other
     * non-null orderBy gives the default sort label. ByTitle with asc gives the title label,
     * otherwise the descending title label. A null sortBy, an unknown key, or a null orderBy for
     * ByDate or ByTitle returns null.
     */
    public final String getSortLabel(String sortBy, String orderBy) {
        if (sortBy != null) {
            switch (sortBy) {
                case "ByRelevancy":
                    return getContext().getString(R.string.drawer_filter_sort_relevancy);
                case "ByDate":
                    if (orderBy != null) {
                        // Because ByDate with desc yields the default sort label, isEntrySelected
                        // marks that entry when no sort has been chosen outside mode 3.
                        return orderBy.equals("asc") ? getContext().getString(R.string.drawer_filter_sort_date_asc) :
                                getContext().getString(R.string.drawer_filter_sort_default);
                    }
                    break;
                case "ByTitle":
                    if (orderBy != null) {
                        return orderBy.equals("asc") ? getContext().getString(R.string.drawer_filter_sort_title) :
                                getContext().getString(R.string.drawer_filter_sort_title_desc);
                    }
                    break;
            }
        }
        return null;
    }

    @Override
    public final void buildMenu() {
        // Rebuilds with the stored mode and level, which keep the values from the last explicit
        // call.
        buildMenu(mode, level);
    }

    public final void buildMenu(int courseMode, int watchLevel) {
        //Course mode.
        this.mode = courseMode;

        //Watch level.
        this.level = watchLevel;

        // Groups are rebuilt from scratch. Selections live in fields rather than in groups, so
        // they survive the rebuild, and addGroup uses them for the headers.
        groups.clear();

        String title = getContext().getString(R.string.drawer_filter_title);
        // createGroup returns a list that addHeaderEntry fills with a single header entry titled
        // like the group.
        addHeaderEntry(createGroup(title), title);
        addGroup(0, 0);

        // Mode 3 stops after the sort group. Other modes add the second header and the skill-level
        // group, and mode 2 also adds both category groups.
        if (mode != 3) {
            addHeaderEntry(createGroup(getContext().getString(R.string.drawer_filter_header2)), getContext().getString(R.string.drawer_filter_header2));
            addGroup(1, 0);

            if (mode == 2) {
                // The type 3 group receives the stored level as watchLevel, while the type 4 group
                // always gets 0, so its entries use groupType 7.
                addGroup(3, level);
                addGroup(4, 0);
            }
        }

        adapter.groups = groups;
        adapter.notifyDataSetChanged();

        //Every time the collection of groups is rebuilt, the menu's group states are restored afterwards.
        post(new Runnable() {
            @Override
            public void run() {
                // post queues this on the view's UI thread, so it runs only after buildMenu and
                // the work already in progress have finished.
                restoreGroupStates();
            }
        });
    }

    /**
     * Type 0 is sort, 1 is skill level, 3 is categories for watchLevel and 4 is level categories.
     * The header is the selected filter entry's name when its groupType belongs to this type (3
     * for 1, 5 for 3, 7 for 4), otherwise a static label; groupType comes out the same either way.
     * For example, a selected entry of groupType 5 named Design makes the type 3 header Design
     * with groupType 5, while type 4 keeps allLevelsLabel and 7.
     */
    private void addGroup(int type, int watchLevel) {
        String header = "";
        int groupType = 0;
        if (selectedFilterEntry != null && ((selectedFilterEntry.groupType == 3 && type == 1) ||
                (selectedFilterEntry.groupType == 5 && type == 3) ||
                (selectedFilterEntry.groupType == 7 && type == 4))) {
            header = selectedFilterEntry.name;
            groupType = selectedFilterEntry.groupType;
        } else {
            switch (type) {
                case 0:
                    header = selectedSortName != null ? selectedSortName : (mode == 3 ? relevancyLabel : defaultSortLabel);
                    groupType = 1;
                    break;
                case 1:
                    header = categoryLabel;
                    groupType = 3;
                    break;
                case 3:
                    header = allCategoriesLabel;
                    groupType = 5;
                    break;
                case 4:
                    header = allLevelsLabel;
                    groupType = 7;
                    break;
            }
        }

        // The group gets header as its title, mode != 3 as its second flag and groupType; entries
        // are then appended to the returned list.
        ArrayList<MenuEntry> items = createGroupWithState(header, mode != 3, 0, groupType, true);

        switch (type) {
            case 0:
                //Sorting by relevancy is only offered in mode 3.
                if (mode == 3) {
                    addEntry(items, getSortLabel("ByRelevancy", ""), "", MenuEntry.Action.ACTION_SORT, 1,
                            false, createSortArguments("ByRelevancy", ""));
                }
                // The four date and title entries always follow. Each has groupType 1, so a click
                // sets selectedSortName, and its Bundle comes from createSortArguments.
                addEntry(items, getSortLabel("ByDate", "asc"), "", MenuEntry.Action.ACTION_SORT, 1,
                        false, createSortArguments("ByDate", "asc"));
                addEntry(items, getSortLabel("ByDate", "desc"), "", MenuEntry.Action.ACTION_SORT, 1,
                        false, createSortArguments("ByDate", "desc"));
                addEntry(items, getSortLabel("ByTitle", "asc"), "", MenuEntry.Action.ACTION_SORT, 1,
                        false, createSortArguments("ByTitle", "asc"));
                addEntry(items, getSortLabel("ByTitle", "desc"), "", MenuEntry.Action.ACTION_SORT, 1,
                        false, createSortArguments("ByTitle", "desc"));
                break;
            case 1:
                // Level entries use group type 3, so clicking one replaces selectedFilterEntry rather
                // than the sort name.
                addEntry(items, getContext().getString(R.string.courses_skill_level_beginner), "", MenuEntry.Action.ACTION_FILTER_LEVEL, 3,
                        true, createSkillLevelArguments(CategoriesMapper.getSkillLevelId(1)));
                addEntry(items, getContext().getString(R.string.courses_skill_level_intermediate), "", MenuEntry.Action.ACTION_FILTER_LEVEL, 3,
                        true, createSkillLevelArguments(CategoriesMapper.getSkillLevelId(2)));
                addEntry(items, getContext().getString(R.string.courses_skill_level_advanced), "", MenuEntry.Action.ACTION_FILTER_LEVEL, 3,
                        true, createSkillLevelArguments(CategoriesMapper.getSkillLevelId(3)));
                // Each id goes through createSkillLevelArguments, so an id that is not positive,
                // or one with no stored category, gives an entry without subcategories;
                // isEntrySelected shows such an entry as selected while no entry of its group type
                // is chosen.
                addEntry(items, getContext().getString(R.string.drawer_filter_category), "", MenuEntry.Action.ACTION_FILTER_LEVEL, 3,
                        true, createSkillLevelArguments(CategoriesMapper.getSkillLevelId(4)));
                break;
            case 2:
                addCategoryEntries(items, new IntSet(new int[]{4}), 0);
                break;
            case 3:
                // Only this category group passes a watch level through; a non-zero level gives
                // its entries groupType 5.
                addCategoryEntries(items, new IntSet(new int[]{6}), watchLevel);
                break;
            case 4:
                addCategoryEntries(items, new IntSet(new int[]{1}), 0);
                break;
        }
    }

    /**
     * The keys are crossed: orderBy holds the sort key and sortDir the direction, so (ByTitle,
     * asc) gives orderBy=ByTitle and sortDir=asc. categoryType is fixed to the set {1}.
     */
    private static Bundle createSortArguments(String sortBy, String orderBy) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("categoryType", new IntSet(new int[]{1}));
        arguments.putString("orderBy", sortBy);
        arguments.putString("sortDir", orderBy);
        return arguments;
    }

    /**
     * showActiveFilter is always true and categoryType is {1}; subCategories holds at most one
     * category, looked up by the given id.
     */
    private static Bundle createSkillLevelArguments(int skillLevelCategoryId) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("showActiveFilter", true);

        //A non-positive id means any level: no sub categories.
        ArrayList<Category> categories = null;
        if (skillLevelCategoryId > 0) {
            categories = new ArrayList<>();
            Category category;
            // V2b builds look the id up through getCategoryByLdcId and others through
            // getCategoryById, both on the CategoriesDB singleton.
            if (BuildSettings.isV2bBuild()) {
                CategoriesDB categoriesDb = CategoriesDB.getInstance();
                category = categoriesDb.getCategoryByLdcId(skillLevelCategoryId);
            } else {
                CategoriesDB categoriesDb = CategoriesDB.getInstance();
                category = categoriesDb.getCategoryById(skillLevelCategoryId);
            }
            if (category != null) {
                // Action is set on the returned Category object itself before it goes into the
                // Bundle.
                category.Action = Category.CATEGORY_ACTION_FILTER;
                categories.add(category);
            } else {
                // A missing category leaves an empty list, which isEntrySelected treats the same
                // as null subCategories.
                Timber.d("no category found for skill level");
            }
        }
        arguments.putParcelableArrayList("subCategories", categories);
        // subCategories is put even when it is null, so the key is always present; isEntrySelected
        // needs that key for its all-entry test.
        arguments.putParcelable("categoryType", new IntSet(new int[]{1}));
        return arguments;
    }

    /**
     * Loads categories of the given types for watchLevel, sorts them and adds one entry per
     * category plus a closing all entry. The entries' groupType depends only on watchLevel: 0
     * gives 7, any other value 5.
     */
    private void addCategoryEntries(@NonNull ArrayList<MenuEntry> items, IntSet categoryTypes, int watchLevel) {
        CategoriesDB categoriesDb = CategoriesDB.getInstance();
        List<Category> categories = categoriesDb.getCategories(categoryTypes, watchLevel, "name", "asc");
        // The DB call already asks for name ascending, but this case-insensitive sort by
        // getTitleDisplayName sets the order shown.
        Collections.sort(categories, new Comparator<Category>() {
            @Override
            public int compare(Category o1, Category o2) {
                return o1.getTitleDisplayName().compareToIgnoreCase(o2.getTitleDisplayName());
            }
        });

        int groupType = 0;
        if (watchLevel == 0) {
            groupType = 7;
        } else {
            groupType = 5;
        }

        //With at most one category, remove the first group whose depth equals groupType and add nothing.
        if (categories.size() <= 1) {
            // Breaking right after the remove keeps the for-each loop from advancing over the
            // changed list.
            for (Group<MenuEntry> group : groups) {
                if (group.getDepth() == groupType) {
                    groups.remove(groups.indexOf(group));
                    break;
                }
            }
            return;
        }

        // Action is set on each Category returned by the DB call before it is stored in the
        // Bundle.
        for (Category category : categories) {
            Bundle arguments = new Bundle();
            category.Action = Category.CATEGORY_ACTION_FILTER;
            // When categoryTypes.containsSingle(1) holds, the category is wrapped as a one-element
            // subCategories list; otherwise it goes under the category key.
            if (categoryTypes.containsSingle(1)) {
                ArrayList<Category> subCategories = new ArrayList<>(Arrays.asList(category));
                arguments.putParcelableArrayList("subCategories", subCategories);
            } else {
                arguments.putParcelable("category", category);
            }
            addEntry(items, category.getTitleDisplayName(), category.getTitleDisplayName(), MenuEntry.Action.ACTION_FRAGMENT,
                    groupType, true, arguments);
        }

        // The closing entry has subCategories explicitly null, so it appears selected while
        // selectedFilterEntry is null or belongs to another group type. Its label is all
        // categories for a non-zero watchLevel, all levels for type {1}, and the second category
        // title otherwise.
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("subCategories", null);
        if (watchLevel != 0) {
            addEntry(items, App.getInstance().getString(R.string.drawer_filter_category_all), App.getInstance().getString(R.string.drawer_filter_category_all),
                    MenuEntry.Action.ACTION_FRAGMENT, groupType, true, arguments);
        } else {
            if (categoryTypes.containsSingle(1)) {
                addEntry(items, App.getInstance().getString(R.string.drawer_filter_level_all), App.getInstance().getString(R.string.drawer_filter_level_all),
                        MenuEntry.Action.ACTION_FRAGMENT, groupType, true, arguments);
            } else {
                addEntry(items, App.getInstance().getString(R.string.drawer_filter_category_title2), App.getInstance().getString(R.string.drawer_filter_category_title2),
                        MenuEntry.Action.ACTION_FRAGMENT, groupType, true, arguments);
            }
        }
    }

    /**
     * A header entry carries only a name; FilterMenuAdapter draws TYPE_HEADER rows with white
     * text.
     */
    private static void addHeaderEntry(@NonNull ArrayList<MenuEntry> items, String title) {
        MenuEntry headerEntry = new MenuEntry(MenuEntry.EntryType.TYPE_HEADER);
        headerEntry.name = title;
        items.add(headerEntry);
    }

    @Override
    public final boolean isEntrySelected(@NonNull MenuEntry entry) {
        return (selectedFilterEntry != null && entry.name.equals(selectedFilterEntry.name)) ||
                (entry.arguments.containsKey("subCategories") && (entry.arguments.getParcelableArrayList("subCategories") == null ||
                        entry.arguments.getParcelableArrayList("subCategories").size() == 0) &&
                        (selectedFilterEntry == null || selectedFilterEntry.groupType != entry.groupType)) ||
                entry.groupType == 1 &&
                        (entry.name.equals(selectedSortName) || (selectedSortName == null && entry.name.equals(mode == 3 ? App.getInstance().getString(R.string.drawer_filter_sort_relevancy) : App.getInstance().getString(R.string.drawer_filter_sort_default))));
    }

    @Override
    public final void notifyEntryClicked(@NonNull MenuEntry clickedEntry) {
        // Only group type 1 counts as sort. Every other click replaces the single filter selection
        // before the base class handles the click.
        if (clickedEntry.groupType == 1) {
            selectedSortName = clickedEntry.name;
        } else {
            selectedFilterEntry = clickedEntry;
        }
        super.notifyEntryClicked(clickedEntry);
    }

    @Override
    public final boolean shouldTrack() {
        // Always tracked, under the display key filtercourses and with the tracker of the
        // LinkedInTracker singleton.
        return true;
    }

    @Override
    public Tracker getTracker() {
        return LinkedInTracker.getInstance().tracker;
    }

    @Override
    public String getDisplayKey() {
        return "filtercourses";
    }
}
