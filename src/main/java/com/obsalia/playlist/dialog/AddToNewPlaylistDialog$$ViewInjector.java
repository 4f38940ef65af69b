/*
 * Binds the create-playlist dialog's name field from the inflated layout by id and casts it to
 * EditText. findRequiredView fails when the view is absent instead of leaving the field null, and
 * reset nulls the field so the view is released.
 */
package com.obsalia.playlist.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

// Generated code from Butterknife. Do not modify!
public class AddToNewPlaylistDialog$$ViewInjector<T extends AddToNewPlaylistDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755111, "field 'title'");
    target.title = (EditText) view;
  }

  @Override public void reset(T target) {
    target.title = null;
  }
}
