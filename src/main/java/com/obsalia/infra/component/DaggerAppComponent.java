/*
 * Wires the app's object graph by hand and hands out its shared services. One pass of initialize
 * builds a provider for each service from the modules held in the Builder, plus the providers it
 * depends on. Most providers are wrapped in DoubleCheck, so each of those builds its object once
 * and returns that same object afterwards. Activities, fragments, the App and DownloadService get
 * their fields through member injectors, which read from these same providers. createIapComponent
 * adds a child graph that reuses the parent's providers.
 */
package com.obsalia.infra.component;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.linkedin.android.liauthlib.LiAuth;
import com.linkedin.android.liauthlib.network.HttpStack;
import com.linkedin.android.litrackinglib.TrackingEventListener;
import com.linkedin.android.litrackinglib.metric.Tracker;
import com.linkedin.android.networking.NetworkClient;
import com.linkedin.android.networking.cookies.CookieHandler;
import com.linkedin.android.networking.interfaces.NetworkEngine;
import com.linkedin.android.networking.interfaces.RequestFactory;
import com.linkedin.android.paymentslibrary.api.PaymentService;
import com.linkedin.android.tracking.v2.network.TrackingNetworkStack;
import com.obsalia.App;
import com.obsalia.App_MembersInjector;
import com.obsalia.DebugSettings;
import com.obsalia.DebugSettings_Factory;
import com.obsalia.FeatureSettings;
import com.obsalia.FeatureSettings_Factory;
import com.obsalia.iap.IAPState;
import com.obsalia.iap.IAPState_Factory;
import com.obsalia.Library;
import com.obsalia.Library_Factory;
import com.obsalia.Session;
import com.obsalia.Session_Factory;
import com.obsalia.Settings;
import com.obsalia.Settings_Factory;
import com.obsalia.course.download.DownloadService;
import com.obsalia.course.download.DownloadService_MembersInjector;
import com.obsalia.iap.LIUtils;
import com.obsalia.iap.checkout.CheckoutFragment;
import com.obsalia.iap.checkout.CheckoutFragment_MembersInjector;
import com.obsalia.iap.plans.PlansFragment;
import com.obsalia.iap.plans.PlansFragment_MembersInjector;
import com.obsalia.iap.signup.LISignUpActivity;
import com.obsalia.iap.signup.LISignUpActivity_MembersInjector;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.analytics.AnalyticsTracker_Factory;
import com.obsalia.infra.analytics.LinkedInTracker;
import com.obsalia.infra.analytics.LinkedInTracker_Factory;
import com.obsalia.infra.analytics.LinkedInVideoTracker;
import com.obsalia.infra.analytics.LinkedInVideoTracker_Factory;
import com.obsalia.infra.analytics.MyrixxTracker;
import com.obsalia.infra.analytics.MyrixxTracker_Factory;
import com.obsalia.infra.api.API;
import com.obsalia.infra.app.ConnectivityHandler;
import com.obsalia.infra.app.ConnectivityHandler_Factory;
import com.obsalia.infra.event.Bus;
import com.obsalia.infra.event.Bus_Factory;
import com.obsalia.infra.linkedin.LIPaymentHttpStack;
import com.obsalia.infra.module.ActivityBuilderModule_ContributeLoginActivityInjector;
import com.obsalia.infra.module.ActivityBuilderModule_ContributeMainActivityInjector;
import com.obsalia.infra.module.ActivityBuilderModule_ContributeV2BRegisterActivityInjector;
import com.obsalia.infra.module.AppModule;
import com.obsalia.infra.module.AppModule_ProvideExecutorServiceFactory;
import com.obsalia.infra.module.AppModule_ProvidesAPIFactory;
import com.obsalia.infra.module.AppModule_ProvidesApplicationContextFactory;
import com.obsalia.infra.module.AppModule_ProvidesApplicationFactory;
import com.obsalia.infra.module.AppModule_ProvidesAssetManagerFactory;
import com.obsalia.infra.module.AppModule_ProvidesAudioManagerFactory;
import com.obsalia.infra.module.AppModule_ProvidesDatabaseFactory;
import com.obsalia.infra.module.AppModule_ProvidesMediaButtonEventReceiverFactory;
import com.obsalia.infra.module.AppModule_ProvidesNotificationManagerFactory;
import com.obsalia.infra.module.AppModule_ProvidesObjectMapperFactory;
import com.obsalia.infra.module.AppModule_ProvidesPicassoFactory;
import com.obsalia.infra.module.AppModule_ProvidesPicassoLruCacheFactory;
import com.obsalia.infra.module.AppModule_ProvidesSqLiteDatabaseFactory;
import com.obsalia.infra.module.AppModule_ProvidesVideoCastManagerFactory;
import com.obsalia.infra.module.AuthModule_ProvideAuthNetworkClientFactory;
import com.obsalia.infra.module.AuthModule_ProvideCookieHandlerFactory;
import com.obsalia.infra.module.AuthModule_ProvideNetworkEngineFactory;
import com.obsalia.infra.module.AuthModule_ProvidesAuthHttpStackFactory;
import com.obsalia.infra.module.FragmentBuilderModule_ContributeAlertBannerDialogFragmentInjector;
import com.obsalia.infra.module.FragmentBuilderModule_ContributeSettingsFragmentInjector;
import com.obsalia.infra.module.IAPModule;
import com.obsalia.infra.module.IAPModule_ProvidesEnvironmentURLFactory;
import com.obsalia.infra.module.IAPModule_ProvidesLiAuthFactory;
import com.obsalia.infra.module.IAPModule_ProvidesLiAuthHostFactory;
import com.obsalia.infra.module.IAPModule_ProvidesLiPaymentHttpStackFactory;
import com.obsalia.infra.module.IAPModule_ProvidesPaymentServiceFactory;
import com.obsalia.infra.module.LiTrackingModule;
import com.obsalia.infra.module.LiTrackingModule_ProvideTrackingEventListenerFactory;
import com.obsalia.infra.module.LiTrackingModule_ProvidesPerfTrackerFactory;
import com.obsalia.infra.module.LiTrackingModule_ProvidesTrackerFactory;
import com.obsalia.infra.module.LiTrackingModule_ProvidesTrackingNetworkStackFactory;
import com.obsalia.infra.module.OkHttpClientModule;
import com.obsalia.infra.module.OkHttpClientModule_ProvidesCacheFactory;
import com.obsalia.infra.module.OkHttpClientModule_ProvidesCookieManagerFactory;
import com.obsalia.infra.module.OkHttpClientModule_ProvidesCookiePersistorFactory;
import com.obsalia.infra.module.OkHttpClientModule_ProvidesNetworkHandlerOkHttpClientFactory;
import com.obsalia.infra.module.OkHttpClientModule_ProvidesPersistentCookieHandlerFactory;
import com.obsalia.infra.module.OkHttpClientModule_ProvidesSimpleOkHttpClientFactory;
import com.obsalia.infra.module.SharedPreferencesModule;
import com.obsalia.infra.module.SharedPreferencesModule_PrividesFeatureSettingsSharedPreferencesFactory;
import com.obsalia.infra.module.SharedPreferencesModule_ProvidesDebugSettingsSharedPreferencesFactory;
import com.obsalia.infra.module.SharedPreferencesModule_ProvidesDefaultSharedPreferenceFactory;
import com.obsalia.infra.module.SharedPreferencesModule_ProvidesLibrarySharedPreferencesFactory;
import com.obsalia.infra.module.SharedPreferencesModule_ProvidesSecuritySharedPreferencesFactory;
import com.obsalia.infra.module.SharedPreferencesModule_ProvidesSettingsSharedPreferencesFactory;
import com.obsalia.infra.module.SharedPreferencesModule_ProvidesV2BLibrarySharedPreferencesFactory;
import com.obsalia.infra.network.ObsaliaRequestFactory;
import com.obsalia.infra.network.ObsaliaRequestFactory_Factory;
import com.obsalia.infra.network.PersistentCookieHandler;
import com.obsalia.infra.network.WebClient;
import com.obsalia.infra.network.WebClient_Factory;
import com.obsalia.storage.CategoriesDB;
import com.obsalia.infra.storage.CategoriesDB_Factory;
import com.obsalia.storage.CourseDB;
import com.obsalia.infra.storage.CourseDB_Factory;
import com.obsalia.infra.storage.Database;
import com.obsalia.storage.DownloadDB;
import com.obsalia.infra.storage.DownloadDB_Factory;
import com.obsalia.storage.LogDB;
import com.obsalia.infra.storage.LogDB_Factory;
import com.obsalia.login.LoginActivity;
import com.obsalia.login.LoginActivity_MembersInjector;
import com.obsalia.main.MainActivity;
import com.obsalia.main.MainActivity_AlertBannerDialogFragment_MembersInjector;
import com.obsalia.main.MainActivity_MembersInjector;
import com.obsalia.settings.SettingsFragment;
import com.obsalia.settings.SettingsFragment_MembersInjector;
import com.obsalia.v2b.V2BLibrary;
import com.obsalia.v2b.V2BLibrary_Factory;
import com.obsalia.v2b.V2BSettings;
import com.obsalia.v2b.V2BSettings_Factory;
import com.obsalia.v2b.login.V2BRegisterActivity;
import com.obsalia.v2b.login.V2BRegisterActivity_MembersInjector;
import com.obsalia.videoplayer.VideoplayerSettings;
import com.obsalia.videoplayer.VideoplayerSettings_Factory;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.net.CookieManager;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Holds one provider per service and builds them all in the constructor, so every accessor and
 * injector can assume its fields are non-null. Services wrapped in DoubleCheck are shared across
 * the whole component. Those left unwrapped (api, categoriesDB, linkedInVideoTracker, webClient)
 * can yield a fresh object on each request.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Root input for most factories below; it is read from appModule once and then cached, so every
   * consumer sees the same Application.
   */
  private Provider<Application> application;
  /**
   * Only feeds the Picasso factory; the API and download code use networkHandlerHttpClient
   * instead, so the two clients do not share a cache or settings.
   */
  private Provider<OkHttpClient> simpleHttpClient;
  /**
   * Kept as its own provider so getLruCache returns the exact cache instance that Picasso was
   * built with.
   */
  private Provider<LruCache> picassoLruCache;
  private Provider<Picasso> picasso;
  private Provider<AnalyticsTracker> analyticsTracker;
  /**
   * Kept apart from application; the cookie handler, both trackers, the network engine and the
   * auth stacks read this one.
   */
  private Provider<Context> applicationContext;
  private Provider<CookieHandler> cookieHandler;
  private Provider<Bus> bus;
  private Provider<TrackingEventListener> trackingEventListener;
  /**
   * Built from the same module, context and event listener as perfTracker, but through a different
   * factory; each is cached on its own, so they are two separate Tracker objects.
   */
  private Provider<Tracker> tracker;
  private Provider<Session> session;
  private Provider<VideoCastManager> videoCastManager;
  private Provider<CookieManager> cookieManager;
  private Provider<PersistentCookieHandler> persistentCookieHandler;
  private Provider<SharedPrefsCookiePersistor> cookiePersistor;
  private Provider<Cache> httpCache;
  /**
   * Shared by api, webClient and the IAP payment stack, so all of them use one client and its
   * httpCache.
   */
  private Provider<OkHttpClient> networkHandlerHttpClient;
  private Provider<SharedPreferences> defaultSharedPreferences;
  private Provider<SharedPreferences> settingsSharedPreferences;
  private Provider<SharedPreferences> librarySharedPreferences;
  private Provider<Library> library;
  private Provider<Settings> settings;
  /**
   * Not wrapped in DoubleCheck, so each get() goes back to the module factory rather than reusing
   * a stored API.
   */
  private Provider<API> api;
  private Provider<MyrixxTracker> myrixxTracker;
  private Provider<SharedPreferences> debugSharedPreferences;
  private Provider<DebugSettings> debugSettings;
  /**
   * Owner of the SQLite handle; sqLiteDatabase is derived from it, and the login and registration
   * activities receive it directly.
   */
  private Provider<Database> database;
  private Provider<SQLiteDatabase> sqLiteDatabase;
  private Provider<LogDB> logDB;
  /**
   * Unscoped; getCategoriesDb does not use this field and builds its own CategoriesDB from
   * application and database.
   */
  private Provider<CategoriesDB> categoriesDB;
  private Provider<CourseDB> courseDB;
  private Provider<DownloadDB> downloadDB;
  private Provider<AssetManager> assetManager;
  private Provider<ConnectivityHandler> connectivityHandler;
  private Provider<ObjectMapper> objectMapper;
  private Provider<V2BSettings> v2BSettings;
  private Provider<SharedPreferences> v2BLibrarySharedPreferences;
  private Provider<V2BLibrary> v2BLibrary;
  private Provider<VideoplayerSettings> videoplayerSettings;
  private Provider<SharedPreferences> featureSettingsSharedPreferences;
  private Provider<FeatureSettings> featureSettings;
  /**
   * Built with no inputs and cached, so every iapState() caller shares one state object.
   */
  private Provider<IAPState> iAPStateProvider;
  private Provider<ExecutorService> executorService;
  private Provider<SharedPreferences> securitySharedPreferences;
  private Provider<AudioManager> audioManager;
  private Provider<NotificationManager> notificationManager;
  private Provider<ComponentName> mediaButtonReceiverName;
  private Provider<LinkedInTracker> linkedInTracker;
  /**
   * Unscoped; getLinkedInVideoTracker builds its instance directly from the cached bus,
   * linkedInTracker, audioManager and settings instead.
   */
  private Provider<LinkedInVideoTracker> linkedInVideoTracker;
  private Provider<Tracker> perfTracker;
  /**
   * Each get() on this and the two other activity builder providers returns a new builder, so
   * every activity injection starts from an unseeded builder.
   */
  private Provider<ActivityBuilderModule_ContributeMainActivityInjector.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilder;
  /**
   * Same object as mainActivitySubcomponentBuilder, cast so it can sit in the activity map as an
   * AndroidInjector.Factory provider.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>> mainActivityInjectorFactory;
  private Provider<ActivityBuilderModule_ContributeLoginActivityInjector.LoginActivitySubcomponent.Builder> loginActivitySubcomponentBuilder;
  private Provider<AndroidInjector.Factory<? extends Activity>> loginActivityInjectorFactory;
  private Provider<ActivityBuilderModule_ContributeV2BRegisterActivityInjector.V2BRegisterActivitySubcomponent.Builder> v2BRegisterActivitySubcomponentBuilder;
  private Provider<AndroidInjector.Factory<? extends Activity>> v2BRegisterActivityInjectorFactory;
  /**
   * Maps each injectable activity class to its builder provider; DispatchingAndroidInjector looks
   * up an activity's exact class here.
   */
  private Provider<Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>>
      activityInjectorFactories;
  /**
   * Activity dispatcher handed to the App; only MainActivity, LoginActivity and
   * V2BRegisterActivity have entries behind it.
   */
  private Provider<DispatchingAndroidInjector<Activity>> activityInjector;
  private Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjector;
  /**
   * Assigned twice in initialize; the value left after it finishes is the one whose map holds the
   * SettingsFragment entry.
   */
  private Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;
  private Provider<DispatchingAndroidInjector<Service>> serviceInjector;
  private Provider<DispatchingAndroidInjector<ContentProvider>> contentProviderInjector;
  private Provider<FragmentBuilderModule_ContributeAlertBannerDialogFragmentInjector.AlertBannerDialogFragmentSubcomponent.Builder>
      alertBannerDialogFragmentSubcomponentBuilder;
  private Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>> alertBannerDialogFragmentInjectorFactory;
  private Provider<FragmentBuilderModule_ContributeSettingsFragmentInjector.SettingsFragmentSubcomponent.Builder> settingsFragmentSubcomponentBuilder;
  private Provider<AndroidInjector.Factory<? extends Fragment>> settingsFragmentInjectorFactory;
  private Provider<Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>>
      fragmentInjectorFactories;
  /**
   * Dispatcher for support-library fragments, backed by fragmentInjectorFactories with its single
   * AlertBannerDialogFragment entry.
   */
  private Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjector;
  private Provider<NetworkEngine> networkEngine;
  private Provider<NetworkClient> authNetworkClient;
  private Provider<ObsaliaRequestFactory> obsaliaRequestFactory;
  /**
   * Resolves to the same cached ObsaliaRequestFactory as obsaliaRequestFactory, so the auth and
   * tracking stacks share one request factory.
   */
  private Provider<RequestFactory> requestFactory;
  private Provider<HttpStack> authHttpStack;
  private Provider<TrackingNetworkStack> trackingNetworkStack;
  /**
   * Fills the App with the six dispatchers plus the auth and tracking HTTP stacks; it holds
   * providers, so nothing is built until injectMembers runs.
   */
  private MembersInjector<App> appMembersInjector;
  /**
   * Unscoped, so each DownloadService injection can receive its own WebClient, built over the
   * shared HTTP client and settings.
   */
  private Provider<WebClient> webClient;
  /**
   * Injects bus, downloadDB, session, api and webClient into a DownloadService passed to
   * injectDownloadService.
   */
  private MembersInjector<DownloadService> downloadServiceMembersInjector;
  
  // Public entry point; the modules are read from the builder's fields as they were set.
  public DaggerAppComponent(Builder builder, byte unused) {
    this(builder);
  }
  
  /**
   * Runs initialize exactly once; the component keeps no reference to the Builder, so changing the
   * builder's fields later does not affect this instance.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }
  
  /**
   * Returns an empty Builder; its four module fields are public and are set directly, with no
   * setter checks, before the constructor reads them.
   */
  public static Builder builder() {
    return new Builder();
  }
  
  /**
   * Each provider is created by passing in the provider fields it depends on, so a field must be
   * assigned before any line that reads it. Moving a line above its inputs would pass a null
   * provider in, and that would only fail later, when get() is first called. Creating providers
   * builds no services; objects are made lazily on the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
  
  
    assert builder != null;
    // Assigned first because most later factories take application as an input.
    this.application = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(builder.appModule));
    this.simpleHttpClient = DoubleCheck.provider(OkHttpClientModule_ProvidesSimpleOkHttpClientFactory.create(builder.okHttpClientModule));
    this.picassoLruCache = DoubleCheck.provider(AppModule_ProvidesPicassoLruCacheFactory.create(builder.appModule));
    // Takes the scoped application, simpleHttpClient and picassoLruCache; the first get()
    // therefore also builds the client and the cache if they do not exist yet.
    this.picasso = DoubleCheck.provider(AppModule_ProvidesPicassoFactory.create(builder.appModule, application, simpleHttpClient, picassoLruCache));
    this.analyticsTracker = DoubleCheck.provider(AnalyticsTracker_Factory.create(application));
    this.applicationContext = DoubleCheck.provider(AppModule_ProvidesApplicationContextFactory.create(builder.appModule));
    // Built from applicationContext, not application; networkEngine is built from this same cached
    // handler, so auth traffic and tracking traffic share its cookies.
    this.cookieHandler = DoubleCheck.provider(AuthModule_ProvideCookieHandlerFactory.create(applicationContext));
    this.bus = DoubleCheck.provider(Bus_Factory.create());
    this.trackingEventListener = DoubleCheck.provider(LiTrackingModule_ProvideTrackingEventListenerFactory.create(builder.liTrackingModule));
    // Depends on trackingEventListener; session is built on top of it, so the first Session
    // request also builds the listener and the tracker.
    this.tracker = DoubleCheck.provider(LiTrackingModule_ProvidesTrackerFactory.create(builder.liTrackingModule, applicationContext, trackingEventListener));
    this.session = DoubleCheck.provider(Session_Factory.create(application, tracker));
    // Needs analyticsTracker and session, so both must be assigned above; getting the cast manager
    // builds them if they are not yet cached.
    this.videoCastManager = DoubleCheck.provider(AppModule_ProvidesVideoCastManagerFactory.create(builder.appModule, application, analyticsTracker, session));
    this.cookieManager = DoubleCheck.provider(OkHttpClientModule_ProvidesCookieManagerFactory.create(builder.okHttpClientModule));
    // Wraps the cached java.net CookieManager; cookiePersistor below is built from application
    // alone and does not go through this handler.
    this.persistentCookieHandler = DoubleCheck.provider(OkHttpClientModule_ProvidesPersistentCookieHandlerFactory.create(builder.okHttpClientModule, application, cookieManager));
    this.cookiePersistor = DoubleCheck.provider(OkHttpClientModule_ProvidesCookiePersistorFactory.create(builder.okHttpClientModule, application));
    this.httpCache = DoubleCheck.provider(OkHttpClientModule_ProvidesCacheFactory.create(builder.okHttpClientModule, application));
    // Uses the httpCache built on the line above; api, webClient and the IAP payment stack all end
    // up on this client.
    this.networkHandlerHttpClient = DoubleCheck.provider(OkHttpClientModule_ProvidesNetworkHandlerOkHttpClientFactory.create(builder.okHttpClientModule, application, httpCache));
    this.defaultSharedPreferences = DoubleCheck.provider(SharedPreferencesModule_ProvidesDefaultSharedPreferenceFactory.create(builder.sharedPreferencesModule, application));
    this.settingsSharedPreferences = DoubleCheck.provider(SharedPreferencesModule_ProvidesSettingsSharedPreferencesFactory.create(builder.sharedPreferencesModule, application));
    this.librarySharedPreferences = DoubleCheck.provider(SharedPreferencesModule_ProvidesLibrarySharedPreferencesFactory.create(builder.sharedPreferencesModule, application));
    // Library reads its own preferences file; settings below takes the library provider, so the
    // Library has to be ready first.
    this.library = DoubleCheck.provider(Library_Factory.create(application, librarySharedPreferences));
    // Combines the default and settings preference files with the library; api, webClient, the
    // activities and ObsaliaRequestFactory all read this one cached Settings.
    this.settings = DoubleCheck.provider(Settings_Factory.create(applicationContext, defaultSharedPreferences, settingsSharedPreferences, library));
    // Left unwrapped, so every get() on api, whether from getApi, myrixxTracker,
    // connectivityHandler or an injector, calls the module factory again.
    this.api = AppModule_ProvidesAPIFactory.create(builder.appModule, application, networkHandlerHttpClient, settings);
    this.myrixxTracker = DoubleCheck.provider(MyrixxTracker_Factory.create(application, api));
    this.debugSharedPreferences = DoubleCheck.provider(SharedPreferencesModule_ProvidesDebugSettingsSharedPreferencesFactory.create(builder.sharedPreferencesModule, application));
    this.debugSettings = DoubleCheck.provider(DebugSettings_Factory.create(debugSharedPreferences));
    this.database = DoubleCheck.provider(AppModule_ProvidesDatabaseFactory.create(builder.appModule, application));
    // Opens the SQLite handle from the cached Database; logDB, courseDB and downloadDB all share
    // it.
    this.sqLiteDatabase = DoubleCheck.provider(AppModule_ProvidesSqLiteDatabaseFactory.create(builder.appModule, database));
    this.logDB = DoubleCheck.provider(LogDB_Factory.create(sqLiteDatabase));
    // Unwrapped factory over application and database; nothing else in this graph reads this
    // field.
    this.categoriesDB = CategoriesDB_Factory.create(application, database);
    this.courseDB = DoubleCheck.provider(CourseDB_Factory.create(application, sqLiteDatabase));
    // Requires courseDB, so courseDB must be assigned first; both work on the same sqLiteDatabase.
    this.downloadDB = DoubleCheck.provider(DownloadDB_Factory.create(sqLiteDatabase, courseDB));
    this.assetManager = DoubleCheck.provider(AppModule_ProvidesAssetManagerFactory.create(builder.appModule, application));
    // Holds the api provider, not an API object, so each time it calls get() it goes back through
    // the unscoped factory.
    this.connectivityHandler = DoubleCheck.provider(ConnectivityHandler_Factory.create(application, api));
    this.objectMapper = DoubleCheck.provider(AppModule_ProvidesObjectMapperFactory.create(builder.appModule));
    // Built only from library, so its first get() also creates the Library and the library
    // preferences it reads.
    this.v2BSettings = DoubleCheck.provider(V2BSettings_Factory.create(library));
    this.v2BLibrarySharedPreferences = DoubleCheck.provider(SharedPreferencesModule_ProvidesV2BLibrarySharedPreferencesFactory.create(builder.sharedPreferencesModule, application));
    this.v2BLibrary = DoubleCheck.provider(V2BLibrary_Factory.create(application, v2BLibrarySharedPreferences));
    // Reads the same default and settings preference files that Settings uses, so both objects see
    // the same stored values.
    this.videoplayerSettings = DoubleCheck.provider(VideoplayerSettings_Factory.create(application, defaultSharedPreferences, settingsSharedPreferences));
    this.featureSettingsSharedPreferences = DoubleCheck.provider(SharedPreferencesModule_PrividesFeatureSettingsSharedPreferencesFactory.create(builder.sharedPreferencesModule, application));
    this.featureSettings = DoubleCheck.provider(FeatureSettings_Factory.create(featureSettingsSharedPreferences));
    // No dependencies; DoubleCheck makes it one shared state across all IAP screens.
    this.iAPStateProvider = DoubleCheck.provider(IAPState_Factory.create());
    this.executorService = DoubleCheck.provider(AppModule_ProvideExecutorServiceFactory.create(builder.appModule));
    this.securitySharedPreferences = DoubleCheck.provider(SharedPreferencesModule_ProvidesSecuritySharedPreferencesFactory.create(builder.sharedPreferencesModule, application));
    this.audioManager = DoubleCheck.provider(AppModule_ProvidesAudioManagerFactory.create(builder.appModule, application));
    this.notificationManager = DoubleCheck.provider(AppModule_ProvidesNotificationManagerFactory.create(builder.appModule, application));
    this.mediaButtonReceiverName = DoubleCheck.provider(AppModule_ProvidesMediaButtonEventReceiverFactory.create(builder.appModule, application));
    // Sits on top of the shared tracker, so its events go through the same Tracker and event
    // listener as the Session.
    this.linkedInTracker = DoubleCheck.provider(LinkedInTracker_Factory.create(tracker));
    // Unwrapped; nothing in initialize reads it, and the public accessor builds its own instance.
    this.linkedInVideoTracker = LinkedInVideoTracker_Factory.create(bus, linkedInTracker, audioManager, settings);
    // Cached apart from tracker, even though it is built from the same module, context and
    // listener.
    this.perfTracker = DoubleCheck.provider(LiTrackingModule_ProvidesPerfTrackerFactory.create(builder.liTrackingModule, applicationContext, trackingEventListener));
    // Anonymous factory; every get() returns a new builder that still needs seedInstance before
    // build.
    this.mainActivitySubcomponentBuilder = new dagger.internal.Factory<ActivityBuilderModule_ContributeMainActivityInjector.MainActivitySubcomponent.Builder>() {
      @Override
      public MainActivitySubcomponentBuilder get() {
        return new MainActivitySubcomponentBuilder();
      }
    };
    // Raw cast so the builder provider can be stored as an AndroidInjector.Factory provider for
    // the map; it is the same object, not a copy.
    this.mainActivityInjectorFactory = (Provider) mainActivitySubcomponentBuilder;
    this.loginActivitySubcomponentBuilder = new dagger.internal.Factory<ActivityBuilderModule_ContributeLoginActivityInjector.LoginActivitySubcomponent.Builder>() {
      @Override
      public LoginActivitySubcomponentBuilder get() {
        return new LoginActivitySubcomponentBuilder();
      }
    };
    this.loginActivityInjectorFactory = (Provider) loginActivitySubcomponentBuilder;
    this.v2BRegisterActivitySubcomponentBuilder = new dagger.internal.Factory<ActivityBuilderModule_ContributeV2BRegisterActivityInjector.V2BRegisterActivitySubcomponent.Builder>() {
      @Override
      public V2BRegisterActivitySubcomponentBuilder get() {
        return new V2BRegisterActivitySubcomponentBuilder();
      }
    };
    this.v2BRegisterActivityInjectorFactory = (Provider) v2BRegisterActivitySubcomponentBuilder;
    // Sized for exactly three entries; an activity class missing from this map has no factory for
    // the dispatcher to find.
    this.activityInjectorFactories = MapProviderFactory.<Class<? extends Activity>, AndroidInjector.Factory<? extends Activity>>builder(3)
        .put(MainActivity.class, mainActivityInjectorFactory)    .put(LoginActivity.class, loginActivityInjectorFactory)    .put(V2BRegisterActivity.class, v2BRegisterActivityInjectorFactory)    .build();
    // Dispatches by the exact runtime class of the activity, so a subclass of MainActivity would
    // not match the MainActivity key.
    this.activityInjector = DispatchingAndroidInjector_Factory.create(activityInjectorFactories);
    // BroadcastReceiver, Service and ContentProvider all get empty maps, so these dispatchers hold
    // no factory for any class; DownloadService is injected through injectDownloadService instead.
    this.broadcastReceiverInjector = DispatchingAndroidInjector_Factory.create(MapProviderFactory.<Class<? extends BroadcastReceiver>, AndroidInjector.Factory<? extends BroadcastReceiver>>empty());
    this.fragmentInjector = DispatchingAndroidInjector_Factory.create(MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>empty());
    this.serviceInjector = DispatchingAndroidInjector_Factory.create(MapProviderFactory.<Class<? extends Service>, AndroidInjector.Factory<? extends Service>>empty());
    this.contentProviderInjector = DispatchingAndroidInjector_Factory.create(MapProviderFactory.<Class<? extends ContentProvider>, AndroidInjector.Factory<? extends ContentProvider>>empty());
    this.alertBannerDialogFragmentSubcomponentBuilder = new dagger.internal.Factory<FragmentBuilderModule_ContributeAlertBannerDialogFragmentInjector.AlertBannerDialogFragmentSubcomponent.Builder>() {
      @Override
      public AlertBannerDialogFragmentSubcomponentBuilder get() {
        return new AlertBannerDialogFragmentSubcomponentBuilder();
      }
    };
    this.alertBannerDialogFragmentInjectorFactory = (Provider) alertBannerDialogFragmentSubcomponentBuilder;
    this.settingsFragmentSubcomponentBuilder = new dagger.internal.Factory<FragmentBuilderModule_ContributeSettingsFragmentInjector.SettingsFragmentSubcomponent.Builder>() {
      @Override
      public SettingsFragmentSubcomponentBuilder get() {
        return new SettingsFragmentSubcomponentBuilder();
      }
    };
    this.settingsFragmentInjectorFactory = (Provider) settingsFragmentSubcomponentBuilder;
    // Support-library map with one entry; SettingsFragment goes into the framework Fragment map
    // built next instead.
    this.fragmentInjectorFactories = MapProviderFactory.<Class<? extends android.support.v4.app.Fragment>, AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>builder(1)
        .put(MainActivity.AlertBannerDialogFragment.class, alertBannerDialogFragmentInjectorFactory)    .build();
    // SettingsFragment is a framework PreferenceFragment, so its factory goes into the framework
    // Fragment map.
    this.fragmentInjector = DispatchingAndroidInjector_Factory.create(MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(1)
        .put(SettingsFragment.class, settingsFragmentInjectorFactory)    .build());
    // Uses the one-entry support map above, so only MainActivity.AlertBannerDialogFragment can be
    // injected through it.
    this.supportFragmentInjector = DispatchingAndroidInjector_Factory.create(fragmentInjectorFactories);
    // Must come after cookieHandler; the auth client and the tracking stack both run on this
    // single engine.
    this.networkEngine = DoubleCheck.provider(AuthModule_ProvideNetworkEngineFactory.create(applicationContext, cookieHandler));
    this.authNetworkClient = DoubleCheck.provider(AuthModule_ProvideAuthNetworkClientFactory.create(applicationContext, networkEngine));
    this.obsaliaRequestFactory = DoubleCheck.provider(ObsaliaRequestFactory_Factory.create(settings));
    // The raw cast binds RequestFactory to the ObsaliaRequestFactory provider, so both types resolve
    // to the one scoped ObsaliaRequestFactory instance.
    this.requestFactory = DoubleCheck.provider((Provider) obsaliaRequestFactory);
    // Combines the auth network client, the shared request factory and the context; it is one of
    // the two stacks injected into the App.
    this.authHttpStack = DoubleCheck.provider(AuthModule_ProvidesAuthHttpStackFactory.create(authNetworkClient, requestFactory, applicationContext));
    // Shares networkEngine and requestFactory with the auth stack, so tracking calls use the same
    // engine and cookie handler.
    this.trackingNetworkStack = DoubleCheck.provider(LiTrackingModule_ProvidesTrackingNetworkStackFactory.create(builder.liTrackingModule, applicationContext, networkEngine, requestFactory));
    // Built last among the App's inputs because it needs all six dispatchers and both stacks
    // already assigned.
    this.appMembersInjector = App_MembersInjector.create(activityInjector, broadcastReceiverInjector, fragmentInjector, serviceInjector, contentProviderInjector, supportFragmentInjector, authHttpStack, trackingNetworkStack);
    // Unwrapped factory over application, networkHandlerHttpClient and settings; webClient is read
    // only by the DownloadService injector.
    this.webClient = WebClient_Factory.create(application, networkHandlerHttpClient, settings);
    // Needs webClient from the line above, plus downloadDB, which pulls in courseDB and
    // sqLiteDatabase on first use.
    this.downloadServiceMembersInjector = DownloadService_MembersInjector.create(bus, downloadDB, session, api, webClient);
  }
  
  @Override
  public void inject(App app) {
    // Fills the App's fields with the dispatchers and stacks; activity and fragment injection
    // through the App can only work after this call.
    appMembersInjector.injectMembers(app);
  }
  
  @Override
  public Picasso getPicasso() {
    // The first call builds Picasso together with its HTTP client and LRU cache; later calls
    // return the same object.
    return picasso.get();
  }

  @Override
  public LruCache getLruCache() {
    return picassoLruCache.get();
  }

  @Override
  public AnalyticsTracker getAnalyticsTracker() {
    return analyticsTracker.get();
  }

  @Override
  public CookieHandler getCookieHandler() {
    return cookieHandler.get();
  }

  @Override
  public Bus getBus() {
    return bus.get();
  }

  @Override
  public VideoCastManager getVideoCastManager() {
    return videoCastManager.get();
  }

  @Override
  public PersistentCookieHandler getPersistentCookieHandler() {
    return persistentCookieHandler.get();
  }

  @Override
  public SharedPrefsCookiePersistor getCookiePersistor() {
    return cookiePersistor.get();
  }

  @Override
  public MyrixxTracker getMyrixxTracker() {
    return myrixxTracker.get();
  }

  @Override
  public Settings getSettings() {
    return settings.get();
  }

  @Override
  public DebugSettings getDebugSettings() {
    return debugSettings.get();
  }

  @Override
  public LogDB getLogDb() {
    return logDB.get();
  }

  @Override
  public CategoriesDB getCategoriesDb() {
    // Does not use the categoriesDB provider; it builds a new CategoriesDB on each call from the
    // cached application and database, so callers never share an instance.
    return new CategoriesDB(application.get(), database.get());
  }

  @Override
  public CourseDB getCourseDb() {
    return courseDB.get();
  }

  @Override
  public DownloadDB getDownloadDb() {
    return downloadDB.get();
  }

  @Override
  public Database getDatabase() {
    return database.get();
  }

  @Override
  public AssetManager getAssetManager() {
    return assetManager.get();
  }

  @Override
  public Session getSession() {
    // Same cached Session that session() returns; the two accessors are interchangeable.
    return session.get();
  }

  @Override
  public ConnectivityHandler getConnectivityHandler() {
    return connectivityHandler.get();
  }

  @Override
  public ObjectMapper getObjectMapper() {
    return objectMapper.get();
  }

  @Override
  public Library getLibrary() {
    return library.get();
  }

  @Override
  public V2BSettings getV2BSettings() {
    return v2BSettings.get();
  }

  @Override
  public V2BLibrary getV2BLibrary() {
    return v2BLibrary.get();
  }

  @Override
  public VideoplayerSettings getVideoplayerSettings() {
    return videoplayerSettings.get();
  }

  @Override
  public FeatureSettings getFeatureSettings() {
    return featureSettings.get();
  }

  @Override
  public ExecutorService getExecutorService() {
    return executorService.get();
  }

  @Override
  public SharedPreferences getSecuritySharedPreferences() {
    return securitySharedPreferences.get();
  }

  @Override
  public API getApi() {
    // Goes through the unscoped api factory, so each call asks the module for an API instead of
    // reusing one.
    return api.get();
  }

  @Override
  public OkHttpClient getNetworkHttpClient() {
    return networkHandlerHttpClient.get();
  }

  @Override
  public AudioManager getAudioManager() {
    return audioManager.get();
  }

  @Override
  public NotificationManager getNotificationManager() {
    return notificationManager.get();
  }

  @Override
  public ComponentName getMediaButtonReceiver() {
    return mediaButtonReceiverName.get();
  }

  @Override
  public LinkedInTracker getLinkedInTracker() {
    return linkedInTracker.get();
  }

  @Override
  public LinkedInVideoTracker getLinkedInVideoTracker() {
    // Builds a new tracker on each call, but its four inputs are the shared cached objects, so all
    // trackers post to the same bus and Tracker.
    return new LinkedInVideoTracker(bus.get(), linkedInTracker.get(), audioManager.get(), settings.get());
  }

  @Override
  public Tracker getPerfTracker() {
    return perfTracker.get();
  }
  
  @Override
  public void injectDownloadService(DownloadService downloadService) {
    // Fills a DownloadService's fields from this graph; the service dispatcher has an empty map,
    // so this method is how DownloadService gets its fields.
    downloadServiceMembersInjector.injectMembers(downloadService);
  }
  
  /**
   * Alias of getSession; this and the accessors below return the same cached objects as their
   * get-prefixed counterparts.
   */
  @Override
  public Session session() {
    return session.get();
  }

  @Override
  public ObjectMapper objectMapper() {
    return objectMapper.get();
  }

  @Override
  public FeatureSettings featureSettings() {
    return featureSettings.get();
  }

  /**
   * Each call returns the single cached IAPState.
   */
  @Override
  public IAPState iapState() {
    return iAPStateProvider.get();
  }

  @Override
  public Bus eventBus() {
    return bus.get();
  }

  @Override
  public AnalyticsTracker analyticsTracker() {
    return analyticsTracker.get();
  }

  @Override
  public V2BSettings v2bSettings() {
    return v2BSettings.get();
  }

  @Override
  public IAPComponent createIapComponent(IAPModule iapModule) {
    // Each call builds a separate IAP child graph; payment and auth objects are cached per child,
    // while the parent's services stay shared.
    return new IAPComponentImpl(iapModule);
  }
  
  /**
   * Plain holder for the four modules; initialize reads these fields once and passes each module
   * object to the factories that need it.
   */
  public static final class Builder {
    public AppModule appModule;
    public OkHttpClientModule okHttpClientModule;
    public LiTrackingModule liTrackingModule;
    public SharedPreferencesModule sharedPreferencesModule;
    
    /**
     * Private, so a Builder can only come from builder().
     */
    private Builder() {
    }
  }
  
  /**
   * Collects the MainActivity being injected; build refuses to run until seedInstance has supplied
   * it.
   */
  private final class MainActivitySubcomponentBuilder
      extends ActivityBuilderModule_ContributeMainActivityInjector.MainActivitySubcomponent.Builder {
    private MainActivity mainActivity;
    
    @Override
    public void seedInstance(MainActivity instance) {
      // A null activity fails here, at seed time, rather than later inside build.
      this.mainActivity = Preconditions.checkNotNull(instance);
    }
    
    @Override
    public AndroidInjector<MainActivity> build() {
      // Guards against build without seedInstance; the message uses the activity's canonical class
      // name.
      if (mainActivity == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }
  }
  
  /**
   * Holds no state of its own beyond the member injector; every field it injects comes from the
   * parent's providers.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityBuilderModule_ContributeMainActivityInjector.MainActivitySubcomponent {
    private MembersInjector<MainActivity> mainActivityMembersInjector;
    
    @SuppressWarnings("unchecked")
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {  
  
      assert builder != null;
      // Injects objectMapper, the unscoped api, settings, session and library; the seeded activity
      // itself is not stored here.
      this.mainActivityMembersInjector = MainActivity_MembersInjector.create(objectMapper, api, settings, session, library);
    }
    
    @Override
    public void inject(MainActivity activity) {
      mainActivityMembersInjector.injectMembers(activity);
    }
  }
  
  private final class LoginActivitySubcomponentBuilder
      extends ActivityBuilderModule_ContributeLoginActivityInjector.LoginActivitySubcomponent.Builder {
    private LoginActivity loginActivity;
    
    @Override
    public void seedInstance(LoginActivity instance) {
      this.loginActivity = Preconditions.checkNotNull(instance);
    }
    
    @Override
    public AndroidInjector<LoginActivity> build() {
      if (loginActivity == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginActivitySubcomponentImpl(this);
    }
  }
  
  private final class LoginActivitySubcomponentImpl
      implements ActivityBuilderModule_ContributeLoginActivityInjector.LoginActivitySubcomponent {
    private MembersInjector<LoginActivity> loginActivityMembersInjector;
    
    @SuppressWarnings("unchecked")
    private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilder builder) {  
  
      assert builder != null;
      // LoginActivity receives the raw Database along with settings, session, api and
      // objectMapper.
      this.loginActivityMembersInjector = LoginActivity_MembersInjector.create(settings, session, database, api, objectMapper);
    }
    
    @Override
    public void inject(LoginActivity activity) {
      loginActivityMembersInjector.injectMembers(activity);
    }
  }
  
  private final class V2BRegisterActivitySubcomponentBuilder
      extends ActivityBuilderModule_ContributeV2BRegisterActivityInjector.V2BRegisterActivitySubcomponent.Builder {
    private V2BRegisterActivity v2BRegisterActivity;
    
    @Override
    public void seedInstance(V2BRegisterActivity instance) {
      this.v2BRegisterActivity = Preconditions.checkNotNull(instance);
    }
    
    @Override
    public AndroidInjector<V2BRegisterActivity> build() {
      if (v2BRegisterActivity == null) {
        throw new IllegalStateException(V2BRegisterActivity.class.getCanonicalName() + " must be set");
      }
      return new V2BRegisterActivitySubcomponentImpl(this);
    }
  }
  
  private final class V2BRegisterActivitySubcomponentImpl
      implements ActivityBuilderModule_ContributeV2BRegisterActivityInjector.V2BRegisterActivitySubcomponent {
    private MembersInjector<V2BRegisterActivity> v2BRegisterActivityMembersInjector;
    
    @SuppressWarnings("unchecked")
    private V2BRegisterActivitySubcomponentImpl(V2BRegisterActivitySubcomponentBuilder builder) {  
  
      assert builder != null;
      // Gets the same five dependencies, in the same order, as LoginActivity.
      this.v2BRegisterActivityMembersInjector = V2BRegisterActivity_MembersInjector.create(settings, session, database, api, objectMapper);
    }
    
    @Override
    public void inject(V2BRegisterActivity activity) {
      v2BRegisterActivityMembersInjector.injectMembers(activity);
    }
  }
  
  private final class AlertBannerDialogFragmentSubcomponentBuilder
      extends FragmentBuilderModule_ContributeAlertBannerDialogFragmentInjector.AlertBannerDialogFragmentSubcomponent.Builder {
    private MainActivity.AlertBannerDialogFragment alertBannerDialogFragment;
    
    @Override
    public void seedInstance(MainActivity.AlertBannerDialogFragment instance) {
      this.alertBannerDialogFragment = Preconditions.checkNotNull(instance);
    }
    
    @Override
    public AndroidInjector<MainActivity.AlertBannerDialogFragment> build() {
      if (alertBannerDialogFragment == null) {
        throw new IllegalStateException(MainActivity.AlertBannerDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new AlertBannerDialogFragmentSubcomponentImpl(this);
    }
  }
  
  private final class AlertBannerDialogFragmentSubcomponentImpl
      implements FragmentBuilderModule_ContributeAlertBannerDialogFragmentInjector.AlertBannerDialogFragmentSubcomponent {
    private MembersInjector<MainActivity.AlertBannerDialogFragment> alertBannerDialogFragmentMembersInjector;
    
    @SuppressWarnings("unchecked")
    private AlertBannerDialogFragmentSubcomponentImpl(AlertBannerDialogFragmentSubcomponentBuilder builder) {  
  
      assert builder != null;
      // The dialog fragment needs only the shared Settings.
      this.alertBannerDialogFragmentMembersInjector = MainActivity_AlertBannerDialogFragment_MembersInjector.create(settings);
    }
    
    @Override
    public void inject(MainActivity.AlertBannerDialogFragment fragment) {
      alertBannerDialogFragmentMembersInjector.injectMembers(fragment);
    }
  }
  
  private final class SettingsFragmentSubcomponentBuilder
      extends FragmentBuilderModule_ContributeSettingsFragmentInjector.SettingsFragmentSubcomponent.Builder {
    private SettingsFragment settingsFragment;
    
    @Override
    public void seedInstance(SettingsFragment instance) {
      this.settingsFragment = Preconditions.checkNotNull(instance);
    }
    
    @Override
    public AndroidInjector<SettingsFragment> build() {
      if (settingsFragment == null) {
        throw new IllegalStateException(SettingsFragment.class.getCanonicalName() + " must be set");
      }
      return new SettingsFragmentSubcomponentImpl(this);
    }
  }
  
  private final class SettingsFragmentSubcomponentImpl
      implements FragmentBuilderModule_ContributeSettingsFragmentInjector.SettingsFragmentSubcomponent {
    private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;
    
    @SuppressWarnings("unchecked")
    private SettingsFragmentSubcomponentImpl(SettingsFragmentSubcomponentBuilder builder) {  
  
      assert builder != null;
      // Takes eight parent providers, including both courseDB and downloadDB, which share
      // sqLiteDatabase.
      this.settingsFragmentMembersInjector = SettingsFragment_MembersInjector.create(bus, courseDB, analyticsTracker, library, session, videoplayerSettings, settings, downloadDB);
    }
    
    @Override
    public void inject(SettingsFragment fragment) {
      settingsFragmentMembersInjector.injectMembers(fragment);
    }
  }
  
  /**
   * Child graph for payment and sign-up; its own providers are cached per instance, and it reads
   * debugSettings, application and networkHandlerHttpClient from the parent.
   */
  private final class IAPComponentImpl implements IAPComponent {
    private final IAPModule iapModule;
    
    private Provider<LiAuth.LiAuthHost> providesLiAuthHostProvider;
    private Provider<LIUtils.EnvironmentURL> providesEnvironmentURLProvider;
    private Provider<LIPaymentHttpStack> providesLiPaymentHttpStackProvider;
    private Provider<PaymentService> providesPaymentServiceProvider;
    private MembersInjector<PlansFragment> plansFragmentMembersInjector;
    private MembersInjector<CheckoutFragment> checkoutFragmentMembersInjector;
    private Provider<LiAuth> providesLiAuthProvider;
    private MembersInjector<LISignUpActivity> lISignUpActivityMembersInjector;
    
    private IAPComponentImpl(IAPModule iapModule) {  
      // Rejects a null module at once; every IAP factory below takes this module as input.
      this.iapModule = Preconditions.checkNotNull(iapModule);
      initialize();
    }
    
    @SuppressWarnings("unchecked")
    private void initialize() {
      // The auth host depends on the parent's debugSettings, and the environment URL, payment
      // stack and LiAuth are all derived from it.
      this.providesLiAuthHostProvider = DoubleCheck.provider(IAPModule_ProvidesLiAuthHostFactory.create(iapModule, debugSettings));
      this.providesEnvironmentURLProvider = DoubleCheck.provider(IAPModule_ProvidesEnvironmentURLFactory.create(iapModule, providesLiAuthHostProvider));
      // Payment stack runs on the parent's shared networkHandlerHttpClient, aimed at the
      // environment URL from the line above.
      this.providesLiPaymentHttpStackProvider = DoubleCheck.provider(IAPModule_ProvidesLiPaymentHttpStackFactory.create(iapModule, application, networkHandlerHttpClient, providesEnvironmentURLProvider));
      // One cached PaymentService per child graph; both fragment injectors below get this same
      // service.
      this.providesPaymentServiceProvider = DoubleCheck.provider(IAPModule_ProvidesPaymentServiceFactory.create(iapModule, providesLiPaymentHttpStackProvider));
      this.plansFragmentMembersInjector = PlansFragment_MembersInjector.create(providesPaymentServiceProvider);
      this.checkoutFragmentMembersInjector = CheckoutFragment_MembersInjector.create(providesPaymentServiceProvider);
      // Built from the same cached auth host as the environment URL, so sign-up and payments use
      // the same host.
      this.providesLiAuthProvider = DoubleCheck.provider(IAPModule_ProvidesLiAuthFactory.create(iapModule, application, providesLiAuthHostProvider));
      this.lISignUpActivityMembersInjector = LISignUpActivity_MembersInjector.create(providesLiAuthProvider);
    }
    
    @Override
    public void injectPlansFragment(PlansFragment plansFragment) {
      plansFragmentMembersInjector.injectMembers(plansFragment);
    }
    
    @Override
    public void injectCheckoutFragment(CheckoutFragment checkoutFragment) {
      checkoutFragmentMembersInjector.injectMembers(checkoutFragment);
    }
    
    @Override
    public void injectSignUpActivity(LISignUpActivity lISignUpActivity) {
      lISignUpActivityMembersInjector.injectMembers(lISignUpActivity);
    }
    
    @Override
    public LIPaymentHttpStack getPaymentHttpStack() {
      // Returns this child graph's cached stack; another IAP component has its own.
      return providesLiPaymentHttpStackProvider.get();
    }
    
    @Override
    public LiAuth getLiAuth() {
      // Returns the cached LiAuth that was also injected into LISignUpActivity by this same child
      // graph.
      return providesLiAuthProvider.get();
    }
  }
}
