/*
 * Collects static helpers for Android UI and for file and network work: screen size, density and
 * orientation queries, background and touch-area setup on views, authenticated downloads of
 * bitmaps and files, two-level directory listing, JSON serialization and course list filtering.
 * Several methods read resources or display metrics through the application instance, so that
 * instance must exist before they are called. The touch-area methods all funnel into
 * expandTouchArea, which defers its work to the parent view's message queue.
 */
package com.obsalia.utilities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.obsalia.App;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.api.ObsaliaAPI;
import com.obsalia.model.Course;
import com.obsalia.net.core.NetworkHandler;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import hugo.weaving.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import okio.BufferedSink;
import okio.Okio;

import timber.log.Timber;

public class Utilities {
  /**
   * Returns the text after the last slash, or the whole string if there is none; a trailing slash
   * yields the segment before it because split drops trailing empty strings. A string of only
   * slashes splits to an empty array, so the lookup throws and error is returned.
   */
  public static String lastPathSegment(@NonNull String link) {
    String[] chunks;
    try {
      chunks = link.split("/");
      return chunks[chunks.length - 1];
    }
    catch (Exception ignored) { /* ignore */ }
    return "error";
  }

  public static boolean isPhone(@NonNull Context context) {
    // Phone means the isTablet boolean resource is false for the current configuration.
    return !context.getResources().getBoolean(R.bool.isTablet);
  }

  public static boolean isPortrait(@NonNull Context context) {
    return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
  }

  public static void setBackgroundResource(@NonNull Context context, @NonNull View v, @DrawableRes int drawableId) {
    setBackgroundCompat(v, ContextCompat.getDrawable(context, drawableId));
  }

  public static void setBackgroundCompat(@NonNull View v, @Nullable Drawable drawable) {
    // setBackground exists only from Jelly Bean on; older releases use setBackgroundDrawable.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      v.setBackground(drawable);
    }
    else {
      v.setBackgroundDrawable(drawable);
    }
  }

  public static int dpToPx(float dps) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        dps,
        App.getInstance().getResources().getDisplayMetrics());
  }

  public static int pxToDp(int pixels) {
    final float scale = App.getInstance().getResources().getDisplayMetrics().density;
    // Adding 0.5 before the cast rounds to nearest: at density 2.0, 30 px gives 15 dp and 31 px
    // gives 16.
    return (int) (pixels / scale + 0.5f);
  }

  public static int getDefaultTextSize() {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
        14,
        App.getInstance().getResources().getDisplayMetrics());
  }

  @SuppressWarnings("deprecation") public static int getScreenWidth(@NonNull Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    return wm.getDefaultDisplay().getWidth();
  }

  @SuppressWarnings("deprecation") public static int getScreenHeight(@NonNull Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    return wm.getDefaultDisplay().getHeight();
  }

  public static BitmapDrawable scaleDrawable(@NonNull Resources resources, @NonNull BitmapDrawable drawable, int width, int height) {
    Bitmap scaledBitmap = Bitmap.createScaledBitmap(drawable.getBitmap(), width, height, true);
    return new BitmapDrawable(resources, scaledBitmap);
  }

  @DebugLog
  public static Bitmap downloadBitmap(@NonNull String url) {
    Bitmap bitmap = null;
    try {
      URL bitmapUrl = new URL(url);
      HttpURLConnection conn = (HttpURLConnection) bitmapUrl.openConnection();
      conn.setDoInput(true);
      // Auth headers are added before connect, since request headers cannot change once the
      // connection is made.
      conn = ObsaliaAPI.addAuthHeaders(conn, url);
      conn.connect();

      InputStream in = conn.getInputStream();
      try {
        bitmap = BitmapFactory.decodeStream(in);
      } finally {
        in.close();
        conn.disconnect();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
    return bitmap;
  }

  public static String downloadFile(@NonNull String url, @NonNull File targetFile) {
    try {
      // Runs a blocking request for the signed URL through a clone of the shared client; Android
      // forbids such network calls on the main thread.
      Response response = NetworkHandler.getDefault().client.clone()
          .newCall(new Request.Builder().url(ObsaliaAPI.signUrl(url)).build())
          .execute();
      try {
        // A non-success status returns null before the target file is opened; the outer finally
        // still closes the body.
        if (!response.isSuccessful()) {
          return null;
        }
        BufferedSink sink = Okio.buffer(Okio.sink(targetFile));
        try {
          sink.writeAll(response.body().source());
        } finally {
          sink.close();
        }
      } finally {
        response.body().close();
      }
      // Returns the absolute path on success and null on any failure.
      return targetFile.getAbsolutePath();
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Lists exactly two levels: each entry under path, then each child of that entry. path must end
   * with a separator; entries that are not directories are skipped.
   */
  public static ArrayList<String> listFilesRecursive(@NonNull String path) {
    File f = new File(path);
    ArrayList<String> courseFolders = new ArrayList<>(Arrays.asList(f.list()));
    ArrayList<String> fullPaths = new ArrayList<>();
    for (String courseFolder : courseFolders) {
      String[] children = new File(path + courseFolder + "/").list();
      if (children == null) {
        continue;
      }
      for (String subFolder : children) {
        // For path /data/ with entries c1 and c2, where only c1 is a directory holding x and y,
        // the result is /data/c1/x and /data/c1/y.
        fullPaths.add(path + courseFolder + "/" + subFolder);
      }
    }
    return fullPaths;
  }

  public static boolean isAutoRotateEnabled() {
    return Settings.System.getInt(App.getInstance().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 0;
  }

  public static int getStatusBarHeight(@NonNull Context context) {
    int result = 0;
    // Looks up the platform's status_bar_height dimension by name; an id of zero means it was not
    // found, and 0 is returned.
    int resourceId = context.getResources()
        .getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = context.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  /**
   * Simply check the aspect. This does not guarantee if the device is tablet or not, but defines the layout type constraint
   * to keep coherent ratio.
   *
   * @return {@code true} if the device screen is considered as a tablet layout.
   */
  public static boolean isTabletLayout() {
    Session session = Session.get();
    // Relies on the screen size already stored in the session.
    float contentAspect = (float) session.screenWidth / session.screenHeight;
    // content aspect default is 4:3 and 16:9 (mobile)
    final float DEFAULT_ASPECT = 4.f / 3.f;
    final float MOBILE_ASPECT = 16.f / 9.f;
    float deviceAspect;
    // Landscape ratios up to 4:3 count as tablet, and so do portrait ratios of at least 0.7. For
    // 1280 by 800 the aspect 1.6 exceeds 1.333, so it is not a tablet layout; 768 by 1024 gives
    // 0.75, which is. A square screen falls in the portrait branch and counts as tablet.
    if (contentAspect > 1) {
      deviceAspect = (contentAspect <= DEFAULT_ASPECT) ? DEFAULT_ASPECT : MOBILE_ASPECT;
    }
    else {
      deviceAspect = (contentAspect >= 0.7) ? DEFAULT_ASPECT : MOBILE_ASPECT;
    }
    // The equality compares against the very constant that was assigned, so float equality is
    // exact here.
    return deviceAspect == DEFAULT_ASPECT;
  }

  public static String toJson(@NonNull Object o) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    String json = "";
    try {
      // Serializes with the app's shared object mapper and decodes as UTF-8; any failure is
      // printed and the empty string is returned.
      App.getObjectMapper().writeValue(baos, o);
      json = new String(baos.toByteArray(), "UTF-8");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return json;
  }

  public static ArrayList<Course> removeCourses(@Nullable ArrayList<Course> fullList, @Nullable ArrayList<Course> toRemove, int minCount) {
    // A null list passes through unchanged; otherwise the list is edited in place and also
    // returned.
    if (fullList == null || toRemove == null) {
      return fullList;
    }
    // Ids to drop are held in a SparseArray, so duplicates in toRemove are harmless.
    SparseArray<Boolean> cache = new SparseArray<>();
    for (Course course : toRemove) {
      cache.put(course.getId(), true);
    }
    Iterator<Course> iterator = fullList.iterator();
    while (iterator.hasNext()) {
      Course course = iterator.next();
      // Removal stops once the list shrinks to minCount: with five courses, minCount 3 and four
      // matches, only the first two matches in list order are removed.
      if (fullList.size() > minCount && cache.get(course.getId(), false)) {
        iterator.remove();
      }
    }
    return fullList;
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public static void removeLayoutListener(@NonNull View v, @NonNull ViewTreeObserver.OnGlobalLayoutListener listener) {
    // Before Jelly Bean only the older removeGlobalOnLayoutListener name exists.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
    }
    else {
      v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
  }

  public static void expandTouchAreaDefault(@NonNull View view) {
    expandTouchAreaAll(view, dpToPx(24));
  }

  public static void expandTouchAreaAll(@NonNull View view, int bounds) {
    expandTouchArea(view, bounds, bounds, bounds, bounds);
  }

  public static void expandTouchAreaAxes(@NonNull View view, int horizontal, int vertical) {
    expandTouchArea(view, horizontal, horizontal, vertical, vertical);
  }

  public static void expandTouchArea(@NonNull final View view, final int left, final int right, final int top, final int bottom) {
    // Get the parent view
    final View parentView = (View) view.getParent();
    // A view with no parent has nowhere to install the delegate, so nothing is done.
    if (parentView == null) {
      Timber.d("View parent is null");
      return;
    }

    parentView.post(new Runnable() {
      // Post in the parent's message queue to make sure the parent lays out its children before you call getHitRect()
      @Override public void run() {
        // The bounds for the delegate view
        Rect delegateArea = new Rect();
        view.getHitRect(delegateArea);
        // Extend hit area by the given amount on each side
        if (left > 0) {
          delegateArea.left -= left;
        }
        if (right > 0) {
          delegateArea.right += right;
        }
        if (top > 0) {
          delegateArea.top -= top;
        }
        if (bottom > 0) {
          delegateArea.bottom += bottom;
        }
        // Instantiate a TouchDelegate. "delegateArea" is the bounds in local coordinates of the containing view to be mapped
        // to the delegate view. "view" is the child View that will receive the tap.
        TouchDelegate touchDelegate = new TouchDelegate(delegateArea, view);
        // Sets the TouchDelegate on the parent view, such that touches within the touch delegate Rect are routed to the child view
        parentView.setTouchDelegate(touchDelegate);
      }
    });
  }

  public static int getNavigationBarHeight(Activity activity) {
    int navigationBarHeight = 0;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      DisplayMetrics metrics = new DisplayMetrics();
      DisplayMetrics realMetrics = new DisplayMetrics();

      activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      activity.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);

      int usableHeight = metrics.heightPixels;
      int realHeight = realMetrics.heightPixels;

      // The navigation bar height is the difference between real and usable display height, so
      // 1920 real and 1794 usable gives 126; before Jelly Bean MR1, or when the two are equal, 0
      // is returned.
      if (realHeight > usableHeight) {
        navigationBarHeight = realHeight - usableHeight;
      }
    }
    return navigationBarHeight;
  }

  // Removes whitespace right after the opening quote of a link's href attribute
  public static String fixLinkWhitespace(String source) {
    // Only an anchor written with exactly one space before href and double quotes is matched; any
    // whitespace run right after the quote is dropped.
    return source.replaceAll("<a href=\"\\s+", "<a href=\"");
  }

  /**
   * Scales a dimension down by a fixed factor.
   *
   * @param val A dimension of interest.
   * @return A new recalculated value.
   */
  public static int scaleForSmallScreen(float val) {
    // Rounds up, so 10 gives 6.
    return (int) Math.ceil(0.57 * val);
  }

  public static int scaleForLargeScreen(float val) {
    // Truncates toward zero, so 10 gives 17.
    return (int) (1.77 * val);
  }
}
