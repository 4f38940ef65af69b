/*
 * Wires a downloaded-course row's child views into the fields of a DownloadedViewHolder. bind
 * looks each view up in source through the ButterKnife finder and casts it to the field's type,
 * and unbind clears those same seven fields.
 */
package com.obsalia.courses.downloaded;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.f2prateek.progressbutton.ProgressButton;
import com.obsalia.android.root.R;
import com.obsalia.infra.widgets.LoadingIndicator;
import com.obsalia.infra.widgets.images.CourseImage;

public class DownloadedCoursesAdapter$DownloadedViewHolder$$ViewBinder<T extends DownloadedCoursesAdapter.DownloadedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public final void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Required lookups fail if the layout lacks the id, and the quoted field name goes into that
    // error; image, title and info use the design support library's R ids, not the app's.
    target.container = (RelativeLayout) finder.findRequiredView(source, R.id.downloaded_course_row_container, "field 'container'");
    target.image = (CourseImage) finder.findRequiredView(source, android.support.design.R.id.image, "field 'image'");
    target.title = (TextView) finder.findRequiredView(source, android.support.design.R.id.title, "field 'title'");
    // Optional lookups leave the field null when the view is absent, so holder code must
    // null-check these four fields.
    target.downloadButton = (ProgressButton) finder.findOptionalView(source, R.id.download);
    target.infoText = (TextView) finder.findOptionalView(source, android.support.design.R.id.info);
    target.statusButton = (ImageButton) finder.findOptionalView(source, R.id.status);
    target.loadingIndicator = (LoadingIndicator) finder.findOptionalView(source, R.id.loading);
  }

  @Override public final void unbind(T target) {
    // Nulling every field drops the holder's references to the row's views after unbind.
    target.container = null;
    target.image = null;
    target.title = null;
    target.downloadButton = null;
    target.infoText = null;
    target.statusButton = null;
    target.loadingIndicator = null;
  }
}
