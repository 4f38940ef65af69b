package com.obsalia.courses;

import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;

/**
 * Row adapter for the dialog. Each holder gets this adapter, and clicks reach the dialog through
 * the clickListener it sets.
 */
public class CoursesByAuthorDialog$CoursesByAuthorAdapter extends RecyclerViewAdapter {
    final com.obsalia.courses.CoursesByAuthorDialog dialog;
    
    public CoursesByAuthorDialog$CoursesByAuthorAdapter(com.obsalia.courses.CoursesByAuthorDialog dialog, android.content.Context context, java.util.ArrayList courses) {
        super(context, courses);
        this.dialog = dialog;
    }
    
    @Override
    public final void setItems(java.util.ArrayList items) {
        // Swaps the list reference only. Nothing is notified here, so callers refresh the view
        // themselves, as onCoursesLoaded does.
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
        // The loading drawable is set before the course so it shows while the image loads.
        courseHolder.image.setLoadingDrawableResource(2130837685);
        courseHolder.image.setCourse(course);
        courseHolder.title.setText(course.getTitle());
        // Subtitle is the formatted release date, then "  •  ", then the short duration, e.g.
        // "<date>  •  <duration>".
        courseHolder.subtitle.setText(new StringBuilder().append(com.obsalia.infra.utilities.StringFormatHelper.formatApiDate(course.DateOriginallyReleasedUtc)).append("  •  ").append(com.obsalia.infra.utilities.StringFormatHelper.formatDurationShort(course.DurationInSeconds)).toString());
    }
}
