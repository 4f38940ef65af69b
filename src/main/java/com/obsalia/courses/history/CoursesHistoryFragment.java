/*
 * Shows the user's course history as a paged list, with header items inserted where the access
 * time of consecutive courses crosses "today" or "one week ago". fetchRemote asks the history
 * endpoint, through the cache, for the page given by currentStart and limit. It hands the request
 * a handler from createResponseHandler. That handler converts the JSON into courses and
 * interleaves the header items. On later pages it reads the last entry of the fragment's items
 * list, so the sequence of headers carries on rather than restarting. initAdapter installs
 * CoursesHistoryAdapter once, and onItemClick opens course rows only.
 */
package com.obsalia.courses.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obsalia.App;
import com.obsalia.android.root.R;
import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.api.ObsaliaAPI;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.list.BaseRecyclerListFragment;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.course.CourseIntents;
import com.obsalia.courses.BaseCoursesFragment;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.ListItem;
import com.obsalia.infra.model.SimpleListItem;
import com.obsalia.infra.network.BaseResponseHandler;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CoursesHistoryFragment extends BaseCoursesFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The paging offset is reset before the base class's onCreate runs.
        resetStart();
        super.onCreate(savedInstanceState);
        this.hideBackground = true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance().trackView("/mycourses/history");
        // The shared session retry counter is reset each time this screen starts.
        Session.get().retryCount = 0;
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((BaseActivity) getActivity()).showOverlay();
    }

    @Override
    public final void onStop() {
        super.onStop();
        AnalyticsTracker.getInstance().clearCustomDimension();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((BaseActivity) getActivity()).setDefaultBackground();
        BaseRecyclerListFragment.applyDivider(getContext(), recyclerView);
    }

    @Override
    @LayoutRes
    public final BaseRecyclerView.BaseRecyclerType getRecyclerType() {
        return new BaseRecyclerView.BaseRecyclerType(BaseRecyclerView.Type.LINEAR);
    }

    @Override
    public final void initAdapter() {
        // The adapter is created only on the first call. Later calls keep it and do not reattach
        // it.
        if (adapter == null) {
            adapter = new CoursesHistoryAdapter(getActivity());
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public final void fetchRemote() {
        getApi().w.enqueueGetWithCache(APIEndpoint.getUserHistory(),
                RequestParams.forPagedCourses(currentStart, limit),
                createResponseHandler(), null);
    }

    @Override
    public final BaseResponseHandler<?> createResponseHandler() {
        // The handler gets the fragment's items list itself. buildItems reads its last element
        // when the response arrives to decide which headers a new page still needs.
        CoursesHistoryResponseHandler responseHandler = new CoursesHistoryResponseHandler(getActivity(), items);

        BaseResponseHandler.OnResponseListener responseListener = getResponseListener();
        responseHandler.listener = responseListener;

        return responseHandler;
    }

    @Override
    public final void onItemClick(View view, int position, ListItem data) {
        // Header rows are not clickable.
        if (!data.isCourse()) {
            return;
        }

        Course item = data.getCourse();
        Intent intent = CourseIntents.buildIntent(getActivity(), item.getId(), item.Title, view);
        intent.putExtra("resumePlayback", true);
        getActivity().startActivity(intent);
    }

    @Override
    public final int getTitleRes() {
        return 2131165518;
    }

    @Override
    public final int getEmptyIconRes() {
        return 2130837710;
    }

    @Override
    public final ViewGroup getEmptyContainer() {
        // Before the view exists this returns null.
        if (getView() != null) {
            return (ViewGroup) getView().findViewById(R.id.root_container);
        }

        return null;
    }

    @Override
    protected final int getRefreshButtonRes() {
        return 2130837599;

    }

    @Override
    public String getPageKey() {
        return "history_list";
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When this result code comes back, the list is reloaded from the start through
        // resetItems.
        if (resultCode == 1989) {
            resetItems();
        }
    }

    /**
     * Builds the page's ListItems from a raw API response. It holds the context for header strings
     * and the list that is already displayed.
     */
    static class CoursesHistoryResponseHandler extends BaseResponseHandler {
        private final Context context;
        private final ArrayList<ListItem> items;

        public CoursesHistoryResponseHandler(Context context, ArrayList<ListItem> items) {
            super(context);
            this.context = context;
            this.items = items;
        }

        @Override
        public final Object handleResponse(APIResponse response) {
            return buildItems(response);
        }

        /**
         * Returns only the new items for this page, with headers inserted. Any exception stops the
         * loop and returns what was built so far, which may be empty.
         */
        private ArrayList<ListItem> buildItems(APIResponse response) {
            ArrayList<ListItem> newItems = new ArrayList<>();
            List<Course> courseList;

            try {
                // convert node to list of items
                ObjectMapper mapper = App.getObjectMapper();
                // The TypeReference subclass gives Jackson the List<Course> element type.
                courseList = mapper.convertValue(response.node, new CourseListTypeReference(this));

                // clear time of current date so only day info is used
                Calendar currentCalendar = Calendar.getInstance();
                // Midnight here is in the device's default time zone. The UTC calendars below are
                // compared by instant, so "today" means since local midnight.
                currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
                currentCalendar.set(Calendar.MINUTE, 0);
                currentCalendar.set(Calendar.SECOND, 0);
                currentCalendar.set(Calendar.MILLISECOND, 0);

                // set to current calendar and go back 7 days
                Calendar oneWeekAgoCalendar = Calendar.getInstance();
                oneWeekAgoCalendar.set(Calendar.HOUR_OF_DAY, 0);
                oneWeekAgoCalendar.set(Calendar.MINUTE, 0);
                oneWeekAgoCalendar.set(Calendar.SECOND, 0);
                oneWeekAgoCalendar.set(Calendar.MILLISECOND, 0);
                // Example: on the 10th this lands on the 3rd, with the time of day cleared.
                oneWeekAgoCalendar.add(Calendar.DATE, -7);

                ListItem previousItem = null;
                boolean isFirstPage = true;

                // An empty or null items list means this is the first page. Otherwise the last
                // displayed item is the starting point for header decisions.
                if (items != null && items.size() > 0) {
                    isFirstPage = false;
                    previousItem = items.get(items.size() - 1);
                }

                for (Course course : courseList) {
                    try {
                        Date previousDate = null;

                        // The previous date is parsed only when the previous item is a course. If
                        // it is a header, previousDate stays null and only the first-page branches
                        // can add a header.
                        if (!isFirstPage && previousItem.isCourse()) {
                            previousDate = ObsaliaAPI.dateFormat.parse(previousItem.getCourse().AccessDateUtc);
                        }


                        Calendar previousDateCalendar = null;
                        if (previousDate != null) {
                            previousDateCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                            previousDateCalendar.setTime(previousDate);
                        }

                        Date accessDate = ObsaliaAPI.dateFormat.parse(course.AccessDateUtc);

                        Calendar accessDateCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        accessDateCalendar.setTime(accessDate);

                        // header before the first course accessed today
                        if (isFirstPage && accessDateCalendar.after(currentCalendar)) {
                            // Example, first page at 14:00: a course accessed at 09:00 today gets
                            // this header. The next course, from 3 days ago, follows a course from
                            // today and gets the week header. A course from 2 days ago after it
                            // gets none, because its predecessor is not after midnight. Since
                            // isFirstPage turns false after the first course, this header can
                            // appear only once and only on the first page.
                            newItems.add(new ListItem(new SimpleListItem(context.getString(2131165440).toUpperCase(Locale.US))));
                            // header before the first course accessed during the past week
                        } else if (((isFirstPage) || (previousDate != null && previousDateCalendar.after(currentCalendar))) &&
                                accessDateCalendar.before(currentCalendar) && accessDateCalendar.after(oneWeekAgoCalendar)) {
                            newItems.add(new ListItem(new SimpleListItem(context.getString(2131165439).toUpperCase(Locale.US))));
                            // header before the first course accessed more than a week ago
                        } else if ((isFirstPage || (previousDate != null && previousDateCalendar.after(oneWeekAgoCalendar))) &&
                                accessDateCalendar.before(oneWeekAgoCalendar)) {
                            // If the previous course was today and this one is older than a week,
                            // only this header is added, not the week header.
                            newItems.add(new ListItem(new SimpleListItem(context.getString(2131165438).toUpperCase(Locale.US))));
                        }
                    } catch (ParseException e) {
                        // If a date cannot be parsed, no header is added for that course, but the
                        // course is still added below.
                        e.printStackTrace();
                    }

                    newItems.add(new ListItem(course));
                    // previousItem always ends up as the course just added, so each header
                    // decision compares neighbouring courses.
                    previousItem = newItems.get(newItems.size() - 1);
                    isFirstPage = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return newItems;
        }

        /**
         * Exists so Jackson can read the List<Course> generic type. The handler field only holds
         * the instance it was built with.
         */
        static class CourseListTypeReference extends TypeReference<List<Course>> {
            final CoursesHistoryResponseHandler handler;

            CourseListTypeReference(CoursesHistoryResponseHandler coursesHistoryResponseHandler) {
                this.handler = coursesHistoryResponseHandler;
            }
        }
    }
}
