/*
 * Runs as the Android application object and owns the dependency graph. On the first injection it
 * builds the Dagger component, storing the component and the instance in fields that the static
 * accessors read. onCreate then configures logging and the media library, records the installed
 * version code, initializes the session and registers a connectivity receiver.
 * initializeSession(true) on V2b builds rebinds settings, cookies and databases to preference
 * files keyed by the library code. Memory callbacks empty the shared LRU cache. Static helpers
 * open another app, or its store page, and the sign-up screen.
 */
package com.obsalia;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.linkedin.android.liauthlib.common.LiAuthAppInterface;
import com.linkedin.android.liauthlib.network.HttpStack;
import com.linkedin.android.tracking.v2.app.TrackingAppInterface;
import com.linkedin.android.tracking.v2.network.TrackingNetworkStack;
import com.obsalia.android.root.R;
import com.obsalia.infra.app.ActivityFactory;
import com.obsalia.infra.app.ConnectivityHandler;
import com.obsalia.infra.component.AppComponent;
import com.obsalia.infra.component.DaggerAppComponent;
import com.obsalia.infra.component.IAPComponent;
import com.obsalia.infra.module.AppModule;
import com.obsalia.infra.module.LiTrackingModule;
import com.obsalia.infra.module.OkHttpClientModule;
import com.obsalia.infra.module.SharedPreferencesModule;
import com.obsalia.infra.network.PersistentCookieHandler;
import com.obsalia.infra.network.PersistentCookieStore;
import com.obsalia.storage.CategoriesDB;
import com.obsalia.infra.storage.Database;
import com.obsalia.storage.DownloadDB;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.squareup.leakcanary.RefWatcher;

import dagger.Lazy;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;
import dagger.internal.Preconditions;

import fr.maxcom.libmedia.Licensing;

import hugo.weaving.DebugLog;

import java.io.IOException;

import javax.inject.Inject;

import timber.log.Timber;

public class App extends DaggerApplication implements LiAuthAppInterface, TrackingAppInterface {
  // Whether the app has been marked as initialized.
  private static boolean initialized;

  @Inject Lazy<HttpStack> httpStackProvider;
  @Inject Lazy<TrackingNetworkStack> trackingNetworkStackProvider;

  private RefWatcher refWatcher;

  public AppComponent appComponent;
  public IAPComponent iapComponent;

  // The running application, set when the component is built.
  private static App instance;

  /**
   * The running application, for callers that hold no Context.
   */
  public static App getInstance() {
    // Null until applicationInjector has run, so callers during early startup get null here.
    return instance;
  }

  /**
   * Same as getApp: the App behind any Context.
   */
  public static App from(Context context) {
    return getApp(context);
  }

  /**
   * The app-wide Jackson mapper.
   */
  public static ObjectMapper getObjectMapper() {
    // Dereferences instance and its component directly; calling this before the component is built
    // throws NullPointerException.
    return instance.appComponent.getObjectMapper();
  }

  /**
   * The app-wide Chromecast manager.
   */
  public static VideoCastManager getCastManager() {
    return instance.appComponent.getVideoCastManager();
  }

  public static App getApp(Context context) {
    // The cast fails with ClassCastException if the application context is not this class.
    return (App) context.getApplicationContext();
  }

  public static void setLastActiveTime(Context activity) {
    App app = (App) activity.getApplicationContext();
    // Stores wall-clock epoch milliseconds in the settings object.
    app.appComponent.getSettings().setLastActiveTime(System.currentTimeMillis());
  }

  public static boolean isInitialized() {
    return initialized;
  }

  public static void markInitialized() {
    // One-way flag; nothing shown here resets it to false.
    initialized = true;
  }

  private static boolean isLinkedInLearningInstalled(@NonNull Context context) {
    try {
      // Flags 0 request only basic info; the call is used purely as an existence test, since an
      // absent package throws NameNotFoundException.
      context.getPackageManager().getPackageInfo("com.linkedin.android.learning", 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /**
   * @return Text to display based on whether LinkedIn Learning is already installed or not.
   */
  public static String getLinkedInLearningButtonText(@NonNull Context context) {
    return isLinkedInLearningInstalled(context)
        ? context.getString(R.string.open_linkedin_learning)
        : context.getString(R.string.get_linkedin_learning);
  }

  /**
   * Open LinkedIn learning if installed or open the app page in Play Store if not.
   */
  public static void openLinkedInLearning(@NonNull Context context) {
    if (isLinkedInLearningInstalled(context)) {
      Intent intent = context.getPackageManager()
          .getLaunchIntentForPackage("com.linkedin.android.learning");
      // An installed package can still have no launch intent, in which case nothing is started.
      if (intent != null) {
        // Replaces the launch intent's data with a deep link, so the other app opens on a specific
        // screen instead of its default one.
        intent.setData(Uri.parse("lilearning://premium/plan/learning/chooser?channel=LEARNING&family=learning&trk=obsalia_learning_upsell&referral=com.obsalia.android.root&utm_campaign=ldc_migration"));
        context.startActivity(intent);
      }
    } else {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      String market = "market://details?id=com.linkedin.android.learning&utm_campaign=ldc_migration";
      intent.setData(Uri.parse(market));
      context.startActivity(intent);
    }
  }

  /**
   * @return Text of the button that opens the in-app sign-up.
   */
  public static String getSignupButtonText(@NonNull Context context) {
    return context.getString(R.string.sign_up);
  }

  /**
   * Open the in-app sign-up: sign in with LinkedIn, then choose a plan.
   */
  public static void openSignup(@NonNull Context context) {
    // The target activity class comes from ActivityFactory, not a fixed class.
    context.startActivity(new Intent(context, ActivityFactory.getActivityClass(ActivityFactory.Type.SIGNUP)));
  }

  @Override
  public void onCreate() {
    // Must run first: DaggerApplication builds the graph through applicationInjector here, and
    // appComponent is null before that.
    super.onCreate();
    // Initialize the Logger class
    try
    {
      // NONE silences the logger; a failure here is only printed, so startup continues.
      Logger.init().logLevel(LogLevel.NONE);
    } catch(Exception e) {
      e.printStackTrace();
    }

    // Initialize libmedia.
    Licensing.a(getApplicationContext());

    // Keep track of version code changes
    saveLastAppVersion();

    // Initialize required objects.
    initializeSession(false);

    // Register to receive connectivity changes.
    ConnectivityHandler connectivityChangeHandler = appComponent.getConnectivityHandler();
    // Listens for the connectivity-change broadcast only.
    IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    // Registering on the application context ties the receiver to the process rather than to any
    // activity.
    Context ctx = connectivityChangeHandler.appContext.getApplicationContext();
    ctx.registerReceiver(connectivityChangeHandler.receiver, filter);
  }

  @DebugLog
  public final void initializeSession(boolean shouldRefresh) {
    // The refresh branch runs only when asked and on V2b builds; onCreate passes false, so at
    // startup only the cache flush, config and cleanup below run.
    if (shouldRefresh && BuildSettings.isV2bBuild()) {
      // Re-initialize the data sources that depend on the library code.
      Settings settings = appComponent.getSettings();
      Context settingsContext = getApplicationContext();
      settings.context = settingsContext;
      settings.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(settingsContext);
      // The file name is "settings" followed by the library code, so each library code gets its
      // own preferences file.
      settings.settingsPreferences = settingsContext.getSharedPreferences("settings" + BuildSettings.getLibraryCode(settingsContext), Context.MODE_PRIVATE);
      settings.library = ((App) settingsContext.getApplicationContext()).appComponent.getLibrary();

      DebugSettings debugSettings = appComponent.getDebugSettings();
      Context debugContext = getApplicationContext();
      // Debug settings share the same per-library-code file as the settings above.
      debugSettings.preferences = debugContext.getSharedPreferences("settings" + BuildSettings.getLibraryCode(debugContext), Context.MODE_PRIVATE);

      PersistentCookieHandler cookieHandler = appComponent.getPersistentCookieHandler();
      Context cookieContext = getApplicationContext();
      cookieHandler.context = cookieContext;
      cookieHandler.cookieStore = new PersistentCookieStore(cookieContext.getApplicationContext(),
          BuildSettings.getLibraryCode(cookieContext));
      // Clears the in-memory cookies first so the restore from the new store does not merge with
      // the previous library's cookies.
      cookieHandler.cookieManager.getCookieStore().removeAll();
      cookieHandler.restoreCookies();

      CategoriesDB categoriesDb = appComponent.getCategoriesDb();
      categoriesDb.context = getApplicationContext();
      // This handle is read before the database is reopened; it is assigned again after open()
      // below.
      categoriesDb.database = ((App) categoriesDb.context.getApplicationContext()).appComponent.getDatabase().database;
      appComponent.getCourseDb().initialize(getApplicationContext());
      // These places and instances depend on the DatabaseHelper being fresh
      Database database = appComponent.getDatabase();
      Context databaseContext = getApplicationContext();
      // close, then set the context, then open: the database reopens against the current context,
      // and each consumer after this reads the fresh handle.
      database.close();
      database.context = databaseContext;
      database.open();
      // Re-read after open() so categoriesDb uses whatever handle open() left in
      // database.database.
      categoriesDb.database = ((App) categoriesDb.context.getApplicationContext()).appComponent.getDatabase().database;
      DownloadDB downloadDb = appComponent.getDownloadDb();
      Context downloadContext = getApplicationContext();
      downloadDb.database = ((App) downloadContext.getApplicationContext()).appComponent.getDatabase().database;
      downloadDb.downloadStorage.initialize(downloadContext);
      appComponent.getLogDb().database = ((App) getApplicationContext().getApplicationContext()).appComponent.getDatabase().database;
      // Save the current app version.
      saveLastAppVersion();
    }

    // Flush the HTTP cache
    try {
      // Cache.flush writes pending cache operations to disk; an IOException is only logged and
      // does not stop initialization.
      appComponent.getNetworkHttpClient().cache().flush();
    } catch (IOException e) {
      Timber.w(e, "Error clearing cache");
    }
    // Initialize the app settings/config.
    AppConfig.init();

    // The cleanup runs only on non-V2b builds.
    if (!BuildSettings.isV2bBuild()) {
      AppCleanup.cleanup(this);
    }
  }

  @Override
  public void onLowMemory() {
    // Empties the shared LRU cache before passing the callback on.
    appComponent.getLruCache().clear();
    super.onLowMemory();
  }

  @Override
  public void onTrimMemory(int level) {
    // Clears only at these three levels; lighter levels such as TRIM_MEMORY_UI_HIDDEN keep the
    // cache.
    if (level == TRIM_MEMORY_RUNNING_LOW || level == TRIM_MEMORY_RUNNING_CRITICAL
        || level == TRIM_MEMORY_COMPLETE) {
      appComponent.getLruCache().clear();
    }
    super.onTrimMemory(level);
  }

  @NonNull
  public final String getVersionName() {
    String versionName;
    try {
      PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      versionName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      // Fallback when the package cannot be looked up, which keeps the @NonNull result.
      versionName = "?";
    }
    return versionName;
  }

  public final int getVersionCode() {
    int versionCode;
    try {
      PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      versionCode = packageInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      // Fallback of -1, which saveLastAppVersion's check for a value above 0 skips, so a failed
      // lookup never overwrites the stored version.
      versionCode = -1;
    }
    return versionCode;
  }

  public final void watchObject(@NonNull Object object) {
    // Watch the object for memory leaks when a RefWatcher is set.
    if (refWatcher != null) {
      refWatcher.watch(object);
    }
  }

  public void saveLastAppVersion() {
    // get the current app version code
    int currentAppVersion = getVersionCode();
    if (currentAppVersion > 0) {
      SharedPreferences.Editor editor = appComponent.getSettings().settingsPreferences.edit();
      // Stored under "lastAppVersion" in the per-library-code settings file; apply() writes
      // asynchronously.
      editor.putInt("lastAppVersion", currentAppVersion);
      editor.apply();
    }
  }

  @Override
  @NonNull
  public final TrackingNetworkStack getTrackingNetworkStack() {
    // Dagger's Lazy creates the stack on the first get() and returns the same one afterwards;
    // getNetworkStack shares it.
    return trackingNetworkStackProvider.get();
  }

  @Override
  @NonNull
  public final TrackingNetworkStack getNetworkStack() {
    return trackingNetworkStackProvider.get();
  }

  @Override
  @NonNull
  public final HttpStack getAuthHttpStack() {
    // Resolved lazily, like the tracking stack, so the HTTP stack is built only when the auth
    // library first asks.
    return httpStackProvider.get();
  }

  @Override
  protected final AndroidInjector<? extends DaggerApplication> applicationInjector() {
    // Set before the component is built, so getInstance is non-null from this point.
    instance = this;
    DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
    // The app module is the only one that needs this instance; checkNotNull throws
    // NullPointerException on null.
    builder.appModule = Preconditions.checkNotNull(new AppModule(this));
    if (builder.appModule == null) {
      throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
    }
    // Missing modules get default instances so the component can be built from an otherwise empty
    // builder.
    if (builder.okHttpClientModule == null) {
      builder.okHttpClientModule = new OkHttpClientModule();
    }
    if (builder.liTrackingModule == null) {
      builder.liTrackingModule = new LiTrackingModule();
    }
    if (builder.sharedPreferencesModule == null) {
      builder.sharedPreferencesModule = new SharedPreferencesModule();
    }
    // The built component is also kept in appComponent for the static accessors and is returned as
    // this application's injector.
    appComponent = new DaggerAppComponent(builder, (byte) 0);

    return appComponent;
  }
}
