/*
 * Wires the three views of a learning-stats item into its view holder. inject finds each view by
 * resource id and casts it into itemRoot, title and text, and reset sets those fields back to
 * null.
 */
package com.obsalia.dashboard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class LearningStatsSectionView$LearningStatsViewHolder$$ViewInjector<T extends LearningStatsSectionView.LearningStatsViewHolder>
		implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A required lookup makes ButterKnife throw when the id is missing from the item layout,
		// and the quoted field name appears in that error.
		view = finder.findRequiredView(source, 2131755334, "field 'itemRoot'");
		target.itemRoot = finder.castView(view, 2131755334, "field 'itemRoot'");
		view = finder.findRequiredView(source, 2131755111, "field 'title'");
		target.title = finder.castView(view, 2131755111, "field 'title'");
		view = finder.findRequiredView(source, 2131755335, "field 'text'");
		target.text = finder.castView(view, 2131755335, "field 'text'");
	}

	@Override public void reset(T target) {
		target.itemRoot = null;
		target.title = null;
		target.text = null;
	}
}
