/*
 * Binds the fragment's list and loading views by id through findOptionalView, so either field is
 * left null when the layout lacks that id. unbind sets both fields to null so the fragment keeps
 * no reference to views from a released layout.
 */
package com.obsalia.infra.app.list;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.views.EndlessRecyclerView;

public class BaseEndlessListFragment$$ViewBinder<T extends BaseEndlessListFragment> implements ButterKnife.ViewBinder {
  @Override public final void bind(ButterKnife.Finder finder, Object target, Object source) {
    BaseEndlessListFragment fragment = (BaseEndlessListFragment) target;
    fragment.recyclerView = (EndlessRecyclerView) finder.findOptionalView(source, R.id.list);
    fragment.progressBar = (ProgressBar) finder.findOptionalView(source, R.id.loading);
  }

  @Override public final void unbind(Object target) {
    BaseEndlessListFragment fragment = (BaseEndlessListFragment) target;
    fragment.recyclerView = null;
    fragment.progressBar = null;
  }
}
