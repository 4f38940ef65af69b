/*
 * Binds a CourseViewHolder's view fields to views looked up by id in a source, then clears them,
 * with unbind setting all seven fields to null.
 */
package com.obsalia.sections;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.widgets.images.CourseImage;

public class CourseViewHolder$$ViewBinder<T extends CourseViewHolder> implements ButterKnife.ViewBinder {
  @Override
  public final void bind(ButterKnife.Finder finder, Object target, Object source) {
    // Target must be a CourseViewHolder, or this cast throws.
    CourseViewHolder holder = (CourseViewHolder) target;
    holder.itemRoot = finder.findOptionalView(source, R.id.item_root);
    // The image and title ids come from the support design library's R, not the app's R.
    holder.image = (CourseImage) finder.findOptionalView(source, android.support.design.R.id.image);
    holder.overlay = (ImageView) finder.findOptionalView(source, R.id.overlay);
    // Only title is required: if it is absent, bind fails with a message naming the field, while
    // the other six stay null when their id is missing.
    holder.title = (TextView) finder.findRequiredView(source, android.support.design.R.id.title, "field 'title'");
    holder.subtitle = (TextView) finder.findOptionalView(source, R.id.subtitle);
    holder.playlist = (ImageButton) finder.findOptionalView(source, R.id.playlist);
    holder.author = (TextView) finder.findOptionalView(source, R.id.author);
  }

  @Override
  public final void unbind(Object target) {
    CourseViewHolder holder = (CourseViewHolder) target;
    holder.itemRoot = null;
    holder.image = null;
    holder.overlay = null;
    holder.title = null;
    holder.subtitle = null;
    holder.playlist = null;
    holder.author = null;
  }
}
