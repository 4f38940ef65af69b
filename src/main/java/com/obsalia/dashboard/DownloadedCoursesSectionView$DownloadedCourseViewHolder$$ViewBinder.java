/*
 * Binds the views of one downloaded-course list item onto a DownloadedCourseViewHolder and later
 * releases them. bind finds each view in the source by resource id and stores it in the matching
 * holder field. unbind sets the same seven fields to null, so the fields hold views only between a
 * bind and the next unbind.
 */
package com.obsalia.dashboard;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.widgets.images.CourseImage;

public class DownloadedCoursesSectionView$DownloadedCourseViewHolder$$ViewBinder<T extends DownloadedCoursesSectionView.DownloadedCourseViewHolder> implements ButterKnife.ViewBinder {
  @Override public final void bind(ButterKnife.Finder finder, Object target, Object source) {
    DownloadedCoursesSectionView.DownloadedCourseViewHolder holder = (DownloadedCoursesSectionView.DownloadedCourseViewHolder) target;
    // These five lookups are required: the finder fails with the quoted field name when the id is
    // missing, so a layout without one breaks at bind time.
    holder.itemRoot = finder.findRequiredView(source, R.id.item_root, "field 'itemRoot'");
    // Each cast throws ClassCastException if the view under that id is not the expected widget
    // type.
    holder.image = (CourseImage) finder.findRequiredView(source, android.support.design.R.id.image, "field 'image'");
    holder.title = (TextView) finder.findRequiredView(source, android.support.design.R.id.title, "field 'title'");
    holder.videoCount = (TextView) finder.findRequiredView(source, R.id.video_count, "field 'videoCount'");
    holder.downloadState = (TextView) finder.findRequiredView(source, R.id.download_state, "field 'downloadState'");
    // author and fileSize are optional and stay null when the layout lacks these ids, so code
    // reading the holder must null-check them.
    holder.author = (TextView) finder.findOptionalView(source, R.id.author);
    holder.fileSize = (TextView) finder.findOptionalView(source, R.id.filesize);
  }

  @Override public final void unbind(Object target) {
    DownloadedCoursesSectionView.DownloadedCourseViewHolder holder = (DownloadedCoursesSectionView.DownloadedCourseViewHolder) target;
    holder.itemRoot = null;
    holder.image = null;
    holder.title = null;
    holder.videoCount = null;
    holder.downloadState = null;
    holder.author = null;
    holder.fileSize = null;
  }
}
