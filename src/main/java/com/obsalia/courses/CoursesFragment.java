/*
 * Shows a paged grid of courses for one category, optionally narrowed by extra categories chosen
 * in a filter menu. The filter and display settings come from fragment arguments in onCreate and
 * from saved state, under the keys written in onSaveInstanceState. fetchRemote builds either a
 * single-category or a multi-category request from that state, with default sort values, and
 * tracks a view for the first page. A FilterEvent received as an event-bus subscriber rebuilds
 * subCategories and filterCategories, then resets and reloads. onItemsLoaded places a count or
 * title header and a filter-name header at the top of the adapter. applyFilterMenu keeps the host
 * FilterActivity's menu in step with the current category and sort.
 */
package com.obsalia.courses;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsalia.App;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.browse.BrowseEvents;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.filter.FilterActivity;
import com.obsalia.menu.FilterMenu;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.model.ListItem;
import com.obsalia.infra.model.MenuEntry;
import com.obsalia.infra.model.SimpleListItem;
import com.obsalia.infra.network.WebClient;
import com.obsalia.infra.network.CacheOverrideInfo;
import com.obsalia.infra.utilities.StringFormatHelper;

import de.greenrobot.event.EventBus;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;

public class CoursesFragment extends BaseCoursesFragment {
    /**
     * When non-empty, these categories are queried together in place of the single category. A
     * null element makes fetchRemote bind null items without a request.
     */
    public ArrayList<Category> subCategories = null;
    /**
     * Display names of the filter-action sub-categories. When non-null, even if empty, it selects
     * the filter empty layout and suppresses the count header.
     */
    public ArrayList<String> filterCategories = null;
    protected boolean showSoftwareFilter = false;
    public boolean showCourseCount = false;
    protected boolean showActiveFilter = false;
    protected boolean trackView = true;
    /**
     * When true, each request carries a new CacheOverrideInfo; when false, null is passed.
     */
    protected boolean overrideCache = true;
    protected boolean useActivityCardsColor = true;
    /**
     * Defaults to true, which hides the filter action, makes onEvent ignore filter events, and
     * makes applyFilterMenu only update the drawer lock mode.
     */
    public boolean disableFilter = true;
    protected boolean sortEnabled = true;
    /**
     * Passed to the grid type; set while the first page is loading.
     */
    protected boolean loading;
    public String headerTitle = null;

    /**
     * Any value of zero or below, including the default -1, makes getTitleRes use its built-in
     * title.
     */
    protected int emptyScreenText = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loading = true;
        setHasOptionsMenu(true);
        // Arguments use the same keys as saved state, so a single restore routine covers both. It
        // also pushes the result into the filter menu.
        restoreFilterState(getArguments());
        enableStickyBus();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (useActivityCardsColor) {
            ((BaseActivity) getActivity()).setAlternateBackground();
        }

        int padding = getActivity().getResources().getDimensionPixelOffset(2131361833);
        recyclerView.setPadding(padding, padding, padding, padding);
    }

    @Override
    public final BaseRecyclerView.BaseRecyclerType getRecyclerType() {
        // The column count is read from an integer resource, so it can vary with the device
        // configuration.
        int spanCount = App.getInstance().getResources().getInteger(R.integer.grid_section_view_pimary_columns);
        return new BaseRecyclerView.BaseRecyclerType(BaseRecyclerView.Type.GRID, spanCount, loading);
    }

    @Override
    public final void onDestroyView() {
        // Unregistered before the superclass teardown, so no bus event arrives while the view is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        FragmentActivity activity = getActivity();
        // Stores the filter menu's selected entry in the Session, keyed by the category ID, so it
        // outlives this fragment. The sparse array is created on first use.
        if (category != null && activity != null && activity instanceof FilterActivity) {
            FilterMenu menu = ((FilterActivity) activity).filterMenu;
            if (menu != null) {
                Session session = Session.get();
                Integer categoryId = category.ID;
                MenuEntry menuEntry = menu.getSelectedEntry();
                if (session.menuEntries == null) {
                    session.menuEntries = new SparseArray<MenuEntry>();
                }
                session.menuEntries.put(categoryId, menuEntry);
            }
        }

        // These keys must match the ones read in restoreFilterState for a recreated fragment to
        // come back with the same filters.
        outState.putParcelableArrayList("subCategories", subCategories);
        outState.putBoolean("showSoftwareFilter", showSoftwareFilter);
        outState.putBoolean("showCourseCount", showCourseCount);
        outState.putBoolean("trackView", trackView);
        outState.putBoolean("overrideCache", overrideCache);
        outState.putInt("emptyScreenText", emptyScreenText);
        outState.putBoolean("showActiveFilter", showActiveFilter);
        outState.putString("orderBy", orderBy);
        outState.putString("sortDir", sortDir);
        outState.putStringArrayList("filterCategories", filterCategories);
        outState.putBoolean("useActivityCardsColor", useActivityCardsColor);
        outState.putString("headerTitle", headerTitle);
        outState.putBoolean("disableFilter", disableFilter);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        restoreFilterState(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void fetchRemote() {
        WebClient request = getApi().w;
        // orderBy and sortDir fall back to "ByDate" and "desc". A non-empty subCategories list is
        // sent as one multi-category query, and a list that contains null binds null items and
        // returns before any request or tracking. Otherwise the single category is queried.
        if (subCategories != null && !subCategories.isEmpty()) {
            if (subCategories.contains(null)) {
                bindItems((ArrayList) null);
                return;
            } else {
                request.enqueueGetWithCache(APIEndpoint.getCourses(),
                        RequestParams.forCategories(orderBy == null ? "ByDate" : orderBy, sortDir == null ? "desc" : sortDir, subCategories.toArray(new Category[subCategories.size()]), true, currentStart, limit), createResponseHandler(), overrideCache ? new CacheOverrideInfo() : null);
            }
        } else {
            request.enqueueGetWithCache(APIEndpoint.getCourses(), RequestParams.forCategory(orderBy == null ? "ByDate" : orderBy, sortDir == null ? "desc" : sortDir, category, currentStart, limit), createResponseHandler(), overrideCache ? new CacheOverrideInfo() : null);
        }

        try {
            // A view is tracked only for the first page, where currentStart is 0 or 1. Example:
            // subject category "A" with sub-categories [B, A] gives "/subject/A/B". The entry
            // whose ID matches the main category is skipped, because onEvent appends the main
            // category to the list.
            if (trackView && category != null && (currentStart == 0 || currentStart == 1)) {
                String analyticsTitle = "/" + (category.CategoryTypeID == Category.CATEGORY_TYPE_SOFTWARE ? "software" : "subject") + "/" + category.getTitle();

                if (subCategories != null && !subCategories.isEmpty()) {
                    Category[] subCategories = this.subCategories.toArray(new Category[this.subCategories.size()]);
                    for (Category subCategory : subCategories) {
                        if (subCategory.ID != category.ID) {
                            analyticsTitle += "/" + subCategory.getTitle();
                        }
                    }
                }

                AnalyticsTracker.getInstance().trackView(analyticsTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every VERSION-type sub-category and its display name from filterCategories, then
     * drops the filter-name header. Iterator.remove lets entries be deleted while looping without
     * a ConcurrentModificationException.
     */
    @DebugLog
    public final void removeFilterCategories() {
        if (subCategories != null) {
            Iterator<Category> iterator = subCategories.iterator();
            while (iterator.hasNext()) {
                Category subCategory = iterator.next();
                if (subCategory.CategoryTypeID == Category.CATEGORY_TYPE_VERSION) {
                    iterator.remove();
                    filterCategories.remove(subCategory.getTitleDisplayName());
                }
            }
        }
        if (adapter != null) {
            ((CourseLikeAdapter) adapter).removeHeadersOfType(1);
        }
    }

    /**
     * Each field changes only when its key is present, so a partial bundle leaves the other fields
     * as they were. A null bundle changes nothing and does not touch the filter menu.
     */
    public final void restoreFilterState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("subCategories")) {
                subCategories = savedInstanceState.getParcelableArrayList("subCategories");
            }
            if (savedInstanceState.containsKey("category")) {
                category = savedInstanceState.getParcelable("category");
            }

            if (savedInstanceState.containsKey("showSoftwareFilter")) {
                showSoftwareFilter = savedInstanceState.getBoolean("showSoftwareFilter");
            }

            if (savedInstanceState.containsKey("showCourseCount")) {
                showCourseCount = savedInstanceState.getBoolean("showCourseCount");
            }

            if (savedInstanceState.containsKey("showActiveFilter")) {
                showActiveFilter = savedInstanceState.getBoolean("showActiveFilter");
            }

            if (savedInstanceState.containsKey("trackView")) {
                trackView = savedInstanceState.getBoolean("trackView");
            }

            if (savedInstanceState.containsKey("overrideCache")) {
                overrideCache = savedInstanceState.getBoolean("overrideCache");
            }

            if (savedInstanceState.containsKey("emptyScreenText")) {
                emptyScreenText = savedInstanceState.getInt("emptyScreenText");
            }

            if (savedInstanceState.containsKey("orderBy")) {
                orderBy = savedInstanceState.getString("orderBy");
            }

            if (savedInstanceState.containsKey("sortDir")) {
                sortDir = savedInstanceState.getString("sortDir");
            }

            if (savedInstanceState.containsKey("useActivityCardsColor")) {
                useActivityCardsColor = savedInstanceState.getBoolean("useActivityCardsColor");
            }

            if (savedInstanceState.containsKey("disableFilter")) {
                disableFilter = savedInstanceState.getBoolean("disableFilter");
            }

            if (savedInstanceState.containsKey("filterCategories")) {
                filterCategories = savedInstanceState.getStringArrayList("filterCategories");
            }

            if (savedInstanceState.containsKey("headerTitle")) {
                headerTitle = savedInstanceState.getString("headerTitle");
            }

            applyFilterMenu();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The filter menu is re-synced every time the options menu is prepared, before the filter
        // action's visibility is set.
        applyFilterMenu();

        MenuItem filterMenuItem = menu.findItem(R.id.action_filter);
        if (filterMenuItem != null) {
            // The filter action shows only when online, with filtering enabled and the drawer
            // closed.
            filterMenuItem.setVisible(!Session.get().offline && !disableFilter && !Session.get().drawerOpen);
        }
    }

    /**
     * Does nothing unless the host is a FilterActivity with a filter menu. When online with
     * filtering enabled, it sets the sort label from orderBy and sortDir. A software category then
     * selects its entry and starts the menu with (2, category ID), and any other case starts it
     * with (1, 0). When offline or with filtering disabled, only the drawer lock mode is updated.
     */
    private void applyFilterMenu() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof FilterActivity) {
            FilterActivity filterActivity = (FilterActivity) activity;
            FilterMenu menu = filterActivity.filterMenu;

            if (menu != null) {
                if (!Session.get().offline && !disableFilter) {
                    menu.selectedSortName = menu.getSortLabel(orderBy, sortDir);

                    if (category != null && category.CategoryTypeID == Category.CATEGORY_TYPE_SOFTWARE) {
                        menu.setSelectedEntry(category.ID);
                        if (category.CategoryTypeID == Category.CATEGORY_TYPE_SOFTWARE) {
                            filterActivity.initFilterMenu(2, category.ID);
                        }
                    } else {
                        filterActivity.initFilterMenu(1, 0);
                    }
                } else {
                    filterActivity.updateDrawerLockMode();
                }
            }
        }
    }

    /**
     * Rebuilds subCategories from the event. It removes earlier filter-action entries and the main
     * category, then adds the event's category and saved sub-categories. The main category is
     * appended again only if the list is non-empty. Example: main M, event category C and
     * subCategories [S] gives [C, S, M]; an event with neither leaves [] so fetchRemote queries M
     * alone.
     */
    public void onEvent(@NonNull BrowseEvents.FilterEvent event) {
        if (!disableFilter) {

            Bundle data = event.bundle;
            // Course counts are turned off once a filter is applied, so onItemsLoaded will not
            // show the count header after this.
            showCourseCount = false;

            if (subCategories == null) {
                subCategories = new ArrayList<Category>();
            }

            Iterator<Category> iterator = subCategories.iterator();
            while (iterator.hasNext()) {
                Category subCategory = iterator.next();
                if (subCategory != null && subCategory.Action == Category.CATEGORY_ACTION_FILTER) {
                    iterator.remove();
                }
            }

            if (category != null) {
                // Taking the main category out here keeps it from appearing twice when it is
                // re-appended below.
                subCategories.remove(category);
            }

            if (data != null) {
                if (data.containsKey("category") && data.getParcelable("category") != null) {
                    subCategories.add((Category) data.getParcelable("category"));
                }

                if (data.containsKey("orderBy")) {
                    orderBy = data.getString("orderBy");
                }
                if (data.containsKey("sortDir")) {
                    sortDir = data.getString("sortDir");
                }

                /*Add the chosen categories back*/
                if (data.containsKey("subCategories")) {
                    ArrayList<Category> savedSubCategories = data.getParcelableArrayList("subCategories");

                    if (savedSubCategories != null) {
                        for (Category filterCategory : savedSubCategories) {
                            subCategories.add(filterCategory);
                        }
                    }
                }

                // Appended only when something else is selected. An empty selection makes
                // fetchRemote fall back to the plain category query.
                if (subCategories.size() > 0) {
                    if (category != null) {
                        subCategories.add(category);
                    }
                }
            }

            // subCategories was created above if missing, so after any filter event
            // filterCategories becomes a list, possibly empty, and the filter empty layout is
            // used.
            if (subCategories != null) {
                filterCategories = new ArrayList<String>();
                for (Category subCategory : subCategories) {
                    if (subCategory != null && subCategory.Action == Category.CATEGORY_ACTION_FILTER) {
                        filterCategories.add(subCategory.getTitleDisplayName());
                    }
                }
            } else {
                filterCategories = null;
            }

            // Paging state is reset before reloading so the new query starts from the first page.
            resetState();
            loadData();
        }
    }

    @Override
    public int getEmptyLayoutRes() {
        // Any non-null filterCategories, even an empty one, selects the filter empty layout, which
        // provides the views that showEmptyView fills.
        return (filterCategories != null) ? 2130903113 : super.getEmptyLayoutRes();
    }

    @Override
    public void showEmptyView(ViewGroup rootView, @LayoutRes int layoutResID, @StringRes int titleResId, @DrawableRes int imgResId, boolean showRetry) {
        super.showEmptyView(rootView, layoutResID, titleResId, imgResId, showRetry);

        if (items != null && items.size() > 0) {
            resetState();
        }

        // The filter list text and the filter button are looked up in the activity's view tree.
        // The button posts a request to open the filter menu.
        if (filterCategories != null) {
            TextView categoryList = (TextView) getActivity().findViewById(R.id.filter_list_categories);
            categoryList.setText(StringFormatHelper.joinStrings(filterCategories, ", "));

            View filterMenu = getActivity().findViewById(R.id.filter_button_container);
            filterMenu.setOnClickListener(new FilterMenuClickListener(this));
        }
    }

    /**
     * Rebuilds two header rows at position 0 after the superclass has bound the results. Type 2
     * holds a course count when counts are on and no filter is active, or else headerTitle, and is
     * removed when neither applies. Type 1 lists the active filter names joined by ", ", e.g.
     * ["A", "B"] gives "A, B", and is removed when there are none.
     */
    @Override
    public final void onItemsLoaded(ArrayList<ListItem> results) {
        super.onItemsLoaded(results);

        if (adapter != null) {
            // First selected sub-category that is not the main category
            Category primaryCategory = null;
            if (subCategories != null && !subCategories.isEmpty() && category != null) {
                for (Category subCategory : subCategories.toArray(new Category[subCategories.size()])) {
                    if (subCategory != null) {
                        if (subCategory.ID != category.ID) {
                            primaryCategory = subCategory;
                            break;
                        }
                    }
                }
            }

            ListItem countListItem = null;
            if (showCourseCount && primaryCategory != null && filterCategories == null) {
                // The count of the first sub-category that differs from the main category takes
                // precedence over the main category's own count.
                countListItem = new ListItem(new SimpleListItem(courseCountText(primaryCategory.CourseCount), 2));
            } else if (showCourseCount && category != null && filterCategories == null) {
                countListItem = new ListItem(new SimpleListItem(courseCountText(category.CourseCount), 2));
            } else if (headerTitle != null) {
                countListItem = new ListItem(new SimpleListItem(headerTitle, 2));
            } else {
                ((CourseLikeAdapter) adapter).removeHeadersOfType(2);
            }

            if (countListItem != null) {
                ((CourseLikeAdapter) adapter).addHeader(countListItem, 2, 0);
            }

            ListItem categoryListItem = null;

            if (subCategories != null && filterCategories != null && filterCategories.size() > 0) {
                String markFilterList = StringFormatHelper.joinStrings(filterCategories, ", ");
                SimpleListItem markFilterItem = new SimpleListItem(markFilterList, 1);
                categoryListItem = new ListItem(markFilterItem);

                ((CourseLikeAdapter) adapter).addHeader(categoryListItem, 1, 0);
            } else {
                ((CourseLikeAdapter) adapter).removeHeadersOfType(1);
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * getQuantityString picks the plural form for count and also formats count into the chosen
     * string.
     */
    private String courseCountText(@IntRange(from = 0) int count) {
        return getActivity().getResources().getQuantityString(2131230721, count, count);
    }

    @Override
    public final int getTitleRes() {
        // Falls back to the built-in title resource when emptyScreenText is zero or below.
        return emptyScreenText <= 0 ? 2131165416 : emptyScreenText;
    }

    @Override
    public String getPageKey() {
        // A null or empty pageKey falls back to "courses".
        if (pageKey != null && pageKey.length() > 0) {
            return pageKey;
        } else {
            return "courses";
        }
    }

    // Asks for the filter menu to be opened when the filter bar is clicked.
    static class FilterMenuClickListener implements View.OnClickListener {
        final CoursesFragment fragment;

        FilterMenuClickListener(CoursesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            EventBus.getDefault().post(new BrowseEvents.OpenFilterMenuEvent());
        }
    }
}
