/*
 * Attaches the list, loading bar and empty-text views of a CoursesByAuthorDialog to its fields by
 * resource ID, and clears all three in unbind.
 */
package com.obsalia.courses;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.views.BaseRecyclerView;

public class CoursesByAuthorDialog$$ViewBinder<T extends CoursesByAuthorDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public final void bind(ButterKnife.Finder finder, T target, Object source) {
        // All three views are required, so a layout missing any of them fails binding with a
        // message naming that field.
        target.listView = (BaseRecyclerView) finder.findRequiredView(source, R.id.list, "field 'listView'");
        target.loadingBar = (ProgressBar) finder.findRequiredView(source, R.id.loading, "field 'loadingBar'");
        target.emptyText = (TextView) finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    }

    @Override
    public final void unbind(T target) {
        // These three fields mirror bind, so any view added there needs clearing here too.
        target.listView = null;
        target.loadingBar = null;
        target.emptyText = null;
    }
}
