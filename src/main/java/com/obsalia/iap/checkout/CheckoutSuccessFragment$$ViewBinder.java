/*
 * Finds the loading view and start button of a CheckoutSuccessFragment by id, failing when either
 * is absent, and clears both fields on unbind.
 */
package com.obsalia.iap.checkout;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class CheckoutSuccessFragment$$ViewBinder<T extends CheckoutSuccessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public final void bind(ButterKnife.Finder finder, T target, Object source) {
    target.loadingView = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.startButton = finder.findRequiredView(source, R.id.start_button, "field 'startButton'");
  }

  @Override
  public final void unbind(T target) {
    target.loadingView = null;
    target.startButton = null;
  }
}
