/*
 * Base for screens that show sections in a BaseRecyclerView with swipe-to-refresh and a progress
 * bar. The section map is restored from the saved bundle in onCreate, onCreateView and
 * onActivityCreated and written back in onSaveInstanceState, so a recreated screen rebuilds its
 * list without loading. When no data is present, onActivityCreated shows the loading state and
 * calls the subclass's loadData. onSectionDataLoaded accepts a loaded map, stores it, runs
 * populateSections and hands sectionItems to the adapter. The configureSectionItem helpers apply
 * shared settings to a SectionListItem.
 */
package com.obsalia.core;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.obsalia.App;
import com.obsalia.R;
import com.obsalia.core.list.views.BaseRecyclerView;
import com.obsalia.core.list.views.BaseRecyclerView.BaseRecyclerType;
import com.obsalia.core.sections.SectionView;
import com.obsalia.model.SectionListItem;
import com.obsalia.sections.CoursesGridSectionView;
import com.obsalia.sections.SectionsAdapter;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class SectionFragment extends BaseFragment {
    public BaseRecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    protected ProgressBar progressBar;
    /**
     * Not created in this class; addItem throws if it is still null, while findItemPositionByType
     * treats null as empty.
     */
    public ArrayList<SectionListItem> sectionItems;
    /**
     * Saved under "sectionData"; a non-empty map lets onActivityCreated skip loadData.
     */
    public HashMap<String, ArrayList<?>> sectionData;
    /**
     * Never assigned here, yet both setItems calls run after initViews, so it has to exist by
     * then.
     */
    public SectionsAdapter adapter;
    /**
     * Read by configureSectionItemFull as the first GA value at the time each item is configured.
     */
    public String analyticsName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadSectionData(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        loadSectionData(savedInstanceState);
        // updateActionBar supplies the layout resource inflated here, which must contain the ids
        // looked up below.
        View rootView = inflater.inflate(updateActionBar(), container, false);
        swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (BaseRecyclerView)rootView.findViewById(R.id.section_list);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.primary));
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        return rootView;
    }

    /**
     * Replaces sectionData only when the bundle has the key, otherwise keeps the current map;
     * since onSaveInstanceState always writes the key, a saved null map comes back as null.
     */
    public void loadSectionData(Bundle savedInstanceState)
    {
        if (savedInstanceState != null && savedInstanceState.containsKey("sectionData")) {
            sectionData = (HashMap<String, ArrayList<?>>) savedInstanceState.getSerializable("sectionData");
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity)this.getActivity()).setAlternateBackground();
        loadSectionData(savedInstanceState);
        recyclerView.setup(new BaseRecyclerType(BaseRecyclerView.Type.LINEAR));
        initViews();
        // Restored data is shown at once; a null or empty map falls back to a fresh load.
        if (sectionData != null && !sectionData.isEmpty())
        {
            recyclerView.setVisibility(View.VISIBLE);
            populateSections(sectionData);
            adapter.setItems(sectionItems);
            adapter.a.a();
        }
        else {
            setLoadingState(true);
            loadData();
        }
    }

    /**
     * Ends with the progress bar gone, the refresh spinner stopped, the list INVISIBLE and an
     * empty view prompting a swipe to refresh in the loading container.
     */
    public void showEmptyState() {
        setLoadingState(false);
        recyclerView.setVisibility(View.GONE);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        showEmptyView(getLoadingContainer(), -1, R.string.swipe_to_refresh, R.drawable.ic_info_9c9c9c_48px, true);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onRetry()
    {
        setLoadingState(true);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        loadData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("sectionData", sectionData);
        super.onSaveInstanceState(outState);
    }

    public abstract void loadData();

    /**
     * true shows the progress bar and hides the list as INVISIBLE, keeping its space; false hides
     * the bar and shows the list.
     */
    private void setLoadingState(boolean isLoading)
    {
        if (isLoading)
        {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            prepareEmptyView(getLoadingContainer());
        }
        else
        {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null when there is no view to search or loading_container is absent; callers pass
     * that result on unchanged.
     */
    private ViewGroup getLoadingContainer()
    {
        ViewGroup loadingContainer = null;
        if (T != null)
            loadingContainer = (ViewGroup) T.findViewById(R.id.loading_container);
        return loadingContainer;
    }

    /**
     * Exceptions from populateSections are printed and the empty state is shown instead of the
     * list.
     */
    @DebugLog
    public final void onSectionDataLoaded(final @NonNull HashMap<String, ArrayList<?>> sectionData) {
        // The map is kept even if population fails, so it is still saved and onActivityCreated
        // shows it on restore instead of loading.
        this.sectionData =  sectionData;

        prepareEmptyView(recyclerView);
        recyclerView.setVisibility(View.VISIBLE);
        setLoadingState(false);
        try
        {
            populateSections(this.sectionData);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            showEmptyState();
            return;
        }
        adapter.setItems(sectionItems);
        adapter.a.a();
    }

    /**
     * Linear scan for the first matching type, or -1 when none matches or sectionItems is null;
     * for types [3, 5, 5] and itemType 5 it returns 1.
     */
    public final int findItemPositionByType(int itemType)
    {
        int index = -1;
        if (sectionItems != null)
        {
            for (int i = 0; i < sectionItems.size(); i++)
            {
                if (sectionItems.get(i).getType() == itemType)
                {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * A negative index appends, so a -1 from findItemPositionByType adds at the end; a
     * non-negative index inserts and shifts later items, and one above the size throws
     * IndexOutOfBoundsException.
     */
    public final void addItem(@NonNull SectionListItem item, int index)
    {
        if (index < 0)
            sectionItems.add(item);
        else
            sectionItems.add(index, item);
    }

    /**
     * Static and read through the App instance, so it needs no fragment and follows the current
     * configuration's resource qualifiers.
     */
    public static int getColumnCount()
    {
        return App.getInstance().getResources().getInteger(R.integer.home_list_grid_columns);
    }

    @LayoutRes
    public abstract int updateActionBar();
    /**
     * Receives the current map before sectionItems goes to the adapter; inside onSectionDataLoaded
     * any exception it throws leads to the empty state.
     */
    public abstract void populateSections(HashMap<String, ArrayList<?>> sectionData);
    public abstract void initViews();

    /**
     * One row, caller's background color, image and top margins on, and no overlay, item
     * background, formatter or listener.
     */
    public final SectionListItem configureSectionItemSimple(SectionListItem sectionItem, FragmentFactory.Type type, String gaTagItem, String LIDisplayKeyTitle, int backgroundColor)
    {
        return configureSectionItemFull(sectionItem, type, 1, gaTagItem, LIDisplayKeyTitle, backgroundColor, 0, 0, true, true, null, null);
    }

    /**
     * Like configureSectionItemSimple, but the background color argument is fixed at 1 and the top
     * margin is off.
     */
    public final SectionListItem configureSectionItem(SectionListItem sectionItem, FragmentFactory.Type type, String gaTagItem, String LIDisplayKeyTitle)
    {
        return configureSectionItemFull(sectionItem, type, 1, gaTagItem, LIDisplayKeyTitle, 1, 0, 0, true, false, null, null);
    }

    /**
     * Returns the same item it was given. Drawable ids of 0 or below leave the overlay and item
     * background unset, and a null formatter or listener leaves that setting untouched; a positive
     * background is resolved through getContext(), so the fragment has to be attached.
     */
    public final SectionListItem configureSectionItemFull(SectionListItem sectionItem, FragmentFactory.Type type, int numRows, String gaTagItem, String LIDisplayKeyTitle, int backgroundColor,
                                                             int background, int itemBackground, boolean itemImageMargin, boolean topMargin,  CoursesGridSectionView.SubtitleFormatter formatter, SectionView.OnSectionItemClickListener onSectionItemClickListener)
    {
        sectionItem.setTargetFragmentType(type);
        sectionItem.setNumRows(numRows);
        sectionItem.setGAValues(analyticsName, gaTagItem);
        sectionItem.setLinkedInDisplayKeys(getDisplayKey(), LIDisplayKeyTitle);
        sectionItem.setSectionBackgroundColor(backgroundColor);
        sectionItem.setItemImageMargin(itemImageMargin);
        sectionItem.setTopMarginVisible(topMargin);
        if (background > 0)
        {
            sectionItem.setImageOverLay(ContextCompat.getDrawable(getContext(), background));
        }
        if (itemBackground > 0)
        {
            sectionItem.setItemBackgroundDrawable(itemBackground);
        }
        if (formatter != null)
        {
            sectionItem.setSubtitleFormatter(formatter);
        }
        if (onSectionItemClickListener != null)
        {
            sectionItem.setOnSectionItemClickListener(onSectionItemClickListener);
        }
        return sectionItem;
    }
}
