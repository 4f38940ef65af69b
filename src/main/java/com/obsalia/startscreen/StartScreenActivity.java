/*
 * Runs the app's startup screen. onCreate applies deep-link and reset extras, then calls
 * prepareTasks directly or, in V2B builds, may first ask the server for a country code and switch
 * the library. prepareTasks sets expectedTasks to the number of pending startup steps: its own
 * final step, the user fetch with its cultures request, and category loading. Each step reports
 * back through taskCompleted. When completedTasks equals expectedTasks and the activity has passed
 * onPostResume, StartScreenInitTask does background setup, then opens the terms, a course,
 * onboarding or the main screen and finishes this activity.
 */
package com.obsalia.startscreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.util.TypedValue;
import android.view.Menu;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.obsalia.Activities;
import com.obsalia.App;
import com.obsalia.AppConfig;
import com.obsalia.AppIDs;
import com.obsalia.BuildSettings;
import com.obsalia.Library;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.Settings;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.analytics.AppIndexingTracker.AppIndexingMetaData;
import com.obsalia.analytics.OptimizelyTracker;
import com.obsalia.analytics.PerformanceTracker;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.api.CategoriesMapper;
import com.obsalia.infra.api.Persona;
import com.obsalia.categories.CategoriesLoaderService;
import com.obsalia.infra.app.ActivityFactory;
import com.obsalia.infra.app.ActivityFactory.Type;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.infra.app.tasks.OnTaskChangeListener;
import com.obsalia.infra.model.User;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.infra.network.BaseResponseHandler.OnResponseListener;
import com.obsalia.net.core.NetworkHandler;
import com.obsalia.storage.CategoriesDB;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.v2b.V2BAPIEndpoint;
import com.obsalia.v2b.V2BLibrary;
import com.obsalia.v2b.V2BSettings;
import com.obsalia.videoplayer.players.audioplayer.AudioPlayerService;
import com.mobileapptracker.MobileAppTracker;

import de.greenrobot.event.EventBus;

import hugo.weaving.DebugLog;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import timber.log.Timber;

public class StartScreenActivity extends BaseActivity {

  /**
   * Number of taskCompleted calls needed before init can start. It must be fully counted before
   * prepareTasks makes its own final taskCompleted call, because maybeStartInitTask compares the
   * two counters for equality.
   */
  private int expectedTasks = 0;

  private int completedTasks = 0;

  /**
   * Result of checkCategoriesOutdated; when true, prepareTasks expects two more tasks, reported
   * through categoriesStatusListener.
   */
  private boolean shouldLoadCategories = false;

  /**
   * Set when the user switched the library language.
   */
  private boolean libraryLanguageChanged = false;

  /**
   * Set in non-V2B builds on a user reset or a library change, and passed to
   * checkCategoriesOutdated.
   */
  private boolean resetUser = false;
  /**
   * True only between onPostResume and the next onResume; init starts only while it holds.
   */
  private boolean resumed = false;
  /**
   * Records that all tasks finished while the activity was not resumed, so that onPostResume
   * starts init then.
   */
  private boolean initPending = false;

  /**
   * Created only in non-V2B builds; stays null otherwise.
   */
  MobileAppTracker appTracker = null;

  /**
   * The update, success and failure callbacks each count one finished task; the service-start
   * callback counts nothing and only stores the load time.
   */
  final OnCategoriesStatusChangedListener categoriesStatusListener = new OnCategoriesStatusChangedListener() {
    @Override
    public final void onCategoriesUpdated() {
      taskCompleted();
    }

    @Override
    public final void onCategoriesRequestSucceeded() {
      taskCompleted();
    }

    @Override
    public final void onCategoriesRequestFailed() {
      taskCompleted();
    }

    @Override
    public final void onCategoriesServiceStarted() {
      long currentTimeMillis = System.currentTimeMillis();
      Settings.get().setLastCategoryLoadDate(currentTimeMillis);
    }
  };

  @DebugLog
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    // prevent automatic categories refresh
    loadCategoriesOnConnect = false;


    Session.get().screenHeight = Utilities.getScreenHeight(this);
    Session.get().screenWidth = Utilities.getScreenWidth(this);

    Intent someIntent = getIntent();
    // Started from the launcher while this activity is not the root of its task, so this extra
    // instance finishes at once and runs none of the startup below.
    if (!this.isTaskRoot()
        && someIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
        && Intent.ACTION_MAIN.equals(someIntent.getAction())) {

      Timber.d("Activity started from Launcher, but is not the taskroot - finish "
          + StartScreenActivity.class.getSimpleName());
      finish();
      return;
    }

    // Check for library language in deep link
    String langFromDeepLink = getLibraryFromDeepLink();
    Timber.d("library language from deep link: %s", langFromDeepLink);

    // 1) User changed library language
    // 2) User tapped a deep link with specific library
    Bundle extras = getIntent().getExtras();
    // A library named in a deep link counts as a language change even without the extra, and its
    // culture is activated before the reset below runs.
    if ((extras != null && extras.getBoolean("CHANGED_LIBRARY_LANGUAGE", false))
        || langFromDeepLink != null) {
      Timber.d("changed library language");
      libraryLanguageChanged = true;
      if (langFromDeepLink != null) {
        Library.getInstance().setActiveCulture(langFromDeepLink);
      }
    }

    // A language change implies a user reset. In non-V2B builds the category loader is stopped,
    // stored categories are cleared and the network cache is flushed, and resetUser is later
    // passed to checkCategoriesOutdated.
    if ((extras != null && extras.getBoolean("RESET_USER", false)) || libraryLanguageChanged) {
      if (!BuildSettings.isV2bBuild()) {
        resetUser = true;
        // Remove old categories DB
        EventBus.getDefault().post(new CategoriesLoaderService.StopServiceEvent());
        CategoriesDB.getInstance().clearCategories();
        NetworkHandler.getDefault().flushCache();
      }
    }

    // Only an explicit RESET_USER tells a running audio service to reset; a language change alone
    // does not.
    if (extras != null && extras.getBoolean("RESET_USER", false) && Session.get().audioServiceRunning) {
      startService(new Intent(this, AudioPlayerService.class).setAction("resetUser"));
    }

    if (!BuildSettings.isV2bBuild()) {
      MobileAppTracker.init(getApplicationContext(), AppIDs.getReportSuiteId(), AppIDs.getSecretKey());

      appTracker = MobileAppTracker.getInstance();
      // getAdvertisingIdInfo blocks, so it runs on its own thread. If it fails or throws
      // NullPointerException, the ANDROID_ID is set instead.
      new Thread(new Runnable() {

        @Override
        public void run() {
          try {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
            appTracker.setGoogleAdvertisingId(advertisingIdInfo.getId(),
                advertisingIdInfo.isLimitAdTrackingEnabled());
          } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | NullPointerException nullException) {
            // No advertising id available, use Android_Id instead
            appTracker.setAndroidId(Secure.getString(getContentResolver(), Secure.ANDROID_ID));
          }

        }
      }).start();
    }

    setContentView(R.layout.activity_start);

    // Assigned before prepareTasks can start category loading.
    categoriesListener = categoriesStatusListener;

    if (!BuildSettings.isV2bBuild()) {
      prepareTasks();
    } else {
      // The country code is only requested while it was not checked for the active library.
      if (V2BLibrary.getInstance().isCountryCodeChecked(Library.getInstance().getActiveLibraryCode())) {
        showProgressDialog(Library.getInstance().getActiveLibraryCode());
      } else {
        // The country code goes to showProgressDialog, which activates its culture and then calls
        // prepareTasks; on error, prepareTasks runs with the current library. Either way
        // prepareTasks runs once.
        BaseResponseHandler handler = new V2BCountryCodeResponseHandler(this);
        handler.setOnResponseListener(new OnResponseListener() {

          @Override
          public final void onResponse(Object res) {
            String countryCode = (String) res;
            showProgressDialog(countryCode);
          }

          @Override
          public final void onError(Exception e) {
            // Use already selected library
            prepareTasks();
          }
        });

        getApi().w
                   .enqueueGetWithCache(V2BAPIEndpoint.getCountryCodePath(), null, handler, null);
      }
    }

    // Logs only: first whether the theme resolves samSupport, then whether it resolves to a
    // non-zero value.
    TypedValue typedValue = new TypedValue();
    Timber.d("%s", getTheme().resolveAttribute(R.attr.samSupport, typedValue, true));
    Timber.d("%s", ((!getTheme().resolveAttribute(R.attr.samSupport, typedValue, true))
        || typedValue.data == 0) ? false : true);
  }

  /**
   * Counts the startup tasks, checks the user and starts loading categories if needed.
   */
  final void prepareTasks() {
    // session timeout (longer than four hours)
    long currentTime = System.currentTimeMillis();
    // 14400000 ms is four hours. The timestamp is rewritten right after, so the gap is measured
    // from the previous start.
    long savedSessionTimestamp = Settings.get().getSavedTimestamp("appstart");
    if (currentTime - savedSessionTimestamp > 14400000L) {
      Session.get().requestRefresh();
    }

    Settings.get().setSavedTimestamp("appstart", System.currentTimeMillis());

    // categoriesLoaded is stored as the inverse, so it stays false while a load is still pending.
    shouldLoadCategories = checkCategoriesOutdated(resetUser);
    Settings.get().setCategoriesLoaded(!shouldLoadCategories);
    Timber.d("prepareTasks: loadCategories? %s", shouldLoadCategories);

    // The base task is this method's own taskCompleted at the end, and loading categories adds
    // two. Example: logged in, fresh cached user and outdated categories give 1 + 2 + 1 = 4
    // expected tasks.
    expectedTasks = 1;
    expectedTasks += shouldLoadCategories ? 2 : 0;

    // The user is cleared first; each branch below sets it again from the cache or the server, or
    // logs out.
    Session.get().setUser(null);

    // Attempt to fetch profile, if user is logged in.
    if (!Session.get().isLoggedIn()) {
      NetworkHandler.getDefault().clearCookies();
    } else {
      // Session expired?
      if (!Activities.isSessionCookieValid()) {
        Activities.logout();
      } else if (Persona.isKioskActive(Settings.get().getCachedUser(this))
          && !Persona.isSettingsFresh()) {
        // startup kiosk user check failed
        Timber.e("startup kiosk user check failed, logout");
        Activities.logout();
      } else {
        // Query for user
        expectedTasks += 1;

        // Check cache, timeout
        boolean useCachedUser = false;
        // 900000 ms is 15 minutes since the last sync. Within that window a cached user finishes
        // the user task without a request. If no user is cached, the request below runs instead.
        if (System.currentTimeMillis() - Settings.get().getLastUserSyncTime() <= 900000L) {
          Timber.d("Don't fetch user, use cached one");

          Session.get().setUser(Settings.get().getCachedUser(this));
          if (Session.get().user != null) {
            // expectedTasks is already at least 2 here and only one task is done, so this call
            // cannot start init early.
            taskCompleted();
            useCachedUser = true;
          }
        }

        if (!useCachedUser) {
          UserResponseHandler handler = new UserResponseHandler(this);
          // onResponse completes exactly one task: after the cultures request answers or fails, or
          // directly when no user is left logged in.
          handler.setOnResponseListener(new OnResponseListener() {
            @Override
            public final void onResponse(Object res) {
              User user = (User) res;
              // A null user, as UserResponseHandler returns when conversion fails, is treated like
              // an inactive one and logs out.
              if (user == null || !user.isUserActive()) {
                // startup user check failed
                Timber.e("User check failed: " + user);
                Activities.logout();
              } else {
                Session.get().setUser(user);
                Settings.get().setLastLoginTime(System.currentTimeMillis());
              }

              final StartScreenActivity activity = StartScreenActivity.this;
              if (Session.get().isLoggedIn() && Session.get().user != null) {
                UserCulturesResponseHandler cultureHandler = new UserCulturesResponseHandler(activity);
                cultureHandler.setOnResponseListener(new OnResponseListener() {
                  @Override
                  public final void onResponse(Object newCulturesAvailable) {
                    activity.taskCompleted();
                  }

                  @Override
                  public final void onError(Exception e) {
                    Timber.e("get user culture error");
                    activity.taskCompleted();
                  }
                });
                activity.getApi()
                           .getUserCultures(cultureHandler, Session.get().user.ID);
              } else {
                activity.taskCompleted();
              }
            }

            @Override
            public final void onError(Exception e) {
              e.printStackTrace();

              Timber.e("Error getting user");

              // Fall back to the cached user on network errors or a recent sync.
              if (Session.get().offline
                  || ((e instanceof UnknownHostException) || (e instanceof SocketTimeoutException)
                  || (e instanceof InterruptedIOException))
                  || System.currentTimeMillis() - Settings.get().getLastUserSyncTime() <= 900000L) {

                // If there is no cached user, the app still logs out; on every path below, one
                // task completes.
                Session.get().setUser(Settings.get().getCachedUser(StartScreenActivity.this));
                if (Session.get().user == null) {
                  Activities.logout();
                }
              } else {
                Activities.logout();
              }

              taskCompleted();
            }
          });
          getApi()
                     .getUser(
                         handler);
        }
      }
    }

    // This method's own task is counted last, after every increment, so the total is final before
    // the counts can match.
    taskCompleted();

    // Started after the count, so both category tasks are already expected when their callbacks
    // arrive.
    if (shouldLoadCategories) {
      loadCategories();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return true;
  }

  /**
   * Called once per finished step from the callbacks above; each call re-checks whether init can
   * start.
   */
  public final void taskCompleted() {
    completedTasks++;
    maybeStartInitTask();
  }

  private void maybeStartInitTask() {
    // The check is exact equality and completedTasks only grows, so a count that overshoots never
    // starts init.
    if (expectedTasks == completedTasks) {
      // Before onPostResume, the start is deferred through initPending.
      if (resumed) {
        initPending = false;
        StartScreenInitTask task = new StartScreenInitTask(this, this);
        task.setListener(new OnTaskChangeListener() {

          @Override
          public final void onTaskComplete(Object res) {
            final Context context = StartScreenActivity.this.getApplicationContext();
            App.markInitialized();

            Intent intent;

            // Check for a deep link to course page
            // ------------------------------------
            Bundle courseBundle = parseCourseIntent(getIntent().getExtras());

            // Order of checks: unaccepted terms of service win over a course link, which wins over
            // onboarding or the main screen.
            if (!Session.get().offline && Session.get().isLoggedIn()
                && !Session.get().user.hasTermsOfServiceAccepted()) {
              intent = new Intent(context, ActivityFactory.getActivityClass(Type.TERMS));

            } else if (courseBundle != null && courseBundle.getInt("courseId") > 0) {
              courseBundle.putBoolean("DEEP_LINK_PROCESSED", true);
              intent = new Intent(context, ActivityFactory.getActivityClass(Type.COURSE)).putExtras(courseBundle);

            } else {
              if (!Session.get().isLoggedIn()) {
                intent = new Intent(context, ActivityFactory.getActivityClass(Type.ONBOARDING));

              } else {
                intent = new Intent(context, ActivityFactory.getActivityClass(Type.MAIN));
              }
            }

            // CLEAR_TOP with NO_ANIMATION and overridePendingTransition(0, 0) switch screens
            // without a transition; finish removes the start screen from the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            Timber.d("start next activity: %s", intent);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
          }

          @Override
          public final void onTaskStart() {
          }
        });
        task.execute();
      } else {
        initPending = true;
      }
    }
  }

  /**
   * Disabled for StartScreen
   */
  @Override
  public final void checkSessionState() {
    // NOOP
    // Disabled for StartScreen
  }

  /**
   * Disabled for StartScreen: it is the screen that starts the app.
   */
  @Override
  public final void ensureAppStarted() {
  }

  /**
   * Disabled for StartScreen
   */
  @Override
  public final void initApp() {
    // NOOP
    // Disabled for StartScreen
  }

  /**
   * Example: a link whose rest after the prefix is /course/42?ref=x becomes course/42, splits into
   * [course, 42] and yields courseId 42. A non-numeric id throws after the new empty Bundle is
   * made, so that bundle is returned with courseId reading 0 and the caller ignores it. Any
   * earlier exception, such as a VIEW intent without data, returns the extras as passed.
   */
  private Bundle parseCourseIntent(Bundle courseBundle) {
    try {
      // coming from external links?
      if (!Intent.ACTION_VIEW.equals(getIntent().getAction())) {
        return courseBundle;
      }

      Uri intentUri = getIntent().getData();
      Timber.d("intent uri: %s", intentUri);

      // turn web links into the app's own scheme
      String intentDataURLString = intentUri.toString();
      if (intentDataURLString.contains("http://" + AppConfig.domain)
          || intentDataURLString.contains("https://" + AppConfig.domain)) {
        intentDataURLString = intentDataURLString.replace("http://" + AppConfig.domain, "")
                                                 .replace("https://" + AppConfig.domain, "");

        intentDataURLString = AppConfig.domain + "://" + intentDataURLString;
      }

      if (intentDataURLString.contains(AppIndexingMetaData.APP_URI_PREFIX)
          || intentDataURLString.contains(AppIndexingMetaData.OBSALIA_URI_PREFIX)) {
        intentDataURLString = intentDataURLString.replace(AppIndexingMetaData.APP_URI_PREFIX, "")
                                                 .replace(AppIndexingMetaData.OBSALIA_URI_PREFIX, "");
        // An empty rest is replaced, so charAt(0) does not throw; tmp matches no course.
        if (intentDataURLString.length() == 0) {
          intentDataURLString = "tmp";
        }

        char intentDataURLPrefix = intentDataURLString.charAt(0);
        if (intentDataURLPrefix == '/') {
          // drop the leading /
          intentDataURLString = intentDataURLString.substring(1);
        }

        // drop query string
        String[] tokens = intentDataURLString.split("\\?");
        String preparedURLString = tokens[0];
        // Colons are removed from the path before it is split into segments.
        preparedURLString = preparedURLString.replace(":", "");

        Timber.d("prepared url: %s", preparedURLString);

        String[] pathSegments = preparedURLString.split("/");
        Timber.d("intent segments: %s, size: %s", pathSegments, pathSegments.length);

        // The first segment is compared ignoring case; any segments after the id are ignored.
        if ((pathSegments.length >= 2) && pathSegments[0].equalsIgnoreCase("course")) {

          courseBundle = new Bundle();
          final String courseId = pathSegments[1];
          courseBundle.putInt("courseId", Integer.valueOf(courseId));
        }
      }
    } catch (Exception exception) {
      // annotate error and proceed, the link will be ignored
      exception.printStackTrace();
    }

    return courseBundle;
  }

  /**
   * Returns the first supported locale whose language code matches the link's library query
   * parameter, ignoring case. Returns null when there is no VIEW link, no match, or an exception.
   */
  private String getLibraryFromDeepLink() {
    try {
      if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
        Uri intentUri = getIntent().getData();

        // turn web links into the app's own scheme
        String intentDataURLString = intentUri.toString();
        if (intentDataURLString.contains("http://" + AppConfig.domain)
            || intentDataURLString.contains("https://" + AppConfig.domain)) {
          intentDataURLString = intentDataURLString.replace("http://" + AppConfig.domain, "")
                                                   .replace("https://" + AppConfig.domain, "");

          intentDataURLString = AppConfig.domain + "://" + intentDataURLString;
        }

        if (intentDataURLString.contains(AppIndexingMetaData.APP_URI_PREFIX)
            || intentDataURLString.contains(AppIndexingMetaData.OBSALIA_URI_PREFIX)) {
          Timber.d("found valid deep link: %s", intentDataURLString);

          // The ? test uses the rewritten string, but the parameter is read from the original Uri.
          if (intentDataURLString.contains("?")) {
            final String requestedLanguageCode = intentUri.getQueryParameter("library");

            if (requestedLanguageCode != null) {
              for (String locale : AppConfig.supportedLocales) {
                Library.getInstance();
                if (Library.getLanguageCode(locale)
                           .equalsIgnoreCase(requestedLanguageCode)) {
                  return locale;
                }
              }
            }
          }
        }
      }
    } catch (Exception exception) {
      // annotate error and proceed, the link will be ignored
      exception.printStackTrace();
    }
    return null;
  }

  /**
   * Maps the country code to a culture and activates it, then marks the code checked under
   * checkedCountryCode plus the code. commit writes synchronously before the session is
   * reinitialized and prepareTasks runs.
   */
  private void showProgressDialog(String countryCode) {
    Timber.d("country code: %s", countryCode);

    final String oldCulture = Library.getInstance().getActiveLibraryCode();
    String selectLibrary = Library.getInstance().getCultureForCode(countryCode);
    Library.getInstance().setActiveCulture(selectLibrary);

    SharedPreferences.Editor editor = V2BLibrary.getInstance().preferences.edit();
    editor.putBoolean("checkedCountryCode" + countryCode, true);
    editor.commit();

    // A change found here sets the same flag as a deep-link change, so initializeSession(true)
    // runs for either cause.
    if (!oldCulture.equals(Library.getInstance().getActiveLibraryCode())) {
      libraryLanguageChanged = true;
    }

    if (libraryLanguageChanged) {
      // reinitialize for the changed library
      App.getInstance().initializeSession(true);
    }

    Timber.d("final environment: %s", V2BSettings
                                                 .getApiBaseUrl());

    prepareTasks();
  }

  /**
   * Started by maybeStartInitTask once all startup tasks are done; the listener there ignores its
   * true result.
   */
  static class StartScreenInitTask extends CustomTask {
    final StartScreenActivity activity;


    public StartScreenInitTask(StartScreenActivity activity, BaseActivity baseActivity) {
      super(baseActivity);
      this.activity = activity;
    }

    @Override
    public Object doInBackground(Object... params) {
      // init category mappers
      CategoriesMapper.init();

      // Analytics errors are printed and ignored, so the rest of initialization still runs.
      // Dimension 1 holds the user id and dimension 2 the account kind; a logged-in session with a
      // null user sets neither.
      try {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        HitBuilders.AppViewBuilder eventBuilder = AnalyticsTracker.createViewBuilder();

        if (!Session.get().isLoggedIn()) {
          eventBuilder.setCustomDimension(2, "Unknown-Not-Logged-In");
        } else {
          User user = Session.get().user;
          if (user != null) {
            eventBuilder.setCustomDimension(1, Integer.toString(user.getId()));

            AnalyticsTracker.getInstance()
                            .gaTracker.set("&uid", Integer.toString(user.ID));

            if (user.hasFreeAccount()) {
              eventBuilder.setCustomDimension(2, "Free-Account-Logged-In");
            } else {
              eventBuilder.setCustomDimension(2, "Member-Logged-In");
            }
          }
        }

        if (tracker.gaTracker != null) {
          tracker.gaTracker.send(eventBuilder.build());
        }
      } catch (Exception exception) {
        exception.printStackTrace();
      }

      Library.getInstance();

      // setup date format for the device language
      final SimpleDateFormat dateFormat;
      // The device language is lower-cased with Locale.US, so the switch does not depend on the
      // device's own case rules; any language not listed uses the US pattern.
      switch (Locale.getDefault()
                    .getLanguage()
                    .toLowerCase(Locale.US)) {

        case "es":
          dateFormat = new SimpleDateFormat("d MMM yyyy", new Locale("es", "ES"));
          break;
        case "fr":
          dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.FRENCH);
          break;
        case "de":
          dateFormat = new SimpleDateFormat("d MMM, yyyy", Locale.GERMAN);
          break;
        case "ja":
          dateFormat = new SimpleDateFormat("yyyy\u5e74MMMdEEE", Locale.JAPAN);
          break;
        default:
          dateFormat = new SimpleDateFormat("MMM d, y", Locale.US);
          break;
      }

      // Replaces the shared AppConfig.dateFormat.
      AppConfig.dateFormat = dateFormat;



      // initialize AB testing
      OptimizelyTracker.setBuildAttributes();
      OptimizelyTracker.initialize();


      PerformanceTracker.getInstance();

      return true;
    }
  }


  @DebugLog
  @Override
  public void onResume() {
    super.onResume();
    // Cleared on each resume and set again in onPostResume, so init only starts once the resume
    // has fully completed.
    resumed = false;
    try {
      // Exceptions from the tracker, including a null appTracker in V2B builds, are printed and
      // ignored.
      appTracker.setReferralSources(this);
      appTracker.measureSession();
    } catch (Exception ex) {
      ex.printStackTrace();
    }


  }

  @DebugLog
  @Override
  protected void onPostResume() {
    super.onPostResume();
    resumed = true;
    // Runs a start that maybeStartInitTask deferred while the activity was not resumed.
    if (initPending) {
      maybeStartInitTask();
    }
  }

  /**
   * Reads countryCode from the response and falls back to the active library code.
   */
  static class V2BCountryCodeResponseHandler extends BaseResponseHandler {

    V2BCountryCodeResponseHandler(Context context) {
      super(context);
    }

    @Override
    public final Object handleResponse(APIResponse response) {
      return extractCountryCode(response);
    }

    private static String extractCountryCode(APIResponse response) {
      String countryCode = Library.getInstance().getActiveLibraryCode();

      try {
        // If countryCode is absent, get returns null, the call throws, and the exception is
        // caught, so the fallback stands.
        countryCode = response.node.get("countryCode")
                                   .asText();
        Timber.d("found country code: %s", countryCode);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      return countryCode;
    }
  }
}
