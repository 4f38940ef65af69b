/*
 * Fills a CategoriesViewHolder's three view fields from a source view and later clears them.
 * inject requires the title view but accepts a missing count or image, which leaves that field
 * null. reset nulls all three so the holder drops its view references.
 */
package com.obsalia.categories;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obsalia.infra.widgets.images.AspectRatioImage;

public class BaseCategoriesAdapter$CategoriesViewHolder$$ViewInjector<T extends BaseCategoriesAdapter.CategoriesViewHolder>
		implements ButterKnife.Injector<T>
{
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source)
	{
		// findRequiredView fails when this view is absent, and the description string names the
		// field in that failure.
		target.title = (TextView) finder.findRequiredView(source, 2131755111, "field 'title'");
		target.count = (TextView) finder.findOptionalView(source, 2131755333);
		target.image = (AspectRatioImage) finder.findOptionalView(source, 2131755107);
	}



	@Override
	public void reset(T target)
	{
		target.title = null;
		target.count = null;
		target.image = null;
	}
}
