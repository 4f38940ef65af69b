/*
 * Builds an expandable filter menu of sort options and skill level, version and subject filters,
 * and tracks which entry is selected. rebuild clears the groups and, depending on the list mode,
 * calls addGroupEntries for each section. That method creates a group titled with the current
 * selection or a default label and fills it with entries whose argument bundles come from
 * createSortArguments, createCategoryArguments or the database categories read in
 * addCategoryEntries. notifyEntrySelected stores the chosen sort label or filter entry,
 * isEntrySelected checks entries against that state, and the group listener renames collapsed
 * groups from it.
 */
package com.obsalia.filter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.obsalia.BuildSettings;
import com.obsalia.Session;
import com.obsalia.android.root.R;
import com.obsalia.infra.api.CategoriesMapper;
import com.obsalia.infra.app.list.adapter.ExpandableArrayListAdapter;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.model.IntSet;
import com.obsalia.infra.model.MenuEntry;
import com.obsalia.menu.BaseMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

public class FilterMenu extends BaseMenu {

    /**
     * Label of the chosen sort entry, copied from its name; null means the mode's default: the
     * relevancy label when listMode is 3, otherwise the descending release date label.
     */
    public String selectedSort;
    /**
     * Set only by rebuild; 3 shows just the sort group with an extra relevancy option, 2 adds
     * level, version and subject groups, and any other value shows the sort and level groups.
     */
    private int listMode;
    /**
     * Last chosen non-sort entry; its groupType decides which section title it replaces and which
     * all entry loses its default highlight.
     */
    private MenuEntry selectedEntry;
    /**
     * Category whose versions fill the depth 3 section when listMode is 2, kept so refreshMenu can
     * rebuild with it.
     */
    private int selectedCategoryId;

    private String releaseDateLabel;
    private String relevancyLabel;
    private String allLevelsLabel;
    private String allVersionsLabel;
    private String allSubjectsLabel;

    public FilterMenu(final Context context) {
        super(context);
        loadStrings(context);
    }

    public FilterMenu(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        loadStrings(context);
    }

    public FilterMenu(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        loadStrings(context);
    }

    /**
     * Labels are read once per construction and reused for default group titles and collapsed
     * group names.
     */
    private void loadStrings(final Context context) {
        releaseDateLabel = context.getString(R.string.release_date_dsc);
        relevancyLabel = context.getString(R.string.relevancy);
        allLevelsLabel = context.getString(R.string.all_levels);
        allVersionsLabel = context.getString(R.string.all_versions);
        allSubjectsLabel = context.getString(R.string.all_subjects);
    }

    public MenuEntry getSelectedEntry() {
        return this.selectedEntry;
    }

    public void setSelectedEntry(final MenuEntry selectedEntry) {
        this.selectedEntry = selectedEntry;
    }

    /**
     * Uses the mode number as an index into the session's menu entry list, and does nothing while
     * that list is null, as it is after applyDefaultGroupStates.
     */
    public void setSelectedEntry(final int listMode) {
        final Session session = getAppComponent().session();
        if (session.menuEntries != null) {
            setSelectedEntry(session.menuEntries.get(listMode));
        }
    }

    /**
     * Drops the local selection and the session's entry list, then rebuilds with the stored mode
     * and category id so each group falls back to its default title; selectedSort is left
     * unchanged.
     */
    public final void applyDefaultGroupStates() {
        selectedEntry = null;

        final Session session = getAppComponent().session();

        session.menuEntries = null;

        getContext();
        refreshMenu();
    }

    /**
     * One listener object handles both expand and collapse, and both are attached before
     * super.setup runs.
     */
    @Override
    public void setup(@NonNull final Context context) {
        final MenuGroupStateListener listener = new MenuGroupStateListener();
        super.setOnGroupExpandListener(listener);
        super.setOnGroupCollapseListener(listener);
        super.setup(context);

        menuType = Type.FILTER_MENU;
    }

    @Override
    protected BaseMenu.MenuItemClickListener getMenuItemClickListener() {
        return null;
    }

    /**
     * Creates the adapter once and returns the same instance afterwards; rebuild calls this field
     * directly, so the adapter must exist before the first rebuild.
     */
    @Override
    protected final ExpandableListAdapter createAdapter(final Context context) {
        if (adapter == null) {
            adapter = new FilterMenuAdapter(context);
        }

        return adapter;
    }

    /**
     * Repeats the last rebuild with the stored mode and category id, both 0 until rebuild is first
     * called.
     */
    @Override
    public final void refreshMenu() {
        rebuild(listMode, selectedCategoryId);
    }

    /**
     * Each call starts from an empty group list, and each addGroup call is followed by the entries
     * of its section, in display order.
     */
    public final void rebuild(final int listMode, final int selectedCategoryId) {
        this.listMode = listMode;
        this.selectedCategoryId = selectedCategoryId;

        groups.clear();

        addHeaderEntry(addGroup(getContext().getString(R.string.sort)), getContext().getString(R.string.sort));
        addGroupEntries(0, 0);

        // With listMode 2 and a category id such as 12, the menu becomes sort, a subject filter
        // header, levels, the versions of category 12, then subjects.
        if (this.listMode != 3) {
            addHeaderEntry(addGroup(getContext().getString(R.string.subject_filter)), getContext().getString(R.string.subject_filter));
            addGroupEntries(1, 0);
            if (this.listMode == 2) {
                addGroupEntries(3, selectedCategoryId);
                addGroupEntries(4, 0);
            }
        }

        adapter.setGroups(groups);
        adapter.notifyDataSetChanged();

        // Restoring expansion is posted to the view's message queue, so it runs after this rebuild
        // returns and the adapter holds the new groups.
        post(new Runnable() {
            @Override
            public void run() {
                restoreGroupStates();
            }
        });
    }

    /**
     * The depth picks the section and its group type: 0 is sort (1), 1 skill level (3), 3 versions
     * (5) and 4 subjects (7).
     */
    private void addGroupEntries(final int depth, final int categoryId) {
        String title = "";
        int groupType = 0;
        // When the selected entry belongs to this section, its name and type become the group
        // title so the header shows the current choice; otherwise the section's default label is
        // used.
        if (selectedEntry != null && (selectedEntry.groupType == 3 && depth == 1 || selectedEntry.groupType == 5 && depth == 3
                || selectedEntry.groupType == 7 && depth == 4)) {
            title = selectedEntry.name;
            groupType = selectedEntry.groupType;
        } else {
            switch (depth) {
                case 0:
                    title = selectedSort != null ? selectedSort : (listMode == 3 ? relevancyLabel : releaseDateLabel);
                    groupType = 1;
                    break;

                case 1:
                    title = allLevelsLabel;
                    groupType = 3;
                    break;

                case 3:
                    title = allVersionsLabel;
                    groupType = 5;
                    break;

                case 4:
                    title = allSubjectsLabel;
                    groupType = 7;
                    break;

                default:
                    break;
            }
        }

        final ArrayList<MenuEntry> subEntries = createGroup(title, listMode != 3, 0, groupType, true);

        switch (depth) {
            case 0:
                // The relevancy option is offered only in mode 3, ahead of the four date and title
                // options.
                if (listMode == 3) {
                    addEntry(subEntries, getSortLabel("ByRelevancy", ""), "sort", MenuEntry.Action.ACTION_SORT, 1, false, createSortArguments(
                            "ByRelevancy", ""));
                }
                addEntry(subEntries, getSortLabel("ByDate", "asc"), "sort", MenuEntry.Action.ACTION_SORT, 1, false, createSortArguments("ByDate"
                        , "asc"));
                addEntry(subEntries, getSortLabel("ByDate", "desc"), "sort", MenuEntry.Action.ACTION_SORT, 1, false, createSortArguments(
                        "ByDate", "desc"));
                addEntry(subEntries, getSortLabel("ByTitle", "asc"), "sort", MenuEntry.Action.ACTION_SORT, 1, false, createSortArguments("ByTitle"
                        , "asc"));
                addEntry(subEntries, getSortLabel("ByTitle", "desc"), "sort", MenuEntry.Action.ACTION_SORT, 1, false, createSortArguments(
                        "ByTitle", "desc"));
                break;

            case 1:
                // Each level entry's arguments come from createCategoryArguments, using the id
                // CategoriesMapper returns for levels 1 to 4.
                addEntry(subEntries, getContext().getString(R.string.filter_level_beginner), "skill level", MenuEntry.Action.ACTION_FILTER_LEVEL,
                        3, true, createCategoryArguments(CategoriesMapper.getSkillLevelId(getContext(), 1)));
                addEntry(subEntries, getContext().getString(R.string.filter_level_intermediate), "skill level", MenuEntry.Action.ACTION_FILTER_LEVEL,
                        3, true, createCategoryArguments(CategoriesMapper.getSkillLevelId(getContext(), 2)));
                addEntry(subEntries, getContext().getString(R.string.filter_level_advanced), "skill level", MenuEntry.Action.ACTION_FILTER_LEVEL, 3, true
                          , createCategoryArguments(CategoriesMapper.getSkillLevelId(getContext(), 3)));
                addEntry(subEntries, getContext().getString(R.string.all_levels), "skill level", MenuEntry.Action.ACTION_FILTER_LEVEL, 3, true
                        , createCategoryArguments(CategoriesMapper.getSkillLevelId(getContext(), 4)));
                break;

            case 2:
                addCategoryEntries(subEntries, new IntSet(new int[]{4}), 0);
                break;

            case 3:
                addCategoryEntries(subEntries, new IntSet(new int[]{6}), categoryId);
                break;

            case 4:
                addCategoryEntries(subEntries, new IntSet(new int[]{1}), 0);
                break;

            default:
                break;
        }
    }

    /**
     * Sort bundles hold the order field and direction with a category type set of {1}; having no
     * subCategories key, they are never treated as all entries by isEntrySelected.
     */
    private static Bundle createSortArguments(final String sortBy, final String sortDir) {
        final Bundle b = new Bundle();
        b.putParcelable("categoryType", new IntSet(new int[]{1}));
        b.putString("orderBy", sortBy);
        b.putString("sortDir", sortDir);
        return b;
    }

    /**
     * For one skill level id, subCategories ends up null when the id is 0 or less, an empty list
     * when no category matches, and a one-element list when one does.
     */
    private Bundle createCategoryArguments(final int categoryId) {
        final Bundle b = new Bundle();
        ArrayList<Category> subCategories;

        subCategories = null;
        b.putBoolean("showActiveFilter", true);

        if (categoryId > 0) {
            final Category category;

            subCategories = new ArrayList<>();

            // V2b builds query the category table directly by LDCID and keep only the first row;
            // other builds ask dbHelper for the category.
            if (BuildSettings.isV2bBuild()) {
                //noinspection ConstantConditions
                final Cursor c = getAppComponent().dbHelper().database.rawQuery("SELECT category._id, categoryTypeID, name, courseCount, LDCID FROM category WHERE category" +
                        ".LDCID = ?", new String[] {Integer.toString(categoryId)});
                c.moveToFirst();

                if (!c.isAfterLast()) {
                    category = new Category(c);
                } else {
                    category = null;
                }
                c.close();
            } else {
                category = getAppComponent().dbHelper().getCategoryByLdcId(categoryId);
            }

            if (category != null) {
                category.Action = 3;
                subCategories.add(category);
            } else {
                Timber.d("no category found for skill level");
            }
        }

        b.putParcelableArrayList("subCategories", subCategories);
        b.putParcelable("categoryType", new IntSet(new int[]{1}));

        return b;
    }

    /**
     * groupType follows from filterCategoryId: 0 gives 7 (subjects), while a nonzero id such as 12
     * gives 5 (versions of category 12).
     */
    private void addCategoryEntries(@NonNull final ArrayList<MenuEntry> parent, final IntSet categoryType, final int filterCategoryId) {
        final List<Category> categoryList = getAppComponent().dbHelper().getCategories(categoryType, filterCategoryId, "name", "asc");

        // The list is ordered again by shown title, ignoring case, after the query's own name
        // ordering.
        Collections.sort(categoryList, new Comparator() {
            public int compare(final Object leftObj, final Object rightObj) {
                final Category lCat = (Category) leftObj;
                final Category rCat = (Category) rightObj;
                return lCat.getTitleDisplayName().compareToIgnoreCase(rCat.getTitleDisplayName());
            }
        });

        final int groupType = filterCategoryId == 0 ? 7 : 5;

        // Entries are added only when there are at least two categories, followed by an all entry
        // with null subCategories. Otherwise the group whose depth equals groupType is removed instead.
        if (categoryList.size() > 1) {
            for (final Category category : categoryList) {
                final Bundle arguments = new Bundle();
                category.Action = 3;

                // Subject categories are passed as a one-element subCategories list; other types
                // travel as a single category parcelable.
                if ((categoryType.containsSingle(1))) {
                    arguments.putParcelableArrayList("subCategories", new ArrayList<>(Collections.singletonList(category)));
                } else {
                    arguments.putParcelable("category", category);
                }

                addEntry(parent, category.getTitleDisplayName(), groupType == 7 ? "subject" : null, MenuEntry.Action.ACTION_FRAGMENT, groupType, true,
                        arguments);
            }

            // A null subCategories marks the closing all entry, which isEntrySelected highlights
            // while nothing of its group type is selected.
            final Bundle allCategoriesArgs = new Bundle();
            allCategoriesArgs.putParcelableArrayList("subCategories", null);

            if (filterCategoryId != 0) {
                addEntry(parent, getContext().getString(R.string.all_versions), null, MenuEntry.Action.ACTION_FRAGMENT, groupType, true, allCategoriesArgs);
            } else if (categoryType.containsSingle(1)) {
                addEntry(parent, getContext().getString(R.string.all_subjects), null, MenuEntry.Action.ACTION_FRAGMENT, groupType, true, allCategoriesArgs);
            } else {
                addEntry(parent, getContext().getString(R.string.all_software), null, MenuEntry.Action.ACTION_FRAGMENT, groupType, true, allCategoriesArgs);
            }
        } else {
            // Stopping right after the removal keeps the for-each loop from stepping on after the
            // list has changed.
            for (final ExpandableArrayListAdapter.Group group : groups) {
                if (group.getDepth() == groupType) {
                    groups.remove(groups.indexOf(group));
                    break;
                }
            }
        }
    }

    private static void addHeaderEntry(@NonNull final ArrayList<MenuEntry> parent, final String name) {
        final MenuEntry headerEntry = new MenuEntry(MenuEntry.EntryType.TYPE_HEADER);
        headerEntry.name = name;
        parent.add(headerEntry);
    }

    /**
     * Selected in three cases: the name matches the selected entry; it is an all entry
     * (subCategories present but null or empty) with nothing of its group type selected; or it is
     * a sort entry whose name equals selectedSort or, with none chosen, the mode's default sort
     * label.
     */
    @Override
    public final boolean isEntrySelected(@NonNull final MenuEntry entry) {
        return (selectedEntry != null && entry.name.equals(selectedEntry.name)) || (entry.arguments.containsKey("subCategories") && (entry.arguments
                .getParcelableArrayList("subCategories") == null || (entry.arguments.getParcelableArrayList("subCategories")
                .size() == 0)) && (selectedEntry == null || selectedEntry.groupType != entry.groupType)) || (entry.groupType == 1 && (entry
                .name.equals(selectedSort) || (selectedSort == null && entry.name.equals(listMode == 3 ? getContext().getString(R.string
                .relevancy) : getContext().getString(R.string.release_date_dsc)))));

    }

    /**
     * Sort choices go to selectedSort and all others to selectedEntry, so a sort and a filter stay
     * selected together; the base class is told afterwards.
     */
    @Override
    public final void notifyEntrySelected(@NonNull final MenuEntry entry) {
        if (entry.groupType == 1) {
            selectedSort = entry.name;
        } else {
            selectedEntry = entry;
        }

        super.notifyEntrySelected(entry);
    }

    /**
     * An analytics event is recorded after the base class has cleared the selection.
     */
    @Override
    public final void clearSelectedEntry() {
        super.clearSelectedEntry();
        getAppComponent().analytics().trackEvent("filter", "open filter");
    }

    /**
     * Any direction other than asc gives the descending label, e.g. ByTitle with desc gives the
     * descending course title label; an unknown field, or a null direction for date or title,
     * returns null.
     */
    public final String getSortLabel(final String sortBy, final String sortDir) {
        String sortLabel = null;
        if (sortBy != null) {
            switch (sortBy) {
                case "ByDate":
                    if (sortDir != null) {
                        sortLabel = sortDir.equals("asc") ? getContext().getString(R.string.release_date_asc) : getContext().getString(R.string.release_date_dsc);
                    }
                    break;

                case "ByTitle":
                    if (sortDir != null) {
                        sortLabel = sortDir.equals("asc") ? getContext().getString(R.string.course_title_asc) : getContext().getString(R.string.course_title_dsc);
                    }
                    break;

                case "ByRelevancy":
                    sortLabel = getContext().getString(R.string.relevancy);
                    break;

                default:
                    break;
            }
        }

        return sortLabel;
    }

    /**
     * Refreshes the list on every expand and collapse and keeps collapsed group headers in step
     * with the current selection.
     */
    public class MenuGroupStateListener implements ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {
        @Override
        public void onGroupExpand(final int groupPosition) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onGroupCollapse(final int groupPosition) {
            // Depths 1, 3, 5 and 7 use the same default labels as addGroupEntries, so a collapsed
            // header shows either the chosen value or its section default.
            final ExpandableArrayListAdapter.Group group = groups.get(groupPosition);
            switch (group.getDepth()) {
                case 1:
                    group.setName(selectedSort != null ? selectedSort : (listMode == 3 ? relevancyLabel : releaseDateLabel));
                    break;

                case 3:
                    group.setName(selectedEntry != null && selectedEntry.groupType == group.getDepth() ? selectedEntry.name : allLevelsLabel);
                    break;

                case 5:
                    group.setName(selectedEntry != null && selectedEntry.groupType == group.getDepth() ? selectedEntry.name : allVersionsLabel);
                    break;

                case 7:
                    group.setName(selectedEntry != null && selectedEntry.groupType == group.getDepth() ? selectedEntry.name : allSubjectsLabel);
                    break;

                default:
                    break;
            }
            adapter.notifyDataSetChanged();
        }
    }
}
