package com.obsalia.dashboard;

import android.view.View;

public class DownloadedCoursesSectionView$DownloadedCourseViewHolder$$ViewInjector<T extends DownloadedCoursesSectionView.DownloadedCourseViewHolder> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(butterknife.ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.a(source, 2131755310, "field 'itemRoot'");
    target.itemRoot = view;
    view = finder.a(source, 2131755107, "field 'image'");
    target.image = finder.a(view);
    view = finder.a(source, 2131755111, "field 'title'");
    target.title = finder.a(view);
    view = finder.a(source, 2131755330, "field 'videoCount'");
    target.videoCount = finder.a(view);
    view = finder.a(source, 2131755331, "field 'downloadState'");
    target.downloadState = finder.a(view);
    view = finder.a(source, 2131755315);
    target.author = finder.a(view);
    view = finder.a(source, 2131755332);
    target.fileSize = finder.a(view);
  }

  /**
   * Clears every bound field, dropping the holder's references to views.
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
