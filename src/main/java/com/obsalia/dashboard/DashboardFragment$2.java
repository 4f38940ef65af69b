package com.obsalia.dashboard;

import android.support.annotation.NonNull;

import com.obsalia.infra.model.Course;
import com.obsalia.sections.CoursesGridSectionView;
import com.obsalia.infra.utilities.StringFormatHelper;

/**
 * Subtitle for the continue section: each course's remaining seconds shown in minutes.
 */
class DashboardFragment$2 implements CoursesGridSectionView.SubtitleFormatter {
    final DashboardFragment fragment;

    DashboardFragment$2(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public final String format(@NonNull Course course) {
        return StringFormatHelper.formatMinutes(course.getSecondsRemaining(), true);
    }
}
