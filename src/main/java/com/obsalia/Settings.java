/*
 * Keeps the app's persisted settings in two SharedPreferences stores: settingsPreferences holds
 * internal state such as login, sync times, category load state, URLs and closed alerts, while
 * defaultPreferences holds user options such as mobile network use and download location. Every
 * write goes through apply(), which updates the in-memory values at once and writes to disk in the
 * background. Category keys end with the active library, so each library keeps its own values and
 * changing the active library changes which values are read. One instance is injected through the
 * constructor, and get() reaches it through the app component.
 */
package com.obsalia;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obsalia.infra.model.User;
import com.obsalia.infra.module.ApplicationContext;
import com.obsalia.infra.module.DefaultSharedPreference;
import com.obsalia.infra.module.SettingsSharedPreference;
import com.obsalia.startscreen.StartScreenActivity;
import com.obsalia.v2b.V2BSettings;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class Settings {

	public Context context;
	/**
	 * Store for user-facing options: the mobile network flag and the download location.
	 */
	public SharedPreferences defaultPreferences;
	/**
	 * Store for internal state; every key in this class except the user options lives here.
	 */
	public SharedPreferences settingsPreferences;
	/**
	 * Its getActiveLibrary() value is appended to the category keys.
	 */
	Library library;

	/**
	 * The running app's settings.
	 */
	public static Settings get() {
		// Goes through the application's component, so App.getInstance() must already be set up
		// before any caller uses this.
		return App.getInstance().appComponent.getSettings();
	}

	/**
	 * The qualifier annotations decide which SharedPreferences instance fills each of the two
	 * preference parameters.
	 */
	@Inject
	public Settings(@ApplicationContext Context context,
			@DefaultSharedPreference SharedPreferences defaultPreferences,
			@SettingsSharedPreference SharedPreferences settingsPreferences, Library library) {
		this.context = context;
		this.defaultPreferences = defaultPreferences;
		this.settingsPreferences = settingsPreferences;
		this.library = library;
	}

	// ---------------------------------------------------------------------------------------------
	// USER
	// ---------------------------------------------------------------------------------------------
	public final void setLastUserName(@NonNull String value) {
		SharedPreferences.Editor editor = settingsPreferences.edit();
		editor.putString("last_user_name", value);
		editor.apply();
	}

	@Nullable
	public final User getCachedUser(@NonNull Context context) {
		// Throws unless the given context is a StartScreenActivity, so this read is tied to app
		// start.
		if (!(context instanceof StartScreenActivity)) {
			throw new IllegalStateException(
					"Call Settings#getCachedUserForAppStart only from StartScreenActivity");
		}
		User user = null;
		try {
			// An empty string is passed when nothing is cached; any exception from parsing is
			// logged as a warning and swallowed, so null means either no cached user or one that
			// could not be read.
			user = User.fromJson(context,
					settingsPreferences.getString("cached_user", ""), User.class);
		} catch (Exception e) {
			Timber.w(e, "error loading cached user");
		}
		return user;
	}

	public final void setJson(@Nullable String json, @NonNull String key) {
		SharedPreferences.Editor editor = settingsPreferences.edit();
		// Stored under a "json_" prefix, so key "profile" becomes "json_profile"; by the
		// SharedPreferences contract a null json removes that entry.
		editor.putString("json_" + key, json);
		editor.apply();
	}

	// ---------------------------------------------------------------------------------------------
	// LOGIN/LOGOUT
	// ---------------------------------------------------------------------------------------------
	public final synchronized void setLoggedIn(boolean loggedIn) {
		// Shares the instance lock with isLoggedIn, and because apply() updates memory first, a
		// following isLoggedIn() already sees the new value.
		SharedPreferences.Editor editor = settingsPreferences.edit();
		editor.putBoolean("logged_in", loggedIn);
		editor.apply();
	}

	final synchronized boolean isLoggedIn() {
		// False until setLoggedIn has been called at least once.
		return settingsPreferences.getBoolean("logged_in", false);
	}

	// ---------------------------------------------------------------------------------------------
	// CATEGORY
	// ---------------------------------------------------------------------------------------------
	public final synchronized long getLastCategoryLoadDate() {
		// If the active library were "5", this reads "last_category_load_date_5"; 0 means no load
		// has been recorded for that library.
		return settingsPreferences.getLong(
				"last_category_load_date_" + library.getActiveLibrary(), 0);
	}

	public final synchronized void setLastCategoryLoadDate(long value) {
		SharedPreferences.Editor editor = settingsPreferences.edit();
		editor.putLong("last_category_load_date_" + library.getActiveLibrary(), value);
		editor.apply();
	}

	/**
	 * Unlike the load-date pair, this read and its setter are not synchronized, and the flag is
	 * also kept per library, false by default.
	 */
	public final boolean areCategoriesLoaded() {
		return settingsPreferences.getBoolean("categories_loaded_" + library.getActiveLibrary(),
				false);
	}

	public final void setCategoriesLoaded(boolean loaded) {
		SharedPreferences.Editor editor = settingsPreferences.edit();
		editor.putBoolean("categories_loaded_" + library.getActiveLibrary(), loaded);
		editor.apply();
	}

	// ---------------------------------------------------------------------------------------------
	// USER SYNC/USAGE
	// ---------------------------------------------------------------------------------------------
	public final synchronized long getLastUserSyncTime() {
		// 0 means no sync has been recorded yet.
		return settingsPreferences.getLong("last_user_sync_time", 0);
	}

	public final synchronized void setLastUserSyncTime(long value) {
		SharedPreferences.Editor editor = settingsPreferences.edit();
		editor.putLong("last_user_sync_time", value);
		editor.apply();
	}

	public final synchronized long getLastActiveTime() {
		return settingsPreferences.getLong("last_active_time", 0);
	}

	public final synchronized void setLastActiveTime(long value) {
		SharedPreferences.Editor editor = settingsPreferences.edit();
		editor.putLong("last_active_time", value);
		editor.apply();
	}


	public final synchronized long getLastLoginTime() {
		return settingsPreferences.getLong("last_login_time", 0);
	}

	public final synchronized void setLastLoginTime(long value) {
		SharedPreferences.Editor editor = settingsPreferences.edit();
		editor.putLong("last_login_time", value);
		editor.apply();
	}

	// ---------------------------------------------------------------------------------------------
	// SITE AND ENVIRONMENT URLS
	// ---------------------------------------------------------------------------------------------
	@NonNull
	public final String getEnvironment() {
		// A stored "environment" value always wins; without one, v2b builds use the V2BSettings
		// API base and other builds use the fixed API URL.
		return settingsPreferences.getString("environment", BuildSettings.isV2bBuild() ? V2BSettings
				.getApiBaseUrl() : "https://api-1.obsalia.com/");
	}

	@NonNull
	public final String getSiteUrl() {
		// In v2b builds the stored "site_url" is never read, so setSiteUrl has no effect on the
		// result there.
		return BuildSettings.isV2bBuild() ? V2BSettings.getWebBaseUrl() :
		settingsPreferences.getString("site_url", "https://www.obsalia.com/");
	}

	public final void setSiteUrl(@NonNull String siteUrl) {
		SharedPreferences.Editor editor = settingsPreferences.edit();
		editor.putString("site_url", siteUrl);
		editor.apply();
	}

	// ---------------------------------------------------------------------------------------------
	// APP INFO (TIME AND VERSION)
	// ---------------------------------------------------------------------------------------------
	public final synchronized void setSavedTimestamp(@NonNull String key, long value) {
		SharedPreferences.Editor editor = settingsPreferences.edit();
		// The key is appended with no separator, so key "sync" is stored as "saved_timestampsync".
		editor.putLong("saved_timestamp" + key, value);
		editor.apply();
	}

	public final synchronized long getSavedTimestamp(@NonNull String key) {
		// Returns 0 for a key that was never saved.
		return settingsPreferences.getLong("saved_timestamp" + key, 0);
	}

	public final int getLastAppVersion() {
		// 0 when no version has been stored.
		return settingsPreferences.getInt("lastAppVersion", 0);
	}

	// ---------------------------------------------------------------------------------------------
	// SETTINGS
	// ---------------------------------------------------------------------------------------------
	public final boolean isUsingMobileNetwork() {
		// Mobile network use stays off until enableMobileNetwork() stores true.
		return defaultPreferences.getBoolean("use_mobile_network", false);
	}

	public final void enableMobileNetwork() {
		SharedPreferences.Editor editor = defaultPreferences.edit();
		editor.putBoolean("use_mobile_network", true);
		editor.apply();
	}

	@NonNull
	public final String getDownloadStorageLocation() {
		// Empty string when no location has been chosen.
		return defaultPreferences.getString("download_storage_location", "");
	}

	// ---------------------------------------------------------------------------------------------
	// ALERT MESSAGES
	// ---------------------------------------------------------------------------------------------
	public final void clearClosedAlertMessages() {
		// Removing the key makes getClosedAlertMessages() return null again.
		settingsPreferences.edit().remove("closed_alert_messages").apply();
	}

	/**
	 * Adds the banner id to the comma-separated ids of the closed alert messages.
	 */
	public final void addClosedAlertMessage(int id) {
		// Example: with nothing stored, adding 7 stores "7", and then adding 12 stores "7,12"; ids
		// are not checked for duplicates, so adding 7 again gives "7,12,7".
		String closed = getClosedAlertMessages();
		settingsPreferences.edit().putString("closed_alert_messages",
				closed == null ? String.valueOf(id) : closed + "," + id).apply();
	}

	@Nullable
	public final String getClosedAlertMessages() {
		// Null when no alert has been closed since the last clear.
		return settingsPreferences.getString("closed_alert_messages", null);
	}

}
