package com.obsalia.dashboard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.sections.SectionView;
import com.obsalia.course.CourseIntents;
import com.obsalia.infra.model.Course;

/**
 * Starts the course with true, where the new-courses handler passes false. The click context must
 * be a BaseActivity or the cast throws.
 */
class DashboardFragment$3 implements SectionView.OnSectionItemClickListener {
    final DashboardFragment fragment;

    DashboardFragment$3(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public final void onItemClick(@NonNull Context context, @NonNull View view, @NonNull Course course) {
        CourseIntents.startCourseWithTransition((BaseActivity) context, course.getId(), course.getTitle(), true, view);
    }
}
