/*
 * Keeps the user's culture list and active library in the "library" SharedPreferences. The list is
 * stored as JSON and falls back to AppConfig.supportedLocales when it is empty or unreadable.
 * getActiveLibrary fills in a default on first use, and on v2b builds it swaps "en-US" for the
 * default country code. setActiveLibrary turns a two-letter code into a full culture through
 * findCultureForLanguage. getMarketLanguage and getActiveIndex treat "mx" and "es" alike on v2b.
 * The older alias methods delegate to these.
 */
package com.obsalia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obsalia.android.root.R;
import com.obsalia.infra.component.AppComponent;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.startscreen.StartScreenActivity;
import com.obsalia.v2b.V2BLibrary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class Library {
    private Context context;
    private final SharedPreferences preferences;

    /**
     * The running app's library.
     */
    public static Library getInstance() {
        return App.getInstance().appComponent.getLibrary();
    }

    /**
     * On v2b builds, each construction overwrites the stored culture list with the configured
     * locales.
     */
    @Inject
    public Library(@NonNull Application application) {
        context = application;
        preferences = this.context.getSharedPreferences("library", Context.MODE_PRIVATE);

        // v2b builds always use the configured cultures
        if (BuildSettings.isV2bBuild()) {
            setUserCultures(Arrays.asList(AppConfig.supportedLocales));
        }
    }

    public final List<String> getUserCultures() {
        // An empty stored string skips parsing, and a parse failure is printed. In both cases the
        // fallback below is used.
        String json = preferences.getString("userCultures", "");
        List<String> cultures = new ArrayList<>();
        if (json.length() > 0) {
            try {
                AppComponent appComponent = App.getApp(context).appComponent;
                ObjectMapper objectMapper = appComponent.getObjectMapper();
                JsonNode parent = objectMapper.readTree(json);
                cultures = objectMapper.convertValue(parent, ArrayList.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An empty list is replaced by the configured locales, so the result is non-empty whenever
        // those are.
        return cultures.size() == 0 ? Arrays.asList(AppConfig.supportedLocales) : cultures;
    }

    public final void setUserCultures(@NonNull List<String> userCultures) {
        SharedPreferences.Editor editor = preferences.edit();

        AppComponent appComponent = App.getApp(context).appComponent;
        editor.putString("userCultures", Utilities.toJson(appComponent.getObjectMapper(), userCultures));
        editor.apply();
    }

    /**
     * An empty stored value is replaced by the v2b default country code or by the first user
     * culture. The method returns the value chosen here, while the stored value is whatever
     * setActiveLibrary maps it to. For example, on v2b a default of "mx" is stored as the first
     * "es" culture but returned as "mx".
     */
    public final String getActiveLibrary() {
        String culture = preferences.getString("activeLibrary", "");

        AppComponent appComponent = App.getApp(context).appComponent;
        V2BLibrary v2b = appComponent.getV2BLibrary();

        if (TextUtils.isEmpty(culture)) {
            culture = BuildSettings.isV2bBuild() ?
                    v2b.getDefaultCountryCode() :
                    getUserCultures().get(0);
            setActiveLibrary(culture);
        }

        if (BuildSettings.isV2bBuild() && culture.equals("en-US")) {
            culture = v2b.getDefaultCountryCode();
            setActiveLibrary(culture);
        }

        return culture;
    }

    /**
     * A two-letter input becomes the first user culture with that language. For example, "de" with
     * [en-US, de-DE] gives "de-DE", and with no match the first culture is used. Longer values are
     * stored as given.
     */
    public final void setActiveLibrary(@NonNull String culture) {
        // use base language code: en --> en-US
        culture = culture.length() == 2 ?
                findCultureForLanguage(culture) :
                culture;

        Timber.d("setActiveCulture: %s", culture);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("activeLibrary", culture);
        editor.apply();
    }

    public final String getLanguageCode() {
        return getActiveLibrary().substring(0, 2);
    }

    /**
     * On v2b, Spanish becomes "mx" when the "mx" country code is checked. Otherwise the result is
     * the first two letters of the active library.
     */
    public final String getMarketLanguage() {
        String language = getActiveLibrary().substring(0, 2);
        if (BuildSettings.isV2bBuild() && language.equals("es")) {

            V2BLibrary v2bLibrary = App.getApp(context).appComponent.getV2BLibrary();
            if (v2bLibrary.isCountryCodeChecked("mx")) {
                language = "mx";
            }
        }

        return language;
    }

    /**
     * Only the first two letters count, and any code other than es, fr or de, including "en",
     * gives English.
     */
    public final String getLanguageName(@NonNull String culture) {
        String languageCode = culture.substring(0, 2);
        String languageName;
        switch (languageCode) {
            case "es":
                languageName = context.getString(R.string.lang_spanish);
                break;
            case "fr":
                languageName = context.getString(R.string.lang_french);
                break;
            case "de":
                languageName = context.getString(R.string.lang_german);
                break;
            default:
                languageName = context.getString(R.string.lang_english);
                break;
        }
        return languageName;
    }

    /**
     * Compares without regard to case. On v2b, "mx" is replaced by "es" first, so an active "mx"
     * matches a Spanish entry. With no match, the result is 0.
     */
    public final int getActiveIndex() {
        String culture = getActiveLibrary();
        List<String> cultures = getUserCultures();

        String searchCulture = BuildSettings.isV2bBuild() ?
                culture.replace("mx", "es") :
                culture;

        for (int i = 0; i < cultures.size(); i++) {
            if (cultures.get(i).equalsIgnoreCase(searchCulture)) {
                return i;
            }
        }
        return 0;
    }

    public final String findCultureForLanguage(@NonNull String languageCode) {
        List<String> cultures = getUserCultures();

        // mexican spanish: look for a spanish culture
        if (BuildSettings.isV2bBuild()) {
            // On v2b, "mx" is looked up as Spanish.
            languageCode = languageCode.replace("mx", "es");
        }

        for (int i = 0; i < cultures.size(); i++) {
            String isoCulture = cultures.get(i);
            if (isoCulture.substring(0, 2).equalsIgnoreCase(languageCode)) {
                return isoCulture;
            }
        }

        // With no matching language, the first user culture is returned.
        return cultures.get(0);
    }

    // Older names of the members above, still used by the older screens.

    public final String getActiveCulture() {
        return getActiveLibrary();
    }

    public final void setActiveCulture(@NonNull String culture) {
        setActiveLibrary(culture);
    }

    public final String getActiveLibraryCode() {
        return getMarketLanguage();
    }

    public final String getCultureForCode(@NonNull String languageCode) {
        return findCultureForLanguage(languageCode);
    }

    public final String getLibraryName(@NonNull String culture) {
        return getLanguageName(culture);
    }

    public final void resetCultures() {
        resetToDefaultCulture();
    }

    public static String getLanguageCode(String countryCode) {
        return toLanguageCode(countryCode);
    }

    public static String toLanguageCode(String countryCode) {
        return countryCode.substring(0, 2);
    }

    /**
     * Acts only outside v2b. The empty list string makes getUserCultures fall back to the
     * configured locales, and "en_US" is five characters long, so it is stored as given.
     */
    public final void resetToDefaultCulture() {
        if (!BuildSettings.isV2bBuild()) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("userCultures", "");
            editor.apply();

            setActiveLibrary("en_US");
        }
    }

    /**
     * This is true whenever the stored list or the configured locales are non-empty, because
     * getUserCultures falls back to the locales.
     */
    public final boolean hasUserCultures() {
        return getUserCultures().size() > 0;
    }

    /**
     * Stores the culture first. It then reopens the start screen with CLEAR_TOP and the
     * changed-language extra, plays the slide animation right after startActivity, and finishes
     * the current activity.
     */
    public final void restartWithCulture(@NonNull Activity activity, @NonNull String culture) {
        setActiveLibrary(culture);

        Intent intent = new Intent(activity, StartScreenActivity.class);
        intent.putExtra("CHANGED_LIBRARY_LANGUAGE", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_away_left);
        activity.finish();
    }
}
