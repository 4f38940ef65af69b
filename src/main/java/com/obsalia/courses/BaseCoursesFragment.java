/*
 * Shows a paged list of courses for an optional category, fetched from the courses endpoint with
 * cache and turned into list items by CourseItemResponseHandler, whose listener passes them to
 * bindItems or shows the default loading error. The category, and a flag that makes the root
 * background transparent, come from the fragment arguments on first creation, are written to the
 * saved state, and are read back in onViewStateRestored. Header and footer taps become a
 * filter-menu event on the default EventBus.
 */
package com.obsalia.courses;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.R;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.browse.BrowseEvents;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.list.BaseEndlessListFragment;
import com.obsalia.course.CourseIntents;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.ListItem;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.net.HttpRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public abstract class BaseCoursesFragment extends BaseEndlessListFragment<CourseLikeViewHolder> {
    private static final String HIDE_BACKGROUND = "hideBackground";
    private static final String CATEGORY = "category";

    public Category category = null;

    public boolean hideBackground = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only on first creation; after a recreation the values come from the
        // saved state in onViewStateRestored instead.
        if (savedInstanceState == null && getArguments() != null) {
            this.hideBackground = getArguments().getBoolean(HIDE_BACKGROUND);
            this.category = getArguments().getParcelable(CATEGORY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values must be saved here because onCreate ignores the arguments whenever a saved
        // state exists.
        outState.putBoolean(HIDE_BACKGROUND, this.hideBackground);
        outState.putParcelable(CATEGORY, this.category);
    }

    @Override
    public BaseResponseHandler<?> createResponseHandler() {
        // Each fetch gets a fresh handler wired to this fragment's listener, so parsed items reach
        // bindItems.
        CourseItemResponseHandler courseItemResponseHandler = new CourseItemResponseHandler(getContext());
        courseItemResponseHandler.listener = getResponseListener();
        return courseItemResponseHandler;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.hideBackground = savedInstanceState.getBoolean(HIDE_BACKGROUND);
            this.category = savedInstanceState.getParcelable(CATEGORY);
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is checked because the root lookup needs the inflated view.
        if (this.hideBackground && getView() != null) {
            View view = getView().findViewById(R.id.courses_fragment_root);
            if (view != null) {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void initAdapter() {
        // Builds the adapter only once; initViews sets it back to null so the next call creates
        // and attaches a new one.
        if (this.adapter == null) {
            // author line and add-to-playlist controls
            this.adapter = new CourseLikeAdapter<>((BaseActivity) getActivity(), 40);
            this.recyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    public void fetchRemote() {
        // Without a chosen order the list is sorted by date, newest first; currentStart and limit
        // select the page.
        String orderBy = this.orderBy == null ? "ByDate" : this.orderBy;
        String sortDirection = this.sortDir == null ? "desc" : this.sortDir;

        getApi().w.enqueueGetWithCache(
                APIEndpoint.getCourses(),
                RequestParams.forCategory(orderBy, sortDirection, this.category, currentStart, this.limit),
                createResponseHandler(), null);
    }

    @Override
    public void onItemClick(View view, int itemPosition, ListItem listItem) {
        // Only course items open the course screen; other item kinds ignore the click.
        if (listItem.isCourse()) {
            Course course = listItem.getCourse();
            CourseIntents.startCourseFromModel((BaseActivity) getActivity(), course, view);
        }
    }

    @Override
    public final void onHeaderSelected(int headerType) {
        postFilterMenuEvent(headerType);
    }

    public final void onFooterClicked(int footerType) {
        postFilterMenuEvent(footerType);
    }

    private void postFilterMenuEvent(int headerType) {
        // Only a header whose SimpleListItem type is 1 opens the filter menu; other types post
        // nothing.
        if (((CourseLikeAdapter) getAdapter()).getHeaderViewType(headerType) == 1) {
            EventBus.getDefault().post(new BrowseEvents.OpenFilterMenuEvent());
        }
    }

    @Override
    public final BaseResponseHandler.OnResponseListener<ArrayList<ListItem>> getResponseListener() {
        // Raw listener: the result is cast to the ArrayList of ListItem built by
        // CourseItemResponseHandler.
        return new BaseResponseHandler.OnResponseListener() {
            @Override
            public final void onResponse(Object result) {
                bindItems((ArrayList<ListItem>) result);
            }

            @Override
            public final void onError(@NonNull Exception e) {
                showDefaultLoadingError();
            }
        };
    }

    @Override
    public final void initViews() {
        // Dropping the adapter makes initAdapter create a new one for the current RecyclerView.
        this.adapter = null;
    }

    @Override
    public ViewGroup getEmptyContainer() {
        // Null when the fragment has no view.
        return getView() != null ? (ViewGroup) getView().findViewById(R.id.courses_fragment_root) : null;
    }

    @Override
    public int getEmptyIconRes() {
        return 2130837710;
    }

    @Override
    public final int getIconRes() {
        return 2130837709;
    }

    @NonNull
    @Override
    public final Drawable getDefaultBackground() {
        return getResources().getDrawable(2130837625);
    }
}
