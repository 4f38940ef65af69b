/*
 * Binds LoginFragment's pager, which must exist (ButterKnife throws naming 'viewPager' if not),
 * and its optional tab strip, which stays null when absent. reset nulls both.
 */
package com.obsalia.login;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.obsalia.R;

public class LoginFragment$$ViewInjector<T extends LoginFragment> implements ButterKnife.Injector<T>
{
	@Override public void inject(ButterKnife.Finder finder, T target, Object source)
	{
		target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
		target.pageIndicator = (PagerSlidingTabStrip) finder.findOptionalView(source, R.id.page_indicator);
	}

	@Override public void reset(T target)
	{
		target.viewPager = null;
		target.pageIndicator = null;
	}
}
