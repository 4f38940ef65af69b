/*
 * Defines the application-wide Dagger component. It injects the App and exposes the app's shared
 * services as provision methods, including storage databases, HTTP clients, trackers, settings,
 * the event bus and a shared executor. Other code fetches one binding at a time through it;
 * KeyHandler, for example, reads getSecuritySharedPreferences from
 * App.getApp(context).appComponent. Qualifier annotations choose between bindings of the same
 * type. createIapComponent opens a child IAPComponent from an IAPModule.
 */
package com.obsalia.infra.component;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.media.AudioManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.linkedin.android.litrackinglib.metric.Tracker;
import com.linkedin.android.networking.cookies.CookieHandler;
import com.obsalia.App;
import com.obsalia.DebugSettings;
import com.obsalia.FeatureSettings;
import com.obsalia.Library;
import com.obsalia.Session;
import com.obsalia.Settings;
import com.obsalia.course.download.DownloadService;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.analytics.LinkedInTracker;
import com.obsalia.infra.analytics.LinkedInVideoTracker;
import com.obsalia.infra.analytics.MyrixxTracker;
import com.obsalia.infra.api.API;
import com.obsalia.infra.app.ConnectivityHandler;
import com.obsalia.infra.event.Bus;
import com.obsalia.iap.IAPState;
import com.obsalia.infra.module.IAPModule;
import com.obsalia.infra.module.MediaButtonEventReceiver;
import com.obsalia.infra.module.NetworkHandlerOkHttpClient;
import com.obsalia.infra.module.PerfTracker;
import com.obsalia.infra.module.SecuritySharedPreferences;
import com.obsalia.infra.network.PersistentCookieHandler;
import com.obsalia.storage.CategoriesDB;
import com.obsalia.storage.CourseDB;
import com.obsalia.infra.storage.Database;
import com.obsalia.storage.DownloadDB;
import com.obsalia.storage.LogDB;
import com.obsalia.v2b.V2BLibrary;
import com.obsalia.v2b.V2BSettings;
import com.obsalia.videoplayer.VideoplayerSettings;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import dagger.Component;
import dagger.android.AndroidInjector;

import java.util.concurrent.ExecutorService;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * Singleton-scoped bindings are created once per instance of this component, and that instance is
 * the one the App holds as appComponent.
 */
@Singleton
@Component
public interface AppComponent extends AndroidInjector<App> {
    /**
     * The SecuritySharedPreferences qualifier picks this preferences file out of the
     * SharedPreferences bindings; KeyHandler keeps its Base64 initial vector in it.
     */
    @SecuritySharedPreferences
    SharedPreferences getSecuritySharedPreferences();
    API getApi();
    /**
     * The NetworkHandlerOkHttpClient qualifier makes this resolve to that particular client
     * binding rather than an unqualified OkHttpClient.
     */
    @NetworkHandlerOkHttpClient
    OkHttpClient getNetworkHttpClient();
    AudioManager getAudioManager();
    NotificationManager getNotificationManager();

    /**
     * The MediaButtonEventReceiver qualifier separates this ComponentName from any other
     * ComponentName binding in the graph.
     */
    @MediaButtonEventReceiver
    ComponentName getMediaButtonReceiver();

    // perf trackers
    LinkedInTracker getLinkedInTracker();
    LinkedInVideoTracker getLinkedInVideoTracker();
    /**
     * The PerfTracker qualifier marks which Tracker binding is returned here, since Tracker alone
     * could match more than one.
     */
    @PerfTracker Tracker getPerfTracker();

    // iap component
    IAPComponent createIapComponent(IAPModule modules);

    // Picasso image downloader
    Picasso getPicasso();

    // inject internal classes
    void injectDownloadService(DownloadService service);

    // Picasso cache
    LruCache getLruCache();

    // Trackers
    AnalyticsTracker getAnalyticsTracker();

    // okhttp
    CookieHandler getCookieHandler();

    // event bus
    Bus getBus();

    // Chromecast video manager
    VideoCastManager getVideoCastManager();

    // okhttp cookie jar
    PersistentCookieHandler getPersistentCookieHandler();

    // okhttp cookie persistence
    SharedPrefsCookiePersistor getCookiePersistor();

    // Myrixx tracker
    MyrixxTracker getMyrixxTracker();

    // settings prefs settings
    Settings getSettings();

    // debug prefs settings
    DebugSettings getDebugSettings();

    // Database
    LogDB getLogDb();
    CategoriesDB getCategoriesDb();
    /**
     * CourseTask takes this CourseDB and DownloadTask takes the DownloadDB below, each passed in
     * through its constructor.
     */
    CourseDB getCourseDb();
    DownloadDB getDownloadDb();
    Database getDatabase();

    // Assets
    AssetManager getAssetManager();

    // Session
    Session getSession();

    // Network connectivity status
    ConnectivityHandler getConnectivityHandler();

    // Object Mapper
    ObjectMapper getObjectMapper();

    // Regular library
    Library getLibrary();

    // V2B
    V2BSettings getV2BSettings();
    V2BLibrary getV2BLibrary();

    // Video Player
    VideoplayerSettings getVideoplayerSettings();

    // Global flags
    FeatureSettings getFeatureSettings();

    // Shared executor
    ExecutorService getExecutorService();

    // Short names for the same bindings
    Session session();
    /**
     * From session() down, most methods repeat the return type of a longer-named getter above.
     * With no qualifier, Dagger resolves both names from the same binding. Whether they return the
     * same instance depends on that binding's scope.
     */
    ObjectMapper objectMapper();
    FeatureSettings featureSettings();
    Bus eventBus();
    AnalyticsTracker analyticsTracker();
    V2BSettings v2bSettings();
    /**
     * iapState is the one short-named method here with no longer-named getter above it.
     */
    IAPState iapState();
}
