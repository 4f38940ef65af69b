/*
 * Wires a PlaylistViewHolder's view fields to children of a source view through ButterKnife's
 * Finder, and clears them again. bind must run before the holder reads its fields, and unbind
 * undoes it. Only title must exist; the other four fields stay null when their id is absent from
 * the layout.
 */
package com.obsalia.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.widgets.images.CourseImage;

public class PlaylistSectionView$PlaylistViewHolder$$ViewBinder<T extends PlaylistSectionView.PlaylistViewHolder>
implements ButterKnife.ViewBinder
{
  @Override
  public final void bind(ButterKnife.Finder finder, Object target, Object source) {
    PlaylistSectionView.PlaylistViewHolder holder = (PlaylistSectionView.PlaylistViewHolder) target;
    // findOptionalView yields null instead of failing, so code using itemRoot, image, overlay or
    // subtitle must handle a missing view.
    holder.itemRoot = finder.findOptionalView(source, R.id.item_root);
    holder.image = (CourseImage) finder.findOptionalView(source, android.support.design.R.id.image);
    // title is the one required view: findRequiredView fails, naming "field 'title'", if the id is
    // not found in source.
    holder.title = (TextView) finder.findRequiredView(source, android.support.design.R.id.title, "field 'title'");
    holder.overlay = (ImageView) finder.findOptionalView(source, R.id.overlay);
    holder.subtitle = (TextView) finder.findOptionalView(source, R.id.subtitle);
  }

  @Override
  public final void unbind(Object target) {
    PlaylistSectionView.PlaylistViewHolder holder = (PlaylistSectionView.PlaylistViewHolder) target;
    // Nulling every field drops the holder's references to the bound views.
    holder.itemRoot = null;
    holder.image = null;
    holder.title = null;
    holder.overlay = null;
    holder.subtitle = null;
  }
}
