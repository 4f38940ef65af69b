/*
 * Attaches the discover button of a FooterDiscoverView by resource id and clears it again. bind
 * fails if the layout lacks that id, and the field is null after unbind.
 */
package com.obsalia.dashboard;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class FooterDiscoverView$$ViewBinder<T extends FooterDiscoverView> implements ButterKnife.ViewBinder {
  @Override public final void bind(ButterKnife.Finder finder, Object target, Object source) {
    ((FooterDiscoverView) target).discoverButton = finder.findRequiredView(source, R.id.discover_button, "field 'discoverButton'");
  }

  @Override public final void unbind(Object target) {
    ((FooterDiscoverView) target).discoverButton = null;
  }
}
