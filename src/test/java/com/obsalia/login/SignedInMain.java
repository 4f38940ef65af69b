package com.obsalia.login;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obsalia.main.MainActivity;

import org.robolectric.Robolectric;

/** Test set-up for the jobs reached from the main shell's drawer: sign in, pass the start screen, tap a drawer row. */
public final class SignedInMain {
    private SignedInMain() {}

    /**
     * Robolectric makes a new App per test in one JVM; the app's static NetworkHandler would keep
     * the first test's cookie store (one process holds one App), so it is dropped before each test.
     */
    public static void forgetEarlierApp() throws Exception {
        java.lang.reflect.Field f = com.obsalia.net.core.NetworkHandler.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    public static MainActivity openMain(String email, String password) throws Exception {
        login(email, password);
        Intent next = passStartScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Taps the drawer row showing the text, as the list does on a touch. */
    public static void tapDrawer(MainActivity main, String text) {
        android.support.v4.widget.DrawerLayout drawer = findView(main.getWindow().getDecorView(), android.support.v4.widget.DrawerLayout.class);
        drawer.openDrawer(android.view.Gravity.START, false);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        tapListRow(findView(main.getWindow().getDecorView(), com.obsalia.menu.MainMenu.class), text);
        // the app starts sliding the drawer shut and acts on the entry once it is closed; nothing
        // draws frames here, so the slide is ended at once
        drawer.closeDrawer(android.view.Gravity.START, false);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = findView(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the row of the list showing the text. */
    public static void tapListRow(ListView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        assertTrue(text + " not in the list " + texts(list), false);
    }
}
