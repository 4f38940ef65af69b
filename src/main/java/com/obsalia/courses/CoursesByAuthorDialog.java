/*
 * Shows a dialog listing the courses of one author and opens the chosen one in the host activity.
 * onCreateDialog inflates the layout and injects the views. It then either restores the author id
 * and course list from saved state or starts a cached GET through loadCourses. The response
 * handler converts the JSON node into a Course list with Jackson. The listener then hands that
 * list to onCoursesLoaded, or shows an error text. setupList wraps the shared courses list in a
 * fresh adapter, and onClick indexes into the same list to pick the course, track the event and
 * dismiss.
 */
package com.obsalia.courses;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.android.root.R;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.dialogs.BaseDialog;
import com.obsalia.infra.app.list.BaseRecyclerListFragment;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.course.CourseActivity;
import com.obsalia.course.CourseIntents;
import com.obsalia.infra.model.Course;
import com.obsalia.net.BaseResponseHandler;
import com.obsalia.net.HttpRequest;
import com.obsalia.infra.network.WebClient;
import com.obsalia.infra.network.WebClientContainer;

import java.util.ArrayList;

/**
 * The host activity is cast to BaseActivity when loading and to CourseActivity on click, so it
 * must be both.
 */
public class CoursesByAuthorDialog extends BaseDialog implements View.OnClickListener, WebClientContainer {
    /**
     * Set by newInstance or read back from the "author" key of saved state, and sent as the author
     * filter of the request; zeroed in onDestroy.
     */
    private int authorId;

    @InjectView(R.id.list)
    BaseRecyclerView listView;
    @InjectView(R.id.loading)
    ProgressBar loadingBar;
    @InjectView(R.id.empty_text)
    TextView emptyText;

    /**
     * Null until a load or restore supplies it; saved with the dialog so that a recreated dialog
     * can show it without a new request.
     */
    protected ArrayList<Course> courses;

    protected CoursesByAuthorAdapter adapter;

    /**
     * Created on the first load and reused by any later load from this dialog.
     */
    private WebClient webClient;

    /**
     * The id goes straight into the field rather than into fragment arguments, so after recreation
     * it comes back only through onSaveInstanceState.
     */
    public static CoursesByAuthorDialog newInstance(int authorId) {
        CoursesByAuthorDialog dialog = new CoursesByAuthorDialog();
        dialog.authorId = authorId;

        return dialog;
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle state) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootLayout = inflater.inflate(2130903101, null, false);

        // Injection has to happen before loadCourses or setupList, since both read listView and
        // loadingBar.
        ButterKnife.inject(this, rootLayout);

        AlertDialog.Builder builder = createAlertBuilder();
        setTitleRes(rootLayout, 2131165457);
        builder.setView(rootLayout);

        // A null bundle means a new dialog, so courses are fetched. A saved list is shown at once.
        // A null saved list, written before the load finished, triggers a fresh fetch instead.
        if (state == null) {
            loadCourses();
        } else {
            authorId = state.getInt("author");
            courses = state.getParcelableArrayList("courses");

            if (courses == null) {
                loadCourses();
            } else {
                // Restored data needs no spinner, so it is hidden before the list is bound.
                loadingBar.setVisibility(View.GONE);
                setupList(courses);
            }
        }

        return builder.create();
    }

    private void loadCourses() {
        // The listener keeps this activity to dismiss its progress dialog in both the success and
        // the error path.
        final BaseActivity activity = (BaseActivity) getActivity();
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }

        if (listView != null) {
            listView.setVisibility(View.GONE);
        }

        // The handler turns the response into a Course list, and the listener delivers that list
        // or an error back to this dialog.
        BaseResponseHandler handler = new CoursesByAuthorResponseHandler(this);
        handler.listener = new CoursesResponseListener(this, activity);

        if (webClient == null) {
            webClient = new WebClient(this);
        }

        HttpRequest.create(webClient, handler).getWithCache(APIEndpoint.getCourses(), RequestParams.forAuthor(authorId), null);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("author", authorId);
        // Bundle accepts a null list here, which is what sends the restore path in onCreateDialog
        // back to loadCourses.
        outState.putParcelableArrayList("courses", courses);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        authorId = 0;
    }

    /**
     * Each call builds a new adapter and sets up the list layout again instead of updating an
     * existing adapter. Both the adapter and onClick read this.courses, so they stay in step only
     * while they share this one list.
     */
    private void setupList(ArrayList<Course> courses) {
        this.courses = courses;
        adapter = new CoursesByAuthorAdapter(this, getActivity(), this.courses);
        adapter.clickListener = this;
        listView.setup(new BaseRecyclerView.BaseRecyclerType(BaseRecyclerView.Type.LINEAR_WRAP));
        listView.setAdapter(adapter);

        BaseRecyclerListFragment.applyDivider(getContext(), listView);
    }

    @Override
    public void onClick(View v) {
        // The adapter position of the clicked view is used as an index into courses, which relies
        // on the adapter showing that list in the same order.
        int position = BaseRecyclerView.getPosition(v);
        Course course = courses.get(position);
        ((CourseActivity) getActivity()).switchCourse(course, CourseIntents.getTransitionImageUrl(v));

        AnalyticsTracker.getInstance().trackEvent("course", "author courses", "open");

        dismiss();
    }

    /**
     * Reached from the listener only while the dialog is attached. Binding comes first, then the
     * spinner is hidden and the list shown. The null checks guard views that may not be injected.
     */
    protected final void onCoursesLoaded(ArrayList<Course> result) {
        setupList(result);

        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }

        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }

        if (courses != null) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public String getPageKey() {
        return "authorcourses";
    }

    /**
     * Renders each Course as a card with its image, its title, and a subtitle made of release date
     * and short duration.
     */
    public static class CoursesByAuthorAdapter extends RecyclerViewAdapter {
        final com.obsalia.courses.CoursesByAuthorDialog dialog;

        public CoursesByAuthorAdapter(com.obsalia.courses.CoursesByAuthorDialog dialog, android.content.Context context, java.util.ArrayList courses) {
            super(context, courses);
            this.dialog = dialog;
        }

        /**
         * Keeps the given list reference itself, so later changes to that list appear after a
         * notify.
         */
        @Override
        public final void setItems(java.util.ArrayList items) {
            this.items = items;
        }

        @Override
        public final android.support.v7.widget.RecyclerView.ViewHolder onCreateContentViewHolder(android.view.ViewGroup parent, int viewType) {
            android.view.View v = this.inflater.inflate(2130903146, parent, false);
            return new CourseLikeViewHolder(v, this, false);
        }

        @Override
        public final void onBindContentViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
            CourseLikeViewHolder courseHolder = (CourseLikeViewHolder)holder;
            com.obsalia.infra.model.Course course = (com.obsalia.infra.model.Course)this.getItem(position);
            courseHolder.image.setLoadingDrawableResource(2130837685);
            courseHolder.image.setCourse(course);
            courseHolder.title.setText(course.getTitle());
            // The subtitle is the formatted release date, then the separator "  •  ", then the
            // short duration, e.g. "<date>  •  <duration>".
            courseHolder.subtitle.setText(new StringBuilder().append(com.obsalia.infra.utilities.StringFormatHelper.formatApiDate(course.DateOriginallyReleasedUtc)).append("  •  ").append(com.obsalia.infra.utilities.StringFormatHelper.formatDurationShort(course.DurationInSeconds)).toString());
        }
    }

    /**
     * Converts the API response for the courses request into a list of Course objects.
     */
    public static class CoursesByAuthorResponseHandler extends com.obsalia.net.BaseResponseHandler {
        final com.obsalia.courses.CoursesByAuthorDialog dialog;

        public CoursesByAuthorResponseHandler(com.obsalia.courses.CoursesByAuthorDialog dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public final java.util.ArrayList<com.obsalia.infra.model.Course> handleResponse(com.obsalia.infra.api.APIResponse response) {
            return this.parseCourses(response);
        }

        /**
         * convertValue maps response.node onto List<Course> as described by the type reference. An
         * IllegalArgumentException from a node of the wrong shape is printed, and null is returned
         * in place of a list.
         */
        private java.util.ArrayList<com.obsalia.infra.model.Course> parseCourses(com.obsalia.infra.api.APIResponse response) {
            java.util.ArrayList<com.obsalia.infra.model.Course> updatedCourses = null;
            try {
                com.fasterxml.jackson.databind.ObjectMapper mapper = com.obsalia.App.getObjectMapper();
                // The ArrayList cast relies on Jackson building an ArrayList for a plain List
                // target.
                updatedCourses = (java.util.ArrayList<com.obsalia.infra.model.Course>)mapper.convertValue(response.node, new CourseListTypeReference(this));
            } catch(IllegalArgumentException e) {
                e.printStackTrace();
            }
            return updatedCourses;
        }

        /**
         * Subclassing TypeReference keeps the generic List<Course> type available at runtime,
         * which Jackson needs to build Course elements.
         */
        static class CourseListTypeReference extends com.fasterxml.jackson.core.type.TypeReference<java.util.List<com.obsalia.infra.model.Course>> {

            CourseListTypeReference(com.obsalia.courses.CoursesByAuthorDialog.CoursesByAuthorResponseHandler handler) {
                super();
                this.handler = handler;
            }


            final com.obsalia.courses.CoursesByAuthorDialog.CoursesByAuthorResponseHandler handler;
        }
    }

    /**
     * Routes the request outcome back to the dialog, dismissing the activity's progress dialog
     * before anything else in either case.
     */
    static class CoursesResponseListener extends com.obsalia.net.BaseResponseHandler.OnResponseListener {

        CoursesResponseListener(com.obsalia.courses.CoursesByAuthorDialog dialog, com.obsalia.infra.app.BaseActivity activity) {
            super();
            this.dialog = dialog;
            this.activity = activity;
        }

        @Override
        public final void onResult(Object result) {
            java.util.ArrayList list = (java.util.ArrayList) result;
            this.activity.dismissProgressDialog();
            // With no activity the dialog is detached and has no views to update, so the result is
            // dropped.
            if (this.dialog.getActivity() == null) {
                return;
            }
            this.dialog.onCoursesLoaded(list);
        }

        @Override
        public final void onError(Exception e) {
            this.activity.dismissProgressDialog();
            // The error path needs the empty-text view. It shows the error message there, then
            // hides the spinner and the list when they exist.
            if (this.dialog.getActivity() == null || this.dialog.emptyText == null) {
                return;
            }
            this.dialog.emptyText.setText(this.dialog.getString(2131165461));
            this.dialog.emptyText.setVisibility(View.VISIBLE);
            if (this.dialog.loadingBar != null) {
                this.dialog.loadingBar.setVisibility(View.GONE);
            }
            if (this.dialog.listView != null) {
                this.dialog.listView.setVisibility(View.GONE);
            }
        }

        final com.obsalia.courses.CoursesByAuthorDialog dialog;
        final com.obsalia.infra.app.BaseActivity activity;
    }
}
