/*
 * Builds the home dashboard from one batched API call whose sub-requests each carry a string
 * label, and shows each labeled result as a section. onCreateView adds sub-requests to
 * batchRequest according to Persona checks. onResume, pull-to-refresh and the bus events then
 * start loads. loadSection reloads only when the session flag is set or the data is over five
 * minutes old, and can narrow the batch to one label. loadData sends the batch, and
 * SectionsResponseListener passes the result map to updateSections. populateSections rebuilds
 * sectionItems when it is null, and otherwise updates, removes or inserts single sections in
 * place.
 */
package com.obsalia.dashboard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obsalia.App;
import com.obsalia.Session;
import com.obsalia.course.CourseIntents;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.APIStatus;
import com.obsalia.infra.api.BatchRequest;
import com.obsalia.infra.api.Persona;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.app.SectionFragment;
import com.obsalia.infra.app.sections.SectionView;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.SectionListItem;
import com.obsalia.net.APIStatusResponseHandler;
import com.obsalia.net.BaseResponseHandler;
import com.obsalia.net.HttpRequest;
import com.obsalia.infra.network.CacheOverrideInfo;
import com.obsalia.infra.utilities.StringFormatHelper;
import com.obsalia.sections.CoursesGridSectionView;
import com.obsalia.sections.SectionsAdapter;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class DashboardFragment extends SectionFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Epoch millis of the last loadData call. The starting value 0 makes the first loadSection
     * call always pass the staleness check.
     */
    private long lastRefreshTime = 0;

    private BatchRequest batchRequest = new BatchRequest();
    /**
     * A one-load batch holding a single labeled sub-request. loadData sends it instead of
     * batchRequest and then clears it.
     */
    private BatchRequest filteredRequest;

    /**
     * Lets the response listener hand the loaded sections to the protected updateSections.
     */
    final void onSectionDataLoaded(HashMap<String, ArrayList<?>> map) {
        updateSections(map);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields are set before onCreateView and read by the SectionFragment base class.
        title = getString(2131165325);
        gaScreenName = "dashboard";
        busEnabled = true;
        // Also restored in onCreateView, so the value is set whichever of the two runs with the
        // saved bundle.
        restoreRefreshTime(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        int color = getResources().getColor(2131558593);
        recyclerView.setBackgroundColor(color);

        restoreRefreshTime(savedInstanceState);

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }

        // The label strings match the ids populateSections looks up as map keys with
        // String.valueOf(id), so "2" is section 2.
        if (Persona.hasRecommendations()) {
            batchRequest.addRequest(
                    APIEndpoint.getRecommend(),
                    RequestParams.forLimitedCourses(-1),
                    "2");
        }

        if (Persona.hasCourseHistoryAccess()) {
            batchRequest.addRequest(
                    APIEndpoint.getUserResume(),
                    RequestParams.forCourseSummary(getColumnCount()),
                    "3");
        }

        // This check is the same as the one above but adds a second history request under label
        // "17".
        if (Persona.hasCourseHistoryAccess()) {
            batchRequest.addRequest(
                    APIEndpoint.getUserHistory(),
                    RequestParams.forTagCourses(),
                    "17");
        }

        if (Persona.hasQueueAccess(false)) {
            batchRequest.addRequest(
                    APIEndpoint.getPlaylistWithItems(),
                    RequestParams.forPlaylistCourses(getColumnCount()),
                    "5");
        }

        if (Persona.isEnterpriseOrCampus()) {
            batchRequest.addRequest(
                    APIEndpoint.getOrganizationPlaylist(),
                    RequestParams.forPlaylists(),
                    "6");
        }

        // Unlike the requests above, this one is added with no Persona check.
        batchRequest.addRequest(
                APIEndpoint.getCourses(),
                RequestParams.forCategory("ByDate", "desc", (Category) null, 1, getColumnCount()),
                "7");

        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance().trackView("/dashboard/");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads all sections, not one label, but only when loadSection's refresh condition
        // passes.
        loadSection(null);

        Session.get().retryCount = Category.INTERNAL_CATEGORY_TYPE_HOME;
        ((BaseActivity) getActivity()).showOverlay();
    }

    private void loadSection(@Nullable String label) {
        // reload only when a refresh was requested or the data is older than five minutes
        if (Session.get().needsRefresh || System.currentTimeMillis() - lastRefreshTime > DateUtils.MINUTE_IN_MILLIS * 5) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }

            if (label != null) {
                // Each match replaces filteredRequest, so the last matching request wins. If no
                // label matches, the full batch is sent and sectionItems stays, so sections are
                // updated in place.
                for (BatchRequest.SingleRequest request : batchRequest.requests) {
                    if (request.label.equals(label)) {
                        filteredRequest = new BatchRequest();
                        filteredRequest.addRequest(request);
                    }
                }
            } else {
                // want to clear out current items so that the full list of sections shows up correctly and not a subset
                sectionItems = null;
            }

            loadData();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saved so a recreated fragment keeps its five-minute throttle instead of reloading at
        // once.
        outState.putLong("lastRefreshTime", lastRefreshTime);
        super.onSaveInstanceState(outState);
    }

    private void restoreRefreshTime(Bundle savedInstanceState) {
        // The field is only overwritten when the key is present, so a new fragment keeps 0.
        if (savedInstanceState != null && savedInstanceState.containsKey("lastRefreshTime")) {
            lastRefreshTime = savedInstanceState.getLong("lastRefreshTime");
        }
    }

    @Override
    @LayoutRes
    public final int getLayoutResId() {
        return 2130903134;
    }

    @Override
    public final void setupViews() {
        adapter = new SectionsAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void loadData() {
        // We've acted on the update request. No sense in having it again right away.
        Session.get().needsRefresh = false;
        // Stamped when the request is sent, not when it succeeds, so the five-minute window also
        // starts for a failed load.
        lastRefreshTime = System.currentTimeMillis();

        BaseResponseHandler responseHandler = new DashboardResponseHandler();
        BaseResponseHandler.OnResponseListener responseListener = new SectionsResponseListener(this);

        responseHandler.listener = responseListener;
        // The batch goes out as parameters of a single GET to the batch endpoint.
        HttpRequest.create(getWebClient(), responseHandler).getWithParams(APIEndpoint.getBatch(), RequestParams.forBatch(filteredRequest != null ? filteredRequest : batchRequest));
        // a single-section request is only used for this one load
        filteredRequest = null;
    }

    @Override
    public final void showLoadingError() {
        super.showLoadingError();
        refreshLayout.setRefreshing(false);
    }

    @Override
    @DebugLog
    public final void populateSections(HashMap<String, ArrayList<?>> map) {
        // A null sectionItems, set by onRefresh or a full loadSection, means a full rebuild.
        // Otherwise this is an in-place update.
        boolean isFirstPage = sectionItems == null;
        if (isFirstPage) {
            sectionItems = new ArrayList<>();
        }

        // An empty or missing map shows the error state, even though an empty sectionItems list
        // has already been created.
        if (map == null || map.isEmpty()) {
            showLoadingError();
        } else {
            // top
            updateSection(3, App.getInstance().getString(2131165335), isFirstPage, map);
            updateSection(5, App.getInstance().getString(2131165602), isFirstPage, map);
            updateSection(9, App.getInstance().getString(2131165270), isFirstPage, map);
            updateSection(4, App.getInstance().getString(2131165401), isFirstPage, map);

            // below the fold
            updateSection(6, App.getInstance().getString(2131165264), isFirstPage, map);
            updateSection(17, App.getInstance().getString(2131165746), isFirstPage, map);

            updateSection(2, App.getInstance().getString(2131165334), isFirstPage, map);
            updateSection(7, App.getInstance().getString(2131165331), isFirstPage, map);

            // The footer is replaced on every successful load, full or partial.
            adapter.replaceFooter(new SectionListItem("", 10, null), 10);

            if (isFirstPage) {
                // A full rebuild notifies the whole set once. Partial updates notify per item
                // inside updateSection.
                adapter.notifyDataSetChanged();
            }

            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Nothing happens when the map lacks this id, so a single-label reload leaves all other
     * sections as they are.
     */
    private void updateSection(int id, String title, boolean isFirstPage, HashMap map) {
        if (map.containsKey(String.valueOf(id))) {
            ArrayList dataModels = (ArrayList) map.get(String.valueOf(id));

            SectionListItem replacingItem;

            // A section is new when no item of its type is in sectionItems yet.
            boolean isNewSection = findItemIndexByType(id) < 0;

            if (!isFirstPage && !isNewSection) {
                int sectionPosition = findItemIndexByType(id);
                if (sectionPosition >= 0) {
                    // A non-empty result replaces the section's data. An empty one removes the
                    // section entirely.
                    if (dataModels != null && dataModels.size() != 0) {
                        SectionListItem sectionItem = sectionItems.get(sectionPosition);
                        sectionItem.setData(dataModels);
                        adapter.notifyItemChanged(sectionPosition);
                    } else { // remove section if it no longer exists, e.g. downloaded section
                        sectionItems.remove(sectionPosition);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // New sections with no data are not added at all.
                if (dataModels == null || dataModels.size() == 0) { // no need to add empty section
                    return;
                }

                SectionListItem item = new SectionListItem(title, id, dataModels);

                // Each id gets its own fragment type, analytics names and click and subtitle
                // handlers. An unknown id keeps the plain item.
                switch (id) {
                    case 3:
                        replacingItem = configureItemDetailed(item, FragmentFactory.Type.HISTORY, 1,
                                "resume", "continue", 2,
                                2130837585, 2130837950, false, true,
                                new RemainingMinutesFormatter(this),
                                new ContinueCourseClickListener(this));

                        break;
                    case 2:
                        replacingItem = configureItem(item, FragmentFactory.Type.RECOMMENDED, "recommendations", "suggested", 1);
                        break;
                    case 5:
                        replacingItem = configureItem(item, FragmentFactory.Type.PLAYLISTS, "playlists", "playlists", 0);
                        break;
                    case 6:
                        replacingItem = configureItem(item, FragmentFactory.Type.ASSIGNMENTS, "assignments", "assignments", 0);
                        break;
                    case 17:
                        replacingItem = configureItemDetailed(item, FragmentFactory.Type.HISTORY, 3, "learningstats", "learningstats", 0, -1, -1, true, false, null, null);
                        break;
                    case 7:
                        replacingItem = configureItemDetailed(item, FragmentFactory.Type.COURSES, 1, "new courses", "newcourses", 2, -1, 2130837950, false, true, null, new NewCourseClickListener(this));
                        break;
                    case 4:
                        replacingItem = configureItemDetailed(item, FragmentFactory.Type.DOWNLOADED_COURSES, 3, "downloads", "downloads", 0, -1, -1, true, false, null, new DownloadedCourseClickListener(this));
                        break;
                    case 9:
                        replacingItem = configureItem(item, FragmentFactory.Type.BOOKMARKED_COURSES, "bookmarks", "bookmarks", 0);
                        break;
                    default:
                        replacingItem = item;
                        break;
                }

                // -1 is passed to addItemAt for every new section except downloads.
                int position = -1;

                if (isNewSection) {
                    if (id == 4) {
                        // Example: with sections 3 and 5 at indexes 0 and 1, downloads goes in at
                        // 2. With neither present and a lookup result of -1, it goes in at 0.
                        if (findItemIndexByType(5) >= 0) { // download section to appear right after playlists
                            position = findItemIndexByType(5);
                        } else { // download section to appear right below continue where you left off
                            position = findItemIndexByType(3);
                        }
                        position += 1;
                    }

                    addItemAt(replacingItem, position);

                    // For a section added at -1, the index is looked up after insertion so the
                    // notification targets the right row.
                    if (position < 0) {
                        position = findItemIndexByType(id);
                    }
                    adapter.notifyItemInserted(position);
                } else {
                    // A full rebuild adds without notifying, because populateSections notifies the
                    // whole set afterwards.
                    addItemAt(replacingItem, -1);
                }
            }
        }
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh skips loadSection's staleness check and always rebuilds every section.
        sectionItems = null;
        loadData();
    }

    @DebugLog
    public void onEvent(DownloadedCoursesSectionView.RefreshDashboardDownloadsEvent event) {
        // Only the downloads sub-request is re-fetched, and only if loadSection's refresh
        // condition passes.
        loadSection("4");
    }

    @Override
    public String getPageKey() {
        return "home";
    }

    public void onEvent(@NonNull DeleteRecommendationEvent event) {
        Course course = event.course;
        BaseResponseHandler responseHandler = new APIStatusResponseHandler();
        BaseResponseHandler.OnResponseListener responseListener = new DeleteRecommendationListener(this);
        responseHandler.listener = responseListener;
        // On success, DeleteRecommendationListener forces a refresh of the recommendations
        // section.
        HttpRequest.create(getWebClient(), responseHandler)
                .getWithCache(
                        APIEndpoint.getRecommendLog(),
                        RequestParams.forCourseAction(course.getId(), "course.notinterested"),
                        new CacheOverrideInfo());
    }

    /**
     * Bus event that carries the recommended course to be marked as not interesting.
     */
    public static class DeleteRecommendationEvent {
        @NonNull
        Course course;

        public DeleteRecommendationEvent(@NonNull Course course) {
            this.course = course;
        }
    }

    static class SectionsResponseListener extends BaseResponseHandler.OnResponseListener {
        final DashboardFragment fragment;

        SectionsResponseListener(DashboardFragment dashboardFragment) {
            this.fragment = dashboardFragment;
        }

        @Override
        public final void onResponse(@NonNull Object data) {
            // The response data is expected to be the label-to-list map built by the batch
            // response handler.
            HashMap map = (HashMap) data;
            this.fragment.onSectionDataLoaded(map);
        }

        @Override
        public final void onError(Exception e) {
            this.fragment.showLoadingError();
        }
    }

    static class RemainingMinutesFormatter implements CoursesGridSectionView.SubtitleFormatter {
        final DashboardFragment fragment;

        RemainingMinutesFormatter(DashboardFragment dashboardFragment) {
            this.fragment = dashboardFragment;
        }

        @Override
        public final String format(@NonNull Course course) {
            // Subtitle showing the course's remaining seconds formatted as minutes.
            return StringFormatHelper.formatMinutes(course.getSecondsRemaining(), true);
        }
    }

    static class ContinueCourseClickListener implements SectionView.OnSectionItemClickListener {
        final DashboardFragment fragment;

        ContinueCourseClickListener(DashboardFragment dashboardFragment) {
            this.fragment = dashboardFragment;
        }

        @Override
        public final void onItemClick(@NonNull Context context, @NonNull View view, @NonNull Course course) {
            // Differs from NewCourseClickListener only in passing true instead of false as the
            // fourth argument.
            CourseIntents.startCourseWithTransition((BaseActivity) context, course.getId(), course.getTitle(), true, view);
        }
    }

    /**
     * Ignores the passed context. It casts the fragment's getContext() to Activity instead, so it fails
     * if that is null.
     */
    static class DownloadedCourseClickListener implements SectionView.OnSectionItemClickListener {
        final DashboardFragment fragment;

        DownloadedCourseClickListener(DashboardFragment dashboardFragment) {
            this.fragment = dashboardFragment;
        }

        @Override
        public final void onItemClick(Context context, View view, Course course) {
            CourseIntents.startCourseWithTransition((Activity) this.fragment.getContext(), course.getId(), course.getTitle(), true, view);
        }
    }

    static class NewCourseClickListener implements SectionView.OnSectionItemClickListener {
        final DashboardFragment fragment;

        NewCourseClickListener(DashboardFragment dashboardFragment) {
            this.fragment = dashboardFragment;
        }

        @Override
        public final void onItemClick(Context context, View view, Course course) {
            CourseIntents.startCourseWithTransition((BaseActivity) context, course.getId(), course.getTitle(), false, view);
        }
    }

    static class DeleteRecommendationListener extends BaseResponseHandler.OnResponseListener {
        final DashboardFragment fragment;

        DeleteRecommendationListener(DashboardFragment dashboardFragment) {
            this.fragment = dashboardFragment;
        }

        @Override
        public final void onResponse(@NonNull Object data) {
            if (((APIStatus) data).success) {
                // Setting the flag first makes loadSection's check pass however recent the last
                // load was. Only label "2" is then re-fetched.
                Session.get().needsRefresh = true;
                this.fragment.loadSection("2");
            }
        }

        @Override
        public final void onError(Exception e) {
            // On a failed request the user sees a short toast, and no refresh happens.
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(2131165461), 0).show();
        }
    }
}
