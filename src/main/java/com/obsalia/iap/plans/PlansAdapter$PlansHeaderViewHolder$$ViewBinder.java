/*
 * ButterKnife binder for the plans header holder. bind finds the required title view in source and
 * stores it in header, and unbind clears it.
 */
package com.obsalia.iap.plans;

import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PlansAdapter$PlansHeaderViewHolder$$ViewBinder<T extends PlansAdapter.PlansHeaderViewHolder> implements ButterKnife.ViewBinder {
  @Override
  public final void bind(ButterKnife.Finder finder, Object target, Object source) {
    ((PlansAdapter.PlansHeaderViewHolder) target).header = (TextView) finder.findRequiredView(source, R.id.title, "field 'header'");
  }

  /**
   * Clearing the field drops the holder's reference to the header view.
   */
  @Override
  public final void unbind(Object target) {
    ((PlansAdapter.PlansHeaderViewHolder) target).header = null;
  }
}
