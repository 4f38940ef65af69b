/*
 * Copies the player view and its aspect-ratio container out of an inflated layout into a
 * VideoFragment's fields, and clears both on unbind. findRequiredView fails with the given field
 * description when an id is missing, so both views must exist in the layout.
 */
package com.obsalia.infra.app;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.widgets.layouts.AspectRatioFrameLayout;
import com.obsalia.videoplayer.VideoPlayerView;

/**
 * Butter Knife view binder for {@link com.obsalia.infra.app.VideoFragment}
 */
public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public final void bind(ButterKnife.Finder finder, T target, Object source) {
    target.videoPlayer = (VideoPlayerView) finder.findRequiredView(source, R.id.videoplayer, "field 'videoPlayer'");
    target.videoPlayerContainer = (AspectRatioFrameLayout) finder.findRequiredView(source, R.id.videoplayer_container, "field 'videoplayerContainer'");
  }

  @Override public final void unbind(T target) {
    target.videoPlayer = null;
    target.videoPlayerContainer = null;
  }
}
