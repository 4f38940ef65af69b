/*
 * ButterKnife binder for a plans row holder. bind finds each of the eight required TextViews by id
 * in source and assigns it to the matching holder field, and unbind sets the same fields back to
 * null.
 */
package com.obsalia.iap.plans;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class PlansAdapter$PlansItemViewHolder$$ViewBinder<T extends PlansAdapter.PlansItemViewHolder> implements ButterKnife.ViewBinder {
  @Override
  public final void bind(ButterKnife.Finder finder, Object target, Object source) {
    // findRequiredView fails when an id is missing, naming the quoted field in its message.
    // list_item_plans, which the adapter inflates for rows, must therefore contain all these ids.
    PlansAdapter.PlansItemViewHolder holder = (PlansAdapter.PlansItemViewHolder) target;
    holder.type = (TextView) finder.findRequiredView(source, R.id.price_type, "field 'type'");
    holder.currency = (TextView) finder.findRequiredView(source, R.id.price_currency, "field 'currency'");
    holder.decimals = (TextView) finder.findRequiredView(source, R.id.price_decimals, "field 'decimals'");
    holder.fractions = (TextView) finder.findRequiredView(source, R.id.price_fractions, "field 'fractions'");
    holder.details = (TextView) finder.findRequiredView(source, R.id.price_details, "field 'details'");
    holder.saving = (TextView) finder.findRequiredView(source, R.id.price_saving, "field 'saving'");
    holder.bestValue = (TextView) finder.findRequiredView(source, R.id.best_value_button, "field 'bestValue'");
    holder.optionalFeature = (TextView) finder.findRequiredView(source, R.id.plan_feature_4, "field 'optionalFeature'");
  }

  @Override
  public final void unbind(Object target) {
    // Every field set in bind is cleared here, so the two lists must stay in step.
    PlansAdapter.PlansItemViewHolder holder = (PlansAdapter.PlansItemViewHolder) target;
    holder.type = null;
    holder.currency = null;
    holder.decimals = null;
    holder.fractions = null;
    holder.details = null;
    holder.saving = null;
    holder.bestValue = null;
    holder.optionalFeature = null;
  }
}
