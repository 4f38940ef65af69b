package com.obsalia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.browse.BrowseSubtopicActivity;
import com.obsalia.infra.app.ActivityFactory;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.app.dialogs.OnYesNoDialogListener;
import com.obsalia.infra.app.dialogs.YesNoDialog;
import com.obsalia.course.download.DownloadEvents;
import com.obsalia.login.GigyaLoginManager;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.model.Playlist;
import com.obsalia.infra.model.User;
import com.obsalia.infra.model.Video;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.net.core.NetworkHandler;
import com.obsalia.net.core.PersistentCookieHandler;
import com.obsalia.playlists.PlaylistDetailActivity;

import de.greenrobot.event.EventBus;

import hugo.weaving.DebugLog;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Centralized helpers for launching application activities.
 */
public final class Activities {

	/**
	 * Sends the user to the proper page online for upgrading account
	 * @param activity context
	 * @param isTablet whether the device is a tablet
	 */
	public static void openUpgradePage(@NonNull Activity activity, boolean isTablet) {
		Uri uri;
		String url;
		User user = Session.get().user;
		// Educator or student status is checked before the free account, so a user with both gets
		// the classroom URL; a null user falls through to the new member branch.
		if (user != null && (user.isEducatorActive() || user.isStudentActive())) {
			url = AppConfig.upgradeClassroomUrl;
			AnalyticsTracker.getInstance().trackEvent("subscription", "upgrade classroom", isTablet ? "tablet" : "phone");
		} else if (user != null && user.hasFreeAccount()) {
			url = AppConfig.membershipUrl;
			AnalyticsTracker.getInstance().trackEvent("subscription", "upgrade free account", isTablet ? "tablet" : "phone");
		} else {
			// Tablets and phones get different sign-up pages.
			url = isTablet ? AppConfig.signupUrl : AppConfig.planSignupUrl;
			AnalyticsTracker.getInstance().trackEvent("subscription", "new member", isTablet ? "tablet" : "phone");
		}
		uri = Uri.parse(url);
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		Timber.d("Open url: %s", uri);
	}

	/**
	 * Sends the user to the proper page online so they can upgrade to premium upgrade.
	 * @param activity context
	 * @param isTablet whether the device is a tablet
	 */
	public static void openAnnualPremiumUpgrade(@NonNull Activity activity, boolean isTablet) {
		Uri uri;
		// An analytics failure is caught here so the upgrade page still opens.
		try {
			AnalyticsTracker.getInstance().trackEvent("subscription", "upgrade annual premium", isTablet ? "tablet" : "phone");
		} catch (Exception e) {
			e.printStackTrace();
		}
		uri = Uri.parse(AppConfig.upgradePlanUrl);
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		Timber.d("Open url: %s", uri);
	}

	/**
	 * Convenience method for starting login activity
	 * @param activity context
	 */
	public static void startLogin(@NonNull Activity activity) {
		activity.startActivity(new Intent(activity, ActivityFactory.getActivityClass(ActivityFactory.Type.LOGIN)));
	}

	/**
	 * Convenience method for starting login activity
	 * @param activity context
	 * @param courseId course ID passed to the login activity
	 */
	public static void startCourseLogin(@NonNull Activity activity, int courseId) {
		Intent intent = new Intent(activity, ActivityFactory.getActivityClass(ActivityFactory.Type.LOGIN));
		intent.putExtra("courseId", courseId);
		activity.startActivity(intent);
	}

	/**
	 * Convenience method for starting login activity
	 * @param activity context
	 * @param courseId course ID passed to the login activity
	 * @param cname course name passed to the login activity
	 * @param video optional video passed to the login activity
	 */
	public static void startCourseVideoLogin(@NonNull Activity activity, int courseId, String cname, @Nullable Video video) {
		Intent intent = new Intent(activity, ActivityFactory.getActivityClass(ActivityFactory.Type.LOGIN));
		intent.putExtra("courseId", courseId);
		intent.putExtra("courseName",cname);
		if(video != null) {
            intent.putExtra("video", video);
        }
		activity.startActivity(intent);
	}

	/**
	 * Called when a user successfully logs in; stores the session state
	 * @param user current active user
	 */
	@DebugLog
	public static void onUserLogin(@NonNull User user) {
		Settings.get().setLoggedIn(true);
		Settings.get().setLastLoginTime(System.currentTimeMillis());

		// Cookies are persisted before the user is stored in the session.
		NetworkHandler.getDefault().persistCookies();

		// Set the user and reset the cultures
		Session.get().setUser(user);
		Library.getInstance().resetCultures();

		// Cache the initial state of the Browse groups
		HashMap<String, Boolean> groupStateMap = new HashMap<String, Boolean>(4);
		groupStateMap.put("Username", true);
		groupStateMap.put("My courses", true);
		groupStateMap.put("Subjects", false);
		groupStateMap.put("Software", false);

		JSONObject jsonStateObj = new JSONObject(groupStateMap);
		// Stored under "groupState"; logout clears this key.
		Settings.get().setJson(jsonStateObj.toString(), "groupState");

	}

	/**
	 * Executes the logout process
	 */
	@DebugLog
	public static void logout() {
		// Downloads are stopped first, before cookies and cache are cleared.
		EventBus.getDefault().post(new DownloadEvents.StopAllEvent());
		Settings.get().setLoggedIn(false);
		// Every session timestamp is reset to 0.
		Settings.get().setLastLoginTime(0);
		Settings.get().setLastUserSyncTime(0);
		Settings.get().setLastActiveTime(0);
		NetworkHandler.getDefault().clearCookies();
		NetworkHandler.getDefault().flushCache();
		Library.getInstance().resetCultures();
		Settings.get().setJson(null, "groupState");
		// init with the application context runs immediately before logout; keep that order.
		GigyaLoginManager.getInstance().init(App.getInstance().getApplicationContext());
		GigyaLoginManager.getInstance().logout();
	}

	/**
	 * Same as logout; the context is not needed.
	 */
	public static void logOutUser(@NonNull Context context) {
		logout();
	}

	/** @return boolean indicating if active session cookie is valid */
	public static boolean isSessionCookieValid() {
		// result unused; called for its side effects
		NetworkHandler.getDefault();
		// The session cookie's name comes from BuildSettings.getAccessToken().
		String sessionCookieName = BuildSettings.getTokenKey(App.getInstance());
		HttpCookie cookie = PersistentCookieHandler.findCookie(sessionCookieName);
		// A missing or expired cookie gives false.
		return (cookie != null && !cookie.hasExpired());
	}

	/**
	 * @param activity source activity
	 * @param category which had to be valid
	 */
	public static void openBrowseSubtopic(@NonNull Activity activity, @NonNull Category category) {
		Bundle bundle = new Bundle();
		// When Action is 1 the category is not passed and the software filter is hidden; the title
		// is passed either way.
		boolean useFilter = (category.Action != Category.CATEGORY_ACTION_ALL);
		bundle.putParcelable("category", useFilter ? category : null);
		bundle.putBoolean("showSoftwareFilter", useFilter);
		bundle.putString("categoryTitle", category.getTitleDisplayName());
		bundle.putBoolean("showCourseCount", false);
		bundle.putBoolean("disableFilter", false);
		startActivityWithBundle(activity, BrowseSubtopicActivity.class, bundle);
	}

	/**
	 * @param context context
	 * @param type which use to infer which fragment to create
	 * @param title is optional custom title
	 * @return intent
	 */
	@NonNull
	public static Intent createViewMoreIntent(@NonNull Context context, @NonNull FragmentFactory.Type type, @Nullable String title) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("fragmentType", type);
		// A null title leaves out the key entirely rather than storing null.
		if(title != null) {
			bundle.putString("fragmentTitle", title);
		}
		Intent viewMoreIntent = new Intent(context, ActivityFactory.getActivityClass(ActivityFactory.Type.VIEW_MORE));
		viewMoreIntent.putExtras(bundle);
		return viewMoreIntent;
	}

	/**
	 * Builds the playlist detail intent, with the playlist name as the screen title.
	 */
	@NonNull
	public static Intent createPlaylistDetailIntent(@NonNull Context context, @NonNull Playlist playlist, boolean isOrgPlaylist) {
		Bundle bundle = new Bundle();
		bundle.putString("argDetailTitle", playlist.getName());
		bundle.putParcelable("playlist", playlist);
		bundle.putBoolean("organizationPlaylist", isOrgPlaylist);
		Intent viewMoreIntent = new Intent(context, PlaylistDetailActivity.class);
		viewMoreIntent.putExtras(bundle);
		return viewMoreIntent;
	}

	/**
	 * Displays a dialog asking the user if they want to upgrade.
	 * @param activity context that is a Base activity
	 */
	public static void showUpgradeDialog(@NonNull BaseActivity activity) {
		Bundle bundle = new Bundle();
		// Message and button labels are string resources looked up by id.
		bundle.putString("message", activity.getString(2131165405));
		bundle.putString("positiveTitle", activity.getString(2131165366));
		bundle.putString("negativeTitle", activity.getString(2131165247));
		final YesNoDialog dialog = YesNoDialog.newInstance(bundle);
		dialog.setArguments(bundle);
		// Yes opens the annual premium upgrade; No does nothing.
		dialog.setListener(new UpgradeDialogListener(activity));
		dialog.show(activity.getSupportFragmentManager(), "UpgradeDialog");
	}

	/**
	 * Displays a dialog asking the user to log in or upgrade.
	 * @param activity context that is a Base activity
	 */
	public static void showLoginDialog(@NonNull BaseActivity activity) {
		Bundle bundle = new Bundle();
		bundle.putString("message", activity.getString(2131165512));
		bundle.putString("positiveTitle", activity.getString(2131165462));
		bundle.putString("negativeTitle", activity.getString(2131165610));
		final YesNoDialog dialog = YesNoDialog.newInstance(bundle);
		dialog.setArguments(bundle);
		// Yes starts login; No opens the upgrade page.
		dialog.setListener(new LoginDialogListener(activity));
		dialog.show(activity.getSupportFragmentManager(), "LoginDialog");
	}

	public static void openDiscoverSoftware(@NonNull Activity activity, @NonNull Category category) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("fragmentType", FragmentFactory.Type.DISCOVER_SOFTWARE);
		bundle.putParcelable("category", category);
		bundle.putString("fragmentTitle", category.getTitleDisplayName());
		bundle.putBoolean("disableFilter", false);
		bundle.putBoolean("useActivityCardsColor", true);
		startActivityWithBundle(activity, ActivityFactory.getActivityClass(ActivityFactory.Type.VIEW_MORE), bundle);
	}

	public static void openDiscover(@NonNull Activity activity, @NonNull Category category) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("fragmentType", FragmentFactory.Type.DISCOVER);
		bundle.putParcelable("selectedCategory", category);
		startActivityWithBundle(activity, ActivityFactory.getActivityClass(ActivityFactory.Type.VIEW_MORE), bundle);

	}

	public static void openDiscoverSubtopics(@NonNull Activity activity, @NonNull Category category, @NonNull Category subCategory) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("fragmentType", FragmentFactory.Type.DISCOVER_SUBTOPICS);
		// Keep this order: subCategory at index 0, category at index 1.
		ArrayList<Category> categories = new ArrayList<>();
		categories.add(subCategory);
		categories.add(category);
		bundle.putParcelableArrayList("subCategories", categories);
		bundle.putString("fragmentTitle", category.getTitleDisplayName());
		bundle.putBoolean("disableFilter", false);
		bundle.putBoolean("useActivityCardsColor", true);
		startActivityWithBundle(activity, ActivityFactory.getActivityClass(ActivityFactory.Type.VIEW_MORE), bundle);
	}


	/**
	 * No flags, no action; the source activity stays open and the default transition plays.
	 */
	private static void startActivityWithBundle(Activity activity, Class<?> clazz, @Nullable Bundle bundle) {
		startActivityWithOptions(activity, clazz, false, true, -1, null, bundle);
	}

	/**
	 * No flags, so the default transition plays.
	 */
	public static void startActivityWithFinish(Activity activity, Class<?> clazz, boolean withFinish) {
		startActivityWithOptions(activity, clazz, withFinish, true, -1, null, null);
	}

	/**
	 * Finishes the source and adds CLEAR_TOP plus NO_ANIMATION, since includeHistory is false.
	 */
	public static void startActivityNewTask(Activity activity, Class<?> clazz) {
		startActivityWithOptions(activity, clazz, true, false, Intent.FLAG_ACTIVITY_CLEAR_TOP, null, null);
	}

	/**
	 * Same as startActivityNewTask, plus the given intent action.
	 */
	public static void startActivityWithAction(Activity activity, Class<?> clazz, String action) {
		startActivityWithOptions(activity, clazz, true, false, Intent.FLAG_ACTIVITY_CLEAR_TOP, action, null);
	}

	/**
	 * Starts an activity with options provided
	 * @param activity source activity
	 * @param clazz destination activity
	 * @param finishSource indicates whether to finish current activity
	 * @param includeHistory when false, the activity is started without animation
	 * @param flag activity flags, or -1 for none
	 * @param action intent action (optional)
	 * @param bundle intent extras (optional)
	 */
	public static void startActivityWithOptions(Activity activity, Class<?> clazz, boolean finishSource, boolean includeHistory, int flag,
	                                            @Nullable String action, @Nullable Bundle bundle) {
		// A null activity makes the whole call do nothing.
		if (activity != null) {
			Intent intent = new Intent(activity, clazz);
			if (flag != -1) {
				// NO_ANIMATION is only added when a flag is given; with -1 and includeHistory
				// false, overridePendingTransition alone suppresses the animation.
				intent.addFlags(flag | (!includeHistory ? Intent.FLAG_ACTIVITY_NO_ANIMATION : 0));
			}
			if (action != null) {
				intent.setAction(action);
			}
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			activity.startActivity(intent);
			// The source is finished only after the new activity has been started.
			if (finishSource) {
				activity.finish();
			}
			// no transition animation
			if (!includeHistory) {
				// Must follow startActivity and finish to take effect.
				activity.overridePendingTransition(0, 0);
			}
		}
	}

	/*package*/ static final class UpgradeDialogListener implements OnYesNoDialogListener {
		/**
		 * The activity that showed the dialog, used to start the upgrade.
		 */
		final BaseActivity activity;
		/*package*/ UpgradeDialogListener(BaseActivity activity) {
			this.activity = activity;
		}

		/**
		 * The positive choice opens the annual premium upgrade page.
		 */
		@Override public void onYes() {
			Activities.openAnnualPremiumUpgrade(activity, Utilities.isPhone((Context) activity));
		}

		/**
		 * Dismissing with the negative choice takes no action.
		 */
		@Override public void onNo() {
			// nothing
		}
	}

	/*package*/ static final class LoginDialogListener implements OnYesNoDialogListener {
		/**
		 * The activity that showed the dialog, used for both choices.
		 */
		final BaseActivity activity;
		/*package*/ LoginDialogListener(BaseActivity activity) {
			this.activity = activity;
		}

		@Override public void onYes() {
			// The positive choice sends the user to the login screen.
			Activities.startLogin((Activity) activity);
		}

		@Override public void onNo() {
			// The negative choice opens the upgrade page instead of just closing.
			Activities.openUpgradePage(activity, Utilities.isPhone((Context) activity));
		}
	};
}
