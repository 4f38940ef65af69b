/*
 * Passes BrowseListFragment and BrowseDetailFragment to ListDetailFragment as its list and detail
 * fragment classes, with an empty page key and shouldTrack returning false.
 */
package com.obsalia.browse;

import com.obsalia.infra.app.ListDetailFragment;

public class BrowseAllFragment extends ListDetailFragment<BrowseListFragment, BrowseDetailFragment> {

	public BrowseAllFragment(){
		super(BrowseListFragment.class, BrowseDetailFragment.class);
	}

	@Override
	public String getPageKey() {
		return "";
	}

	public final boolean shouldTrack() {
		return false;
	}
}
