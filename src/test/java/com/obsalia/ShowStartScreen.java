/*
 * Runs the app under Robolectric against a locally started Backend, follows the started activities
 * from the launcher until one stays, then prints a text outline of that screen. The backend's URL
 * is stored in the "environment" preference of "settings" before any activity is built.
 * awaitNextActivity idles the main looper between polls, and describe walks the visible views
 * recursively, using texts to flatten list rows. The backend is stopped in finally, even when a
 * step throws.
 */
package com.obsalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not a test; its name keeps it out of `mvn verify`):
 * mvn -B -q test -Dtest=ShowStartScreen -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the backend stand-in, points the app's `environment` preference at it, runs the app from
 * its launcher activity under Robolectric, follows to the screen the app opens and prints what that
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowStartScreen {

  @Test
  public void show() throws Exception {
    Backend backend = Backend.start(0);
    try {
      App app = (App) RuntimeEnvironment.getApplication();
      // commit() writes synchronously, so the value is stored before the first activity is built.
      app.getSharedPreferences("settings", 0).edit()
          .putString("environment", backend.getBaseUrl()).commit();
      StringBuilder out = new StringBuilder();
      out.append("\n==== The app under Robolectric, backend stand-in at ")
          .append(backend.getBaseUrl()).append(" ====\n");

      // The intent of the activity the manifest marks as the launcher.
      Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      Activity activity = null;
      // The launcher screen forwards; follow until a screen stays (at most a few hops).
      for (int hop = 0; hop < 5 && intent != null; hop++) {
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> type =
            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        out.append(hop == 0 ? "launcher: " : "  -> opens: ").append(type.getSimpleName()).append('\n');
        // setup() takes the activity through create, start and resume, so it is on screen before
        // the wait.
        activity = Robolectric.buildActivity(type, intent).setup().get();
        // A null ends the loop, and activity keeps the last screen built; after five hops the last
        // one is printed even if it forwarded again.
        intent = awaitNextActivity(app, activity, 20000);
      }
      // Drains work posted after the last poll before the views are read.
      idle();

      out.append("\n---- screen: ").append(activity.getClass().getName()).append(" ----\n");
      // A title is printed only when the action bar is showing and has DISPLAY_SHOW_TITLE set; a
      // hidden bar prints "(none shown)".
      CharSequence title = activity instanceof AppCompatActivity
          && ((AppCompatActivity) activity).getSupportActionBar() != null
          && ((AppCompatActivity) activity).getSupportActionBar().isShowing()
          && (((AppCompatActivity) activity).getSupportActionBar().getDisplayOptions()
              & android.support.v7.app.ActionBar.DISPLAY_SHOW_TITLE) != 0
          ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : null;
      out.append("title: ").append(title != null ? title : "(none shown)").append('\n');
      // Starts from the content view, so the action bar and window decor are left out.
      describe(activity.findViewById(android.R.id.content), "  ", out);
      out.append("---- end of screen ----\n");
      System.out.println(out);
    } finally {
      backend.stop();
    }
  }

  /** Idles the main looper while background work (OkHttp, AsyncTask threads) posts to it. */
  private static Intent awaitNextActivity(App app, Activity current, long timeoutMillis)
      throws InterruptedException {
    // Two deadlines: end caps the whole wait (20000 ms from show), and quietUntil gives the screen
    // 1.5 s to start another one.
    long end = System.currentTimeMillis() + timeoutMillis;
    long quietUntil = System.currentTimeMillis() + 1500;
    while (System.currentTimeMillis() < end) {
      idle();
      Intent next = shadowOf(app).getNextStartedActivity();
      if (next != null) {
        return next;
      }
      // A screen that has not finished and started nothing for a while is the one that stays.
      if (!current.isFinishing() && System.currentTimeMillis() > quietUntil) {
        return null;
      }
      // Sleeps between polls so background threads can post their results to the main looper.
      Thread.sleep(20);
    }
    // Reached when the cap passes, e.g. a finishing screen that started nothing within the whole
    // timeout.
    return null;
  }

  private static void idle() {
    // Runs every task already due on the main looper.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Prints the shown views: texts, buttons, fields, and the items of lists and pagers. */
  private static void describe(View view, String indent, StringBuilder out) {
    // An invisible or gone view is skipped with its whole subtree.
    if (view == null || view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof ViewPager) {
      ViewPager pager = (ViewPager) view;
      PagerAdapter adapter = pager.getAdapter();
      int count = adapter != null ? adapter.getCount() : 0;
      // Pages are counted from 1; a pager with no adapter reports 0 pages.
      out.append(indent).append("pager: page ").append(pager.getCurrentItem() + 1)
          .append(" of ").append(count).append('\n');
      for (int i = 0; i < pager.getChildCount(); i++) {
        View page = pager.getChildAt(i);
        // the page in view is the one at the pager's scroll position
        if (page.getLeft() == pager.getScrollX()) {
          describe(page, indent + "  ", out);
        }
      }
      return;
    }
    if (view instanceof AdapterView || view instanceof RecyclerView) {
      ViewGroup list = (ViewGroup) view;
      // The count comes from the adapter, but only attached children are printed, so a long list
      // shows fewer rows than its count.
      int count = view instanceof AdapterView
          ? ((AdapterView<?>) view).getCount()
          : ((RecyclerView) view).getAdapter() != null ? ((RecyclerView) view).getAdapter().getItemCount() : 0;
      out.append(indent).append("list: ").append(count).append(" items\n");
      for (int i = 0; i < list.getChildCount(); i++) {
        StringBuilder item = new StringBuilder();
        texts(list.getChildAt(i), item);
        out.append(indent).append("  * ").append(item.toString().trim()).append('\n');
      }
      return;
    }
    if (view instanceof TextView) {
      String text = ((TextView) view).getText().toString().trim();
      // EditText, CompoundButton and Button all extend TextView, so they are tested before plain
      // text, and CompoundButton before Button, which it extends.
      if (view instanceof EditText) {
        CharSequence hint = ((EditText) view).getHint();
        out.append(indent).append("field: [").append(text).append("]")
            .append(hint != null ? " hint: " + hint : "").append('\n');
      } else if (view instanceof CompoundButton) {
        out.append(indent).append(((CompoundButton) view).isChecked() ? "[x] " : "[ ] ")
            .append(text).append('\n');
      } else if (view instanceof Button) {
        out.append(indent).append("button: [ ").append(text).append(" ]\n");
      } else if (!text.isEmpty()) {
        // Continuation lines are indented six more spaces so they line up after "text: ".
        out.append(indent).append("text: ").append(text.replace("\n", "\n" + indent + "      ")).append('\n');
      }
      return;
    }
    // An ImageButton is no TextView and no group, so it prints nothing without a content
    // description.
    if (view instanceof ImageButton && view.getContentDescription() != null) {
      out.append(indent).append("button: [ ").append(view.getContentDescription()).append(" ]\n");
      return;
    }
    // Other groups are walked at the same indent, so layout nesting adds no depth to the output.
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        describe(group.getChildAt(i), indent, out);
      }
    }
  }

  /**
   * Joins the visible non-empty texts of a subtree with " | ", e.g. a row showing A and B becomes
   * "A | B".
   */
  private static void texts(View view, StringBuilder out) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      String text = ((TextView) view).getText().toString().trim();
      if (!text.isEmpty()) {
        out.append(out.length() > 0 ? " | " : "").append(text);
      }
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }
}
