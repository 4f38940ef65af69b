/*
 * Feeds the search ViewPager two pages, courses at position 0 and videos at any other position,
 * taking both fragment instances from the hosting SearchActivity. Tab titles come from two string
 * resources and are shown in upper case.
 */
package com.obsalia.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obsalia.R;

import java.util.Locale;

class SearchFragmentPagerAdapter
        extends FragmentStatePagerAdapter {
    final SearchActivity activity;
    protected final String[] titles;

    public SearchFragmentPagerAdapter(final SearchActivity mainActivity,
                                      final FragmentManager fragmentManager) {
        super(fragmentManager);
        activity = mainActivity;
        titles = new String[]{activity.getString(R.string.action_courses),
                activity.getString(R.string.header_videos)};
        // Removes any existing instances of the two fragments and runs the removals at once, so
        // the pager can add the same instances without them still being attached.
        if (activity.coursesFragment != null) {
            fragmentManager.beginTransaction().remove(activity.coursesFragment).commit();
        }
        if (activity.videosFragment != null) {
            fragmentManager.beginTransaction().remove(activity.videosFragment).commit();
        }
        fragmentManager.executePendingTransactions();
    }

    @Override
    public final Fragment getItem(final int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = activity.coursesFragment;
                break;
            default:
                fragment = activity.videosFragment;
                break;
        }
        return fragment;
    }

    @Override
    public final int getCount() {
        // Page count follows the titles array, which always has two entries.
        return titles.length;
    }

    @Override
    public final CharSequence getPageTitle(final int position) {
        // Locale.US keeps upper-casing the same whatever the device locale.
        return titles[position].toUpperCase(Locale.US);
    }
}
