/*
 * Attaches the rename dialog's title text field from the inflated view to its target and clears
 * the reference on unbind; a layout without that id fails during bind.
 */
package com.obsalia.playlists.dialog;

import android.support.design.R;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

public class RenamePlaylistDialog$$ViewBinder<T extends RenamePlaylistDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.titleEditText = (EditText) finder.findRequiredView(source, R.id.title, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        target.titleEditText = null;
    }
}
