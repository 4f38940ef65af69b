/*
 * Wires the debug settings fragment's views. bind looks up the list and the loading indicator in
 * the source and stores them on the target, and unbind clears both fields so the fragment no
 * longer holds those views.
 */
package com.obsalia.settings.debug;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.views.BaseRecyclerView;

public class DebugSettingsFragment$$ViewBinder<T extends com.obsalia.settings.debug.DebugSettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public final void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.recyclerView = (BaseRecyclerView) view;
    // The loading indicator is looked up as optional, so the field stays null when the layout has
    // no R.id.loading.
    view = finder.findOptionalView(source, R.id.loading);
    target.loadingIndicator = (ProgressBar) view;
  }

  @Override
  public final void unbind(T target) {
    target.recyclerView = null;
    target.loadingIndicator = null;
  }
}
