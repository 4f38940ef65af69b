/*
 * Shows the course list for whichever category BrowseListFragment chose, reached through EventBus.
 * Each new CategorySelectedEvent arrives in onEventMainThread, which clears the old category and
 * filter, rebuilds filter state from the event's category and reloads. restoreState also reads the
 * sticky copy of the event, so a fragment created after the event was posted still gets its
 * category. When filterCategories is set, the empty view uses a filter layout whose header lists
 * the categories and whose filter button posts OpenFilterMenuEvent.
 */
package com.obsalia.browse;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsalia.R;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.courses.CoursesFragment;
import com.obsalia.infra.utilities.StringFormatHelper;

import de.greenrobot.event.EventBus;

import hugo.weaving.DebugLog;

public class BrowseDetailFragment extends CoursesFragment {
	@Override
	@DebugLog
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, so this false value is what the inherited disableFilter field
		// holds from here on.
		disableFilter = false;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((BaseActivity) getActivity()).setAlternateBackground();
	}

	@Override
	public final void restoreState(Bundle state) {
		// The sticky event lets this fragment pick up a category posted before it existed; the
		// category goes into the state under "category" before super.restoreState reads that
		// state.
		BrowseEvents.CategorySelectedEvent event = EventBus.getDefault().getStickyEvent(BrowseEvents.CategorySelectedEvent.class);
		// Needs both a sticky event and a non-null bundle; otherwise the state is passed on
		// unchanged.
		if (event != null && state != null)
			state.putParcelable("category", event.category);
		super.restoreState(state);
	}

	@DebugLog
	public void onEventMainThread(@NonNull BrowseEvents.CategorySelectedEvent event) {
		// A fresh bundle holding only the new category is the input to restoreFilterState below.
		Bundle bundle = new Bundle();
		bundle.putParcelable("category", event.category);
		// Removing the sticky event stops a later restoreState from applying this category a
		// second time.
		EventBus.getDefault().removeStickyEvent(event);
		removeFilterCategories();
		showLoading();
		// Clearing the old category and subcategories before restoreFilterState lets the new
		// bundle decide them, not the earlier selection.
		subCategories = null;
		category = null;
		restoreFilterState(bundle);
		resetState();
		loadData();
	}

	@Override
	public final int getEmptyLayoutRes() {
		// A non-null filterCategories means a filter is active, so the empty view uses the filter
		// layout that holds the header_title and btn_filter views used in showEmptyView.
		if (filterCategories != null) {
			return R.layout.fragment_course_list_filter;
		} else {
			return super.getEmptyLayoutRes();
		}
	}

	@Override
	public final void showEmptyView(ViewGroup empty_view_parent, int icon_res, int text_res, int prompt_res, boolean show_browse) {
		super.showEmptyView(empty_view_parent, icon_res, text_res, prompt_res, show_browse);
		// Only with the filter layout in use: the header shows the active filter categories joined
		// by ", ", and the button asks for the filter menu by event.
		if (filterCategories != null) {
			((TextView) getActivity().findViewById(R.id.header_title)).setText(StringFormatHelper.joinStrings(filterCategories, ", "));
			getActivity().findViewById(R.id.btn_filter).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EventBus.getDefault().post(new BrowseEvents.OpenFilterMenuEvent());
				}
			});
		}
	}

	@Override
	public String getPageKey() {
		return "";
	}

	public final boolean shouldTrack() {
		return false;
	}
}
