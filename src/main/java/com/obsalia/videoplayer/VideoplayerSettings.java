/*
 * Reads and writes player settings in two SharedPreferences stores. appPrefs holds the flags the
 * user sets, such as autoplay, quality, captions and cast options. videoPrefs holds per-video and
 * per-course values, the cast session ID and some display switches. The first object constructed
 * becomes the shared instance, and getInstance falls back to the application component when none
 * exists yet. Setters write with commit, so the value is on disk before the setter returns.
 */
package com.obsalia.videoplayer;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;

import com.obsalia.App;
import com.obsalia.BuildSettings;

import java.math.BigInteger;
import java.security.SecureRandom;

public class VideoplayerSettings {
    /**
     * Set either by the first constructor call or by getInstance. Later constructions do not
     * replace it.
     */
    private static VideoplayerSettings instance;

    public SharedPreferences videoPrefs;

    /**
     * Leaves both preference stores null.
     */
    private VideoplayerSettings() {
    }

    /**
     * The app's instance: appPrefs are the default preferences (the user's player settings),
     * videoPrefs the app's own settings store. The first one made becomes the shared instance.
     */
    public VideoplayerSettings(Application application, SharedPreferences defaultPreferences, SharedPreferences settingsPreferences) {
        this.appPrefs = defaultPreferences;
        this.videoPrefs = settingsPreferences;
        // Locking on the class object means that of two concurrent constructions only one becomes
        // the shared instance. The other object still works with its own stores.
        synchronized (VideoplayerSettings.class) {
            if (instance == null) {
                instance = this;
            }
        }
    }

    public SharedPreferences appPrefs;

    public static VideoplayerSettings getInstance() {
        if (instance == null) {
            // Obtains the settings object from the application's component when nothing has been
            // constructed yet.
            instance = App.getInstance().appComponent.getVideoplayerSettings();
        }

        return instance;
    }

    public final synchronized void setAutoplay(boolean value) {
        SharedPreferences.Editor ed = appPrefs.edit();
        ed.putBoolean("video_autoplay", value);
        // commit writes synchronously and returns whether it succeeded; that result is not used
        // here.
        ed.commit();
    }

    public final synchronized boolean isAutoplay() {
        return appPrefs.getBoolean("video_autoplay", false);
    }

    public final synchronized void setHighQuality(boolean value) {
        SharedPreferences.Editor ed = appPrefs.edit();
        ed.putBoolean("video_hq", value);
        ed.commit();
    }

    public final synchronized boolean isHighQuality() {
        // When BuildSettings.isV2bBuild() is true this returns true whatever is stored, even
        // though setHighQuality still writes the preference.
        return BuildSettings.isV2bBuild()
                ? true
                : appPrefs.getBoolean("video_hq", false);
    }

    public final synchronized void setAudioOnlyActive(int videoId, boolean value) {
        SharedPreferences.Editor ed = videoPrefs.edit();
        // The key is the prefix followed by the ID, so videoId 42 uses "audio_only_active42". Each
        // video keeps its own flag, which defaults to false.
        ed.putBoolean("audio_only_active" + videoId, value);
        ed.commit();
    }

    public final synchronized boolean isAudioOnlyActive(int videoId) {
        return videoPrefs.getBoolean("audio_only_active" + videoId, false);
    }

    public final boolean isCaptionEnabled() {
        return appPrefs.getBoolean("use_caption", false);
    }

    public final boolean canUseExoPlayer() {
        // True only on SDK 17 or higher (above JELLY_BEAN, 16). On SDK 17 to 20 it is true
        // whatever the preference says. From LOLLIPOP (21) on, it follows isExoPlayerEnabled. For
        // example, SDK 19 gives true and SDK 23 gives the preference's result.
        return (isExoPlayerEnabled() || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
               && android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN;
    }

    public final boolean isChromecastHlsEnabled() {
        return appPrefs.getBoolean("use_chromecast_hls", false);
    }

    public final boolean isExoPlayerEnabled() {
        // When "disable_exo_player" was never stored, its default is !isDeviceSupported(). A
        // supported device therefore counts as enabled and an unsupported one as disabled until
        // the user sets the switch.
        return !(appPrefs.getBoolean(
                "disable_exo_player", !isDeviceSupported()));
    }

    @SuppressLint("TrulyRandom")
    public final String getCastSessionId() {
        String sessionId = videoPrefs.getString("cast_session_id", "");
        // An empty stored string counts as missing, so a new ID is generated once and reused on
        // later calls.
        if (sessionId.length() == 0) {
            SecureRandom random = new SecureRandom();
            // A non-negative random number of up to 176 bits written in base 32 has at most 36
            // digits (176 / 5 = 35.2, rounded up). Leading zero bits make the string shorter.
            sessionId = new BigInteger(11 * 16, random).toString(32);
            SharedPreferences.Editor ed = videoPrefs.edit();
            ed.putString("cast_session_id", sessionId);
            ed.commit();
        }

        return sessionId;
    }

    /**
     * Whether captions are lifted above the player controls and the navigation bar.
     */
    public final boolean isCaptionPaddingEnabled() {
        return videoPrefs.getBoolean("caption_padding", true);
    }

    public final boolean isDebugOverlayEnabled() {
        return videoPrefs.getBoolean("video_debug_overlay", false);
    }

    public final synchronized void setChromecastDebugApp(boolean value) {
        SharedPreferences.Editor ed = appPrefs.edit();
        ed.putBoolean("chromecast_debug_app", value);
        ed.commit();
    }

    /**
     * Whether casting goes to the debug receiver app (the debug settings switch); read when the
     * cast manager is set up, so a change needs a restart.
     */
    public final boolean isEnabled() {
        // Returns exactly the same value as isChromecastDebugApp.
        return isChromecastDebugApp();
    }

    public final synchronized boolean isChromecastDebugApp() {
        return appPrefs.getBoolean("chromecast_debug_app", false);
    }

    public final synchronized void setChromecastCcAvailable(boolean value) {
        SharedPreferences.Editor ed = appPrefs.edit();
        ed.putBoolean("chromecast_cc_available", value);
        ed.commit();
    }

    public final synchronized boolean isChromecastCcAvailable() {
        return appPrefs.getBoolean("chromecast_cc_available", false);
    }

    public final synchronized void setChromecastCcLocalFiles(boolean value) {
        SharedPreferences.Editor ed = appPrefs.edit();
        ed.putBoolean("chromecast_cc_local_files", value);
        ed.commit();
    }

    public final synchronized boolean isChromecastCcLocalFiles() {
        return appPrefs.getBoolean(
                "chromecast_cc_local_files", false);
    }

    public final synchronized void setLastVideoViewedId(int courseId, int videoId) {
        SharedPreferences.Editor ed = videoPrefs.edit();
        ed.putInt("last_video_viewed_id" + courseId, videoId);
        ed.commit();
    }

    public final synchronized int getLastVideoViewedId(int courseId) {
        // Returns 0 for a course with no stored entry. The key appends the course ID, so course 7
        // uses "last_video_viewed_id7".
        return videoPrefs.getInt("last_video_viewed_id" + courseId, 0);
    }

    public static boolean isDeviceSupported() {
        // Requires SDK 16 (JELLY_BEAN) or newer and BuildSettings.isNotKindle() to be true.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN
               && BuildSettings.isNotKindle();
    }

    public static String getUserAgent() {
        // Combines the app's version name and the Android release string. The library version is
        // fixed text and does not track the library actually linked.
        return "ExoPlayer/" + App.getInstance().getVersionName()
               + " (Linux;Android " + android.os.Build.VERSION.RELEASE
               + ") " + "ExoPlayerLib/1.4.2";
    }
}
