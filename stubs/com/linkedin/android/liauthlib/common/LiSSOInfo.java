/* Stand-in for the LinkedIn sign-in library liauthlib (not served by any registry; a plain sign-in
 * that lets the code run): the account a member is signed in with: user name
 * (email), member id, the app it comes from, names, headline and picture. Read from the profile
 * JSON the server answers ("id", "firstName", "lastName", "formattedName", "headline",
 * "pictureUrl"); the account signed in here is kept in the app's preferences. */
package com.linkedin.android.liauthlib.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class LiSSOInfo {
    private static final String PREFERENCES = "liauthlib_sso";
    private static final String KEY_PROFILE = "profile";
    private static final String KEY_USERNAME = "username";

    /** user name (email) */
    public final String username;
    /** member id */
    public final String memberId;
    /** package of the app the account comes from */
    public final String packageName;
    /** headline */
    public final String headline;
    /** first name */
    public final String firstName;
    /** last name */
    public final String lastName;
    /** the profile JSON */
    public final String profileJson;
    /** name to show */
    public final String formattedName;
    /** picture url, or null */
    public final String pictureUrl;

    public LiSSOInfo(Context context, JSONObject profile, String username) {
        this.username = username;
        this.memberId = profile.optString("id", null);
        this.packageName = context.getPackageName();
        this.headline = profile.optString("headline", null);
        this.firstName = profile.optString("firstName", null);
        this.lastName = profile.optString("lastName", null);
        this.profileJson = profile.toString();
        String formattedName = profile.optString("formattedName", null);
        if (formattedName == null) {
            formattedName = ((firstName != null ? firstName : "") + " " + (lastName != null ? lastName : "")).trim();
        }
        this.formattedName = formattedName;
        this.pictureUrl = profile.optString("pictureUrl", null);
    }

    /** @return the account signed in here, or null */
    public static LiSSOInfo load(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String profile = preferences.getString(KEY_PROFILE, null);
        if (profile == null) {
            return null;
        }
        try {
            return new LiSSOInfo(context, new JSONObject(profile), preferences.getString(KEY_USERNAME, null));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Keeps the account as the one signed in here; null forgets it. */
    public static void store(Context context, LiSSOInfo info) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        if (info == null) {
            editor.clear();
        } else {
            editor.putString(KEY_PROFILE, info.profileJson).putString(KEY_USERNAME, info.username);
        }
        editor.apply();
    }

    @Override
    public String toString() {
        return "LiSSOInfo{" + formattedName + ", " + packageName + "}";
    }
}
