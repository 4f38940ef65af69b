/*
 * Runs one-off upgrade steps at start-up, chosen by the last app version stored in Settings. A
 * stored version equal to 50500 skips every step, and each other step runs only below its own
 * threshold, so the steps can run again on a later start until that version changes.
 * cleanLegacyFiles needs no database, while migrateOldAppAfterDB takes the open SQLiteDatabase to
 * copy v2b offline data, schedule a downloads cleanup and reset category tables and cultures.
 * applyStoredCountryCode moves a saved v2b country code into the Library, and migrateCookies moves
 * old HttpCookies into the OkHttp persistor. Both migrate methods catch exceptions and print them
 * instead of passing them to the caller.
 */
package com.obsalia;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.annotation.NonNull;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.obsalia.course.download.tasks.CleanDownloadsDirectoryTask;
import com.obsalia.infra.component.AppComponent;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.Video;
import com.obsalia.infra.network.PersistentCookieHandler;
import com.obsalia.storage.CategoriesDB;
import com.obsalia.storage.CourseDB;
import com.obsalia.v2b.V2BDatabase;
import com.obsalia.v2b.V2BLibrary;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

import org.apache.commons.io.FileUtils;

import timber.log.Timber;

public final class AppUpgrade {

    private AppUpgrade() {
        // prevent instances
    }

    /**
     * Only v2b builds act here, and an empty stored code leaves the active library as it is. A
     * two-letter code goes through setActiveLibrary, which maps it to a full culture. For example,
     * "mx" on v2b becomes the first user culture starting with "es".
     */
    public static void applyStoredCountryCode(@NonNull Context context) {
        if (BuildSettings.isV2bBuild()) {
            Settings settings = getSettings(context);
            String countryCode = settings.settingsPreferences.getString("countryCode", "");
            if (countryCode.length() > 0) {
                getLibrary(context).setActiveLibrary(countryCode);
            }
        }
    }

    public static void cleanLegacyFiles(@NonNull Context context) {
        try {
            Settings settings = getSettings(context);
            int lastVersion = settings.getLastAppVersion();
            // Only an exact match returns early. Any other value, higher or lower, goes on to the
            // checks below.
            if (50500 == lastVersion) {
                Timber.d("migrateOldAppBeforeDB: nothing to do. %d == %d", lastVersion, 50500);
                return;
            }

            // very old version: delete everything in the app folder except lib
            if (lastVersion < 100 && !BuildSettings.isV2bBuild()) {
                try {
                    File cacheFolder = context.getCacheDir();
                    // The base folder is the parent of the cache directory, so the loop below
                    // walks the folders beside the cache, including the cache itself.
                    File baseFolder = new File(cacheFolder.getParent());
                    if (baseFolder.exists()) {
                        // If list() returns null, the loop throws, and the catch below prints the
                        // exception.
                        String[] fileList = baseFolder.list();
                        for (String file : fileList) {
                            if (!file.equals("lib")) {
                                File dir = new File(baseFolder, file);
                                // The catch sits outside the loop, so one failed deletion stops
                                // the removal of the remaining entries.
                                FileUtils.deleteDirectory(dir);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void migrateOldAppAfterDB(@NonNull Application application, SQLiteDatabase db) {
        try {
            Settings settings = getSettings(application);
            int lastVersion = settings.getLastAppVersion();
            if (50500 == lastVersion) {
                Timber.d("migrateOldAppAfterDB: nothing to do. %d == %d", lastVersion, 50500);
                return;
            }

            Timber.d("migrateOldAppAfterDB, version: %s", lastVersion);
            // Runs only on v2b builds whose stored version is below 100. It has its own catch, so
            // a failure here still lets the later steps run.
            if (lastVersion < 100 && BuildSettings.isV2bBuild()) {
                try {
                    // v2b: migrate offline courses and videos
                    V2BDatabase v2bDatabase = new V2BDatabase(application);
                    v2bDatabase.open();
                    ArrayList<Course> savedCourses = v2bDatabase.getOfflineCourses();
                    Timber.d("v2b offline courses: %s", savedCourses);

                    for (Course course : savedCourses) {
                        try {
                            // The component is looked up from the v2b database's context on each
                            // pass of the loop.
                            AppComponent appComponent = App.getApp(v2bDatabase.context).appComponent;
                            ByteArrayOutputStream json = new ByteArrayOutputStream();
                            // Serialises the course with the app's ObjectMapper. The bytes are
                            // then decoded with the platform's default charset and stored beside
                            // the course object.
                            appComponent.getObjectMapper().writeValue(json, course);
                            String courseJson = new String(json.toByteArray());
                            Timber.d("save offline course: %s", courseJson);
                            CourseDB courseDB = appComponent.getCourseDb();
                            courseDB.saveCourse(course, courseJson);

                            ArrayList<Video> videos = v2bDatabase.getOfflineVideos(course);
                            Timber.d("v2b offline videos: %s", videos);
                            for (Video video : videos) {
                                courseDB.saveOfflineVideo(video);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Closed only after every course has been handled.
                    v2bDatabase.helper.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The cleanup task gets a CourseDB built on the database passed in, not the
            // component's CourseDB.
            if (lastVersion < 23302) {
                new CleanDownloadsDirectoryTask(application, new CourseDB(application, db)).execute();
            }

            // resetToDefaultCulture changes nothing on v2b builds, so there only the category
            // tables are reset.
            if (lastVersion < 24100) {
                CategoriesDB.resetTables(db);
                Library library = getLibrary(application);
                library.resetToDefaultCulture();
            }

            // A version below 24100 meets this condition too, so its tables are reset twice. For
            // example, 24150 gets only this reset, while 24000 gets both.
            if (lastVersion < 24200) {
                CategoriesDB.resetTables(db);
            }

            // Clears the checked state for "es" and "mx". getMarketLanguage reads the "mx" state
            // when it picks the v2b market language.
            if (lastVersion < 24205 && BuildSettings.isV2bBuild()) {
                AppComponent appComponent = App.getApp(application).appComponent;
                V2BLibrary v2BLibrary = appComponent.getV2BLibrary();
                v2BLibrary.resetCountryCodeChecked("es");
                v2BLibrary.resetCountryCodeChecked("mx");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Settings comes from the component of the App reached through the given context.
     */
    private static Settings getSettings(@NonNull Context context) {
        AppComponent appComponent = App.getApp(context).appComponent;
        return appComponent.getSettings();
    }

    /**
     * Returns the component's Library, the same one used by Library.getInstance().
     */
    private static Library getLibrary(@NonNull Context context) {
        AppComponent appComponent = App.getApp(context).appComponent;
        return appComponent.getLibrary();
    }

    /**
     * Copies the HttpCookies of the old cookie handler into the OkHttp cookie persistor, then clears the old handler.
     */
    public static void migrateCookies(PersistentCookieHandler persistentCookieHandler, SharedPrefsCookiePersistor sharedPrefsCookiePersistor) {
        // Reads every cookie from the cookie store of the old handler's client.
        List<HttpCookie> oldCookies = persistentCookieHandler.client.getCookieStore().getCookies();
        // With no old cookies, nothing is saved and the old handler is not cleared.
        if (oldCookies != null && !oldCookies.isEmpty()) {
            List<Cookie> cookies = new ArrayList<>();
            for (HttpCookie cookie : oldCookies) {
                Cookie.Builder cookieBuilder = new Cookie.Builder()
                        .path(cookie.getPath())
                        .value(cookie.getValue())
                        .name(cookie.getName());

                if (cookie.getSecure()) {
                    cookieBuilder.secure();
                }
                // HttpCookie.isHttpOnly exists only from API 24, so older devices drop the
                // http-only mark.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && cookie.isHttpOnly()) {
                    cookieBuilder.httpOnly();
                }
                // A negative max-age marks a session cookie, so no expiry is set. Otherwise, for
                // example, a max-age of 3600 gives now + 3,600,000 ms.
                if (cookie.getMaxAge() >= 0) {
                    cookieBuilder.expiresAt(System.currentTimeMillis() + cookie.getMaxAge() * 1000L);
                }
                // A cookie without a domain makes the builder throw. This method catches nothing,
                // so in that case the persistor and the old handler both stay untouched.
                cookieBuilder = cookieBuilder.domain(cookie.getDomain());
                Cookie finalCookie = cookieBuilder.build();
                cookies.add(finalCookie);
            }
            // The old handler is cleared only after saveAll returns, so the cookies are never left
            // in neither store.
            sharedPrefsCookiePersistor.saveAll(cookies);
            persistentCookieHandler.clear();
        }
    }
}
