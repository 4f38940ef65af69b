package com.obsalia.dashboard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class PlaylistSectionView$PlaylistViewHolder$$ViewInjector<T extends PlaylistSectionView.PlaylistViewHolder>
		implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.a(source, 2131755310);
		target.itemRoot = view;
		view = finder.a(source, 2131755107);
		target.image = ButterKnife.Finder.a(view);
		view = finder.a(source, 2131755111, "field 'title'");
		target.title = ButterKnife.Finder.a(view);
		view = finder.a(source, 2131755321);
		target.overlay = ButterKnife.Finder.a(view);
		view = finder.a(source, 2131755311);
		target.subtitle = ButterKnife.Finder.a(view);
	}

	@Override public void reset(T target) {
		target.itemRoot = null;
		target.image = null;
		target.title = null;
		target.overlay = null;
		target.subtitle = null;
	}
}
