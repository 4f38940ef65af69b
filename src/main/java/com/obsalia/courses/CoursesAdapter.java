/*
 * Course list adapter with fixed flags for release info and playlist controls; it keeps the opened
 * playlist dialog in a field and prints failures while opening it.
 */
package com.obsalia.courses;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.model.ListItem;
import com.obsalia.playlists.dialog.ChoosePlaylistDialog;

public class CoursesAdapter extends CourseLikeAdapter<ListItem> {
    protected ChoosePlaylistDialog playlistDialog;

    public CoursesAdapter(Context context) {
        // 768 is 512 | 256: bit 512 turns on playlist controls and bit 256 release info; bit 8 is
        // absent, so the default row layout and selection backgrounds apply.
        super(context, 768); // playlist controls and release info
    }

    @Override
    public final void initialize(@NonNull Context context) {
        super.initialize(context);
    }

    @Override
    protected final void showPlaylistDialog(int dataPosition) {
        try {

            BaseActivity activity = (BaseActivity) this.context;
            Object obj = getItem(dataPosition);
            ListItem listItem = (ListItem) obj;
            if (listItem.isCourse()) {
                this.playlistDialog = ChoosePlaylistDialog.newInstance(listItem.getCourse(), this);
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                this.playlistDialog.show(fragmentManager, "playlistDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
