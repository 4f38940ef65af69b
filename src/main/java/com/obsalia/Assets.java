/*
 * Loads typefaces from the app's assets and caches each in a static field. Every getter passes its
 * field to loadTypeface, which creates the font only while the field is null, and then stores the
 * result back. As a result, each font file is read once per process, on the first call that
 * succeeds.
 */
package com.obsalia;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import timber.log.Timber;

public final class Assets {
    private static Typeface robotoLight;
    private static Typeface robotoRegular;
    private static Typeface robotoItalic;
    private static Typeface robotoCondensedRegular;
    private static Typeface robotoCondensedBold;
    private static Typeface robotoMedium;
    private static Typeface robotoBold;
    private static Typeface robotoLightItalic;
    private static Typeface icomoon;


    private Assets() {
    }

    public static Typeface getRobotoLight(AssetManager manager) {
        robotoLight = loadTypeface(manager, robotoLight, "Roboto-Light.ttf");
        return robotoLight;
    }

    public static Typeface getRobotoRegular(AssetManager manager) {
        robotoRegular = loadTypeface(manager, robotoRegular, "Roboto-Regular.ttf");
        return robotoRegular;
    }

    public static Typeface getRobotoItalic(AssetManager manager) {
        robotoItalic = loadTypeface(manager, robotoItalic, "Roboto-Italic.ttf");
        return robotoItalic;
    }

    public static Typeface getRobotoCondensedRegular(AssetManager manager) {
        robotoCondensedRegular = loadTypeface(manager, robotoCondensedRegular, "RobotoCondensed-Regular.ttf");
        return robotoCondensedRegular;
    }

    public static Typeface getRobotoCondensedBold(AssetManager manager) {
        robotoCondensedBold = loadTypeface(manager, robotoCondensedBold, "RobotoCondensed-Bold.ttf");
        return robotoCondensedBold;
    }

    public static Typeface getRobotoMedium(AssetManager manager) {
        robotoMedium = loadTypeface(manager, robotoMedium, "Roboto-Medium.ttf");
        return robotoMedium;
    }

    public static Typeface getRobotoBold(AssetManager manager) {
        robotoBold = loadTypeface(manager, robotoBold, "Roboto-Bold.ttf");
        return robotoBold;
    }

    public static Typeface getRobotoLightItalic(AssetManager manager) {
        robotoLightItalic = loadTypeface(manager, robotoLightItalic, "Roboto-LightItalic.ttf");
        return robotoLightItalic;
    }

    public static Typeface getIcomoon(AssetManager manager) {
        icomoon = loadTypeface(manager, icomoon, "icomoon.ttf");
        return icomoon;
    }

    /**
     * The icon font, loaded through the running app's assets, for the older callers that have no
     * AssetManager at hand.
     */
    public static Typeface getIcomoonFont() {
        // Uses the running App's AssetManager and the same icomoon cache as getIcomoon.
        return getIcomoon(App.getInstance().appComponent.getAssetManager());
    }


    /**
     * Returns the cached font unchanged when it is non-null. If the file is missing,
     * createFromAsset throws, the field stays null, and the next call tries again.
     */
    private static Typeface loadTypeface(AssetManager manager, Typeface font, String name) {
        Typeface newFont = font;
        if (null == font) {
            Timber.d("create Asset: %s", name);
            newFont = Typeface.createFromAsset(manager, name);
        }
        return newFont;
    }
}
