package com.obsalia.login;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public final void bind(ButterKnife.Finder finder, T target, Object source) {

    // The pager is bound with a field description and used without a null check. The tab strip is
    // optional and is checked before use.
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'viewPager'"), R.id.pager, "field 'viewPager'");
    target.pageIndicator = finder.castView(finder.findOptionalView(source, R.id.indicator), R.id.indicator, "field 'pageIndicator'");
  }

  @Override
  public final void unbind(T target) {

    target.viewPager = null;
    target.pageIndicator = null;
  }
}
