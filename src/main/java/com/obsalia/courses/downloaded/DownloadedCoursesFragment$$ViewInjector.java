/*
 * Binds the downloads fragment's offline label, the line under it, the course list and the
 * progress bar from the inflated layout, and clears them again in reset. Each lookup goes through
 * findRequiredView, so a view missing from the layout makes injection fail instead of leaving a
 * field null.
 */
package com.obsalia.courses.downloaded;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.infra.app.list.views.BaseRecyclerView;

public class DownloadedCoursesFragment$$ViewInjector<T extends DownloadedCoursesFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted text names the target field for the failure message raised when the view is
        // not found.
        target.offline = (TextView) finder.findRequiredView(source, 2131755158, "field 'offline'");
        target.offlineLine = finder.findRequiredView(source, 2131755161, "field 'offlineLine'");
        target.listView = (BaseRecyclerView) finder.findRequiredView(source, 2131755159, "field 'listView'");
        target.loadingBar = (ProgressBar) finder.findRequiredView(source, 2131755151, "field 'loadingBar'");
    }

    @Override
    public void reset(T target) {
        // After reset the fragment holds no references to views from the old layout.
        target.offline = null;
        target.offlineLine = null;
        target.listView = null;
        target.loadingBar = null;
    }
}
