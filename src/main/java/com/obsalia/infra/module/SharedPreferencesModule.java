/*
 * Dagger module that binds seven SharedPreferences instances, each under its own qualifier and
 * each @Singleton, so a component opens a given binding once. Every binding except the default one
 * passes a file name to Application.getSharedPreferences in private mode. Two bindings can lead to
 * one file: the settings and debug settings bindings build the same name.
 */
package com.obsalia.infra.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obsalia.BuildSettings;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the SharedPreferences files of the app. The "settings" file carries the library code as
 * a suffix on V2b builds, so each library keeps its own settings (App.initializeSession rebinds
 * them when the library changes).
 */
@Module
public class SharedPreferencesModule {

	@DefaultSharedPreference
	@Provides
	@Singleton
	public SharedPreferences providesDefaultSharedPreference(Application application) {
		// The package's default preferences file, the one PreferenceManager-based preference
		// screens read and write.
		return PreferenceManager.getDefaultSharedPreferences(application);
	}

	@SettingsSharedPreference
	@Provides
	@Singleton
	public SharedPreferences providesSettingsSharedPreferences(Application application) {
		// The library code is read when this binding is first resolved; the singleton then keeps
		// that file even if the code changes later.
		return application.getSharedPreferences("settings" + BuildSettings.getLibraryCode(application), Context.MODE_PRIVATE);
	}

	@LibrarySharedPreferences
	@Provides
	@Singleton
	public SharedPreferences providesLibrarySharedPreferences(Application application) {
		return application.getSharedPreferences("library", Context.MODE_PRIVATE);
	}

	@DebugSettingsSharedPreferences
	@Provides
	@Singleton
	public SharedPreferences providesDebugSettingsSharedPreferences(Application application) {
		// Builds the same name as the settings binding, so both qualifiers reach one file and see
		// each other's writes.
		return application.getSharedPreferences("settings" + BuildSettings.getLibraryCode(application), Context.MODE_PRIVATE);
	}

	@FeatureSettingsSharedPreference
	@Provides
	@Singleton
	public SharedPreferences prividesFeatureSettingsSharedPreferences(Application application) {
		return application.getSharedPreferences("feature_settings", Context.MODE_PRIVATE);
	}

	@SecuritySharedPreferences
	@Provides
	@Singleton
	public SharedPreferences providesSecuritySharedPreferences(Application application) {
		return application.getSharedPreferences("security", Context.MODE_PRIVATE);
	}

	@V2BLibrarySharedPreferences
	@Provides
	@Singleton
	public SharedPreferences providesV2BLibrarySharedPreferences(Application application) {
		// No suffix is added, so this always opens the file named "settings", whatever the library
		// code.
		return application.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}
}
