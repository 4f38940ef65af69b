/*
 * Binds a debug list row's views onto its view holder. The title is required, while the subtitle
 * and image are optional and may stay null, and unbind nulls all three.
 */
package com.obsalia.settings.debug;

import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DebugSettingsFragment$DebugViewHolder$$ViewBinder<T extends com.obsalia.settings.debug.DebugSettingsFragment.DebugViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public final void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.titleView = (TextView) view;
    // Only the subtitle id comes from the app's own R class. The title and image ids resolve
    // through the imported support design R.
    view = finder.findOptionalView(source, com.obsalia.android.root.R.id.subtitle);
    target.subtitleView = (TextView) view;
    view = finder.findOptionalView(source, R.id.image);
    target.imageView = (ImageView) view;
  }

  @Override
  public final void unbind(T target) {
    target.titleView = null;
    target.subtitleView = null;
    target.imageView = null;
  }
}
