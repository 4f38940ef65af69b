/*
 * Shows a tabbed pager of course lists for one main category. onCreate reads the category,
 * ordering and documentaries flag from the arguments, and any saved state then overrides them.
 * onCreateView inflates and injects the views and loads a default sub-category. onActivityCreated
 * picks one of two nested pager adapters by the flag and binds it to the tab strip. Both adapters
 * read the fragment's fields each time they build a page, so each page gets the values current at
 * that moment.
 */
package com.obsalia.browse;

import com.obsalia.R;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.obsalia.courses.CoursesFragment;
import com.obsalia.infra.api.CategoriesMapper;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.BaseFragment;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.model.IntSet;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.storage.CategoriesDB;
import com.obsalia.widgets.CustomViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BrowseSubjectsFragment extends BaseFragment {

    /**
     * Created only when still null in onActivityCreated, so a recreated view reuses the same
     * adapter instance.
     */
    protected FragmentStatePagerAdapter pagerAdapter;

    /**
     * Copied into every page's arguments as they stand; they stay null when neither arguments nor
     * saved state supply them.
     */
    protected String orderBy;
    protected String sortDir;

    public Category mainCategory;
    /**
     * Filled in onCreateView; only the More page uses it, paired with mainCategory.
     */
    protected Category subCategory;
	/**
	 * Chooses the adapter and whether the pager opens on page 1; it defaults to true when no
	 * argument or saved value exists.
	 */
	public boolean showDocumentaries = true;
	
    @InjectView(R.id.viewPager) CustomViewPager viewPager;
	@InjectView(R.id.pageIndicator) PagerSlidingTabStrip pageIndicator;

	@Override
	public String getPageKey() {
		return "subjects";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			mainCategory = (Category) getArguments().getParcelable("category");
			orderBy = getArguments().getString("orderBy");
			sortDir = getArguments().getString("sortDir");
			showDocumentaries = getArguments().getBoolean("showDocumentaries", true);
		}
		
		// Read after the arguments, so restored values win. Saved state stores the category under
		// "mainCategory", while arguments use "category".
		if (savedInstanceState != null) {
			mainCategory = savedInstanceState.getParcelable("mainCategory");
			orderBy = savedInstanceState.getString("orderBy");
			sortDir = savedInstanceState.getString("sortDir");
			showDocumentaries = savedInstanceState.getBoolean("showDocumentaries", true);
		}

		handleTitle = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_subjects, container, false);
		ButterKnife.inject(this, view);

        // Looked up again on each view creation, before any adapter page that needs it is built.
        subCategory = CategoriesDB.getInstance().getCategoryById(CategoriesMapper.getDefaultCategoryId());
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		((BaseActivity) getActivity()).setAlternateBackground();
        ((BaseActivity) getActivity()).hideOverlay();

		if (pagerAdapter == null) {
			if (showDocumentaries) {
			    // The child fragment manager keeps the pages nested inside this fragment's
			    // lifecycle.
			    pagerAdapter = new BrowseSubjectsPagerAdapter(this, getChildFragmentManager());
			} else {
				pagerAdapter = new BrowseSoftwarePagerAdapter(this, getChildFragmentManager());
			}
		}

		// The adapter is set before the tab strip is bound, because setViewPager needs the pager
		// to have an adapter already.
		viewPager.setAdapter(pagerAdapter);
		pageIndicator.setViewPager(viewPager);
		viewPager.setHorizontalScrollBarEnabled(false);

		if (showDocumentaries) {
            // Index 1 is Popular only in the four-page adapter, so the jump is limited to that
            // case and happens without animation.
            viewPager.setCurrentItem(1, false);
        }
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);

		// These are the same keys onCreate reads back from saved state.
		out.putString("orderBy", orderBy);
		out.putString("sortDir", sortDir);
		out.putParcelable("mainCategory", mainCategory);
		out.putBoolean("showDocumentaries", showDocumentaries);
	}

	/**
	 * Serves the Categories, Popular, Most Popular and More pages, in title order.
	 */
	public static class BrowseSubjectsPagerAdapter extends FragmentStatePagerAdapter {

		final BrowseSubjectsFragment subjectsFragment;
		protected final String[] titles;
		/**
		 * Read from a resource flag; it only changes the width of page 0.
		 */
		protected boolean documentariesEnabled = false;

		public BrowseSubjectsPagerAdapter(BrowseSubjectsFragment subjectsFragment, FragmentManager fm) {
			super(fm);
			this.subjectsFragment = subjectsFragment;
			titles = new String[] { subjectsFragment.getString(R.string.categories), subjectsFragment.getString(R.string.popular),
					subjectsFragment.getString(R.string.most_popular), subjectsFragment.getString(R.string.more) };

			documentariesEnabled = subjectsFragment.getResources().getBoolean(R.bool.documentaries_enabled);
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment fragment = null;

			// Shared by every page. Page 0 later overrides hideBackground to true.
			Bundle args = new Bundle();
			args.putBoolean("hideBackground", false);
			args.putBoolean("trackView", false);
			args.putString("orderBy", subjectsFragment.orderBy);
			args.putString("sortDir", subjectsFragment.sortDir);

			switch (position) {
				case 0:
					fragment = new BrowseListFragment();
					args.putParcelable("categoryType", new IntSet(new int[] {1}));
					args.putParcelable("category", subjectsFragment.mainCategory);
					args.putBoolean("openCoursesInActivity", true);
					args.putBoolean("hideBackground", true);
					break;
				case 1:
					// Popular
					fragment = new CoursesFragment();
					args.putParcelable("category", subjectsFragment.mainCategory);
					args.putBoolean("disableFilter", false);
					break;
				case 2:
					// Most Popular
					fragment = new MostPopularCoursesFragment();
					args.putParcelable("category", subjectsFragment.mainCategory);
					break;
				case 3:
					// More
					fragment = new CoursesFragment();

					// More gets a list holding the sub-category and then the main category, and no
					// single "category" argument.
					List<Category> subCategories = new ArrayList<>();
					subCategories.add(subjectsFragment.subCategory);
					subCategories.add(subjectsFragment.mainCategory);
					args.putParcelableArrayList("subCategories", (ArrayList<Category>) subCategories);
					args.putInt("emptyScreenText", R.string.empty_screen_category);
					break;
			}

			// A position outside 0 to 3 gets a plain CoursesFragment with no arguments at all.
			if (fragment != null) {
				fragment.setArguments(args);
			} else {
				fragment = new CoursesFragment();
			}

			return fragment;
		}

		@Override
		public int getCount() {
			// With four titles this gives 4, or 3 when showDocumentaries is false, which drops
			// More at index 3.
			int length = titles.length;

			// If documentaries are not shown, drop the last tab
			if (!subjectsFragment.showDocumentaries) {
				length--;
			}

			return length;
		}

		@Override
		public float getPageWidth(int position) {
			// On tablets the first tab gets a fixed share of the page width
			float width;
			// Only page 0 on a tablet is narrowed, so the next page shows beside it. For example,
			// in portrait with documentaries enabled it takes 0.4 of the pager width. All other
			// pages keep the default width.
			if (position == 0 && Utilities.isPhone((Context) subjectsFragment.getActivity())) {
				// For example, landscape with documentaries enabled gives 0.3 of the width;
				// without documentaries page 0 takes 0.45 in either orientation.
				if (documentariesEnabled) {
					width = Utilities.isPortrait(subjectsFragment.getActivity()) ? 0.4f : 0.3f;
				} else {
					width = 0.45f;
				}
			} else {
				width = super.getPageWidth(position);
			}

			return width;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Locale.US keeps the upper-casing independent of the device locale, which matters for
			// letters such as the Turkish i.
			return titles[position].toUpperCase(Locale.US);
		}
	}

	/**
	 * Serves only Popular and Most Popular. It is used when documentaries are hidden and keeps the
	 * default page widths.
	 */
	public static class BrowseSoftwarePagerAdapter extends FragmentStatePagerAdapter {

		final BrowseSubjectsFragment subjectsFragment;
		protected final String[] titles;

		public BrowseSoftwarePagerAdapter(BrowseSubjectsFragment subjectsFragment, FragmentManager fm) {
			super(fm);
			this.subjectsFragment = subjectsFragment;
			titles = new String[] { subjectsFragment.getString(R.string.popular), subjectsFragment.getString(R.string.most_popular) };
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment fragment = null;
			Bundle args = new Bundle();
			// These are the same shared arguments as in the four-page adapter.
			args.putBoolean("hideBackground", false);
			args.putBoolean("trackView", false);
			args.putString("orderBy", subjectsFragment.orderBy);
			args.putString("sortDir", subjectsFragment.sortDir);

			switch (position) {
				case 0:
					fragment = new CoursesFragment();
					args.putParcelable("category", subjectsFragment.mainCategory);
					args.putBoolean("disableFilter", false);
					break;
				case 1:
					// Most Popular
					fragment = new MostPopularCoursesFragment();
					args.putParcelable("category", subjectsFragment.mainCategory);
					break;
			}

			if (fragment != null) {
				fragment.setArguments(args);
			} else {
				fragment = new CoursesFragment();
			}

			return fragment;
		}

		@Override
		public int getCount() {
			// Always 2, whatever the documentaries flag says.
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position].toUpperCase(Locale.US);
		}
	}
}
