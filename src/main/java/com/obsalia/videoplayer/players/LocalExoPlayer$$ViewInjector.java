/*
 * Looks up the player's surface view and aspect-ratio container by resource id in the source and
 * casts them onto the target's fields. reset sets both fields back to null, so code using root
 * after a reset must check it for null.
 */
package com.obsalia.videoplayer.players;

import android.view.SurfaceView;
import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.infra.widgets.layouts.AspectRatioFrameLayout;

@SuppressWarnings("ALL")
public class LocalExoPlayer$$ViewInjector<T extends com.obsalia.videoplayer.players.LocalExoPlayer> implements ButterKnife.Injector<T>
{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, 2131755436, "field 'surfaceView'");
    target.surfaceView = (SurfaceView) view;
    view = finder.findRequiredView(source, 2131755435, "field 'root'");
    target.root = (AspectRatioFrameLayout) view;
  }

  @Override public void reset(T target)
  {
    target.surfaceView = null;
    target.root = null;
  }
}
