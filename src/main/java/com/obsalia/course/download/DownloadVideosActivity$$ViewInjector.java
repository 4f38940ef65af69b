/*
 * Binds the download screen's views into fields of the target activity and wires the four
 * bulk-action buttons to its handler methods. inject looks up each view in source by resource id.
 * A required lookup carries a description used when the view is absent; the one optional lookup
 * may leave its field null. Each button gets a listener that calls one target method, and reset
 * sets every bound field back to null.
 */
package com.obsalia.course.download;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.widgets.buttons.IconButton;

public class DownloadVideosActivity$$ViewInjector<T extends com.obsalia.course.download.DownloadVideosActivity > implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    target.offline = (TextView) finder.findRequiredView(source, 2131755158, "field \'offline\'");
    // Optional lookup, so offlineLine can be null afterwards; the activity checks it before each
    // use.
    target.offlineLine = finder.<View>findOptionalView(source, 2131755161);
    target.list = (BaseRecyclerView) finder.findRequiredView(source, 2131755159, "field \'list\'");
    View view;
    // One lookup serves both the field assignment and the click binding, which is why the
    // description names a field and a method.
    view = finder.<View>findRequiredView(source, 2131755154, "field \'downloadAll\' and method \'askDownloadAllVideos\'");
    target.downloadAll = (IconButton) view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // fast double tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(View p0) {
          target.askDownloadAllVideos();
        }
        });
    view = finder.<View>findRequiredView(source, 2131755155, "field \'pauseResumeAll\' and method \'pauseResumeAllVideos\'");
    target.pauseResumeAll = (IconButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(View p0) {
          target.pauseResumeAllVideos();
        }
        });
    view = finder.<View>findRequiredView(source, 2131755156, "field \'cancelAll\' and method \'askCancelAllVideos\'");
    target.cancelAll = (IconButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(View p0) {
          target.askCancelAllVideos();
        }
        });
    view = finder.<View>findRequiredView(source, 2131755157, "field \'deleteAll\' and method \'askDeleteAllVideos\'");
    target.deleteAll = (IconButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(View p0) {
          target.askDeleteAllVideos();
        }
        });
    target.actionButtons = (LinearLayout) finder.findRequiredView(source, 2131755153, "field \'actionButtons\'");
  }

  /**
   * Clears the fields assigned in inject; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.offline = null;
    target.offlineLine = null;
    target.list = null;
    target.downloadAll = null;
    target.pauseResumeAll = null;
    target.cancelAll = null;
    target.deleteAll = null;
    target.actionButtons = null;
  }
}
