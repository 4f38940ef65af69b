package com.obsalia.browse;

import com.obsalia.R;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obsalia.infra.app.BaseFragment;
import com.obsalia.courses.CoursesFragment;

import java.util.Locale;

/**
 * Two-tab pager used when documentaries are hidden: Popular at 0, Most Popular at 1. getCount
 * follows the titles array, so tab count and titles stay in step.
 */
public class BrowseSubjectsFragment$BrowseSoftwarePagerAdapter extends FragmentStatePagerAdapter {

		final BrowseSubjectsFragment subjectsFragment;
		protected final String[] titles;

		public BrowseSubjectsFragment$BrowseSoftwarePagerAdapter(BrowseSubjectsFragment subjectsFragment, FragmentManager fm) {
			super(fm);
			this.subjectsFragment = subjectsFragment;
			titles = new String[] { subjectsFragment.getString(R.string.popular), subjectsFragment.getString(R.string.most_popular) };
		}

        @Override
        public Fragment getItem(int position) {
			BaseFragment fragment = null;
            Bundle args = new Bundle();
            args.putBoolean("hideBackground", false);
            args.putBoolean("trackView", false);
            args.putString("orderBy", subjectsFragment.orderBy);
            args.putString("sortDir", subjectsFragment.sortDir);

            // Every position below getCount needs a case. An unmatched position falls back to a
            // plain CoursesFragment with no arguments.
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
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Locale.US keeps upper-casing the same whatever the device locale is.
            return titles[position].toUpperCase(Locale.US);
        }
    }
