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
 * Dialog listing one author's courses. The loaded list is kept in the saved state, so recreation
 * shows it again without refetching.
 */
public class CoursesByAuthorDialog extends BaseDialog implements View.OnClickListener, WebClientContainer {
    private int authorId;

    @InjectView(R.id.list)
    BaseRecyclerView listView;
    @InjectView(R.id.loading)
    ProgressBar loadingBar;
    @InjectView(R.id.empty_text)
    TextView emptyText;

    protected ArrayList<Course> courses;

    protected CoursesByAuthorDialog$CoursesByAuthorAdapter adapter;

    private WebClient webClient;

    /**
     * authorId is set on the instance rather than in arguments, so it outlives recreation only
     * through the "author" key written in onSaveInstanceState.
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

        // Injection must come first: loadCourses and setupList both touch the injected views.
        ButterKnife.inject(this, rootLayout);

        AlertDialog.Builder builder = createAlertBuilder();
        setTitleRes(rootLayout, 2131165457);
        builder.setView(rootLayout);

        // A fresh dialog fetches. A recreated one reuses the saved list and fetches only when no
        // list was saved, e.g. the load had not finished.
        if (state == null) {
            loadCourses();
        } else {
            authorId = state.getInt("author");
            courses = state.getParcelableArrayList("courses");

            if (courses == null) {
                loadCourses();
            } else {
                loadingBar.setVisibility(View.GONE);
                setupList(courses);
            }
        }

        return builder.create();
    }

    private void loadCourses() {
        // The host must be a BaseActivity; the response listener uses it to dismiss its progress
        // dialog.
        final BaseActivity activity = (BaseActivity) getActivity();
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }

        if (listView != null) {
            listView.setVisibility(View.GONE);
        }

        BaseResponseHandler listener = new CoursesByAuthorDialog$CoursesByAuthorResponseHandler(this);
        listener.listener = new CoursesByAuthorDialog$1(this, activity);

        // Created once and reused by later loads.
        if (webClient == null) {
            webClient = new WebClient(this);
        }

        HttpRequest.create(webClient, listener).getWithCache(APIEndpoint.getCourses(), RequestParams.forAuthor(authorId), null);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("author", authorId);
        // Null while a load is pending; onCreateDialog then loads again after recreation.
        outState.putParcelableArrayList("courses", courses);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        authorId = 0;
    }

    private void setupList(ArrayList<Course> courses) {
        this.courses = courses;
        adapter = new CoursesByAuthorDialog$CoursesByAuthorAdapter(this, getActivity(), this.courses);
        adapter.clickListener = this;
        listView.setup(new BaseRecyclerView.BaseRecyclerType(BaseRecyclerView.Type.LINEAR_WRAP));
        listView.setAdapter(adapter);

        BaseRecyclerListFragment.applyDivider(getContext(), listView);
    }

    @Override
    public void onClick(View v) {
        // The position indexes courses directly, so the adapter must show this same list in the
        // same order, as setupList ensures.
        int position = BaseRecyclerView.getPosition(v);
        Course course = courses.get(position);
        ((CourseActivity) getActivity()).switchCourse(course, CourseIntents.getTransitionImageUrl(v));

        AnalyticsTracker.getInstance().trackEvent("course", "author courses", "open");

        dismiss();
    }

    protected final void onCoursesLoaded(ArrayList<Course> result) {
        setupList(result);

        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }

        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }

        // courses is now the result just passed to setupList, so a null result skips the adapter
        // refresh.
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
}
