package com.obsalia.discover;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.obsalia.Activities;
import com.obsalia.App;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.BatchRequest;
import com.obsalia.infra.api.CategoriesMapper;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.browse.BrowseEvents;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.app.SectionFragment;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.model.IntSet;
import com.obsalia.infra.model.SectionListItem;
import com.obsalia.net.BaseResponseHandler;
import com.obsalia.net.HttpRequest;
import com.obsalia.sections.SectionsAdapter;
import com.obsalia.infra.utilities.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

/**
 The main page for the discover section, represents the landing page and a category filter
 */
public class DiscoverFragment extends SectionFragment
{
    /**
     * Never null after onCreateView; id -1 marks the featured page with no real category.
     */
    private Category selectedCategory;

    @Override
    public final void onCreate(Bundle state)
    {
        super.onCreate(state);

        title = Utilities.isPhone(getActivity()) ? getString(R.string.drawer_menu_item_discover) : getString(R.string.sections_discover_title);
        gaScreenName = "discover";

        // A category passed in the arguments also supplies the page title.
        if (getArguments() != null && getArguments().containsKey("selectedCategory"))
        {
            selectedCategory = getArguments().getParcelable("selectedCategory");
            if (selectedCategory != null)
            {
                title = selectedCategory.getTitle();
            }
        }

        // The onEventMainThread handlers below depend on this flag being set before the base class
        // uses it.
        busEnabled = true;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        AnalyticsTracker.getInstance().trackView("/discover/");
        // -4 for the featured page, the category id otherwise, matching onCreateView.
        Session.get().retryCount = isCategorySelected() ? selectedCategory.ID : Category.INTERNAL_CATEGORY_TYPE_DISCOVER;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        // A placeholder with id -1 makes isCategorySelected false. loadData, initViews and
        // isCategorySelected all dereference selectedCategory, so it has to be set by this point.
        if (selectedCategory == null)
        {
            // no category selected: use a placeholder category for the featured page
            selectedCategory = new Category();
            selectedCategory.ID = -1;
            selectedCategory.Name = selectedCategory.TitleName = App.getInstance().getString(R.string.sign_up_to_watch_everywhere_header);

            Session.get().retryCount = Category.INTERNAL_CATEGORY_TYPE_DISCOVER;
        }
        else
        {
            Session.get().retryCount = selectedCategory.ID;
        }
        return rootView;
    }

    /**
     * @return the layout for this view
     */
    @Override
    @LayoutRes
    public final int getLayoutResId()
    {
        return R.layout.fragment_layout_section;
    }

    /**
     *
     * Loads the data for this fragment, builds out a batched call to load all the different sections in the discovery page
     */
    @Override
    public final void loadData()
    {
        // response handler
        BaseResponseHandler handler = new DiscoverResponseHandler();
        // SectionsResponseListener passes the result map to handleSectionData, or shows the empty state
        // on error.
        handler.listener = new SectionsResponseListener(this);

        // create a batch set of courses to load
        BatchRequest request = new BatchRequest();
        // build out the batch request
        int categoryId = selectedCategory.getId();

        // new courses category in discover
        request.addRequest(APIEndpoint.getCourses(),
                RequestParams.forSortedCategory("ByDate", "desc", categoryId, 1 * getColumnCount()), "11");
        // Only requested when a positive special id exists; otherwise key "12" is absent and
        // addSection skips that section. The size is 1.5 times the column count, truncated: 4
        // columns ask for 6, 3 columns ask for 4 (4.5 truncated).
        if (CategoriesMapper.getSpecialId() > 0)
        {
            // special category section in discover
            request.addRequest(APIEndpoint.getCourses(),
                    RequestParams.forCategoryIds("ByDate", "desc", new int[] {CategoriesMapper.getSpecialId(), categoryId}, (int) (1 * 1.5 * getColumnCount())), "12");
        }
        // most popular category in discover
        request.addRequest(APIEndpoint.getMostPopularCourses(categoryId),
                RequestParams.forSortedCategory("ByDate", "desc", categoryId, 1 * getColumnCount()), "13");
        // documentaries section in discover
        request.addRequest(APIEndpoint.getCourses(),
                RequestParams.forCategoryIds("ByDate", "desc", new int[] {CategoriesMapper.getDefaultCategoryId(), categoryId}, 1 * getColumnCount()), "14");
        // All sections load in one batched call.
        HttpRequest.create(getWebClient(), handler).getWithParams(APIEndpoint.getBatch(), RequestParams.forBatch(request));
    }

    /**
     * Fills out the items using the section map
     */
    @Override
    public final void populateSections(HashMap<String, ArrayList<?>> data)
    {
        // if result was null then simply ignore the request
        if (data != null)
        {
            // sections are only created on the first load
            boolean computeSectionData = false;

            // sectionItems is null only on the first load, so sections are built just once.
            if (sectionItems == null)
            {
                sectionItems = new ArrayList<>();
                computeSectionData = true;
            }

            // add the discover header
            if (Utilities.isPhone(getActivity()) || isCategorySelected())
            {
                // The header appears on phones, and on tablets only when a category is selected.
                SectionListItem header = new SectionListItem("", 16, null);
                adapter.addHeader(header, 16, -1);
            }

            // discover featured items
            addSection(11, getString(R.string.discover_home_new_courses_section_title), computeSectionData);
            addSection(12, getString(R.string.discover_home_learn_something_new_section_title), computeSectionData);
            addSection(13, getString(R.string.discover_home_most_popular_section_title), computeSectionData);
            addSection(14, getString(R.string.discover_home_documentaries_section_title), computeSectionData);
        }
    }

    /**
     * Adds a new section to the adapter
     */
    private void addSection(int type, String title, boolean createSections)
    {
        // Missing or empty results add no section, and neither does any call after the first load.
        ArrayList result = sectionData.get(String.valueOf(type));
        if (result != null && result.size() != 0 && createSections)
        {
            SectionListItem item = new SectionListItem(title, type, result);

            // section specific configuration
            switch (type)
            {
                case 11:
                    item = configureItem(item, FragmentFactory.Type.DISCOVER_NEW_COURSES, "new courses", "newcourses",
                            1);
                    break;
                case 12:
                    item = configureItem(item, FragmentFactory.Type.DISCOVER_TIPS, "10 min tips", "tenminutes");
                    break;
                case 13:
                    item = configureItem(item, FragmentFactory.Type.DISCOVER_POPULAR, "most popular", "popular");
                    break;
                case 14:
                    item = configureItemDetailed(item, FragmentFactory.Type.DISCOVER_DOCUMENTARIES, 1, "documentaries", "documentaries", 2,
                            0, R.drawable.watermark_documentary, false, true, null, null);
                    break;
            }
            addItemAt(item, -1);
        }
    }

    /**
     * Displays the list of courses in a specified category
     * @param eventBrowseTopic the category event
     */
    public void onEventMainThread(@NonNull BrowseEvents.SubjectSelectedEvent eventBrowseTopic)
    {
        // Subject events always open discover; the software and topic events below act only when a
        // real category is selected.
        Activities.openDiscover(getActivity(), eventBrowseTopic.category);
        AnalyticsTracker.getInstance().trackEvent("discover", "topic", eventBrowseTopic.category.getTitle());
    }

    /**
     * Displays the list of courses in a specified category
     * @param eventBrowseSoftware the category event
     */
    public void onEventMainThread(@NonNull BrowseEvents.SoftwareSelectedEvent eventBrowseSoftware)
    {
        if (isCategorySelected())
        {
            Activities.openDiscoverSoftware(getActivity(), eventBrowseSoftware.category);
            AnalyticsTracker.getInstance().trackEvent("discover", "software", eventBrowseSoftware.category.getTitle());
        }
    }

    /**
     * Displays the list of courses in a specified category
     * @param eventBrowseTopic the category event
     */
    public void onEventMainThread(@NonNull BrowseEvents.TopicSelectedEvent eventBrowseTopic)
    {
        if (isCategorySelected())
        {
            Activities.openDiscoverSubtopics(getActivity(), eventBrowseTopic.category, selectedCategory);
            AnalyticsTracker.getInstance().trackEvent("discover", "subject", eventBrowseTopic.category.getTitle());
        }
    }

    /**
     * View all software in a category
     * @param eventViewAllSoftware the view all courses event
     */
    public void onEventMainThread(BrowseEvents.AllSoftwareSelectedEvent eventViewAllSoftware)
    {
        if (isCategorySelected())
        {
            Bundle args = new Bundle();
            args.putSerializable("fragmentType", FragmentFactory.Type.BROWSE_LIST_DETAIL);
            args.putString("fragmentTitle", getString(R.string.section_header_all_software));
            args.putBoolean("disableFilter", false);
            args.putParcelable("category", selectedCategory);
            // The category type set is the only difference from the all-topics handler below.
            args.putParcelable("categoryType", new IntSet(new int[] {4}));

            // create a new intent
            Intent activityIntent = Activities.createViewMoreIntent(getActivity(), FragmentFactory.Type.BROWSE_LIST_DETAIL, getString(R.string.section_header_all_software));
            activityIntent.putExtras(args);
            startActivity(activityIntent);

            AnalyticsTracker.getInstance().trackEvent("discover", "software", "view all");
        }
    }

    /**
     * View all topics in a category
     * @param eventViewAllTopic the view all courses event
     */
    public void onEventMainThread(BrowseEvents.AllTopicsSelectedEvent eventViewAllTopic)
    {
        if (isCategorySelected())
        {
            Bundle args = new Bundle();
            args.putSerializable("fragmentType", FragmentFactory.Type.BROWSE_LIST_DETAIL);
            args.putString("fragmentTitle", getString(R.string.section_header_all_topics));
            args.putBoolean("disableFilter", false);
            args.putParcelable("category", selectedCategory);
            args.putParcelable("categoryType", new IntSet(new int[] {1}));

            // create a new intent
            Intent activityIntent = Activities.createViewMoreIntent(getActivity(), FragmentFactory.Type.BROWSE_LIST_DETAIL, getString(R.string.section_header_all_topics));
            activityIntent.putExtras(args);
            startActivity(activityIntent);

            AnalyticsTracker.getInstance().trackEvent("discover", "topic", "view all");
        }
    }

    /**
     * @return  checks if a category is currently selected
     */
    /**
     * Lets the response listener hand the loaded sections to the protected updateSections.
     */
    final void handleSectionData(HashMap<String, ArrayList<?>> data)
    {
        updateSections(data);
    }

    private boolean isCategorySelected()
    {
        // Relies on the -1 placeholder id set in onCreateView.
        return selectedCategory.getId() != -1;
    }

    @Override
    public final void restoreSectionData(Bundle state)
    {
        super.restoreSectionData(state);

        // A saved category replaces the one read from the arguments.
        if (state != null && state.containsKey("selectedCategory"))
        {
            selectedCategory = state.getParcelable("selectedCategory");
        }
    }

    @Override
    public final void setupViews()
    {
        adapter = new SectionsAdapter(getActivity(), isCategorySelected(), selectedCategory);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState)
    {
        // May run before onCreateView has set the placeholder, hence the null check.
        if (selectedCategory != null)
        {
            outState.putParcelable("selectedCategory", selectedCategory);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    @NonNull
    public final Drawable getDefaultBackground()
    {
        return getResources().getDrawable(R.drawable.bg_discover_no_courses);
    }

    public String getPageKey()
    {
        // featured for the placeholder page, category otherwise.
        return isCategorySelected() ? "category" : "featured";
    }

    /**
     * On success, hands the batch result map to the fragment; on any error, shows the empty state.
     */
    static class SectionsResponseListener extends BaseResponseHandler.OnResponseListener
    {
        final DiscoverFragment fragment;

        SectionsResponseListener(DiscoverFragment fragment)
        {
            super();
            this.fragment = fragment;
        }

        @Override
        public final void onSuccess(Object result)
        {
            // The result must be a HashMap, or this cast throws.
            HashMap data = (HashMap) result;
            fragment.handleSectionData(data);
        }

        @Override
        public final void onError(Exception e)
        {
            fragment.showLoadingError();
        }
    }
}
