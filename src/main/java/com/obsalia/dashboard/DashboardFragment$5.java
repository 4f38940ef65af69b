package com.obsalia.dashboard;

import android.content.Context;
import android.view.View;

import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.sections.SectionView;
import com.obsalia.course.CourseIntents;
import com.obsalia.infra.model.Course;

/**
 * Starts a new course with false, where the continue handler passes true. The context must be a
 * BaseActivity.
 */
class DashboardFragment$5 implements SectionView.OnSectionItemClickListener {
    final DashboardFragment fragment;

    DashboardFragment$5(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public final void onItemClick(Context context, View view, Course course) {
        CourseIntents.startCourseWithTransition((BaseActivity) context, course.getId(), course.getTitle(), false, view);
    }
}
