/*
 * Connects a DownloadedCourseViewHolder's view fields to the views in its item layout by resource
 * ID, and clears them again on reset.
 */
package com.obsalia.dashboard;

import android.view.View;

public class DownloadedCoursesSectionView$DownloadedCourseViewHolder$$ViewInjector<T extends DownloadedCoursesSectionView.DownloadedCourseViewHolder> implements butterknife.ButterKnife.Injector<T> {
  /**
   * The first five views are required, so the finder throws when one is missing; author and
   * fileSize are optional.
   */
  @Override public void inject(butterknife.ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755310, "field 'itemRoot'");
    target.itemRoot = view;
    view = finder.findRequiredView(source, 2131755107, "field 'image'");
    target.image = finder.castView(view, 2131755107, "field 'image'");
    view = finder.findRequiredView(source, 2131755111, "field 'title'");
    target.title = finder.castView(view, 2131755111, "field 'title'");
    view = finder.findRequiredView(source, 2131755330, "field 'videoCount'");
    target.videoCount = finder.castView(view, 2131755330, "field 'videoCount'");
    view = finder.findRequiredView(source, 2131755331, "field 'downloadState'");
    target.downloadState = finder.castView(view, 2131755331, "field 'downloadState'");
    // findOptionalView returns null for an absent view, and castView then stores that null in the
    // field.
    view = finder.findOptionalView(source, 2131755315);
    target.author = finder.castView(view, 2131755315, "field 'author'");
    view = finder.findOptionalView(source, 2131755332);
    target.fileSize = finder.castView(view, 2131755332, "field 'fileSize'");
  }

  /**
   * Nulls every field set by inject, so the holder no longer references the layout's views.
   */
  @Override public void reset(T target) {
    target.itemRoot = null;
    target.image = null;
    target.title = null;
    target.videoCount = null;
    target.downloadState = null;
    target.author = null;
    target.fileSize = null;
  }
}
