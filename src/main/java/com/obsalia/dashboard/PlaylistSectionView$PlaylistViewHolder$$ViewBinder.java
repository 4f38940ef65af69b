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
  public final void a(ButterKnife.Finder finder, Object target, Object source) {
    PlaylistSectionView.PlaylistViewHolder holder = (PlaylistSectionView.PlaylistViewHolder) target;
    holder.itemRoot = (View) finder.a(source, R.id.item_root);
    holder.image = (CourseImage) ButterKnife.Finder.a((View) finder.a(source, android.support.design.R.id.image));
    holder.title = (TextView) ButterKnife.Finder.a((View) finder.a(source, android.support.design.R.id.title, "field 'title'"));
    holder.overlay = (ImageView) ButterKnife.Finder.a((View) finder.a(source, R.id.overlay));
    holder.subtitle = (TextView) ButterKnife.Finder.a((View) finder.a(source, R.id.subtitle));
  }

  /**
   * Clears all five references so the holder keeps no views after unbinding.
   */
  @Override
  public final void a(Object target) {
    PlaylistSectionView.PlaylistViewHolder holder = (PlaylistSectionView.PlaylistViewHolder) target;
    holder.itemRoot = null;
    holder.image = null;
    holder.title = null;
    holder.overlay = null;
    holder.subtitle = null;
  }
}
