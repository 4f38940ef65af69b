/*
 * Wires a playlist tile's views into its PlaylistViewHolder by resource id, and reset sets them
 * back to null. Only title is required. itemRoot, image, overlay and subtitle use optional
 * lookups, so those fields stay null when the inflated layout lacks them.
 */
package com.obsalia.dashboard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class PlaylistSectionView$PlaylistViewHolder$$ViewInjector<T extends PlaylistSectionView.PlaylistViewHolder>
		implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findOptionalView(source, 2131755310);
		// itemRoot is declared as a plain View, so it needs no cast.
		target.itemRoot = view;
		view = finder.findOptionalView(source, 2131755107);
		target.image = finder.castView(view, 2131755107, "field 'image'");
		view = finder.findRequiredView(source, 2131755111, "field 'title'");
		target.title = finder.castView(view, 2131755111, "field 'title'");
		view = finder.findOptionalView(source, 2131755321);
		target.overlay = finder.castView(view, 2131755321, "field 'overlay'");
		view = finder.findOptionalView(source, 2131755311);
		target.subtitle = finder.castView(view, 2131755311, "field 'subtitle'");
	}

	@Override public void reset(T target) {
		target.itemRoot = null;
		target.image = null;
		target.title = null;
		target.overlay = null;
		target.subtitle = null;
	}
}
