/*
 * Base screen for the app's activities, sharing setup, menus, connectivity handling, fragment
 * switching, dialogs and category refresh. onCreate gets the analytics tracker, builds an
 * app-indexing client and registers on the event bus, and onDestroy undoes that by cancelling
 * requests and tasks and unregistering. Connection events arrive through onEvent and drive
 * onConnectionChanged, which can refresh categories, offer to send logged support emails and
 * redraw the menu for the online or offline state. The started flag, set in onStart and onResume
 * and cleared in onPause and onStop, controls whether status messages are shown. Fragments go into
 * R.id.fragment_container, tagged by their type, and the current type and title are kept across
 * recreation through the saved-state bundle.
 */
package com.obsalia.infra.app;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.SimpleShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.linkedin.android.tracking.v2.Page;
import com.obsalia.Activities;
import com.obsalia.App;
import com.obsalia.BuildSettings;
import com.obsalia.FeatureSettings;
import com.obsalia.android.root.R;
import com.obsalia.categories.CategoriesLoaderService;
import com.obsalia.course.CourseActivity;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.analytics.AppIndexingTracker;
import com.obsalia.infra.api.API;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.BatchRequest;
import com.obsalia.infra.api.Persona;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.dialogs.ErrorDialog;
import com.obsalia.infra.app.dialogs.OnErrorDialogListener;
import com.obsalia.infra.app.dialogs.OnYesNoDialogListener;
import com.obsalia.infra.app.dialogs.YesNoDialog;
import com.obsalia.infra.app.events.ConnectionChangedEvent;
import com.obsalia.infra.app.events.FragmentStartEvent;
import com.obsalia.infra.app.events.OnActivityResultEvent;
import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.infra.app.tasks.TaskHelper;
import com.obsalia.infra.model.Email;
import com.obsalia.infra.model.IntSet;
import com.obsalia.infra.network.APIStatusResponseHandler;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.infra.network.WebClient;
import com.obsalia.storage.CategoriesDB;
import com.obsalia.infra.utilities.ConnectionHelper;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.search.SearchActivity;
import com.obsalia.startscreen.LoadCategoriesResponseHandler;
import com.obsalia.startscreen.StartScreenActivity;
import com.obsalia.support.SupportDialog;
import com.obsalia.support.SupportEmailDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

import net.hockeyapp.android.Tracking;

import timber.log.Timber;

public abstract class BaseActivity extends AbstractBaseActivity implements DialogInterface.OnDismissListener,
    Page, TaskHandler {
  /**
   * Weak references to this screen's async tasks; TaskHelper.cancelAll cancels them in onDestroy.
   */
  public ArrayList<WeakReference<AsyncTask<?, ?, ?>>> asyncTasks;
  protected String currentFragmentTitle;
  protected FragmentFactory.Type currentFragmentType;
  protected Toolbar toolbar;
  protected SearchView searchView;
  /**
   * When true, a reconnect checks whether the cached categories are stale and reloads them if so.
   */
  protected boolean loadCategoriesOnConnect = true;
  /**
   * When set, this listener replaces the built-in online message, and also replaces the offline
   * toast in onResume and onConnectionChanged.
   */
  public OnShowOnlineOfflineListener onlineOfflineListener;
  public AnalyticsTracker analyticsTracker;
  protected boolean tablet;
  /**
   * Set true at the start of onDestroy, before requests and tasks are cancelled, so other code can
   * tell the screen is gone.
   */
  public boolean destroyed;
  protected boolean portrait;
  protected AppIndexingTracker.AppIndexingMetaData appIndexingMetaData;
  protected OnCategoriesStatusChangedListener categoriesListener;
  /**
   * True only while the categories batch request is in flight; it is set in the task's
   * onPostExecute and cleared by both response callbacks.
   */
  boolean loadingCategories;
  /**
   * True between onStart or onResume and the next onPause or onStop; onConnectionChanged shows
   * status messages only while it is true.
   */
  private boolean started;
  /**
   * Result of the last checkCategoriesOutdated call; loadCategories starts only when it is true
   * and clears it before loading.
   */
  public boolean categoriesOutdated;
  private MenuItem searchMenuItem;
  private ProgressDialog progressDialog;
  private GoogleApiClient googleApiClient;
  /**
   * Cached so the Chromecast introduction is built once per activity even though
   * onPrepareOptionsMenu runs many times.
   */
  private ShowcaseView chromecastShowcase;
  /**
   * Fixed for this activity instance and returned as the page instance id for page-view tracking.
   */
  private UUID uuid = UUID.randomUUID();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Taken first because later lifecycle and menu code, such as confirmLogout, tracks through it.
    analyticsTracker = App.getApp(this).appComponent.analyticsTracker();

    tablet = Utilities.isTablet(this);
    portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    destroyed = false;

    asyncTasks = new ArrayList<>();

    // If building the indexing client throws, the error is only logged and googleApiClient stays
    // null; indexApp and onStop then run with that null client.
    try {
      GoogleApiClient.Builder appIndexClientBuilder = new GoogleApiClient.Builder(this);
      googleApiClient = appIndexClientBuilder.addApi(AppIndex.API).build();
    } catch (Exception e) {
      Timber.d(e);
    }
    // Registration is paired with the unregister in onDestroy; without it no
    // ConnectionChangedEvent or FragmentStartEvent would reach this screen.
    getBus().register(this);
    // Runs last, so onCreate completes even when the activity is about to finish and hand over to
    // the start screen.
    ensureAppStarted();
  }

  /**
   * Ensures that the app has been started using the {@link StartScreenActivity}. If it has not been
   * initialized, the Start Screen is opened and this activity finishes itself.
   */
  public void ensureAppStarted() {
    // App.isInitialized is false when the process was started directly into this screen without
    // going through StartScreenActivity.
    if (!App.isInitialized()) {
      Timber.d("incorrect app start - finish activity");

      // Redirect to StartScreen to initialize app properly.
      Activities.startActivityNewTask(this, StartScreenActivity.class);
      // The start screen is opened as a new task first, so finishing here still leaves a screen
      // for the user.
      finish();
    }
  }

  @Override
  public void setContentView(@LayoutRes int layoutResID) {
    super.setContentView(layoutResID);
    // The toolbar is optional; layouts without R.id.toolbar keep the default action bar and skip
    // the title setup.
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    if (toolbar != null) {
      setSupportActionBar(toolbar);
      //Get a support ActionBar corresponding to this toolbar
      ActionBar ab = getDelegate().getSupportActionBar();
      if (ab != null) {
        // Title text is turned off on the action bar, so the layout itself has to show any title.
        ab.setDisplayShowTitleEnabled(false);
      }
    }
    // Each new content view resets the window background, so a cards background set earlier is
    // dropped.
    setDefaultBackground();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);

    getMenuInflater().inflate(R.menu.main_actions, menu);

    // Adding the media route button can throw; the error is logged and the search view and item
    // visibility are still set up.
    try {
      MenuItemCompat.getActionView(super.getCastManager().addMediaRouterButton(menu, R.id.media_route_menu_item))
          .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
          });
    } catch (Exception e) {
      Timber.d(e);
    }

    setupSearchView(menu);

    updateMenuItems(menu);

    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Visibility is refreshed on every prepare, so invalidateOptionsMenu is enough to swap the
    // search and offline items after a connection change.
    updateMenuItems(menu);

    // Show the Chromecast introduction once, until it has been seen
    if (!(App.getApp(this).appComponent.featureSettings()
        .isFeatureShown(FeatureSettings.Feature.CHROMECAST))) {


      ActionBar actionBar = getDelegate().getSupportActionBar();
      if (actionBar != null) {
        MenuItem chromecast = menu.findItem(R.id.media_route_menu_item);
        if (chromecast != null && chromecast.isVisible()) {
          // The introduction needs the cast button to be visible and the home display option to be
          // set; otherwise nothing is built and the check repeats on the next prepare.
          if ((actionBar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_HOME) != 0) {
            Button button = (Button) getLayoutInflater().inflate(R.layout.view_showcase_button, null);
            ShowcaseView.Builder builder = new ShowcaseView.Builder(this);

            builder.withHoloShowcase();
            ViewTarget viewTarget = new ViewTarget(chromecast.getActionView());

            builder.setTarget(viewTarget);
            String title = getString(R.string.call_out_title);
            builder.setContentTitle(title);

            String text = getString(R.string.call_out_chromecast_message);
            builder.setContentText(text);

            builder.setStyle(R.style.ObsaliaShowcaseTheme);

            builder.replaceEndButton(button);

            builder.setShowcaseEventListener(new SimpleShowcaseEventListener() {
              @Override
              public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Hiding the showcase, whether by its end button or by tapping the cast button,
                // stores the flag so later prepares skip this block.
                App.getApp(BaseActivity.this).appComponent.featureSettings()
                    .setFeatureShown(FeatureSettings.Feature.CHROMECAST, true);
              }
            });


            if (chromecastShowcase == null) {
              chromecastShowcase = builder.build();
            }
            ShowcaseView newShowcase = chromecastShowcase;

            final ShowcaseView showCaseView = newShowcase;
            // Tapping the cast button while the introduction shows hides it, which in turn records
            // the feature as shown.
            chromecast.getActionView()
                .setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    showCaseView.hide();
                  }
                });
          }
        }
      }
    }
    return true;
  }

  protected void updateMenuItems(@android.support.annotation.NonNull Menu menu) {
    boolean offline = getSession().offline;

    MenuItem item = menu.findItem(R.id.action_search);
    if (item != null) {
      item.setVisible(!offline);
    }

    item = menu.findItem(R.id.action_isoffline);
    if (item != null) {
      item.setVisible(offline);
    }

    item = menu.findItem(R.id.action_filter);
    if (item != null) {
      item.setVisible(false);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean isCurrentActivityFragment = true;

    // The result is true for all four items handled here; other ids use the parent's answer.
    switch (item.getItemId()) {
      case android.R.id.home:
        try {
          Intent upIntent = NavUtils.getParentActivityIntent(this);
          // Up navigation rebuilds the parent back stack when the parent belongs to another task,
          // and otherwise returns to the existing parent with FLAG_ACTIVITY_CLEAR_TOP.
          if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
            TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
          } else {
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NavUtils.navigateUpTo(this, upIntent);
          }
        } catch (Exception e) {
          // Any failure in up navigation, for example when no parent is declared, falls back to
          // just finishing this screen.
          e.printStackTrace();
          finish();
        }
        break;
      case R.id.action_search:
        expandSearch(true);
        break;
      case R.id.action_login:
        // Course screens pass their course id so login can return to that course.
        if (this instanceof CourseActivity) {
          Activities.startCourseLogin(this, ((CourseActivity) this).courseId);
        } else {
          Activities.startLogin(this);
        }
        break;
      case R.id.action_support:
        // The support dialog chosen depends on the build type from BuildSettings.
        if (BuildSettings.isV2bBuild()) {
          new SupportEmailDialog().show(getSupportFragmentManager(), "SupportEmailDialog");
        } else {
          new SupportDialog().show(getSupportFragmentManager(), "SupportDialog");
        }
        break;
      default:
        isCurrentActivityFragment = super.onOptionsItemSelected(item);
        break;
    }
    return isCurrentActivityFragment;
  }

  @Override
  public void onBackPressed() {
    // A visible progress dialog is dismissed first, so it cannot stay on screen after the activity
    // leaves.
    hideProgressDialog();
    super.onBackPressed();
  }

  @Override
  public void onStart() {
    super.onStart();
    started = true;
    indexApp();
    // The menu is rebuilt on each start so item visibility follows the current online state.
    getDelegate().invalidateOptionsMenu();
  }

  @Override
  public void onResume() {
    super.onResume();
    started = true;
    // Session checks come before initApp, so the last-active time read by the kiosk timeout check
    // is still the previous one.
    checkSessionState();
    initApp();

    Tracking.startUsage(this);

    // Datalogs
    getLinkedInTracker().trackPageView(this);

    // Offline/Online
    if (!getSession().offline) {
      if (onlineOfflineListener != null) {
        onlineOfflineListener.onShowOnlineOffline();
      } else {
        showOnlineStatus();
      }
    } else if (onlineOfflineListener == null) {
      showOfflineToast();
    }
  }

  @Override
  public void onPause() {
    Tracking.stopUsage(this);
    if (searchView != null) {
      searchView.clearFocus();
    }
    // Collapsing the search action view on pause means the search field is closed when the user
    // comes back.
    if (searchMenuItem != null) {
      MenuItemCompat.collapseActionView(searchMenuItem);
    }

    started = false;
    super.onPause();
  }

  @Override
  public void onStop() {
    // App-indexing view end is reported only when a subclass set metadata; any exception from the
    // API or the client is printed and the stop continues.
    if (appIndexingMetaData != null) {
      try {
        AppIndex.AppIndexApi.viewEnd(googleApiClient, appIndexingMetaData.appUri);
        googleApiClient.disconnect();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    started = false;
    super.onStop();
  }

  @Override
  public void onDestroy() {
    // Order matters: the flag is set before web requests and tasks are cancelled, and the bus is
    // unregistered before the dialog is dismissed.
    destroyed = true;
    cancelRequests();
    TaskHelper.cancelAll(asyncTasks);
    getBus().unregister(this);

    // A progress dialog still showing when the activity is destroyed would leak its window, so it
    // is dismissed here.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }

    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results are also posted on the bus so fragments and other subscribers can react without this
    // class forwarding them.
    getBus().post(new OnActivityResultEvent(requestCode, resultCode, data));
  }

  @Override
  public void onRestoreInstanceState(@android.support.annotation.NonNull Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // The keys read here match the ones written in onSaveInstanceState; a missing title restores
    // as null.
    currentFragmentTitle = savedInstanceState.getString("currentFragmentTitle", null);

    // A fragment type that is already set, for example by a FragmentStartEvent, wins over the
    // saved one.
    if (savedInstanceState.containsKey("currentFragmentType") && currentFragmentType == null) {
      currentFragmentType = (FragmentFactory.Type) savedInstanceState.getSerializable("currentFragmentType");
    }

  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Null values are skipped, so a null title or type is never written into the bundle.
    if (currentFragmentTitle != null) {
      outState.putString("currentFragmentTitle", currentFragmentTitle);
    }
    if (currentFragmentType != null) {
      outState.putSerializable("currentFragmentType", currentFragmentType);
    }
    super.onSaveInstanceState(outState);
  }

  /**
   * Delivered by the bus this activity registered on in onCreate.
   */
  public void onEvent(@android.support.annotation.NonNull ConnectionChangedEvent event) {
    onConnectionChanged(event.connected);
  }

  public void onEvent(@android.support.annotation.NonNull FragmentStartEvent event) {
    // Events without a type are ignored, so the last known type is kept.
    if (event.fragmentType != null) {
      currentFragmentType = event.fragmentType;
    }
  }

  public void onConnectionChanged(boolean connected) {
    // On connect the order is: category refresh check, offer to send logged emails, then the
    // online status.
    if (connected) {
      // Categories
      if (loadCategoriesOnConnect) {
        // checkCategoriesOutdated must run first, since loadCategories only proceeds when
        // categoriesOutdated is true.
        if (checkCategoriesOutdated(false)) {
          Timber.d("connection status changed, load categories");
          loadCategories();
        }
      }

      // Feedback emails
      SQLiteDatabase db = getLogDB().database;
      Cursor cursor = db.rawQuery("SELECT * FROM emailSentLog", null);
      cursor.moveToFirst();
      final ArrayList<Email> list = new ArrayList<>();
      // use the cursor to move through the table rows
      while (cursor.isAfterLast() == false) {
        // Columns are read by position 0 to 4 and passed in that order to the Email constructor.
        Email email = new Email(Integer.valueOf(cursor.getInt(0)), cursor.getString(1), cursor
            .getString(2), cursor.getString(3), cursor.getInt(4));

        list.add(email);
        cursor.moveToNext();
      }
      // make sure to close the cursor
      cursor.close();
      int emailCount = list.size();
      // With no logged emails no dialog appears; with, say, 3 the plural string is filled with 3.
      if (emailCount != 0) {
        final YesNoDialog dialog = YesNoDialog.newInstance(null,
            getResources().getQuantityString(R.plurals.support_send_offline_logged_emails, emailCount, emailCount),
            getString(R.string.support_confirm_send_emails));
        dialog.setListener(new OnYesNoDialogListener() {
          @Override
          public final void onYes() {
            ConnectivityHandler connectivityHandler = App.getApp(BaseActivity.this).appComponent
                .getConnectivityHandler();
            // Version name and code come from the application context so the device info string
            // does not depend on this screen.
            int versionCode = App.getApp(connectivityHandler.appContext).getVersionCode();
            String versionName = App.getApp(connectivityHandler.appContext).getVersionName();
            String deviceInfo = "Android " + Build.VERSION.RELEASE + "|" + Build.MANUFACTURER + "|"
                + Build.MODEL + "|App v" + versionName + "-" + Integer.toString(versionCode);
            // Each logged email is sent as its own request. Results are not reported to the user;
            // a sent email leaves the log, a failed one stays for the next connection.
            for (Email email : list) {
              APIStatusResponseHandler emailHandler = new APIStatusResponseHandler(connectivityHandler.appContext);
              emailHandler.setOnResponseListener(new BaseResponseHandler.OnResponseListener() {
                @Override
                public final void onSuccess(@android.support.annotation.NonNull Object result) {
                  getLogDB().deleteEmailLog(email.getId());
                }

                @Override
                public final void onError(@android.support.annotation.NonNull Exception e) {
                }
              });
              // Each request is queued on the connectivity handler's own API client, not on this
              // screen's.
              connectivityHandler.api.w.enqueuePost(APIEndpoint.logFeedback(), RequestParams.feedback(email.subject, email.message,
                  deviceInfo, email.email), emailHandler);
            }
          }

          @Override
          public final void onNo() {
            // Declining removes every row of emailSentLog, so those emails are not offered again.
            getLogDB().database.delete("emailSentLog", null, null);
          }
        });
        try {
          // Showing a dialog fragment after the state has been saved throws IllegalStateException;
          // in that case the offer is only logged and skipped.
          dialog.show(getSupportFragmentManager(), "ConfirmSendFeedbackDialog");
        } catch (IllegalStateException e) {
          Timber.d(e);
        }
      }

      // Status messages are shown only while the screen is started, so background screens stay
      // quiet on a connection change.
      if (started) {
        if (onlineOfflineListener != null) {
          onlineOfflineListener.onShowOnlineOffline();
        } else {
          showOnlineStatus();
        }
      }
    } else {
      if (started && onlineOfflineListener == null) {
        showOfflineToast();
      }
    }
    // Rebuilding the menu lets updateMenuItems swap the search item and the offline indicator.
    getDelegate().invalidateOptionsMenu();
  }

  public void openStartScreen() {
    Activities.startActivityNewTask(this, StartScreenActivity.class);
  }

  public void showOfflineFragment() {
    // empty, subclasses may override
  }

  protected void showOnboardingFragment() {
    // empty, subclasses may override
  }

  public void showOnlineStatus() {
    // empty, subclasses may override
  }

  public void showOfflineToast(){
    Timber.d("onshowoffline");
    //Toast if no offline mode listener
    Toast.makeText(this, R.string.offline_status, Toast.LENGTH_LONG).show();
  }

  /**
   * Shared with setContentView, which reapplies this background on every new layout.
   */
  public final void setDefaultBackground() {
    getWindow().setBackgroundDrawableResource(R.drawable.default_bg);
  }

  public final void setAlternateBackground() {
    setCardsBackground();
  }

  public final void dismissProgressDialog() {
    hideProgressDialog();
  }

  /**
   * Shows the progress dialog with the loading text; it does nothing if one is already visible.
   */
  public final void showLoadingDialog() {
    showLoading();
  }

  /**
   * Layouts without an overlay view are left unchanged.
   */
  public void hideOverlay() {
    View overlay = findViewById(R.id.overlay);
    if (overlay != null) {
      overlay.setVisibility(View.GONE);
    }
  }

  public final void showOverlay() {
    View overlay = findViewById(R.id.overlay);
    if (overlay != null) {
      overlay.setVisibility(View.VISIBLE);
    }
  }

  public final void setCardsBackground() {
    getWindow().setBackgroundDrawableResource(R.drawable.cards_bg);
  }

  public void hideTopShadow() {
    View v = findViewById(R.id.top_shadow);
    if (v != null) {
      v.setVisibility(View.GONE);
    }
  }

  public final void showTopShadow() {
    View v = findViewById(R.id.top_shadow);
    if (v != null) {
      v.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The web client of this activity's API.
   */
  public final WebClient getWebClient() {
    return getApi().w;
  }

  /**
   * Called from onDestroy, and cancels everything queued on this screen's web client.
   */
  protected void cancelRequests() {
    getApi().w.cancelAll();
  }

  protected void setupSearchView(@android.support.annotation.NonNull Menu menu) {
    searchMenuItem = menu.findItem(R.id.action_search);
    searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

    SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
    // Screens without their own searchable configuration fall back to SearchActivity's, so the
    // search view always has a target.
    SearchableInfo info = searchManager.getSearchableInfo(getComponentName());
    if (info == null) {
      info = searchManager.getSearchableInfo(new ComponentName(getApplicationContext(), SearchActivity.class));
    }

    searchView.setSearchableInfo(info);
    searchView.setQueryRefinementEnabled(true);
    searchView.setQueryHint(getString(R.string.search_hint));

    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextChange(String newText) {
        // Any edit clears the stored query, so only a submitted query is kept in the session.
        getSession().query = "";
        return false;
      }

      @Override
      public boolean onQueryTextSubmit(@android.support.annotation.NonNull String query) {
        getSession().query = query;
        // Returning false lets the SearchView run its default submit, sending the search to the
        // configured searchable activity.
        return false;
      }
    });
  }

  /**
   * When toggle is true the field also takes focus after expanding.
   */
  public void expandSearch(boolean toggle) {
    MenuItemCompat.expandActionView(searchMenuItem);
    if (searchView != null && toggle) {
      searchView.requestFocus();
    }
  }

  protected final void handleSearchIntent(@android.support.annotation.NonNull Intent intent) {
    // Other intent actions are ignored; ACTION_SEARCH queries are forwarded unchanged to
    // SearchActivity.
    if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
      String query = intent.getStringExtra(SearchManager.QUERY);
      Timber.d("handleIntent with query: %s", query);

      Intent searchIntent = new Intent(getApplicationContext(), SearchActivity.class);
      searchIntent.putExtra(SearchManager.QUERY, query);
      startActivity(searchIntent);
    }
  }

  protected final void confirmLogout() {
    YesNoDialog dialog = YesNoDialog.newInstance(getString(R.string.logout),
        getString(getSession().offline ? R.string.logout_confirm_offline : R.string.logout_confirm), getString(R.string.logout));
    dialog.setListener(new OnYesNoDialogListener() {
      @Override
      public final void onYes() {
        logout();
      }

      @Override
      public final void onNo() {
      }
    });
    // Set so a loss of connection does not dismiss the logout confirmation.
    dialog.disableDismissOnOffline();
    dialog.show(getSupportFragmentManager(), "ConfirmLogoutDialog");
    analyticsTracker.trackView("/logout/");
  }

  public final void logout() {
    // Despite its name, onActionError only shows the progress dialog, here with the logout text.
    onActionError(getString(R.string.logout));
    APIStatusResponseHandler handler = new APIStatusResponseHandler(this);
    handler.setOnResponseListener(new BaseResponseHandler.OnResponseListener() {
      @Override
      public final void onSuccess(@android.support.annotation.NonNull Object result) {
        // Success and error are handled the same way, so the user always reaches the start screen
        // even if the server call fails.
        hideProgressDialog();
        navigateToStartScreen();
      }

      @Override
      public final void onError(@android.support.annotation.NonNull Exception e) {
        hideProgressDialog();
        navigateToStartScreen();
      }
    });
    getApi().w.enqueuePost(APIEndpoint.sessionLogout(), RequestParams.EMPTY, handler);
  }

  protected final void navigateToStartScreen() {
    analyticsTracker.trackEvent("authentication", "logout");
    Bundle b = new Bundle();
    // The start screen gets a RESET_USER flag in its extras.
    b.putBoolean("RESET_USER", true);

    // Local logout happens before the start screen is opened with FLAG_ACTIVITY_CLEAR_TOP.
    Activities.logout();
    Activities
        .startActivityWithOptions(this, StartScreenActivity.class, true, true, Intent.FLAG_ACTIVITY_CLEAR_TOP, null, b);
  }

  public final Fragment loadFragment(@android.support.annotation.NonNull FragmentFactory.Type type, @android.support.annotation.Nullable String title, @android.support.annotation.Nullable Bundle args) {
    return loadFragment(type, title, args, false);
  }

  public final Fragment loadFragment(@android.support.annotation.NonNull FragmentFactory.Type type, @android.support.annotation.Nullable String title, @android.support.annotation.Nullable Bundle args, boolean animated) {
    // The requested type is resolved first, so a reuse check and the fragment tag both use the
    // resolved type.
    type = FragmentFactory.resolveType(this, type);

    currentFragmentTitle = title;

    // Asking again for the type already shown returns the existing fragment found by its tag, with
    // no new transaction.
    if (currentFragmentType != null && currentFragmentType.equals(type)) {
      Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(type.toString());
      if (currentFragment != null) {
        Timber.d("fragment already in use, re-use: %s", currentFragmentTitle);
        return currentFragment;
      }
    }
    currentFragmentType = type;

    if (args == null) {
      args = new Bundle();
    }
    // The caller's bundle is changed in place: its "title" entry is overwritten.
    args.putString("title", title);
    Fragment fragment = FragmentFactory.create(this, type);
    fragment.setArguments(args);
    try {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.fragment_container,fragment, type.toString());
      // Only animated loads add a back stack entry; plain loads replace the container, so Back
      // does not return to the old fragment.
      if (animated) {
        transaction.addToBackStack(type.toString());
      }
      // commitAllowingStateLoss avoids an exception after onSaveInstanceState, but that change may
      // not survive if the activity is recreated.
      transaction.commitAllowingStateLoss();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return fragment;
  }

  /**
   * Unlike loadFragment, this does not change currentFragmentType, and the fragment's tag is its
   * title.
   */
  public final void showFragment(@android.support.annotation.NonNull Fragment fragment, @android.support.annotation.Nullable String title, @android.support.annotation.Nullable Bundle args) {
    currentFragmentTitle = title;
    // When args is null the fragment keeps any arguments it already had and is not given the
    // title.
    if (args != null) {
      args.putString("title", title);
      fragment.setArguments(args);
    }

    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.fragment_container,fragment, title);
    transaction.commitAllowingStateLoss();
  }

  public final void showErrorDialog(@android.support.annotation.Nullable String title, @android.support.annotation.NonNull String message) {
    showErrorDialog(title, message, new OnErrorDialogListener() {
      @Override
      public final void onConfirmed() {
      }
    });
  }

  public final void showErrorDialog(@android.support.annotation.Nullable String title, @android.support.annotation.NonNull String message, @android.support.annotation.NonNull OnErrorDialogListener listener) {
    // Any progress dialog is closed first, so the error is not hidden behind it.
    hideProgressDialog();

    FragmentManager fragmentManager = getSupportFragmentManager();
    ErrorDialog dialog = ErrorDialog.newInstance(title, message);
    dialog.listener = listener;
    try {
      // The tag must match the one isErrorDialogShowing searches for.
      dialog.show(fragmentManager, "message_dialog");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final boolean isErrorDialogShowing() {
    boolean showing = false;
    try {
      FragmentManager fragmentManager = getSupportFragmentManager();
      Fragment fragment = fragmentManager.findFragmentByTag("message_dialog");
      // A dialog fragment that was added but is not visible counts as not showing.
      if (fragment != null && fragment.isVisible()) {
        showing = true;
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
    return showing;
  }

  public final void showLoading() {
	  onActionError(getString(R.string.loading));
  }

  private void onActionError(@android.support.annotation.NonNull String errorMessage) {
    // Only one progress dialog is shown at a time; a second call while one is visible keeps the
    // first dialog and its message.
    if (!isProgressDialogShowing()) {
      Context context = this;
      // Before Lollipop the dialog is built with an explicit dialog theme wrapped around this
      // context.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        context = new ContextThemeWrapper(this, R.style.Theme_Obsalia_Dialog_Alert_NoSize);
      }
      progressDialog = new ProgressDialog(context);
      progressDialog.setMessage(errorMessage);
      // Back can cancel the dialog, but touches outside it cannot.
      progressDialog.setCancelable(true);
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.setOnDismissListener(this);
      progressDialog.show();
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
  }

  public void hideProgressDialog() {
    // The reference is kept after dismissal, so isProgressDialogShowing must also check isShowing.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  public final boolean isProgressDialogShowing() {
    return progressDialog != null && progressDialog.isShowing();
  }

  protected final boolean checkCategoriesOutdated(boolean bForceLoad) {
    // Forcing marks the categories outdated without looking at the date, the row count or the
    // connection.
    if (!bForceLoad) {
      long updated = getSettings().getLastCategoryLoadDate();
      long now = System.currentTimeMillis();
      // Categories do not need to be loaded too often
      long TWO_DAYS_MILLI_SECONDS = 24 * 60 * 60 * 1000 * 2;

      int icount = 0;

      SQLiteDatabase db = getCategoriesDB().database;
      // Counts the rows of the category table; a count below 100 also marks the data outdated.
      Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM category", null);
      cursor.moveToFirst();
      // use the cursor to move through the table rows
      while (cursor.isAfterLast() == false) {
        icount = cursor.getInt(0);
        cursor.moveToNext();
      }
      // make sure to close the cursor
      cursor.close();

      // Outdated means online, not already loading in the service, and either last loaded more
      // than two days ago or fewer than 100 rows; for example, a load three days ago with 500 rows
      // online gives true.
      categoriesOutdated = ConnectionHelper.isOnline(this) &&
          (((updated + TWO_DAYS_MILLI_SECONDS) < now) || icount < 100) &&
          !CategoriesLoaderService.isLoading();
    } else {
      categoriesOutdated = true;
    }

    return categoriesOutdated;
  }

  protected final void loadCategories() {
    // Only load when not already loading, the loader service is not running and categories are outdated
    if (!loadingCategories && !CategoriesLoaderService.isLoading() && categoriesOutdated) {
      Timber.d("Categories outdated. Loading categories...");

      // Clearing the flag right away stops a second call from starting a load during the gap
      // before onPostExecute sets loadingCategories.
      categoriesOutdated = false;

      CustomTask task = new CustomTask(this) {
        @Override
        public Object doInBackground(Object[] params) {
          SQLiteDatabase db = getCategoriesDB().database;
          // The local category table is emptied in the background before the new request, so
          // listeners see an empty table in onCategoriesUpdated.
          CategoriesDB.clearAll(db);
          return null;
        }

        @Override
        public void onPostExecute(Object result) {
          if (categoriesListener != null) {
            categoriesListener.onCategoriesUpdated();
          }

          loadingCategories = true;
          LoadCategoriesResponseHandler handler = new LoadCategoriesResponseHandler(BaseActivity.this);
          handler.setOnResponseListener(new BaseResponseHandler.OnResponseListener() {
            @Override
            public final void onSuccess(@android.support.annotation.NonNull Object result) {
              loadingCategories = false;
              if (categoriesListener != null) {
                categoriesListener.onCategoriesRequestSucceeded();
              }
              // The loader service is started only after the batch request succeeds; on failure
              // the table stays empty until a later load.
              startService(new Intent(BaseActivity.this, CategoriesLoaderService.class));
              if (categoriesListener != null) {
                categoriesListener.onCategoriesServiceStarted();
              }
            }

            @Override
            public final void onError(@android.support.annotation.NonNull Exception e) {
              loadingCategories = false;
              if (categoriesListener != null) {
                categoriesListener.onCategoriesRequestFailed();
              }
            }
          });

          API api = getApi();

          // The categories query is sent inside one batch request through the API's webClient, not
          // the shared w client used elsewhere.
          BatchRequest batchRequest = new BatchRequest();
          batchRequest
              .addRequest(APIEndpoint.categories(), RequestParams
                  .searchCategories(new IntSet(new int[]{1}), "ByCourseCount", "desc"));
          api.webClient
              .execute(APIEndpoint.batch(), RequestParams.batch(batchRequest), handler);
        }
      };
      task.execute(new Void[0]);
    }
  }

  public void checkSessionState() {
    try {
      // Checks apply only to a logged-in session that is online; offline sessions are never
      // redirected here.
      if (getSession().isLoggedIn() && !getSession().offline) {
        if (getSession().user == null) {
          // not logged-in, reset back to StartScreenActivity
          Activities.startActivityNewTask(this, StartScreenActivity.class);
        } else if (!Activities.isSessionCookieValid()) {
          // session cookies have been destroyed, logout
          Activities.logout();
          // Cookie loss logs out locally and opens the start screen as a new task.
          Activities.startActivityNewTask(this, StartScreenActivity.class);
        } else if (Persona.isKiosk(this) && !Persona.isRecentlyActive(this)) {
          // kiosk session is timed out after user inactivity
          Timber.d("Kiosk user logged out because of inactive timeout");
          // A kiosk session that has been inactive too long is asked to confirm logout instead of
          // being logged out directly.
          confirmLogout();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void initApp() {
    // The stored time is what Persona.isRecentlyActive is compared against on later resumes.
    App.setLastActiveTime(this);
  }

  @android.support.annotation.NonNull
  @Override
  public String getPageKey() {
    return "";
  }

  @Override
  public final boolean isPageViewTracked() {
    return true;
  }

  @android.support.annotation.NonNull
  @Override
  public final UUID getPageInstanceId() {
    return uuid;
  }

  public final void indexApp() {
    // Starts indexing with the current metadata; subclasses set appIndexingMetaData before onStart
    // for it to take effect.
    AppIndexingTracker.startIndexing(googleApiClient, appIndexingMetaData);
  }

  public final void finishActionMode(ActionMode actionMode) {
    // The action mode is left alone while the activity is being recreated for a configuration
    // change.
    if (!isChangingConfigurations() && actionMode != null) {
      actionMode.finish();
    }
  }

  /**
   * Hook for subclasses to set up their screen; empty by default.
   */
  protected void onSetUp() {
  }

  public final FragmentHelper getFragmentHelper() {
    // Created on first use with the support fragment manager and reused afterwards.
    if (fragmentHelper == null) {
      fragmentHelper = new FragmentHelper(getSupportFragmentManager());
    }
    return fragmentHelper;
  }

  /**
   * Creates the fragment of the type and shows it in the fragment container as the base screen.
   */
  public final Fragment addFragment(@android.support.annotation.NonNull FragmentFactory.Type type, @android.support.annotation.Nullable String title, @android.support.annotation.Nullable Bundle args) {
    final Fragment fragment = createFragment(type, title, args);
    getFragmentHelper().addFragment(fragment, type.toString());
    return fragment;
  }

  /**
   * Creates the fragment of the type and shows it on top of the current one, with a back stack
   * entry.
   */
  public final Fragment pushFragment(@android.support.annotation.NonNull FragmentFactory.Type type, @android.support.annotation.Nullable String title, @android.support.annotation.Nullable Bundle args, boolean animated) {
    final Fragment fragment = createFragment(type, title, args);
    getFragmentHelper().pushFragment(fragment, type.toString(), animated);
    return fragment;
  }

  /**
   * Same argument handling as loadFragment, but without type resolution, the reuse check or
   * updating currentFragmentType.
   */
  private Fragment createFragment(@android.support.annotation.NonNull FragmentFactory.Type type, @android.support.annotation.Nullable String title, @android.support.annotation.Nullable Bundle args) {
    if (args == null) {
      args = new Bundle();
    }
    args.putString("title", title);
    final Fragment fragment = FragmentFactory.create(this, type);
    fragment.setArguments(args);
    return fragment;
  }

  private FragmentHelper fragmentHelper;

  /**
   * Listener interface to receive callback for when Categories data has changed, either due to a
   * new Category running task, a failed API request or a totally successful flow of operations.
   */
  public interface OnCategoriesStatusChangedListener {

    /**
     * Called after the local category table has been cleared, before the batch request is sent.
     */
    void onCategoriesUpdated();

    /**
     * Called when the batch request succeeds, before the loader service is started.
     */
    void onCategoriesRequestSucceeded();

    /**
     * Called when the batch request fails; the local table has already been emptied at that point.
     */
    void onCategoriesRequestFailed();

    /**
     * Called right after the loader service has been started.
     */
    void onCategoriesServiceStarted();
  }
}
