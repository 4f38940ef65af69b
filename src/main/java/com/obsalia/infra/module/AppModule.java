/*
 * Dagger module for application-wide objects. It holds the Application and builds from it the
 * database, system services, JSON mapper, thread pool, API client and cast manager, most of them
 * as singletons. Database setup runs upgrade steps around opening, and the raw SQLite handle is
 * taken from that same Database. It also builds the Picasso downloader: a copy of the OkHttp
 * client with a sized disk cache and auth headers on each image request.
 */
package com.obsalia.infra.module;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.Build;
import android.os.StatFs;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.obsalia.AppIDs;
import com.obsalia.AppUpgrade;
import com.obsalia.Session;
import com.obsalia.Settings;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.API;
import com.obsalia.infra.api.ObsaliaAPI;
import com.obsalia.infra.network.WebClient;
import com.obsalia.infra.storage.Database;
import com.obsalia.videoplayer.players.MediaButtonIntentReceiver;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.OkHttp3Downloader;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Module to be used by Application Component
 * Provides Application level instances
 */
@Module
public class AppModule {

	/**
	 * Set by the constructor and read directly by the generated Application, Context and LruCache
	 * factories.
	 */
	Application application;

	public AppModule(Application application) {
		this.application = application;
	}

	@Provides
	@Singleton
	public static Database providesDatabase(Application application) {
		// Order matters here: the stored country code and the legacy file cleanup run before the
		// database is opened, and the migration runs afterwards on the open raw handle.
		AppUpgrade.applyStoredCountryCode(application);
		AppUpgrade.cleanLegacyFiles(application);

		Database database = new Database(application).open();

		AppUpgrade.migrateOldAppAfterDB(application, database.database);

		return database;
	}

	@Provides
	@Singleton
	public static SQLiteDatabase providesSqLiteDatabase(Database database) {
		// Hands out the handle owned by the Database singleton, so both bindings share one
		// connection.
		return database.database;
	}

	@Provides
	@Singleton
	public static AssetManager providesAssetManager(Application application) {
		return application.getAssets();
	}

	@Provides
	@Singleton
	public static ObjectMapper providesObjectMapper() {
		return new ObjectMapper();
	}

	@Provides @Singleton
	public static AudioManager providesAudioManager(Application application) {
		return (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
	}

	@Provides
	@Singleton
	public static NotificationManager providesNotificationManager(Application application) {
		return (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@MediaButtonEventReceiver
	@Provides
	@Singleton
	public static ComponentName providesMediaButtonEventReceiver(Application application) {
		return new ComponentName(application, MediaButtonIntentReceiver.class);
	}

	@Provides @Singleton
	public static ExecutorService provideExecutorService() {
		// A cached pool creates threads on demand with no upper bound and reuses idle ones.
		return Executors.newCachedThreadPool();
	}

	/**
	 * Not scoped: each injection builds a fresh API around a new WebClient.
	 */
	@Provides
	public static API providesAPI(Application application, @NetworkHandlerOkHttpClient OkHttpClient okHttpClient, Settings settings) {
		return new API(new WebClient(application, okHttpClient, settings));
	}

	/**
	 * The cast manager talks to the receiver app of this build; AppChromecastConsumer starts and
	 * stops the Chromecast service as a device connects and disconnects.
	 */
	@Provides
	@Singleton
	public VideoCastManager providesVideoCastManager(Application application, AnalyticsTracker analyticsTracker, Session session) {
		VideoCastManager castManager = VideoCastManager.initialize(application, AppIDs.getMyrixxId(application), null, null);
		// The application is passed both as the context and as the Application that the consumer
		// uses to start and stop the service.
		castManager.addVideoCastConsumer(new AppChromecastConsumer(this, application, application, analyticsTracker, session));
		return castManager;
	}

	/* package */ final Downloader createPicassoDownloader(final Application application, OkHttpClient okHttpClient) {
		// Called from the Picasso factory. If building the extended client throws, it returns a
		// downloader over the plain client.
		OkHttp3Downloader okhttpDownloader;
		File cacheDir = new File(application.getApplicationContext().getCacheDir(), "picasso-cache");
		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			Timber.w(new IOException("cannot create dir"), "Error creating picasso cache dir");
		}
		try {
			// newBuilder copies the settings of the injected client, so the shared client itself
			// gets no cache and no interceptor.
			OkHttpClient.Builder clientBuilder = okHttpClient.newBuilder();
			clientBuilder.cache(new Cache(cacheDir, calculateDiskCacheSize(cacheDir)));

			//add interceptor
			clientBuilder.addInterceptor(new Interceptor() {
				@Override
				public Response intercept(@NonNull Chain chain) throws IOException {
					// Every image request passes through ObsaliaAPI.prepareRequest before it is
					// sent.
					Request r = chain.request();
					Request.Builder originalBuilder = r.newBuilder();
					// Headers are computed for each request from the application and the full URL
					// string.
					Request newRequest = ObsaliaAPI.addAuthHeaders(application, originalBuilder,
							r.url().toString()).build();
					return chain.proceed(newRequest);
				}
			});

			okhttpDownloader = new OkHttp3Downloader(clientBuilder.build());
		} catch (Exception e) {
			//fall back to the given client
			e.printStackTrace();
			// This fallback has neither the disk cache nor the auth-header interceptor.
			okhttpDownloader = new OkHttp3Downloader(okHttpClient);
		}
		return okhttpDownloader;
	}

	private static long calculateDiskCacheSize(@NonNull File dir) {
		long size = 10L * 1024L * 1024L; // Default: 10MiB.
		try {
			//statfs = "stat" on a "file system"
			StatFs statFs = new StatFs(dir.getAbsolutePath());
			// Worked example: an 8 GiB filesystem gives 8192/50 ≈ 164 MiB, capped to 50 MiB. A 300
			// MiB one gives 6 MiB, which the final clamp raises to 10 MiB. If StatFs throws, the
			// 10 MiB default is returned.
			long available;
			// Block count times block size is the filesystem's total size, not its free space. API
			// 17 and below have only the int getters, so one operand is widened to long before
			// multiplying to avoid overflow.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				//noinspection deprecation
				available = (long) statFs.getBlockCount() * statFs.getBlockSize();
			} else {
				available = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
			}
			//Target 2% of total storage but no more than 50MiB.
			size = Math.min(available / 50L, 50L * 1024L * 1024L);
		} catch (Exception ignored) {
		}

		//Keep the size between 10MiB and 50MiB
		return Math.max(Math.min(size, 50L * 1024L * 1024L), 10L * 1024L * 1024L);
	}
}
