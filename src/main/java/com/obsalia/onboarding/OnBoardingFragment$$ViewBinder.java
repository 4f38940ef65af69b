/*
 * Binds OnBoardingFragment's view fields to views looked up by id in the source, and clears them
 * again on unbind. Required lookups fail when an id is missing, using the quoted field name in the
 * error. The signup button is looked up as optional, so it can be null, and the fragment checks
 * for that before using it.
 */
package com.obsalia.onboarding;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.widgets.buttons.OnBoardingButton;
import com.obsalia.infra.widgets.viewpagerindicator.CirclePageIndicator;

public class OnBoardingFragment$$ViewBinder<T extends OnBoardingFragment> implements ButterKnife.ViewBinder<T>
{

  @Override
  public final void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    // Login and explore are stored as plain View with no cast, while the pager and indicator are
    // cast to their concrete widget types.
    target.loginButton = view;
    view = finder.findRequiredView(source, R.id.explore, "field 'explore'");
    target.exploreButton = view;
    view = finder.findOptionalView(source, R.id.signup);
    target.signupButton = (OnBoardingButton) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'pageIndicator'");
    target.pageIndicator = (CirclePageIndicator) view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
  }

  @Override
  public final void unbind(T target)
  {
    // Nulls every field that bind set, so the fragment keeps no references to views after
    // unbinding.
    target.loginButton = null;
    target.exploreButton = null;
    target.signupButton = null;
    target.pager = null;
    target.pageIndicator = null;
    target.container = null;
  }
}
