/*
 * Base for course lists: opening an item logs an "open" event when analytics labels are set, then
 * either hands the item to a set click listener or starts the course from its model.
 */
package com.obsalia.sections;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.app.sections.ListSectionView;
import com.obsalia.course.CourseIntents;
import com.obsalia.infra.model.Course;

public abstract class CoursesListSectionView<VH extends SectionItemViewHolder> extends ListSectionView<Course, VH> {

	@Override
	public final void onItemClick(@NonNull View view, @NonNull Course item) {
		Course course = item;

        // analytics tracking
        if (analyticsCategory != null && analyticsAction != null) {
            AnalyticsTracker.getInstance().trackEvent(analyticsCategory, analyticsAction, "open");
        }

		// A set listener takes over entirely; the default launch needs a live activity.
		if (itemClickListener == null) {
			if (activityRef != null && activityRef.get() != null) {
				CourseIntents.startCourseFromModel(activityRef.get(), course, view);
			}
		} else {
			itemClickListener.onItemClick(context, view, course);
		}
	}

	/**
	 * Item view holder type is left to subclasses through VH.
	 */
	public CoursesListSectionView(Context context) {
		super(context);
	}
}
