/*
 * Signs in as the premium member and opens Playlists from the drawer, where the member's two
 * playlists must be listed. New playlists are created through the create menu entry and its name
 * dialog: once plainly, and once with the activity rebuilt while the name sits typed in the
 * dialog, after which the reshown dialog must still create it. A second test signs in as an
 * organisation member, opens Assignments, and checks that an assigned playlist opens to its own
 * courses only.
 */
package com.obsalia.playlists;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.obsalia.android.root.R;
import com.obsalia.main.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The playlists list: the drawer's Playlists lists the member's playlists, and a new one can be created. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsFragmentTest {
    /**
     * A new backend server for each test, so playlists created here do not show in other tests'
     * lists.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void playlistsAreListedAndANewOneIsCreated() throws Exception {
        // Sign-in and the start screen run separately here, not through openMain, so the activity
        // controller can be kept for the rebuild further down.
        login("ada@example.com", "ada-secret-1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, passStartScreen()).setup();
        final MainActivity main = controller.get();
        drawerTap(main, "Playlists");
        waitFor("playlists", () -> shown(main) instanceof PlaylistsMainFragment && shown(main).getView() != null
                && texts(shown(main).getView()).contains("Work skills"));
        assertTrue(texts(shown(main).getView()).toString(), texts(shown(main).getView()).contains("Weekend learning"));

        // The create entry lives in the main activity's options menu.
        shadowOf(main).clickMenuItem(R.id.action_create_playlist);
        waitFor("create dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_layout_edittext_edittext)).setText("Evening study");
        // The positive button sends the name; the new playlist shows once the backend answers and
        // the list reloads.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("new playlist listed", () -> texts(shown(main).getView()).contains("Evening study"));

        // a second playlist in the same visit; the screen turns while its name is typed
        shadowOf(main).clickMenuItem(R.id.action_create_playlist);
        // The check against the first dialog makes sure a new dialog is showing, not the one
        // already used.
        waitFor("create dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != dialog && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        ((EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_layout_edittext_edittext)).setText("Design reading list");
        // The activity is rebuilt while the name is typed; the test then presses the dialog shown
        // after the rebuild, so the typed name must survive it for the playlist to be created.
        final MainActivity turned = controller.recreate().get();
        waitFor("create dialog shown again", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The rebuilt activity replaces main, and scrolledTexts binds every adapter item, so names
        // beyond the laid-out rows still count.
        waitFor("both listed", () -> scrolledTexts((RecyclerView) list(shown(turned).getView())).containsAll(Arrays.asList("Evening study", "Design reading list")));
    }

    /** An organisation member's drawer has Assignments: the playlists the organisation assigned, each with its courses. */
    @Test
    public void assignmentsFromTheDrawerShowTheAssignedPlaylists() throws Exception {
        // This member belongs to an organisation, so the drawer offers Assignments.
        final MainActivity main = openMainAs("dana@northfield.example", "dana-pass-4");
        drawerTap(main, "Assignments");
        waitFor("assignments", () -> shown(main) instanceof PlaylistsMainFragment && shown(main).getView() != null
                && texts(shown(main).getView()).contains("Scripting lab"));
        assertTrue(texts(shown(main).getView()).toString(), texts(shown(main).getView()).contains("Semester one: visual basics"));

        // Tapping an assigned playlist opens the same detail screen as the member's own playlists.
        tapRow(list(shown(main).getView()), "Scripting lab");
        final PlaylistDetailActivity detail = open(PlaylistDetailActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor("assigned courses", () -> texts(detail.getWindow().getDecorView()).contains("Learning Pyxis: First Steps in Scripting"));
        // A course outside the assigned playlist must not show.
        assertFalse(texts(detail.getWindow().getDecorView()).contains("Drawing Shapes with Inkwell"));
    }
}
