/*
 * Checks the debug settings screen, which is offered in the drawer only when the app is flagged
 * debuggable. The test opens the screen from the main activity's recorded intent and finds its
 * RecyclerView with findList. It checks the environment rows, then enters the mock backend's host
 * in the Custom dialog. It expects the app to restart at the start screen with that host stored as
 * the environment.
 */
package com.obsalia.settings.debug;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.obsalia.Settings;
import com.obsalia.main.MainActivity;
import com.obsalia.startscreen.StartScreenActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Debug settings: the debug settings list the environments; a custom host is normalised, stored, and the app restarts on it. */
@RunWith(RobolectricTestRunner.class)
public class DebugSettingsActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Depth-first search of the view tree for the first RecyclerView, checking the view itself
     * before its children in order; it returns null when the tree holds none.
     */
    static RecyclerView findList(android.view.View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void customEnvironmentIsNormalisedStoredAndRestartsTheApp() throws Exception {
        // the drawer of a build the system marks debuggable opens the debug settings
        app().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // The debuggable flag set just above must be in place before the main screen opens so the
        // drawer lists the debug entry.
        MainActivity main = openMain();
        drawerTap(main, "Debug settings");
        // The debug screen is built from the intent that the main activity's shadow recorded for
        // the drawer tap.
        final DebugSettingsActivity debug = open(DebugSettingsActivity.class, shadowOf(main).getNextStartedActivity());
        debug.invalidateOptionsMenu();
        // Runs the work queued on the main looper, such as the menu rebuild, before the toolbar is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.Menu menu = ((android.support.v7.widget.Toolbar) debug.findViewById(com.obsalia.android.root.R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(com.obsalia.android.root.R.id.menu_debug_settings) != null
                && !menu.findItem(com.obsalia.android.root.R.id.menu_debug_settings).isVisible());
        // The list is not looked up by id here; it is found by walking the window's decor view.
        final RecyclerView list = findList(debug.getWindow().getDecorView());
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        List<String> rows = texts(list);
        // Besides the Custom row, the list must show its heading, the Production and Stage rows,
        // and the host text shown for production.
        for (String row : new String[] {"Debug Environment", "Production", "https://api-1.service.example/", "Stage", "Custom"})
            assertTrue(row + " in " + rows, rows.contains(row));

        tapRow(list, "Custom");
        // The dialog fragment is attached first and creates its Dialog later, so both are polled
        // before the dialog is used.
        waitFor("the custom host dialog", () -> debug.getSupportFragmentManager().findFragmentByTag("CustomDebugEnvironmentDialog") != null
                && ((DialogFragment) debug.getSupportFragmentManager().findFragmentByTag("CustomDebugEnvironmentDialog")).getDialog() != null);
        Dialog dialog = ((DialogFragment) debug.getSupportFragmentManager().findFragmentByTag("CustomDebugEnvironmentDialog")).getDialog();
        String host = backend.server.getBaseUrl().replace("http://", "").replaceAll("/$", "");
        ((EditText) dialog.findViewById(com.obsalia.android.root.R.id.title)).setText(host);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A one-element array lets the lambda hand out the intent it polled, because a lambda can
        // only change the contents of an effectively final local.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept in the array
        // when found rather than read a second time.
        waitFor("the restart", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(StartScreenActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("http://" + host + "/", Settings.get().getEnvironment());
    }
}
