/*
 * Binds a categories view holder's title, count and image fields to views found in a source view,
 * and unbind sets all three back to null.
 */
package com.obsalia.categories;

import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.infra.widgets.images.AspectRatioImage;

public class BaseCategoriesAdapter$CategoriesViewHolder$$ViewBinder<T extends BaseCategoriesAdapter.CategoriesViewHolder> implements ButterKnife.ViewBinder {
  @Override
  public final void bind(ButterKnife.Finder finder, Object target, Object source) {
    BaseCategoriesAdapter.CategoriesViewHolder holder = (BaseCategoriesAdapter.CategoriesViewHolder) target;

    // The title view is required, so the finder fails with the given field description if it is
    // absent; count and image may stay null.
    holder.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    holder.count = (TextView) finder.findOptionalView(source, com.obsalia.android.root.R.id.count);
    holder.image = (AspectRatioImage) finder.findOptionalView(source, R.id.image);
  }

  @Override
  public final void unbind(Object target) {
    BaseCategoriesAdapter.CategoriesViewHolder holder = (BaseCategoriesAdapter.CategoriesViewHolder) target;

    // Clearing the fields drops the holder's references to the bound views.
    holder.title = null;
    holder.count = null;
    holder.image = null;
  }
}
