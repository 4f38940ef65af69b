/*
 * Base activity that gives every screen the same toolbar, options menu, lifecycle wiring and
 * helpers. The menu items (login, search, loading, feedback) are shown or hidden from the
 * session's login state and its pendingReload flag. Lifecycle callbacks register with the default
 * EventBus, start and stop analytics and app indexing, and check the session on each resume.
 * Content fragments go into the content_wrapper container through showFragment or replaceFragment,
 * and the current title and type are saved in the instance state bundle. Connection events drive
 * category reloading, an offer to send stored feedback emails, and routing to the start screen
 * when no online/offline listener is set.
 */
package com.obsalia.core;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.linkedin.android.litrackinglib.metric.Tracker;
import com.obsalia.Activities;
import com.obsalia.App;
import com.obsalia.BuildSettings;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.Settings;
import com.obsalia.analytics.AnalyticsTracker;
import com.obsalia.analytics.AppIndexingTracker;
import com.obsalia.analytics.ConvivaTracker;
import com.obsalia.analytics.LinkedInTracker;
import com.obsalia.api.APIEndpoint;
import com.obsalia.api.BatchRequest;
import com.obsalia.api.Persona;
import com.obsalia.api.RequestParams;
import com.obsalia.categories.CategoriesLoaderService;
import com.obsalia.core.dialogs.ErrorDialog;
import com.obsalia.core.dialogs.OnErrorDialogListener;
import com.obsalia.core.dialogs.OnYesNoDialogListener;
import com.obsalia.core.dialogs.YesNoDialog;
import com.obsalia.core.events.ConnectionChangedEvent;
import com.obsalia.core.events.FragmentStartEvent;
import com.obsalia.core.events.OnActivityResultEvent;
import com.obsalia.core.tasks.CustomTask;
import com.obsalia.core.tasks.TaskHelper;
import com.obsalia.course.CourseActivity;
import com.obsalia.model.Email;
import com.obsalia.model.IntSet;
import com.obsalia.net.APIStatusResponseHandler;
import com.obsalia.net.BaseResponseHandler;
import com.obsalia.net.HttpRequest;
import com.obsalia.net.WebClient;
import com.obsalia.net.core.NetworkHandler;
import com.obsalia.net.core.WebClientContainer;
import com.obsalia.search.SearchActivity;
import com.obsalia.startscreen.LoadCategoriesResponseHandler;
import com.obsalia.startscreen.StartScreenActivity;
import com.obsalia.storage.CategoriesDB;
import com.obsalia.storage.LogDB;
import com.obsalia.support.SupportDialog;
import com.obsalia.support.SupportEmailDialog;
import com.obsalia.utilities.ConnectionHelper;
import com.obsalia.utilities.Utilities;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import net.hockeyapp.android.Tracking;

import timber.log.Timber;

/**
 * Subclasses plug into the shared behaviour by setting onlineOfflineListener,
 * categoriesStatusListener, autoLoadCategories and appIndexingMetaData. The activity also listens
 * for the dismissal of its own progress dialog.
 */
public abstract class BaseActivity extends AbstractBaseActivity implements 
		DialogInterface.OnDismissListener, LinkedInTracker.LinkedInTrackable, 
		TaskHandler, WebClientContainer {

	/**
	 * Set true in onStart and onResume, and false in onStop.
	 */
	private boolean started = false;
	/**
	 * Created on the first getWebClient call and nulled by releaseWebClient, so a later call
	 * builds a fresh client.
	 */
	private WebClient webClient = null;

	/*
	 * do not set this directly.
	 * it is set by showFragment() and replaceFragment().
	 */
	public String currentFragmentTitle;
	/*
	 * do not set this directly.
	 * it is set by showFragment() and by fragment start events.
	 */
	private FragmentFactory.Type currentFragmentType;
	
	/**
	 * Looked up in setContentView; it stays null when the layout has no toolbar view.
	 */
	public Toolbar toolbar;
	public SearchView searchView;
	private MenuItem searchMenuItem;
	/**
	 * When set, it is notified on resume and on reconnect. When null, those paths call
	 * onUserLoggedOut, and going offline or a pending reload opens the start screen.
	 */
	public OnShowOnlineOfflineListener onlineOfflineListener;

	/**
	 * Holds weak references so tracked tasks can still be collected; the list is handed to
	 * TaskHelper.cancelAll in onDestroy.
	 */
	public ArrayList<WeakReference<AsyncTask<?, ?, ?>>> asyncTasks;
	/**
	 * Holds one dialog at a time, because showProgressDialog creates a new one only when none is
	 * showing.
	 */
	private ProgressDialog progressDialog;
	public boolean isTablet = false;
	public boolean isPortrait = false;
	/**
	 * Read by startAppIndexing in onStart. When it is non-null, onStop ends the indexed view and
	 * disconnects the client.
	 */
	public AppIndexingTracker.AppIndexingMetaData appIndexingMetaData;
	/**
	 * Stays null on Kindle builds or when building the client throws.
	 */
	private GoogleApiClient googleApiClient;

	/**
	 * loadCategories fires these in order: loading, then either loaded followed by service
	 * started, or load failed.
	 */
	public interface OnCategoriesStatusChangedListener {
		void onCategoriesLoading();
		void onCategoriesLoaded();
		void onCategoriesLoadFailed();
		void onCategoriesServiceStarted();
	}

	public OnCategoriesStatusChangedListener categoriesStatusListener;
	public boolean autoLoadCategories = true;
	/**
	 * Result of the last isCategoriesOutdated call. loadCategories does nothing unless it is true,
	 * and clears it before loading.
	 */
	public boolean categoriesOutdated;
	/**
	 * True from the moment the categories request is sent until its response or error arrives; it
	 * blocks a second request.
	 */
	boolean categoriesLoading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isTablet = Utilities.isPhone(this);
		isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		asyncTasks = new ArrayList<>();

		// Building the client is wrapped so that a failure leaves googleApiClient null and the
		// activity still starts.
		try {
			if (BuildSettings.isNotKindle()) {
				googleApiClient = new GoogleApiClient.Builder(this)
						.addApi(AppIndex.API).build();
			}
		} catch ( Exception e) {
			e.printStackTrace();
		}
		// EventBus throws when the same subscriber registers twice, so registration is checked
		// first.
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		// After inflating, a toolbar found in the layout becomes the support action bar with its
		// built-in title hidden. The window background is then reset to the default.
		super.setContentView(layoutResID);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		setDefaultBackground();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		getMenuInflater().inflate(R.menu.menu_main, menu);

		// The cast button is added only on non-Kindle builds. Failures are swallowed so that the
		// rest of the menu is still built.
		try {
			if (BuildSettings.isNotKindle()) {
				MenuItem item = App.getCastManager().addMediaRouterButton(menu, R.id.cast);
				MenuItemCompat.getActionView(item).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}
				);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// setupSearchView expects menu_main to contain the search item with a SearchView action
		// view.
		setupSearchView(menu);
		updateMenuVisibility(menu);
		return true;
	}


	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		updateMenuVisibility(menu);
		return true;
	}

	/**
	 * Called from both onCreateOptionsMenu and onPrepareOptionsMenu. Login shows only when logged
	 * out with no reload pending, and feedback is always hidden. Example: logged out with
	 * pendingReload true gives login hidden, search hidden and loading shown.
	 */
	public void updateMenuVisibility(@NonNull Menu menu) {
		boolean pendingReload = Session.get().pendingReload;

		MenuItem loginMenuItem = menu.findItem(R.id.login);
		if (loginMenuItem != null) {
			if (Session.get().isLoggedIn()) {
				loginMenuItem.setVisible(false);
			} else if (pendingReload) {
				loginMenuItem.setVisible(false);
			} else {
				loginMenuItem.setVisible(true);
			}
		}

		MenuItem searchMenuItem = menu.findItem(R.id.search);
		if (searchMenuItem != null) searchMenuItem.setVisible(!pendingReload);

		MenuItem loadingMenuItem = menu.findItem(R.id.loading);
		if (loadingMenuItem != null) loadingMenuItem.setVisible(pendingReload);

		MenuItem feedbackItem = menu.findItem(R.id.report_bugs_feedback);
		if (feedbackItem != null) feedbackItem.setVisible(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;

		switch (item.getItemId()) {

			case android.R.id.home:
				// Any exception during up navigation falls back to finishing this activity.
				try{
					Intent upIntent = NavUtils.getParentActivityIntent(this);
					// When the parent belongs to another task, a new back stack is built;
					// otherwise CLEAR_TOP returns to the existing parent instance.
					if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
						TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
					} else {
						upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						NavUtils.navigateUpTo(this, upIntent);
					}
				}catch (Exception e){
					e.printStackTrace();
					finish();
				}
				handled = true;
				break;

			case R.id.search:
				expandSearch( true );
				handled = true;
				break;
			case R.id.login: {
				// A CourseActivity passes its courseId so the login flow is started for that
				// course.
				if (this instanceof CourseActivity) {
					Activities.startCourseLogin(this, ((CourseActivity)this).courseId);
				} else
					Activities.startLogin(this);
				handled = true;
				break;
			}
			case R.id.contact_support: {
				if (BuildSettings.isV2bBuild()) {
					new SupportEmailDialog().show(getSupportFragmentManager(), "SupportEmailDialog");
				} else {
					new SupportDialog().show(getSupportFragmentManager(), "SupportDialog");
				}
				handled = true;
				break;
			}

			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}

		return( handled );
	}

	@Override
	public void onBackPressed() {
		// Closes a showing progress dialog before the normal back handling.
		dismissProgressDialog();
		super.onBackPressed();
	}

	@Override
	public void onStart() {
		super.onStart();
		started = true;
		// App indexing reads appIndexingMetaData at this point, so subclasses must set it before
		// super.onStart to have it indexed.
		startAppIndexing();
		getSupportActionBar().g();
	}

	@Override
	public void onResume() {
		super.onResume();
		started = true;
		// The session is checked before the session time is saved and trackers run; the check may
		// redirect to the start screen or ask for logout.
		checkSessionTimeout();
		refreshAppState();
		Tracking.startUsage(this);
		LinkedInTracker.getInstance();
		LinkedInTracker.trackDisplay(this);
		AnalyticsTracker.getInstance();
		Config.a(this);

        // No reload pending leads to the listener, or to the onUserLoggedOut hook when there is
        // none. A pending reload with no listener opens the start screen. A pending reload with a
        // listener does nothing.
        if (!Session.get().pendingReload) {
			if(onlineOfflineListener != null) {
				onlineOfflineListener.onShowOnlineOffline();
			} else {
				onUserLoggedOut();
			}
        } else if (onlineOfflineListener == null) {
			openStartScreen();
        }
	}

	@Override
	public void onPause() {

		Tracking.stopUsage(this);

		// Clears focus and collapses the search view so that it is not left expanded when the user
		// returns.
		if(searchView!=null){
			searchView.clearFocus();
		}
		if(searchMenuItem!=null){
			MenuItemCompat.collapseActionView(searchMenuItem);
		}

		super.onPause();

		ConvivaTracker.get().endSession();
		AnalyticsTracker.getInstance();
		Config.a();
	}

	@Override
	public void onStop() {
		// viewEnd runs only when metadata was set. Any exception is caught here, including a null
		// client when building it failed in onCreate.
		if (BuildSettings.isNotKindle()) {
			try {
				if( appIndexingMetaData != null) {
					AppIndex.AppIndexApi.viewEnd(googleApiClient, appIndexingMetaData.subjectUri);
					googleApiClient.disconnect();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		started = false;
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Cancels outstanding web requests and tracked tasks, unregisters from EventBus and closes
		// a showing dialog so its window does not outlive the activity. Cookies are persisted on
		// every destroy.
		releaseWebClient();
        TaskHelper.cancelAll(asyncTasks);
		EventBus.getDefault().unregister(this);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		ConvivaTracker.get().endSession();

		NetworkHandler.getDefault().persistCookies();
		
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Rebroadcasts the result over EventBus so that fragments and other subscribers can react
		// without the activity forwarding it to each of them.
		EventBus.getDefault().post(new OnActivityResultEvent(requestCode, resultCode, data));
	}

	@Override
	public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The keys match onSaveInstanceState; a title that was not saved restores as null.
		currentFragmentTitle = savedInstanceState.getString("currentFragmentTitle", null);
		if (savedInstanceState.containsKey("currentFragmentType")) {
			// The saved type is used only when none is set yet, so a FragmentStartEvent received
			// earlier during recreation wins.
			if (this.currentFragmentType == null)
				this.currentFragmentType =
					(FragmentFactory.Type)savedInstanceState.getSerializable("currentFragmentType");
		}
	}

	/*
	 * preserve the fragment title and type so the current fragment
	 * can be recreated when the activity is recreated.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Null values are not written, and onRestoreInstanceState then falls back to null.
		if (currentFragmentTitle != null) {
			outState.putString("currentFragmentTitle", currentFragmentTitle);
		}

		if (currentFragmentType != null)
			outState.putSerializable("currentFragmentType", currentFragmentType);

		super.onSaveInstanceState(outState);
	}

	/**
	 * Delivered by EventBus through its onEvent naming convention.
	 */
	@SuppressWarnings("UnusedDeclaration")
	public void onEvent(@NonNull ConnectionChangedEvent event) {
		handleConnectionChange(event.connected);
	}

	public void onEvent(@NonNull FragmentStartEvent event) {
		// Fragments report their type when they start. A null type is ignored, so the last known
		// type is kept.
		if (event.fragmentType != null) {
			currentFragmentType = event.fragmentType;
		}
	}

	/**
	 * On connect, categories are reloaded when automatic loading is on and they are outdated. The
	 * user is then offered to send the stored feedback emails, and finally the listener or
	 * onUserLoggedOut runs. On disconnect the start screen opens only when no listener is set.
	 */
	public void handleConnectionChange(boolean connected) {
		if (connected) {
			if (autoLoadCategories && isCategoriesOutdated(false)) {
				Timber.d("connection status changed, load categories");
				loadCategories();
			}
			FragmentManager fm = getSupportFragmentManager();
			LogDB.getInstance();
			final ArrayList<Email> emails = LogDB.getEmails();
			// The count picks the plural form and is also the format argument; with 3 stored
			// emails the plural text for 3 is used with 3 filled in.
			int bugsCount = emails.size();
			if (bugsCount != 0) {

				YesNoDialog dlg = YesNoDialog.newInstanceWithPositive(
						null,
						this.getResources().getQuantityString(R.plurals.confirm_send_saved_bugs_fmt, bugsCount, bugsCount),
						getString(R.string.send_capital));

				dlg.listener = new OnYesNoDialogListener() {
					@Override
					public final void onYes() {
						ConnectivityHandler connectivityHandler = ConnectivityHandler.getInstance();
						ArrayList<Email> message = emails;
						int code = App.getInstance().getVersionCode();
						String name = App.getInstance().getVersionName();
						// One device string is shared by every request. For version name 2.1 and
						// version code 40 it ends in "|App v2.1-40".
						String deviceInfo = "Android " +Build.VERSION.RELEASE+"|"+Build.MANUFACTURER+"|"+Build.MODEL+"|App v"+name+"-"+Integer.toString(code);
						Iterator<Email> iterator = message.iterator();
						// Each stored email is sent as its own feedback request through the
						// ConnectivityHandler's web client, with a listener built for that email.
						while (iterator.hasNext()){
							Email element = iterator.next();
							BaseResponseHandler handler = new APIStatusResponseHandler();
							handler.listener = connectivityHandler.createFeedbackResponseListener(element);
							HttpRequest.create(connectivityHandler.getWebClient(), handler)
									.getWithParams(APIEndpoint.getFeedbackLog(), RequestParams.forFeedback(
											element.subject,
											element.message,
											deviceInfo,
											element.email
									));
						}
					}

					@Override
					public final void onNo() {
						LogDB.getInstance();
						LogDB.clearEmailLog();
					}
				};

				// show throws IllegalStateException after the state has been saved; catching it
				// lets the connection handling go on.
				try {
					dlg.show(fm, "ConfirmSendFeedbackDialog");
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
			if (onlineOfflineListener != null) {
				onlineOfflineListener.onShowOnlineOffline();
			} else {
				onUserLoggedOut();
			}
		} else {
			if (onlineOfflineListener == null) {
				openStartScreen();
			}
		}

		getSupportActionBar().g();
	}

	/**
	 * Empty hook for subclasses. It is called from onResume and handleConnectionChange when no
	 * online/offline listener is set.
	 */
	public void onUserLoggedOut() {
	}

	public void openStartScreen() {
		Activities.startActivityNewTask(this, StartScreenActivity.class);
	}

	/*
	 * set default window background.
	 */
	public final void setDefaultBackground() {
		getWindow().setBackgroundDrawableResource(R.drawable.bg_splash);
	}

	/*
	 * set alternate window background.
	 */
	public final void setAlternateBackground() {
		getWindow().setBackgroundDrawableResource(R.drawable.bg_splash_dissolve);
	}

	public void hideOverlay() {
		// Does nothing when the layout has no overlay view.
		View overlay = findViewById(R.id.overlay);
		if (overlay != null)
			overlay.setVisibility(View.GONE);
	}

	public final void showOverlay() {
		View overlay = findViewById(R.id.overlay);
		if (overlay != null)
			overlay.setVisibility(View.VISIBLE);
	}

	public final WebClient getWebClient() {
		// Created lazily and owned by this activity; releaseWebClient drops it in onDestroy.
		if (webClient == null) {
			webClient = new WebClient(this);
		}
		return webClient;
	}

	public void releaseWebClient() {
		if (webClient != null) {
			// A failed cancel is only logged, and the field is nulled either way.
			try {
				webClient.cancelAll();
			} catch (Exception e) {
				e.printStackTrace();
			}
			webClient = null;
		}
	}

	public void setupSearchView(@NonNull Menu menu) {
		searchMenuItem = menu.findItem(R.id.search);

        // searchView is null when the item has no SearchView action view, and the setters below
        // would then throw.
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchableInfo searchInfo = searchManager.getSearchableInfo(getComponentName());

		/*
		 * fall back to the searchable info of the search activity.
		 */
        if (searchInfo == null) {
			searchInfo = searchManager.getSearchableInfo(new ComponentName(getApplicationContext(), SearchActivity.class));
		}
        searchView.setSearchableInfo(searchInfo);
        searchView.setQueryRefinementEnabled(true);
        searchView.setQueryHint(getString( R.string.action_search_hint));

        // Both callbacks write Session.get().lastError and return false, so SearchView still
        // carries out its default handling through the searchable info.
        searchView.setOnQueryTextListener(
        	new SearchView.OnQueryTextListener() {
			  @Override
			  public final boolean onQueryTextChange(String newText) {
					Session.get().lastError = "";
					return false;
			  }

			  @Override
			  public final boolean onQueryTextSubmit(@NonNull String query) {
					Session.get().lastError = query;
   					return false;
			  }
			}
        );
	}

    public void expandSearch( boolean expand ) {
        // The action view is expanded either way; the flag only decides whether the field takes
        // focus.
        MenuItemCompat.expandActionView(searchMenuItem);
        if( searchView != null && expand )
            searchView.requestFocus();
    }

	public final void handleSearchIntent(@NonNull Intent intent) {
		// Only ACTION_SEARCH intents are handled. Their query is forwarded to SearchActivity, and
		// any other intent is ignored.
		if( Intent.ACTION_SEARCH.equals( intent.getAction()) ) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			Timber.d("handleIntent with query: %s", query);
			Intent search = new Intent(getApplicationContext(), SearchActivity.class);
			search.putExtra(SearchManager.QUERY, query);
			startActivity(search);
		}
	}

	public final void confirmLogout() {
		// While a reload is pending, the message says a data reload is required instead of the
		// usual logout text.
		YesNoDialog dlg = YesNoDialog.newInstanceWithPositive(
				getString(R.string.logout),
				getString(Session.get().pendingReload ? R.string.data_reload_required : R.string.logout_message),
				getString(R.string.logout));

		dlg.listener = new OnYesNoDialogListener() {
			@Override
			public void onYes() {
				logout();
			}

			@Override
			public void onNo() {
			}
		};

		// Keeps the confirmation open when the connection drops, unlike the dialog's own setting.
		dlg.dismissOnOffline = false;
		dlg.show(getSupportFragmentManager(), "ConfirmLogoutDialog");
	}

	/**
	 * always moves on to the start screen,
	 * whether the logout request succeeds or fails.
	 */
	public final void logout() {
		APIStatusResponseHandler handler;

		// The dialog is closed in both callbacks before restarting, so it never stays up after the
		// request ends.
		showProgressDialog(getString(R.string.logout));
		handler = new APIStatusResponseHandler();
		handler.listener = new BaseResponseHandler.OnResponseListener() {
			@Override
			public void onResult(Object result) {
				dismissProgressDialog();
				restartAfterLogout();
			}
			@Override
			public void onError(Exception error) {
				dismissProgressDialog();
				restartAfterLogout();
			}
		};
		HttpRequest.create(getWebClient(), handler).getWithParams(APIEndpoint.getSessionLogout(), null);
	}

	protected final void restartAfterLogout() {
		// Records the logout event, clears the local session through Activities.logout, then opens
		// the start screen with RESET_USER set and CLEAR_TOP.
		AnalyticsTracker.getInstance().trackEvent("authentication", "logout");

		Bundle args = new Bundle();
		args.putBoolean("RESET_USER", true);
		Activities.logout();
		Activities.startActivityWithOptions(this, StartScreenActivity.class, true, true, Intent.FLAG_ACTIVITY_CLEAR_TOP, null, args);
	}

	/*
	 * this is a handler provided to support replacement of fragments.
	 * the argument fragmentType is used to determine the currently visible fragment.
	 */
	public final Fragment showFragment(@NonNull FragmentFactory.Type fragmentType, @Nullable String title, @Nullable Bundle args) {
		// This form never adds the transaction to the back stack.
		return this.showFragment(fragmentType, title, args, false /*addToBackStack*/);
	}

	/*
	 * this is a handler provided to support replacement of fragments.
	 * the argument fragmentType is used to determine the currently visible fragment.
	 */
	public final Fragment showFragment(@NonNull FragmentFactory.Type fragmentType, @Nullable String title, @Nullable Bundle args, boolean addToBackStack) {
		Fragment fragment = null;

		// The comparison, the fragment tag and the stored type all use the canonical type, so
		// types that map to the same canonical type share one fragment.
		FragmentFactory.Type canonType = FragmentFactory.getCanonicalType(fragmentType);

		// The title is updated even when an existing fragment is returned; that fragment's
		// arguments are not changed.
		currentFragmentTitle = title;

		/* 
		 * re-use the existing fragment instance when a fragment
		 * of the same type is already shown.
		 */
		if (currentFragmentType != null && currentFragmentType.equals(canonType)) {
			// When no fragment with that tag is found, the code goes on to create and commit a new
			// one.
			fragment = getSupportFragmentManager().findFragmentByTag(canonType.toString());
			if (fragment != null)
				return fragment;
		}

		currentFragmentType = canonType;

		// A bundle is created when none is given, so the title is always stored under "title".
		if (args == null)
			args = new Bundle();

		args.putString("title", title);

		fragment = FragmentFactory.createFragment(canonType);
		fragment.setArguments(args);

		try {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.content_wrapper, fragment, canonType.toString());
			if (addToBackStack)
				transaction.addToBackStack(canonType.toString());
			// commitAllowingStateLoss lets the replace run after onSaveInstanceState, but the
			// change can be lost if the state is later restored.
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
			// A failed commit is only logged, and the unattached fragment is still returned.
			e.printStackTrace();
		}

		return fragment;
	}

	/*
	 * puts the given fragment into the content area.
	 */
	public final void replaceFragment(@NonNull Fragment fragment, @Nullable String title, @Nullable Bundle args) {
		currentFragmentTitle = title;
		// With null args, the fragment keeps its existing arguments and no title is written into
		// them.
		if (args != null) {
			args.putString("title", title);
			fragment.setArguments(args);
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The tag here is the title, not a canonical type, and currentFragmentType is left
		// unchanged.
		transaction.replace(R.id.content_wrapper, fragment, title);
		transaction.commitAllowingStateLoss();
	}

	public final void showErrorDialog(@Nullable String title, @NonNull String message) {
		// Uses a listener that does nothing when the error is acknowledged.
		showErrorDialog(title, message, new OnErrorDialogListener() {
			@Override
			public void onErrorAcknowledged() {
			}
		});
	}

	public final void showErrorDialog(@Nullable String title, @NonNull String message, @NonNull OnErrorDialogListener listener) {
		dismissProgressDialog();

		FragmentManager fm = getSupportFragmentManager();
		// The "message_dialog" tag is what isErrorDialogShowing looks up. A failed show, for
		// example after the state was saved, is only logged.
		ErrorDialog dlg = ErrorDialog.newInstance(title, message);
		dlg.listener = listener;
		try {
			dlg.show(fm, "message_dialog");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final boolean isErrorDialogShowing() {
		// Returns false when no dialog has that tag or when the lookup throws.
		boolean showing = false;
		try {
			Fragment f = getSupportFragmentManager().findFragmentByTag("message_dialog");
			if (f != null)
				showing = f.isVisible();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return showing;
	}

	public final void showLoadingDialog() {
		showProgressDialog(getString(R.string.loading));
	}

	private void showProgressDialog(@NonNull String message) {
		// A second call while a dialog is showing keeps the first dialog and its message.
		if (isProgressDialogShowing() == false) {
			Context context = this;
			// Before Lollipop the dialog is wrapped in LoadingDialogTheme.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				context = new ContextThemeWrapper(BaseActivity.this, R.style.LoadingDialogTheme);
			}

			this.progressDialog = new ProgressDialog(context);
			this.progressDialog.setMessage(message);
			// The back key can cancel the dialog, but a touch outside it cannot.
			this.progressDialog.setCancelable(true);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.setOnDismissListener(this);
			this.progressDialog.show();
		}
	}

	/**
	 * Empty; subclasses can override it to react when the progress dialog closes.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	public void dismissProgressDialog() {
		// The reference is kept after dismissal. isProgressDialogShowing checks isShowing, so a
		// dismissed dialog reads as not showing.
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	public final boolean isProgressDialogShowing() {
		return progressDialog == null ? false : progressDialog.isShowing();
	}

	/**
	 * With force set, the result is true whatever the network or service state. The result is also
	 * stored in categoriesOutdated, which loadCategories needs, so call this first.
	 */
	public final boolean isCategoriesOutdated(boolean force) {
		boolean should = false;
		
		if (force)
			should = true;
		else {
			Settings settings = Settings.get();
			long lastLoad = settings.getLastCategoryLoadDate();
			long now = System.currentTimeMillis();
			CategoriesDB.getInstance();
			// Example when connected: last load 3 days ago with 500 categories gives true; 1 hour
			// ago with 80 categories gives true; 1 hour ago with 500 categories gives false.
			// Offline always gives false.
			int catCount = CategoriesDB.getCategoryCount();

			// outdated after two days or when fewer than 100 categories are stored
			should = ConnectionHelper.isNetworkConnected(this) &&
					(lastLoad + 172800000L < now || catCount < 100);
			
			/* 
			 * the categories service is already loading categories,
			 * don't start another load
			 */
			if (should && CategoriesLoaderService.isLoading()) {
				should = false;
			}
		}

		this.categoriesOutdated = should;

		return should;
	}

	public final void loadCategories() {
		/*
		 * don't send multiple requests
		 * while categories are already loading.
		 */
		if (categoriesLoading)
			return;

		// A load already running in CategoriesLoaderService also blocks a new request.
		if (CategoriesLoaderService.isLoading())
			return;

		if (categoriesOutdated == false)
			return;

		Timber.d("Categories outdated. Loading categories...");

		// Cleared before the task runs, because categoriesLoading is set only in onPostExecute;
		// this stops a second load in between.
		categoriesOutdated = false;
		CustomTask categoriesTask = new CustomTask(this) {
			@Override
			protected Object doInBackground(Object[] params) {
				// Stored categories are cleared before the request. After a failed request the
				// count is below 100, so the next check marks them outdated again.
				CategoriesDB.getInstance();
				CategoriesDB.clearCategories();
				return null;
			}
			@Override
			protected void onPostExecute(Object result) {
				if (categoriesStatusListener != null)
					categoriesStatusListener.onCategoriesLoading();

				// Set on the main thread in onPostExecute, before the request is sent.
				categoriesLoading = true;

				/*
				 * load & save new categories to db in background by sending a request
				 */
				BaseResponseHandler handler = new LoadCategoriesResponseHandler();
				handler.listener = new BaseResponseHandler.OnResponseListener() {
					@Override
					public void onResult(Object result) {
						categoriesLoading = false;
						if (categoriesStatusListener != null)
							categoriesStatusListener.onCategoriesLoaded();

						// load categories service
						startService(new Intent(BaseActivity.this, CategoriesLoaderService.class));
						if (categoriesStatusListener != null)
							categoriesStatusListener.onCategoriesServiceStarted();
					}
					@Override
					public void onError(Exception error) {
						categoriesLoading = false;
						if (categoriesStatusListener != null)
							categoriesStatusListener.onCategoriesLoadFailed();
					}
				};
				HttpRequest httpRequest = HttpRequest.create(getWebClient(), handler);

				// A single category list request, sorted ByCourseCount in descending order, is
				// wrapped in a batch and sent to the batch endpoint.
				BatchRequest batch = new BatchRequest();
				IntSet ids = new IntSet(new int[] { 1 });
				RequestParams params = RequestParams.forCategoryList(ids, "ByCourseCount", "desc");
				batch.addRequest(APIEndpoint.getCategories(), params);

				RequestParams batchParams = RequestParams.forBatch(batch);
				httpRequest.getWithParams(APIEndpoint.getBatch(), batchParams);
			}
		};
		categoriesTask.execute();
	}

	/**
	 * sends a logged in user back to the start screen when the session
	 * is no longer valid, and asks an inactive kiosk user to log out.
	 */
	public void checkSessionTimeout() {
		try {

			// Nothing is checked when logged out or while a reload is pending.
			if ( Session.get().isLoggedIn() && !Session.get().pendingReload ) {
				// A session that counts as logged in but has no user object is sent to the start
				// screen.
				if ( Session.get().user == null ) {
					Activities.startActivityNewTask(this, StartScreenActivity.class);
				} else {
					boolean isCookieValid = Activities.isSessionCookieValid();
					if (!isCookieValid) {
						// log out locally without an API request
						Activities.logout();

						Activities.startActivityNewTask(this, StartScreenActivity.class);
					} else if (Persona.isCurrentUserKiosk() && !Persona.isSettingsFresh()) {
						Timber.d("Kiosk user logged out because of inactive timeout");
						confirmLogout();
					}
				}
			}

		} catch (Exception e) {
			// Exceptions are only logged, so onResume goes on.
			e.printStackTrace();
		}
	}

	public void refreshAppState() {
	    // Runs on every resume, after the timeout check.
	    App.saveLastSessionTime();
	}

	public final void addEmptyView(ViewGroup parentView, int error, boolean showRetryBtn) {
		// A null parent is logged and ignored.
		if (parentView == null) {
			Timber.b("empty view parent null: %s", this);
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(BaseActivity.this);
		View emptyView = inflater.inflate(R.layout.empty_view, parentView, false);
		if (emptyView != null) {
			parentView.addView(emptyView);
			// error is a string resource id; -1 keeps the layout's default text.
			if (error != -1) {
				TextView textView = (TextView)emptyView.findViewById(R.id.errorDescription);
				textView.setText(error);
			}
			// The error report icon is hidden every time; the retry button follows showRetryBtn.
			ImageView imageView = (ImageView)emptyView.findViewById(R.id.error_report_icon);
			if (imageView != null)
				imageView.setVisibility(View.GONE);
			Button retryBtn = (Button)emptyView.findViewById(R.id.retryBtn);
			if (retryBtn != null) {
				if (showRetryBtn)
					retryBtn.setVisibility(View.VISIBLE);
				else
					retryBtn.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public String getDisplayKey() {
		return "";
	}

	@Override
	public boolean shouldTrack() {
		return false;
	}

	@Override
	public Tracker getTracker() {
		return LinkedInTracker.getInstance().tracker;
	}

	public final void startAppIndexing() {
		// The metadata is passed as it is, including null, to AppIndexingTracker.
		AppIndexingTracker.indexMetaData(googleApiClient, appIndexingMetaData);
	}

	public final void finishActionMode(ActionMode actionMode) {
		// Leaves the action mode running while the activity is recreated for a configuration
		// change; a null mode is ignored.
		if (isChangingConfigurations() == false && actionMode != null) {
			actionMode.finish();
		}
	}

}
