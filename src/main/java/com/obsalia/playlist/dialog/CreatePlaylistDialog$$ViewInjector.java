/*
 * Wires the create-playlist dialog's title field to the text box in the inflated layout, and
 * clears that reference on reset.
 */
package com.obsalia.playlist.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.obsalia.R;

public class CreatePlaylistDialog$$ViewInjector<T extends CreatePlaylistDialog> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.title = (EditText) finder.findRequiredView(source, R.id.dialog_layout_edittext_edittext, "field 'title'");
    }

    @Override public void reset(T target) {
        // Drops the view reference so the field no longer points at a discarded layout.
        target.title = null;
    }
}
