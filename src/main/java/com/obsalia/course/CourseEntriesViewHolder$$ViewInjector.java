/*
 * Binds a CourseEntriesViewHolder's view fields from its row view and clears them again. inject
 * looks up each field's id in the source view, and reset sets the same fields back to null.
 * infoView is left alone by both, since the adapter assigns it directly.
 */
package com.obsalia.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.R;
import com.obsalia.infra.widgets.images.CourseImage;

public class CourseEntriesViewHolder$$ViewInjector<T extends CourseEntriesViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // title is required: findRequiredView fails, naming the field, if the id is absent, so
        // every row layout must contain it.
        target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
        // The rest are optional and stay null when a layout lacks them, since each row type's
        // layout holds only some of these views.
        target.access = (ImageView) finder.findOptionalView(source, R.id.coursev1_icon_access);
        target.length = (TextView) finder.findOptionalView(source, R.id.coursev1_length);
        target.watched = (ImageView) finder.findOptionalView(source, R.id.coursev1_icon_watched);
        target.offline = (ImageView) finder.findOptionalView(source, R.id.coursev1_icon_offline);
        target.loading = finder.findOptionalView(source, R.id.coursev1_suggested_course_loading);
        target.image = (CourseImage) finder.findOptionalView(source, R.id.image);
        target.subtitle = (TextView) finder.findOptionalView(source, R.id.coursev1_suggested_subtitle);
    }

    @Override
    public void reset(T target) {
        target.title = null;
        target.access = null;
        target.length = null;
        target.watched = null;
        target.offline = null;
        target.loading = null;
        target.image = null;
        target.subtitle = null;
    }
}
