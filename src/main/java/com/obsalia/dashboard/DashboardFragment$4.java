package com.obsalia.dashboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.obsalia.infra.app.sections.SectionView;
import com.obsalia.course.CourseIntents;
import com.obsalia.infra.model.Course;

/**
 * Ignores the passed context. It casts the fragment's getContext() to Activity instead, so it fails
 * if that is null.
 */
class DashboardFragment$4 implements SectionView.OnSectionItemClickListener {
    final DashboardFragment fragment;

    DashboardFragment$4(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public final void onItemClick(Context context, View view, Course course) {
        CourseIntents.startCourseWithTransition((Activity) this.fragment.getContext(), course.getId(), course.getTitle(), true, view);
    }
}
