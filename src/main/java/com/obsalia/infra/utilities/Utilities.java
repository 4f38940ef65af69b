/*
 * Gathers unrelated static helpers for screens, views, images, files, URLs and text. Screen
 * helpers read resource flags, configuration, display metrics or session-stored screen sizes; view
 * helpers change backgrounds, color filters and touch areas; network helpers fetch images either
 * through the app's OkHttp client with signed URLs or through HttpURLConnection with auth headers,
 * blocking the calling thread. Most methods are self-contained, but getScreenAspectRatio feeds
 * isFourByThree and isTabletLayout, and getTabletWidthTier feeds isTabletScreen. The short-named
 * helpers at the end delegate to the newer methods, using the running app instance when no Context
 * is passed.
 */
package com.obsalia.infra.utilities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obsalia.App;
import com.obsalia.Session;
import com.obsalia.android.root.R;
import com.obsalia.infra.api.ObsaliaAPI;
import com.obsalia.infra.model.Course;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import timber.log.Timber;

/**
 * This class provides utility helper functions/constants for the application
 */
public final class Utilities {
    private Utilities() {}

    /**
     * Limits int values annotated with TabletType to the three tier widths at compile time;
     * getTabletWidthTier can still return 0.
     */
    @IntDef({
            TABLET_TIER_2,
            TABLET_TIER_3,
            TABLET_TIER_4
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabletType {
    }

    /**
     * Tier thresholds are smallest-screen-width values in dp.
     */
    private static final int TABLET_TIER_2 = 600;
    private static final int TABLET_TIER_3 = 720;
    private static final int TABLET_TIER_4 = 800;

    /**
     * Returns the string representation of the last path segment of the specified URL
     * @param url Should be a vaild URL.
     *            Examples:
     *                http://myhost/music/foo.mp4/play
     *                /music/foo.mp4/play
     *                music/foo.mp4/play
     * @return The last path segment. I.e. 'play'
     *         If URL invalid, returns 'error'.
     */
    public static String lastPathSegment(@NonNull String url) {
        String result;

        try {
            // String.split drops trailing empty strings, so "a/b/" gives "b", and "/" gives an
            // empty array whose index -1 throws and yields "error".
            String[] parts = url.split("/");
            result = parts[parts.length - 1];
        } catch (Exception e) {
            result = "error";
        }

        return result;
    }

    public static boolean isTablet(@NonNull Context context) {
        // Tablet status is the inverse of the is_phone boolean resource chosen by the resource
        // qualifiers.
        return !context.getResources().getBoolean(R.bool.is_phone);
    }

    public static boolean isPortrait(@NonNull Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static void setBackgroundRes(@NonNull Context context, @NonNull View view, @DrawableRes int resId) {
        view.setBackground(ContextCompat.getDrawable(context, resId));
    }

    public static void setBackgroundDrawable(@NonNull View view, @Nullable Drawable drawable) {
        view.setBackground(drawable);
    }

    public static int dpToPx(@NonNull Context context, float dp) {
        // Multiplies by display density and truncates: 24 dp at density 1.5 gives 36 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int pxToDp(@NonNull Context context, int px) {
        // Adding 0.5 before truncating rounds positive results to the nearest dp: 5 px at density
        // 2.0 gives 2.5 + 0.5 = 3.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidth(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Activity.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth();
    }

    @SuppressWarnings("deprecation")
    public static int getScreenHeight(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Activity.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getHeight();
    }

    public static BitmapDrawable scaleDrawable(@NonNull Resources resources,
                                               @NonNull BitmapDrawable drawable,
                                               int scaleWidth, int scaleHeight) {
        Bitmap b = drawable.getBitmap();
        // Filtering is on, so the scaled copy is smoothed; the drawable's own bitmap is left as it
        // was.
        Bitmap bitmapResized = Bitmap.createScaledBitmap(b, scaleWidth, scaleHeight, true);
        return new BitmapDrawable(resources, bitmapResized);
    }

    /**
     *
     * @param context Used to resolve authorized URLs
     * @param imageUrl The url to the image
     * @param destinationFile The destination file to save the image to
     * @return The absolute path of the image if successful, otherwise null
     */
    @Nullable
    public static String downloadImage(@NonNull Context context, @NonNull String imageUrl,
                                       @NonNull File destinationFile) {
        try {
            // Uses the app's shared OkHttp client and signs the URL before building the request.
            OkHttpClient okHttpClient = App.getApp(context).appComponent.getNetworkHttpClient();

            Request request = new Request.Builder()
                    .url(ObsaliaAPI.signUrl(context, imageUrl))
                    .build();

            Call call = okHttpClient.newCall(request);

            // execute runs the request synchronously, so this method blocks the calling thread
            // until the response arrives.
            Response response = call.execute();

            try {
                // A non-success status returns null, and the outer finally still closes the
                // response body.
                if (!response.isSuccessful()) {
                    Timber.w("Error downloading image, response code %d", response.code());
                    return null;
                }
                // The sink writes over destinationFile; it is closed before the body so the file
                // is flushed even if closing the body fails.
                BufferedSink sink = Okio.buffer(Okio.sink(destinationFile));
                try {
                    sink.writeAll(response.body().source());
                } finally {
                    sink.close();
                }
            } finally {
                response.body().close();
            }

            return destinationFile.getAbsolutePath();
        } catch (Exception e) {
            // Any network, signing or write failure is logged with the file name and the method
            // returns null.
            Timber.w(e,"Error downloading image to file '%s'", destinationFile.getName());
        }

        return null;
    }

    public static ArrayList<String> listFilePaths(@NonNull String sdcardPath) {
        File f = new File(sdcardPath);
        // sdcardPath must name a readable directory, because its list must be non-null for
        // Arrays.asList.
        String[] folderList = f.list();

        ArrayList<String> fileNameList = new ArrayList(Arrays.asList(folderList));
        ArrayList<String> pathList = new ArrayList<>();
        for (String folderName : fileNameList) {
            // Paths are joined with no separator added, so sdcardPath must end with a slash; "/x/"
            // with "/x/a/1.mp4" gives "/x/a/1.mp4".
            String subFolder = sdcardPath + folderName + "/";
            String[] fileList = new File(subFolder).list();
            // Entries that are plain files, not folders, list as null and are skipped, so only
            // files exactly one folder deep are returned.
            if (fileList == null) {
                continue;
            }
            for (String fileName : fileList) {
                pathList.add(sdcardPath + folderName + "/" + fileName);
            }
        }
        return pathList;
    }

    public static boolean isAutoRotateEnabled(@NonNull Context context) {
        // A missing setting reads as 0, which counts as auto-rotate off.
        boolean rotation = Settings.System.getInt(
                App.getApp(context).getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 0;
        return rotation;
    }

    public static int getStatusBarHeight(@NonNull Context context) {
        int result = 0;
        // Looks up the platform's own status bar dimension by name; when no such resource exists
        // the id is 0 and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static float getScreenAspectRatio(@NonNull Context context) {
        // Width and height come from values stored on the session, not from the display.
        Session appSession = App.getApp(context).appComponent.getSession();

        // This is screenWidth divided by screenHeight, snapped to 4:3 or 16:9. Above 1, values up
        // to 4:3 give 4:3. Below or at 1, values of 0.7 or more give 4:3, and anything else gives
        // 16:9. For example, 1024/768 gives 4:3 and 1920/1080 gives 16:9. A 0/0 NaN fails both
        // tests and gives 16:9.
        float aspectRatio = (float) appSession.screenWidth / appSession.screenHeight;
        float formalRatio;

        if (aspectRatio > 1) {
            if (aspectRatio <= 1.3333334f) {
                formalRatio = 1.3333334f;
            } else {
                formalRatio = 1.7777778f;
            }

        } else {
            if (aspectRatio >= 0.7) {
                formalRatio = 1.3333334f;
            } else {
                formalRatio = 1.7777778f;
            }
        }

        return formalRatio;
    }

    public static boolean isFourByThree(@NonNull Context context) {
        // Exact float comparison works because getScreenAspectRatio returns this same literal
        // whenever it picks 4:3.
        return getScreenAspectRatio(context) == 1.3333334f;
    }

    public static String toJson(@NonNull ObjectMapper mapper, @NonNull Object object) {
        String result = "";

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            // Serialises into a byte buffer and decodes it as UTF-8; any failure prints the stack
            // trace and returns "".
            mapper.writeValue(bos, object);
            result = new String(bos.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static ArrayList<Course> removeCourses(@Nullable ArrayList<Course> from,
                                                  @Nullable ArrayList<Course> toRemove,
                                                  int minResultSize) {
        // A null list on either side returns from unchanged, which may itself be null.
        if (from == null || toRemove == null) {
            return from;
        }

        // Ids to remove go in a sparse map, so duplicates in toRemove are harmless and each lookup
        // is by id.
        SparseBooleanArray map = new SparseBooleanArray();
        for (Course course : toRemove) { map.put(course.getId(), true); }

        Iterator<Course> iterator = from.iterator();

        while (iterator.hasNext()) {
            Course course = iterator.next();
            // The size is checked before each removal, so removal stops once from shrinks to
            // minResultSize: five matching courses with a minimum of 3 lose only two.
            if (from.size() > minResultSize && map.get(course.getId(), false)) {
                // Removing through the iterator mutates from in place; the returned list is the
                // same object.
                iterator.remove();
            }
        }

        return from;
    }

    /**
     * removeOnGlobalLayoutListener exists from API 16, matching this target.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void removeLayoutListener(@NonNull View view, @NonNull ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     * Expands the touch area for the specified view by 24dp on every side.
     */
    public static void expandTouchArea(@NonNull View view) {
        expandTouchArea(view, dpToPx(view.getContext(), 24f));
    }

    /**
     * Expands the touch area for the specified view using the specified distance in px.
     */
    public static void expandTouchArea(@NonNull View view, int distance) {
        expandTouchArea(view, distance, distance, distance, distance);
    }

    public static void expandTouchArea(@NonNull View view, int horizontalDistance, int verticalDistance) {
        // The horizontal distance goes to both left and right, the vertical to both top and
        // bottom.
        expandTouchArea(view, horizontalDistance, horizontalDistance, verticalDistance, verticalDistance);
    }

    /**
     * Expands the touch area for the specified view.
     * @param view  The view to expand the touch area for.
     * @param left  The left distance in px.
     * @param right The right distance in px.
     * @param top   The top distance in px.
     * @param bottom    The bottom distance in px.
     */
    public static void expandTouchArea(@NonNull final View view,
                                       final int left, final int right, final int top, final int bottom) {
        // The delegate is installed on the parent, so a view with no parent gets no expansion.
        final View parent = (View) view.getParent();

        if (parent == null) {
            Timber.d("View parent is null");
            return;
        }

        // Posting defers the work until the parent's queue runs, after layout, so getHitRect
        // reports the laid-out position.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);

                // Zero or negative distances leave that side unchanged: a hit rect of
                // (10,10,50,50) with 24 on every side becomes (-14,-14,74,74).
                if (left > 0) { bounds.left -= left; }
                if (right > 0) { bounds.right += right; }
                if (top > 0) { bounds.top -= top; }
                if (bottom > 0) { bounds.bottom += bottom; }

                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                // A parent holds one touch delegate, so expanding a second child of the same
                // parent replaces the first one's delegate.
                parent.setTouchDelegate(touchDelegate);
            }
        });
    }

    public static int getNavigationBarHeight(Activity activity) {
        int result = 0;

        // getRealMetrics exists from API 17; earlier versions return 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            DisplayMetrics realMetrics = new DisplayMetrics();

            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);

            int screenHeight = metrics.heightPixels;
            int realScreenHeight = realMetrics.heightPixels;

            // The bar height is the real height minus the usable height, so 1920 real and 1794
            // usable give 126; no difference gives 0.
            if (realScreenHeight > screenHeight) {
                result = realScreenHeight - screenHeight;
            }
        }

        return result;
    }

    public static String extractHost(String url) {
        String hostname = "";
        if (url != null && url.length() != 0) {

            try {
                String givenUrl = url.replace("http://", "")
                        .replace("https://", "");
                int slashIndex = givenUrl.indexOf("/");
                hostname = slashIndex < 0 ? givenUrl : givenUrl.substring(0, slashIndex);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return hostname;
    }

    public static String stripHrefWhitespace(String rawString) {
        // Only strips whitespace directly after an opening double quote in exactly `<a href="`, so
        // `<a href="  x` becomes `<a href="x`; other quoting or spacing is unchanged.
        return rawString.replaceAll("<a href=\"\\s+", "<a href=\"");
    }

    public static int scaleSmall(float value) {
        // Rounds up after scaling: 10 gives 5.7 and then 6.
        return (int) Math.ceil(value * .57);
    }

    public static int scaleLarge(float value) {
        // Truncates after scaling: 10 gives 17.7 and then 17.
        return (int) (value * 1.77);
    }

    @NonNull
    public static String decodeSsoValue(@NonNull String ssoValue) {
        Timber.d("Decoding SSO value from url");

        // The hex letter in each pattern matches either case; %3a or %3A becomes %3D, and %2c or
        // %2C becomes %26.
        final String ssoString = ssoValue
                .replaceAll("%3(a|A)", "%3D")
                .replaceAll("%2(c|C)", "%26");

        Timber.d("SSO value parameters changed");
        return ssoString;
    }

    public static void makeGrayscale(Drawable drawable) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 builds a matrix that removes all color, leaving gray levels.
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        drawable.setColorFilter(filter);
    }

    public static void restoreColor(Drawable drawable) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 1 gives an identity color matrix, so the filter stays set but no longer
        // changes colors.
        matrix.setSaturation(1);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        drawable.setColorFilter(filter);
    }

    @NonNull
    public static String generateRandomDigits() {
        final Random random = new Random();
        final String digits = "0123456789";

        StringBuilder sb = new StringBuilder(18);

        // Each of the 18 characters is an independent digit from 0 to 9, so leading zeros are
        // possible and the result is meant as text.
        for (int i = 0; i < 18; i++) {
            sb.append(digits.charAt((random.nextInt(10))));
        }

        return sb.toString();
    }

    public static int getTabletWidthTier(@NonNull Context context) {
        int mWidthTier;

        int smallestScreenWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        // Maps the smallest width to the highest tier it reaches: 500 dp gives 0, 700 gives 600,
        // 720 gives 720 and 1000 gives 800.
        if (smallestScreenWidthDp < TABLET_TIER_4) {
            if (smallestScreenWidthDp < TABLET_TIER_2) {
                mWidthTier = 0;
            } else if (smallestScreenWidthDp < TABLET_TIER_3) {
                mWidthTier = TABLET_TIER_2;
            } else {
                mWidthTier = TABLET_TIER_3;
            }
        } else {
            mWidthTier = TABLET_TIER_4;
        }
        return mWidthTier;
    }

    public static boolean isTabletScreen(@NonNull Context context) {
        int screenTier = Utilities.getTabletWidthTier(context);
        // True only for smallest widths of 720 dp or more.
        return (screenTier == Utilities.TABLET_TIER_3 ||
                screenTier == Utilities.TABLET_TIER_4);
    }

    /** Converts milliseconds to seconds */
    public static long toSeconds(long ms) {
        // Zero and negative inputs give 0; positive values truncate, so 1999 ms gives 1.
        if (ms <= 0) { return 0; }
        return ms / 1000;
    }

    /* Older names of these helpers, on the running app, for the callers that have no Context at hand. */
    // The older classes' isPhone answered "is this a tablet": their callers take the tablet branch when it holds.
    public static boolean isPhone(@NonNull Context context) { return isTablet(context); }
    public static boolean isLandscape(@NonNull Context context) { return !isPortrait(context); }
    public static void dimDrawable(Drawable drawable) { makeGrayscale(drawable); }
    public static void restoreDrawable(Drawable drawable) { restoreColor(drawable); }
    public static void setBackgroundCompat(@NonNull View view, @Nullable Drawable drawable) { setBackgroundDrawable(view, drawable); }
    /**
     * Converts with the running app instance's display metrics.
     */
    public static int dpToPx(float dps) { return dpToPx(App.getInstance(), dps); }
    public static int pxToDp(int px) { return pxToDp(App.getInstance(), px); }
    public static boolean isAutoRotateEnabled() { return isAutoRotateEnabled(App.getInstance()); }
    public static boolean isTabletLayout() { return isFourByThree(App.getInstance()); }
    public static void expandTouchAreaDefault(@NonNull View view) { expandTouchArea(view); }
    public static String fixLinkWhitespace(String rawString) { return stripHrefWhitespace(rawString); }
    public static int scaleForSmallScreen(float val) { return scaleSmall(val); }
    public static ArrayList<String> listFilesRecursive(@NonNull String path) { return listFilePaths(path); }
    public static String downloadFile(@NonNull String url, @NonNull File targetFile) { return downloadImage(App.getInstance(), url, targetFile); }

    public static int getDefaultTextSize() {
        // Converts 14 sp with the app's display metrics, which include the user's font scale, then
        // truncates to whole pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                14,
                App.getInstance().getResources().getDisplayMetrics());
    }

    @Nullable
    public static Bitmap downloadBitmap(@NonNull String url) {
        Bitmap bitmap = null;
        try {
            URL bitmapUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) bitmapUrl.openConnection();
            conn.setDoInput(true);
            // Continues with the connection returned by addAuthHeaders rather than the one opened
            // above.
            conn = ObsaliaAPI.addAuthHeaders(conn, url);
            conn.connect();

            try {
                InputStream in = conn.getInputStream();
                try {
                    // decodeStream returns null when the data cannot be decoded as an image, so a
                    // null result does not always mean an exception.
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // The stream closes before the connection disconnects, and both run even when
                    // decoding throws.
                    in.close();
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            // Any URL, connection or read failure prints the stack trace and returns null.
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }
}
