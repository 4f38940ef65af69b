/*
 * Each test signs in as the premium member, opens Playlists from the drawer, taps "Weekend
 * learning" and builds PlaylistDetailActivity from the intent the list started. From there a test
 * renames the playlist, deletes an item and then the whole playlist across a screen rebuild, or
 * moves an item to "Work skills". Every step waits on visible texts, because backend answers
 * arrive on the main looper only as waitFor idles it. The main screen learns of a change only when
 * the test itself hands it the detail screen's result through receiveResult. confirmLatestDialog
 * presses the positive button of the newest dialog for the delete and move paths.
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

/** Playlist detail: a playlist opened from the list shows its courses and can be renamed. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistDetailActivityTest {
    /**
     * BackendRule starts a new backend server on a free port for each test and drops the default
     * EventBus afterwards, so screens left open here take no events from the next test.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void playlistShowsItsCoursesAndIsRenamed() throws Exception {
        final MainActivity main = openMain();
        drawerTap(main, "Playlists");
        // All three checks are needed: the fragment type, a created view, and the playlist's name,
        // which appears only once the backend has answered.
        waitFor("playlists", () -> shown(main) instanceof PlaylistsMainFragment && shown(main).getView() != null
                && texts(shown(main).getView()).contains("Weekend learning"));
        // list() takes the first RecyclerView, or else the first AbsListView; tapRow clicks the
        // matching row and idles the looper, so the started intent is recorded before the next
        // line reads it.
        tapRow(list(shown(main).getView()), "Weekend learning");
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call would
        // not return it; it is kept in next for opening the screen and later for receiveResult.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity.class.getName(), next.getComponent().getClassName());

        // open runs the full setup lifecycle, after which the screen loads the playlist's courses
        // from the backend.
        final PlaylistDetailActivity detail = open(PlaylistDetailActivity.class, next);
        waitFor("playlist courses", () -> texts(detail.getWindow().getDecorView()).contains("Learning Pyxis: First Steps in Scripting"));
        // The toolbar title must match the name of the tapped playlist.
        assertEquals("Weekend learning", detail.getSupportActionBar().getTitle().toString());
        List<String> seen = texts(detail.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("Drawing Shapes with Inkwell"));
        // A course held by another playlist must not show here, so the screen lists only this
        // playlist's items.
        assertFalse(seen.toString(), seen.contains("Spreadsheet Formulas for Busy Teams"));

        // clickMenuItem runs the activity's options-item handling for the rename entry, which
        // shows the rename dialog.
        shadowOf(detail).clickMenuItem(R.id.menu_item_rename);
        waitFor("rename dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The first EditText in the dialog is taken as the name field.
        EditText name = find(dialog.getWindow().getDecorView(), EditText.class);
        name.setText("Sunday learning");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button sends the new name; the wait lasts until the backend answers and the
        // screen sets result code 987.
        waitFor("rename reported to the list", () -> shadowOf(detail).getResultCode() == 987);

        // The detail screen's result code is delivered to MainActivity against the same intent;
        // the list then reloads and must show the new name in place of the old one.
        shadowOf(main).receiveResult(next, shadowOf(detail).getResultCode(), null);
        waitFor("renamed in the list", () -> texts(shown(main).getView()).contains("Sunday learning"));
        assertFalse(texts(shown(main).getView()).contains("Weekend learning"));
    }

    @Test
    public void anItemAndThenThePlaylistAreDeleted() throws Exception {
        final MainActivity main = openMain();
        drawerTap(main, "Playlists");
        waitFor("playlists", () -> shown(main) instanceof PlaylistsMainFragment && shown(main).getView() != null
                && texts(shown(main).getView()).contains("Weekend learning"));
        tapRow(list(shown(main).getView()), "Weekend learning");
        final Intent next = shadowOf(main).getNextStartedActivity();
        // The controller is kept so the same screen can be rebuilt after the item is deleted.
        ActivityController<PlaylistDetailActivity> screen = Robolectric.buildActivity(PlaylistDetailActivity.class, next).setup();
        final PlaylistDetailActivity detail = screen.get();
        waitFor("playlist courses", () -> texts(detail.getWindow().getDecorView()).contains("Drawing Shapes with Inkwell"));

        // Long-press selects the item; the selection's delete asks for confirmation.
        android.view.ViewGroup items = list(detail.getWindow().getDecorView());
        // Only laid-out children are scanned; the long click on the matching row starts the
        // fragment's action mode, which the following lines rely on.
        for (int i = 0; i < items.getChildCount(); i++)
            if (texts(items.getChildAt(i)).contains("Drawing Shapes with Inkwell")) items.getChildAt(i).performLongClick();
        // The detail fragment is taken as the first fragment the activity's manager holds; any
        // other fragment there would make this cast fail.
        PlaylistDetailFragment fragment = (PlaylistDetailFragment) detail.getSupportFragmentManager().getFragments().get(0);
        // The action mode's delete entry asks for confirmation rather than deleting at once, hence
        // the confirmation step that follows.
        fragment.actionMode.getMenu().performIdentifierAction(R.id.action_mode_delete, 0);
        confirmLatestDialog();
        waitFor("item removed", () -> !texts(detail.getWindow().getDecorView()).contains("Drawing Shapes with Inkwell"));
        // The other course must stay, so only the selected item was removed.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Learning Pyxis: First Steps in Scripting"));

        // the screen turns: the deleted item stays gone
        final PlaylistDetailActivity turned = screen.recreate().get();
        waitFor("courses again", () -> texts(turned.getWindow().getDecorView()).contains("Learning Pyxis: First Steps in Scripting"));
        assertFalse(texts(turned.getWindow().getDecorView()).contains("Drawing Shapes with Inkwell"));

        shadowOf(turned).clickMenuItem(R.id.menu_item_delete);
        confirmLatestDialog();
        // Deleting the whole playlist both finishes the screen and sets result code 987; the wait
        // needs both.
        waitFor("playlist deleted", () -> turned.isFinishing() && shadowOf(turned).getResultCode() == 987);
        // The main screen gets the same code against the original intent, which makes the
        // playlists list reload.
        shadowOf(main).receiveResult(next, 987, null);
        // "Work skills" showing marks that the reloaded list has arrived, and only then is the
        // deleted playlist's absence checked.
        waitFor("list reloaded", () -> texts(shown(main).getView()).contains("Work skills"));
        assertFalse(texts(shown(main).getView()).contains("Weekend learning"));
    }

    @Test
    public void anItemIsMovedToAnotherPlaylist() throws Exception {
        final MainActivity main = openMain();
        drawerTap(main, "Playlists");
        waitFor("playlists", () -> shown(main) instanceof PlaylistsMainFragment && shown(main).getView() != null
                && texts(shown(main).getView()).contains("Weekend learning"));
        tapRow(list(shown(main).getView()), "Weekend learning");
        final PlaylistDetailActivity detail = open(PlaylistDetailActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor("playlist courses", () -> texts(detail.getWindow().getDecorView()).contains("Drawing Shapes with Inkwell"));

        android.view.ViewGroup items = list(detail.getWindow().getDecorView());
        for (int i = 0; i < items.getChildCount(); i++)
            if (texts(items.getChildAt(i)).contains("Drawing Shapes with Inkwell")) items.getChildAt(i).performLongClick();
        PlaylistDetailFragment fragment = (PlaylistDetailFragment) detail.getSupportFragmentManager().getFragments().get(0);
        // The action mode's move entry opens a dialog listing the target playlists, which fills
        // once the backend answers.
        fragment.actionMode.getMenu().performIdentifierAction(R.id.menu_item_move, 0);
        waitFor("target playlists", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Work skills"));
        // If the dialog's list is an AdapterView, tapRow lays it out 480 by 4000 pixels first so
        // each target has a row to tap.
        tapRow(list(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()), "Work skills");
        // Choosing the target brings up a confirmation, which is accepted here.
        confirmLatestDialog();
        waitFor("item moved out", () -> !texts(detail.getWindow().getDecorView()).contains("Drawing Shapes with Inkwell"));
        // The moved item leaves this playlist while the other course stays.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Learning Pyxis: First Steps in Scripting"));
    }

    /**
     * Waits up to about 15 s for the newest dialog to be showing and clicks its positive button; a
     * dialog that is not a support AlertDialog fails the cast.
     */
    static void confirmLatestDialog() throws Exception {
        waitFor("confirmation", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
