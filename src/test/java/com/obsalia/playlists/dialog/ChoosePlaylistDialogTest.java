/*
 * A course list screen is opened directly from the intent Activities builds, and a course row's
 * playlist button opens a dialog of the member's playlists. Each choice row's first ImageView
 * tells whether the playlist holds the course; tapping a row toggles that, and the test waits for
 * the icon to change after the backend answers. rowOf finds a row by its text and icon reads the
 * resource the icon was made from.
 */
package com.obsalia.playlists.dialog;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.obsalia.Activities;
import com.obsalia.android.root.R;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.app.ViewMoreActivity;
import com.obsalia.main.MainActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Adding a course to a playlist: a course row's playlist button adds the course to a playlist and takes it out of another. */
@RunWith(RobolectricTestRunner.class)
public class ChoosePlaylistDialogTest {
    /**
     * A new backend server for each test, so the course's playlist memberships start out the same.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void playlistButtonAddsAndRemovesTheCourse() throws Exception {
        MainActivity main = openMain();
        // The course list is opened straight from the intent Activities creates for the "New
        // courses" list.
        final ViewMoreActivity list = open(ViewMoreActivity.class, Activities.createViewMoreIntent(main, FragmentFactory.Type.COURSES, "New courses"));
        waitFor("course rows", () -> texts(list.getWindow().getDecorView()).contains("Learning Pyxis: First Steps in Scripting"));
        View row = rowOf(list(list.getWindow().getDecorView()), "Learning Pyxis: First Steps in Scripting");
        row.findViewById(R.id.playlist).performClick();

        waitFor("playlists in the dialog", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Work skills"));
        final RecyclerView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        // The course already sits in "Weekend learning", so its row shows ic_playlist_in, while
        // "Work skills" shows ic_playlist_add.
        assertEquals(R.drawable.ic_playlist_in, icon(choices, "Weekend learning"));
        assertEquals(R.drawable.ic_playlist_add, icon(choices, "Work skills"));

        // Tapping a row toggles membership: first added to "Work skills", then taken out of
        // "Weekend learning".
        tapRow(choices, "Work skills");
        waitFor("added", () -> icon(choices, "Work skills") == R.drawable.ic_playlist_in);
        tapRow(choices, "Weekend learning");
        waitFor("removed", () -> icon(choices, "Weekend learning") == R.drawable.ic_playlist_add);
    }

    /**
     * Only laid-out children are scanned; with no match the error lists the texts that were shown.
     */
    static View rowOf(android.view.ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /**
     * The icon is taken to be the first ImageView in the row, and the result is the resource id
     * its drawable was created from.
     */
    static int icon(RecyclerView choices, String playlist) {
        View row = rowOf(choices, playlist);
        ImageView status = find(row, ImageView.class);
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }
}
