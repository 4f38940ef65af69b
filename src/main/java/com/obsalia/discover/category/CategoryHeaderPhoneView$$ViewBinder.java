/*
 * Finds the phone category header's two view-all views in a source view by resource id and stores
 * them on the target; unbind clears both fields.
 */
package com.obsalia.discover.category;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class CategoryHeaderPhoneView$$ViewBinder<T extends CategoryHeaderPhoneView> implements ButterKnife.ViewBinder<T> {
  @Override
  public final void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when the id is missing, and the quoted field name labels that
    // failure.
    target.viewAllTopics = finder.findRequiredView(source, R.id.view_all_topics, "field 'viewAllTopics'");
    target.viewAllSoftware = finder.findRequiredView(source, R.id.view_all_software, "field 'viewAllSoftware'");
  }

  @Override
  public final void unbind(T target) {
    target.viewAllTopics = null;
    target.viewAllSoftware = null;
  }
}
