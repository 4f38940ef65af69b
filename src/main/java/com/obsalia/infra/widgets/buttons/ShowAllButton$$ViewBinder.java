/*
 * Binds and releases the three child views of a ShowAllButton in the form ButterKnife expects of a
 * view binder: bind looks each view up by id in source and stores it in the target's fields, and
 * unbind sets those fields back to null.
 */
package com.obsalia.infra.widgets.buttons;

import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ShowAllButton$$ViewBinder<T extends ShowAllButton> implements ButterKnife.ViewBinder {
  @Override public final void bind(ButterKnife.Finder finder, Object target, Object source) {
    ShowAllButton button = (ShowAllButton) target;
    // findRequiredView fails with an exception instead of returning null when the id is absent;
    // the last string names the field in that failure.
    button.titleView = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    button.lineLeft = finder.findRequiredView(source, com.obsalia.android.root.R.id.line_left, "field 'lineLeft'");
    button.lineRight = finder.findRequiredView(source, com.obsalia.android.root.R.id.line_right, "field 'lineRight'");
  }

  @Override public final void unbind(Object target) {
    ShowAllButton button = (ShowAllButton) target;
    button.titleView = null;
    button.lineLeft = null;
    button.lineRight = null;
  }
}
