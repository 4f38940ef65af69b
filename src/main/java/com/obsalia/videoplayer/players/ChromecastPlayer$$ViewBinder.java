/*
 * Wires a ChromecastPlayer's castingToText field: bind looks up the required view with id
 * textCast, and unbind sets the field back to null.
 */
package com.obsalia.videoplayer.players;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class ChromecastPlayer$$ViewBinder<T extends ChromecastPlayer> implements ButterKnife.ViewBinder {
   @Override
   public final void bind(ButterKnife.Finder finder, Object target, Object source) {
      ((ChromecastPlayer) target).castingToText = (TextView) finder.findRequiredView(source, R.id.textCast, "field 'castingToText'");
   }

   /**
    * Drops the view reference so the player no longer holds it.
    */
   @Override
   public final void unbind(Object target) {
      ((ChromecastPlayer) target).castingToText = null;
   }
}
