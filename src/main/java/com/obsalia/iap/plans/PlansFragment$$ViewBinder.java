/*
 * Connects the four view fields of a PlansFragment to views found by id in its layout and clears
 * them again: bind fills loadingBar, listView, plansTitle and plansSubTitle, and unbind sets the
 * same four to null.
 */
package com.obsalia.iap.plans;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.views.BaseRecyclerView;

/**
 * Binds the views of {@link PlansFragment}.
 */
public class PlansFragment$$ViewBinder<T extends PlansFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup is required, so a layout lacking any of the four ids fails here rather than
   * leaving a field null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.loadingBar = (ProgressBar) finder.findRequiredView(source, R.id.loading, "field 'loadingBar'");
    target.listView = (BaseRecyclerView) finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.plansTitle = (TextView) finder.findRequiredView(source, R.id.plans_title, "field 'plansTitle'");
    target.plansSubTitle = (TextView) finder.findRequiredView(source, R.id.plans_subTitle, "field 'plansSubTitle'");
  }

  @Override public void unbind(T target) {
    target.loadingBar = null;
    target.listView = null;
    target.plansTitle = null;
    target.plansSubTitle = null;
  }
}
