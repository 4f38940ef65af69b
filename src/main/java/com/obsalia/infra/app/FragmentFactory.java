/*
 * Maps a FragmentFactory.Type value to a newly built screen fragment. create first passes the
 * requested type through resolveType, which replaces START with DASHBOARD, DISCOVER or
 * DISCOVER_PHONE based on login state, access and tablet detection. It then picks the fragment
 * class in an if-else chain and stamps the final type onto the fragment's type field. Several
 * types share one class and differ only in a field set right after construction. A type with no
 * branch falls back to COURSES.
 */
package com.obsalia.infra.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.obsalia.App;
import com.obsalia.browse.BrowseAllFragment;
import com.obsalia.browse.BrowseSubjectsFragment;
import com.obsalia.course.chapterquiz.ChapterQuizCorrectFragment;
import com.obsalia.course.chapterquiz.ChapterQuizErrorFragment;
import com.obsalia.course.chapterquiz.ChapterQuizFragment;
import com.obsalia.course.chapterquiz.ChapterQuizIntroDialogFragment;
import com.obsalia.course.chapterquiz.ChapterQuizSummaryFragment;
import com.obsalia.course.chapterquiz.ChapterQuizSummaryOverviewFragment;
import com.obsalia.course.chapterquiz.ChapterQuizTutorialDialogFragment;
import com.obsalia.course.chapterquiz.ChapterQuizTutorialFinishedFragment;
import com.obsalia.course.chapterquiz.ChapterQuizVideoFragment;
import com.obsalia.course.chapterquiz.ChapterQuizWrongFragment;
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
import com.obsalia.iap.checkout.CheckoutFragment;
import com.obsalia.iap.checkout.CheckoutSuccessFragment;
import com.obsalia.iap.plans.PlansFragment;
import com.obsalia.iap.signup.LIContinueUserFragment;
import com.obsalia.iap.signup.LICreateUserFragment;
import com.obsalia.iap.signup.LISignUpFragment;
import com.obsalia.infra.api.Persona;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.onboarding.OnBoardingFragment;
import com.obsalia.playlists.PlaylistsMainFragment;
import com.obsalia.v2b.courses.V2BBookmarkedCoursesFragment;
import com.obsalia.v2b.courses.V2BBoughtCoursesFragment;

import timber.log.Timber;

public final class FragmentFactory {

  /**
   * Private so the class remains a holder of static methods and is never instantiated.
   */
  private FragmentFactory() {}

  /**
   * Every branch assigns a BaseFragment subclass, which the type field at the end needs. Because
   * resolveType runs first, START never reaches the chain: START for a logged-out phone user
   * arrives here as DISCOVER_PHONE and yields SubjectPhoneFragment.
   */
  public static Fragment create(@NonNull Context context, @NonNull final Type inType) {
    Type type = resolveType(context, inType);
    BaseFragment fragment = null;
    if (type == Type.DASHBOARD) {
      fragment = new DashboardFragment();
    } else if (type == Type.DISCOVER) {
      fragment = new DiscoverFragment();
    } else if (type == Type.COURSES) {
      fragment = new CoursesFragment();
    } else if (type == Type.PLAYLISTS) {
      fragment = new PlaylistsMainFragment();
    } else if (type == Type.ASSIGNMENTS) {
      // Assignments reuse the playlists screen; only organizationMode set to true before the
      // fragment is attached tells the two apart.
      fragment = new PlaylistsMainFragment();
      ((PlaylistsMainFragment) fragment).organizationMode = true;
    } else if (type == Type.DOWNLOADED_COURSES) {
      fragment = new DownloadedCoursesFragment();
    } else if (type == Type.OFFLINE) {
      fragment = new OfflineFragment();
    } else if (type == Type.HISTORY) {
      fragment = new CoursesHistoryFragment();
    } else if (type == Type.RECOMMENDED) {
      fragment = new RecommendedCoursesFragment();
    } else if (type == Type.BROWSE_LIST_DETAIL) {
      fragment = new BrowseAllFragment();
    } else if (type == Type.BROWSE_SUBJECTS) {
      fragment = new BrowseSubjectsFragment();
    } else if (type == Type.BOUGHT_COURSES) {
      fragment = new V2BBoughtCoursesFragment();
    } else if (type == Type.BOOKMARKED_COURSES) {
      fragment = new V2BBookmarkedCoursesFragment();
    } else if (type == Type.DISCOVER_NEW_COURSES) {
      // The five DISCOVER_ detail types all build DiscoverDetailFragment and differ only in the
      // numeric fragmentType code set here, with a distinct code for each of the five.
      fragment = new DiscoverDetailFragment();
      ((DiscoverDetailFragment) fragment).fragmentType = 11;
    } else if (type == Type.DISCOVER_POPULAR) {
      fragment = new DiscoverDetailFragment();
      ((DiscoverDetailFragment) fragment).fragmentType = 13;
    } else if (type == Type.DISCOVER_TIPS) {
      fragment = new DiscoverDetailFragment();
      ((DiscoverDetailFragment) fragment).fragmentType = 12;
    } else if (type == Type.DISCOVER_DOCUMENTARIES) {
      fragment = new DiscoverDetailFragment();
      ((DiscoverDetailFragment) fragment).fragmentType = 14;
    } else if (type == Type.DISCOVER_SUBTOPICS) {
      fragment = new DiscoverDetailFragment();
      ((DiscoverDetailFragment) fragment).fragmentType = 15;
    } else if (type == Type.DISCOVER_SOFTWARE) {
      fragment = new DiscoverSoftwareFragment();
    } else if (type == Type.DISCOVER_PHONE) {
      fragment = new SubjectPhoneFragment();
    } else if (type == Type.ONBOARDING) {
      fragment = new OnBoardingFragment();
    } else if (type == Type.CHECKOUT) {
      fragment = new CheckoutFragment();
    } else if (type == Type.PLANS) {
      fragment = new PlansFragment();
    } else if (type == Type.SIGNUP) {
      fragment = new LISignUpFragment();
    } else if (type == Type.CONTINUE_USER) {
      fragment = new LIContinueUserFragment();
    } else if (type == Type.SIGNUP_CREATE) {
      fragment = new LICreateUserFragment();
    } else if (type == Type.CHECKOUT_SUCCESS) {
      fragment = new CheckoutSuccessFragment();
    } else if (type == Type.CHAPTER_QUIZ_TUTORIAL_DIALOG) {
      fragment = new ChapterQuizTutorialDialogFragment();
    } else if (type == Type.CHAPTER_QUIZ_INTRO_DIALOG) {
      fragment = new ChapterQuizIntroDialogFragment();
    } else if (type == Type.CHAPTER_QUIZ) {
      fragment = new ChapterQuizFragment();
    } else if (type == Type.CHAPTER_QUIZ_TUTORIAL_FINISHED) {
      fragment = new ChapterQuizTutorialFinishedFragment();
    } else if (type == Type.CHAPTER_QUIZ_CORRECT_ANSWER) {
      fragment = new ChapterQuizCorrectFragment();
    } else if (type == Type.CHAPTER_QUIZ_WRONG_ANSWER) {
      fragment = new ChapterQuizWrongFragment();
    } else if (type == Type.CHAPTER_QUIZ_SUMMARY_OVERVIEW) {
      fragment = new ChapterQuizSummaryOverviewFragment();
    } else if (type == Type.CHAPTER_QUIZ_ERROR) {
      fragment = new ChapterQuizErrorFragment();
    } else if (type == Type.CHAPTER_QUIZ_SUMMARY) {
      fragment = new ChapterQuizSummaryFragment();
    } else if (type == Type.CHAPTER_QUIZ_VIDEO) {
      fragment = new ChapterQuizVideoFragment();
    }

    // If we didn't find a fragment then use courses
    if (fragment == null) {
      Timber.d("Non-existent fragment requested (requested fragment name: %s)", type);
      type = Type.COURSES;
      fragment = new CoursesFragment();
    }
    // Set after construction so callers can read which screen was actually built, meaning the
    // resolved or fallback type rather than the one passed in.
    fragment.type = type;
    return fragment;
  }

  /**
   * Resolve {@link Type#START} to one of the following: {@link Type#DASHBOARD}, {@link
   * Type#DISCOVER} or {@link Type#DISCOVER_PHONE}. Any other {@link Type} except {@link
   * Type#START} will be returned as-is.
   */
  public static Type resolveType(@NonNull Context context, @NonNull Type in) {
    Type type = in;

    // Only START is rewritten; every other value passes through unchanged, including one with no
    // fragment branch.
    if (type == Type.START) {
      // Session state is looked up through the application component on each call, so the result
      // follows the current login.
      final boolean isAuthenticated = App.getApp(context).appComponent.session().isLoggedIn();
      // The && short-circuits, so Persona access is only checked for a logged-in user; a logged-in
      // user without access still gets the default discover screen.
      if (isAuthenticated && Persona.hasAnyAccess(context)) {
        type = Type.DASHBOARD;
      } else {
        type = defaultType(context);
      }
    }

    return type;
  }

  private static Type defaultType(@NonNull Context context) {
    // Tablets get DISCOVER and phones get DISCOVER_PHONE, so the same START request resolves
    // differently by device.
    if (Utilities.isTablet(context)) {
      return Type.DISCOVER;
    }
    return Type.DISCOVER_PHONE;
  }

  /**
   * START is a request placeholder rather than a screen: resolveType replaces it and create has no
   * branch for it.
   */
  public enum Type {
    START,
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
    ONBOARDING,
    PLANS,
    CHECKOUT,
    SIGNUP,
    SIGNUP_CREATE,
    CHECKOUT_SUCCESS,
    CONTINUE_USER,
    CHAPTER_QUIZ_TUTORIAL_DIALOG,
    CHAPTER_QUIZ_INTRO_DIALOG,
    CHAPTER_QUIZ,
    CHAPTER_QUIZ_TUTORIAL_FINISHED,
    CHAPTER_QUIZ_CORRECT_ANSWER,
    CHAPTER_QUIZ_WRONG_ANSWER,
    CHAPTER_QUIZ_SUMMARY_OVERVIEW,
    CHAPTER_QUIZ_ERROR,
    CHAPTER_QUIZ_SUMMARY,
    CHAPTER_QUIZ_VIDEO
  }
}
