/*
 * Holds the views of any course-entry row or course-info header; ButterKnife fills the annotated
 * fields from the row view when the holder is built.
 */
package com.obsalia.course;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obsalia.R;
import com.obsalia.infra.app.list.views.BaseViewHolder;
import com.obsalia.infra.widgets.images.CourseImage;

class CourseEntriesViewHolder extends BaseViewHolder {
    final CourseEntriesAdapter adapter;
    @InjectView(R.id.coursev1_icon_access)
    @Optional
    ImageView access;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.coursev1_length)
    @Optional
    TextView length;
    @InjectView(R.id.coursev1_icon_watched)
    @Optional
    ImageView watched;
    @InjectView(R.id.coursev1_icon_offline)
    @Optional
    ImageView offline;
    /**
     * Not injected. The adapter sets it only on course-info header holders, so it is null on all
     * others.
     */
    CourseInfoView infoView;
    @InjectView(R.id.coursev1_suggested_course_loading)
    @Optional
    View loading;
    @InjectView(R.id.image)
    @Optional
    CourseImage image;
    @InjectView(R.id.coursev1_suggested_subtitle)
    @Optional
    TextView subtitle;

    /**
     * Passes the adapter to BaseViewHolder along with the view; used for every row except
     * chapters.
     */
    public CourseEntriesViewHolder(CourseEntriesAdapter adapter, @NonNull View view) {
        super(view, adapter);
        this.adapter = adapter;
        ButterKnife.inject(this, view);
    }

    /**
     * Used for chapter rows. The byte argument only selects this overload, and the base holder
     * receives just the view.
     */
    public CourseEntriesViewHolder(CourseEntriesAdapter adapter, @NonNull View view, byte marker) {
        super(view);
        this.adapter = adapter;
        ButterKnife.inject(this, view);
    }
}
