/*
 * Assigns and clears the playback speed TextView of ToggleButtonPlaybackSpeed.
 */
package com.obsalia.videoplayer.buttons;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class ToggleButtonPlaybackSpeed$$ViewBinder<T extends com.obsalia.videoplayer.buttons.ToggleButtonPlaybackSpeed> implements ButterKnife.ViewBinder<T> {
  @Override
  public final void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails if playback_speed is absent, and the quoted text only labels the
    // field in that error.
    target.speedText = (TextView) finder.findRequiredView(source, R.id.playback_speed,
            "field 'playbackSpeed'");
  }

  @Override
  public final void unbind(final T target) {
    target.speedText = null;
  }

}
