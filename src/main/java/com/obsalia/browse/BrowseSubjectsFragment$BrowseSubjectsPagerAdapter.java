package com.obsalia.browse;

import com.obsalia.R;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obsalia.infra.app.BaseFragment;
import com.obsalia.courses.CoursesFragment;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.model.IntSet;
import com.obsalia.infra.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

	/**
	 * Four tabs in the order Categories, Popular, Most Popular, More. The cases in getItem and the
	 * jump to index 1 in the hosting fragment depend on this order.
	 */
	public class BrowseSubjectsFragment$BrowseSubjectsPagerAdapter extends FragmentStatePagerAdapter {

		final BrowseSubjectsFragment subjectsFragment;
		protected final String[] titles;
		protected boolean documentariesEnabled = false;

		public BrowseSubjectsFragment$BrowseSubjectsPagerAdapter(BrowseSubjectsFragment subjectsFragment, FragmentManager fm) {
			super(fm);
			this.subjectsFragment = subjectsFragment;
			titles = new String[] { subjectsFragment.getString(R.string.categories), subjectsFragment.getString(R.string.popular),
					subjectsFragment.getString(R.string.most_popular), subjectsFragment.getString(R.string.more) };

			// This resource flag, not showDocumentaries, only affects the phone width of the first
			// tab.
			documentariesEnabled = subjectsFragment.getResources().getBoolean(R.bool.documentaries_enabled);
		}

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;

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
                    // Overrides the shared false set above, so only this tab hides the background.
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

                    // The More tab spans two categories: first the default one loaded in
                    // onCreateView, then mainCategory. It passes no single category key.
                    List<Category> subCategories = new ArrayList<>();
                    subCategories.add(subjectsFragment.subCategory);
                    subCategories.add(subjectsFragment.mainCategory);
                    args.putParcelableArrayList("subCategories", (ArrayList<Category>) subCategories);
                    args.putInt("emptyScreenText", R.string.empty_screen_category);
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
			// Example: with showDocumentaries false, 4 titles give 3 tabs and the More tab is
			// never reached.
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
			return titles[position].toUpperCase(Locale.US);
		}
	}
