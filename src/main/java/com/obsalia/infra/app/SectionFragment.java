/*
 * Base for screens that show a vertical list of sections in a recycler view. Loaded data lives in
 * the sectionData map, which is saved as a Serializable and restored in onCreate, onCreateView and
 * onActivityCreated. onActivityCreated then either rebuilds the sections from a non-empty restored
 * map or shows the spinner and calls loadData. The subclass answers loadData with updateSections,
 * which calls populateSections to fill sectionItems through the configureItem helpers and addItem,
 * then hands the list to the adapter. adapter and sectionItems are never assigned here, so a
 * subclass must set both before populateSections runs.
 */
package com.obsalia.infra.app;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.app.sections.SectionView;
import com.obsalia.infra.model.SectionListItem;
import com.obsalia.sections.CoursesGridSectionView;
import com.obsalia.sections.SectionsAdapter;

import hugo.weaving.DebugLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class SectionFragment extends BaseFragment {

    protected SectionsAdapter adapter;
    protected ArrayList<SectionListItem> sectionItems;
    protected BaseRecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    protected ProgressBar progressBar;
    /**
     * Key to list map handed to populateSections; its contents must be serializable because
     * onSaveInstanceState stores the whole map in the bundle.
     */
    protected HashMap<String, ArrayList<?>> sectionData;
    /**
     * Passed with each item's action name to setGAValues in configureItemDetailed; null unless a
     * subclass sets it.
     */
    protected String gaScreenName;

    /**
     * Subclasses populate the sections for the fragment by using {@link
     * #configureItem(SectionListItem, FragmentFactory.Type, String, String, int) configureItem()}
     * & {@link #configureItemDetailed(SectionListItem, FragmentFactory.Type, int, String, String,
     * int, int, int, boolean, boolean, CoursesGridSectionView.SubtitleFormatter, SectionView.OnSectionItemClickListener)
     * configureItemDetailed()} helper functions and then adding them into this fragment with {@link
     * #addItem(SectionListItem) addItem()} or {@link #addItemAt(SectionListItem, int) addItemAt()}.
     * <p></p>
     *
     * Also may set the background color for the recycler view using {@link
     * #setRecyclerBackgroundColor(int) setRecyclerBackgroundColor()}
     */
    public abstract void populateSections(HashMap<String, ArrayList<?>> data);

    @LayoutRes
    public abstract int getLayoutResId();

    public abstract void setupViews();

    /**
     * Subclasses load their data here and then hand it to {@link #updateSections(HashMap)
     * updateSections()}
     */
    public abstract void loadData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreSectionData(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Each restore only overwrites sectionData when the bundle holds the key, so repeating it
        // in three lifecycle methods keeps what an earlier call restored.
        restoreSectionData(savedInstanceState);
        final View rootView = inflater.inflate(getLayoutResId(), container, false);

        // The refresh layout is optional and null-checked throughout, while scroll_container and
        // loading are used without checks, so the layout must provide both.
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_content_container);

        recyclerView = (BaseRecyclerView) rootView.findViewById(R.id.scroll_container);

        if (refreshLayout != null) {
            refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        }

        progressBar = (ProgressBar) rootView.findViewById(R.id.loading);

        return rootView;
    }

    public void restoreSectionData(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("sectionData")) {
            sectionData = (HashMap<String, ArrayList<?>>) savedInstanceState.getSerializable("sectionData");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((BaseActivity) getActivity()).setCardsBackground();

        restoreSectionData(savedInstanceState);

        // Linear setup happens before setupViews, and both before populateSections or loadData, so
        // the adapter used below must exist once setupViews returns.
        recyclerView.setup(new BaseRecyclerView.BaseRecyclerType(BaseRecyclerView.Type.LINEAR));
        setupViews();

        // A non-empty restored map skips loading entirely; a null or empty map, such as one saved
        // before loading finished, leads to the spinner and loadData. Unlike updateSections, an
        // exception from populateSections here is not caught.
        if (sectionData != null && !sectionData.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);

            populateSections(sectionData);
            adapter.setItems(sectionItems);
            adapter.notifyDataSetChanged();
        } else {
            setLoading(true);
            loadData();
        }
    }

    public final void setRecyclerBackgroundColor(@ColorInt int backgroundColor) {
        recyclerView.setBackgroundColor(backgroundColor);
    }

    /**
     * setLoading(false) makes the recycler visible first; it is then hidden so the error view
     * shows, ending INVISIBLE so it keeps its layout space.
     */
    public void showLoadingError() {
        setLoading(false);
        recyclerView.setVisibility(View.GONE);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        showEmptyView(getRootContainer(), -1, R.string.loading_error, R.drawable.empty_error, true);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Final so every section screen reloads the same way: spinner on, swipe indicator off, then
     * loadData, whose result comes back through updateSections.
     */
    @Override
    public final void onEmptyRefresh() {
        setLoading(true);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        loadData();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // A null map is stored too; on restore containsKey is then true and sectionData becomes
        // null, which sends onActivityCreated down the loading path.
        savedInstanceState.putSerializable("sectionData", sectionData);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Loading hides the recycler with INVISIBLE rather than GONE and clears any empty view;
     * finishing hides the spinner and shows the recycler.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            hideEmptyView(getRootContainer());
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null while the fragment has no view, such as when a load finishes after the view is
     * destroyed.
     */
    private ViewGroup getRootContainer() {
        return getView() != null ? (ViewGroup) getView().findViewById(R.id.root_container) : null;
    }

    /**
     * Call this method once all the data is loaded & ready to display
     */
    @DebugLog
    protected final void updateSections(@NonNull final HashMap<String, ArrayList<?>> data) {
        // Stored before population so the map is saved and reused on recreation even when
        // populateSections then fails.
        sectionData = data;

        hideEmptyView(recyclerView);
        recyclerView.setVisibility(View.VISIBLE);
        setLoading(false);

        try {
            // Exceptions are printed and the loading error is shown instead of the list.
            populateSections(sectionData);
        } catch (Exception e) {
            e.printStackTrace();
            showLoadingError();
            return;
        }

        // Reached only after populateSections succeeded; the adapter receives the whole
        // sectionItems list and redraws all of it.
        adapter.setItems(sectionItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shorthand method for adding a section item to our backing list at the end
     */
    protected final void addItem(@NonNull SectionListItem item) {
        addItemAt(item, -1);
    }

    /**
     * Returns the first index whose item type equals the argument, or -1 when none matches or
     * sectionItems is still null; with types [3, 5, 5], looking up 5 gives 1.
     */
    protected final int findItemIndexByType(int type) {
        int index = -1;
        if (sectionItems != null) {
            for (int i = 0; i < sectionItems.size(); i++) {
                if (sectionItems.get(i).getType() == type) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Shorthand method for adding a section item to our backing list at the passed in index
     */
    protected final void addItemAt(@NonNull SectionListItem item, int index) {
        // Any negative index appends; addItemAt(item, 0) puts the item first, and an index above
        // the list size throws IndexOutOfBoundsException from ArrayList.
        if (index < 0) {
            sectionItems.add(item);
        } else {
            sectionItems.add(index, item);
        }
    }

    /**
     * Reads the integer resource through the caller's context, not the fragment's.
     */
    public static int getPrimaryMaxColumns(@NonNull Context context) {
        return context.getResources().getInteger(R.integer.grid_section_view_pimary_max_columns);
    }

    /**
     * Shorthand method for preparing an item to add to the backing list.
     */
    protected final SectionListItem configureItem(SectionListItem item,
                                                  FragmentFactory.Type fragmentType,
                                                  String gaActionName,
                                                  String liDisplayType,
                                                  int section) {
        // Fixed choices: one column, no overlay or background drawable, image margins and top
        // margin on, no formatter or click listener. The section argument is passed on as
        // configureItemDetailed's backgroundColor.
        return configureItemDetailed(item, fragmentType, 1, gaActionName, liDisplayType,
                section, 0, 0, true, true, null, null);
    }

    /**
     * Shorthand method for preparing an item to add to the backing list, without a top margin.
     */
    protected final SectionListItem configureItem(SectionListItem item,
                                                  FragmentFactory.Type fragmentType,
                                                  String gaActionName,
                                                  String liDisplayType) {
        // Same as the five-argument form except that backgroundColor is 1 and the top margin is
        // off.
        return configureItemDetailed(item, fragmentType, 1, gaActionName, liDisplayType,
                1, 0, 0, true, false, null, null);
    }

    /**
     * This method gives more control than {@link
     * #configureItem(SectionListItem, FragmentFactory.Type, String, String, int) configureItem()}.
     */
    protected final SectionListItem configureItemDetailed(SectionListItem item,
                                                          FragmentFactory.Type fragmentType,
                                                          int columns,
                                                          String gaActionName,
                                                          String liDisplayType,
                                                          int backgroundColor,
                                                          int overlayDrawableId,
                                                          int backgroundDrawableId,
                                                          boolean showItemImageMargins,
                                                          boolean showTopMargin,
                                                          CoursesGridSectionView.SubtitleFormatter subtitleFormatter,
                                                          SectionView.OnSectionItemClickListener onSectionItemClickListener) {
        // The columns argument is stored through setNumRows.
        item.setTargetFragmentType(fragmentType);
        item.setNumRows(columns);
        item.setGAValues(gaScreenName, gaActionName);
        item.setLinkedInDisplayKeys(getPageKey(), liDisplayType);
        item.setSectionBackgroundColor(backgroundColor);
        item.setItemImageMargin(showItemImageMargins);
        item.setTopMarginVisible(showTopMargin);
        // Drawable ids are applied only when positive, so 0 means none; the overlay is resolved
        // now through getContext(), which needs the fragment attached.
        if (overlayDrawableId > 0) {
            item.setImageOverLay(ContextCompat.getDrawable(getContext(), overlayDrawableId));
        }
        if (backgroundDrawableId > 0) {
            item.setItemBackgroundDrawable(backgroundDrawableId);
        }
        // A null formatter or listener leaves whatever the item already had.
        if (subtitleFormatter != null) {
            item.setSubtitleFormatter(subtitleFormatter);
        }
        if (onSectionItemClickListener != null) {
            item.setOnSectionItemClickListener(onSectionItemClickListener);
        }

        return item;
    }

    /**
     * Number of grid columns of a home-screen section. The older section screens size their
     * course requests with it.
     */
    public static int getColumnCount() {
        // Uses the application instance's resources, so it works without a fragment context.
        return com.obsalia.App.getInstance().getResources().getInteger(R.integer.home_list_grid_columns);
    }

    /**
     * Source-retention annotation with no elements; the compiler discards it, so it has no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SectionItemType {
    }
}
