/*
 * Maps a FragmentFactory.Type to a new fragment instance. START is first replaced by a concrete
 * type based on login and access, and then an if/else chain picks the class. Several types share
 * one class and differ only in a field set after construction. The chosen type is stored on the
 * fragment, which BaseFragment posts in onStart.
 */
package com.obsalia.core;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.obsalia.App;
import com.obsalia.Session;
import com.obsalia.api.Persona;
import com.obsalia.browse.BrowseAllFragment;
import com.obsalia.browse.BrowseSubjectsFragment;
import com.obsalia.courses.CoursesFragment;
import com.obsalia.courses.downloaded.DownloadedCoursesFragment;
import com.obsalia.courses.downloaded.OfflineFragment;
import com.obsalia.courses.history.CoursesHistoryFragment;
import com.obsalia.courses.recommended.RecommendedCoursesFragment;
import com.obsalia.dashboard.DashboardFragment;
import com.obsalia.discover.DiscoverDetailFragment;
import com.obsalia.discover.DiscoverFragment;
import com.obsalia.discover.DiscoverSoftwareFragment;
import com.obsalia.discover.category.SubjectPhoneFragment;
import com.obsalia.onboarding.OnBoardingFragment;
import com.obsalia.playlists.PlaylistsMainFragment;
import com.obsalia.utilities.Utilities;
import com.obsalia.v2b.courses.V2BBookmarkedCoursesFragment;
import com.obsalia.v2b.courses.V2BBoughtCoursesFragment;

import timber.log.Timber;

/**
 * helper class to instantiate fragments based on given <code>Type</code>
 */
public class FragmentFactory {

    /**
     * The cast near the end requires every fragment built here to extend BaseFragment.
     */
    public static Fragment createFragment(@NonNull Type fragmentType) {
        Fragment fragment = null;

        // resolve the start type
        fragmentType = resolveType(fragmentType);

        // dashboard
        if (fragmentType == Type.DASHBOARD) {
            fragment = new DashboardFragment();

            // discover
        } else if (fragmentType == Type.DISCOVER) {
            fragment = new DiscoverFragment();

            // courses
        } else if (fragmentType == Type.COURSES) {
            fragment = new CoursesFragment();

        } else if (fragmentType == Type.PLAYLISTS) {
            fragment = new PlaylistsMainFragment();

        } else if (fragmentType == Type.ASSIGNMENTS) {
            PlaylistsMainFragment f;
            f = new PlaylistsMainFragment();
            // ASSIGNMENTS reuses the playlists screen with its organization flag set.
            f.organization = true;
            fragment = f;

            // courses downloads
        } else if (fragmentType == Type.DOWNLOADED_COURSES) {
            fragment = new DownloadedCoursesFragment();
        } else if (fragmentType == Type.OFFLINE) {
            fragment = new OfflineFragment();

        } else if (fragmentType == Type.HISTORY) {
            fragment = new CoursesHistoryFragment();
        } else if (fragmentType == Type.RECOMMENDED) {
            fragment = new RecommendedCoursesFragment();

        } else if (fragmentType == Type.BROWSE_LIST_DETAIL) {
            fragment = new BrowseAllFragment();
        } else if (fragmentType == Type.BROWSE_SUBJECTS) {
            fragment = new BrowseSubjectsFragment();

        } else if (fragmentType == Type.BOUGHT_COURSES) {
            fragment = new V2BBoughtCoursesFragment();
        } else if (fragmentType == Type.BOOKMARKED_COURSES) {
            fragment = new V2BBookmarkedCoursesFragment();

            // discover detail pages
        } else if (fragmentType == Type.DISCOVER_NEW_COURSES) {
            DiscoverDetailFragment f;
            f = new DiscoverDetailFragment();
            // The discover detail types share one class and differ only in the fragmentType2 value
            // set here.
            f.fragmentType2 = 11;
            fragment = f;
        } else if (fragmentType == Type.DISCOVER_POPULAR) {
            DiscoverDetailFragment f;
            f = new DiscoverDetailFragment();
            f.fragmentType2 = 13;
            fragment = f;
        } else if (fragmentType == Type.DISCOVER_TIPS) {
            DiscoverDetailFragment f;
            f = new DiscoverDetailFragment();
            f.fragmentType2 = 12;
            fragment = f;
        } else if (fragmentType == Type.DISCOVER_DOCUMENTARIES) {
            DiscoverDetailFragment f;
            f = new DiscoverDetailFragment();
            f.fragmentType2 = 14;
            fragment = f;
        } else if (fragmentType == Type.DISCOVER_SUBTOPICS) {
            DiscoverDetailFragment f;
            f = new DiscoverDetailFragment();
            f.fragmentType2 = 15;
            fragment = f;
        } else if (fragmentType == Type.DISCOVER_SOFTWARE) {
            fragment = new DiscoverSoftwareFragment();

        } else if (fragmentType == Type.DISCOVER_PHONE) {
            fragment = new SubjectPhoneFragment();

            // onboarding
        } else if (fragmentType == Type.ONBOARDING) {
            fragment = new OnBoardingFragment();
        }

        // fallback to default fragment type
        if (fragment == null) {
            // Every Type other than START has a branch above, and resolveType never returns START.
            // So this fallback runs only for a null type or for a constant added without a branch.
            Timber.d("Non-existent fragment requested (requested fragment name: %s)", fragmentType);
            // The type is overwritten too, so the fragment reports COURSES and not the requested
            // type.
            fragmentType = Type.COURSES;
            fragment = new CoursesFragment();
        }

        // set type on created fragments
        ((BaseFragment) fragment).fragmentType = fragmentType;

        return fragment;
    }

    /**
     * resolve fragment type
     *
     * @param fragmentType the fragment type to build (can be <code>Type.START</code>)
     * @return the actual ui fragment type to build
     */
    public static Type resolveType(@NonNull Type fragmentType) {

        // resolve start fragment
        if (fragmentType == Type.START) {
            // For START, a logged-in user with extended access gets DASHBOARD and everyone else
            // gets defaultType(). Every other type is returned unchanged.
            if (Session.get().isLoggedIn()) {
                if (Persona.hasExtendedAccess()) {
                    fragmentType = Type.DASHBOARD;
                } else {
                    fragmentType = defaultType();
                }
            } else {
                fragmentType = defaultType();
            }
        }

        return fragmentType;
    }

    private static Type defaultType() {
        return Utilities.isPhone(App.getInstance().getApplicationContext()) ? Type.DISCOVER : Type.DISCOVER_PHONE;
    }

    /**
     * START is only an input to resolveType and is never stored on a created fragment.
     */
    public enum Type {
        START,          // internal
        DASHBOARD,
        COURSES,
        PLAYLISTS,
        ASSIGNMENTS,

        DOWNLOADED_COURSES,
        OFFLINE,
        HISTORY,
        RECOMMENDED,
        BROWSE_LIST_DETAIL,
        BROWSE_SUBJECTS,
        BOUGHT_COURSES,
        BOOKMARKED_COURSES,

        DISCOVER,
        DISCOVER_NEW_COURSES,
        DISCOVER_PHONE,
        DISCOVER_POPULAR,
        DISCOVER_TIPS,
        DISCOVER_DOCUMENTARIES,
        DISCOVER_SUBTOPICS,
        DISCOVER_SOFTWARE,

        // onboarding
        ONBOARDING
    }
}
