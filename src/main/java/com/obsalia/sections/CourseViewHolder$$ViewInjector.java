/*
 * Binds CourseViewHolder's view fields by finding each fixed id under the source view and casting
 * it to the field's type, and reset sets the same seven fields back to null. Only title is looked
 * up with findRequiredView, so a layout without it fails the bind, while any other absent view
 * just leaves its field null.
 */
package com.obsalia.sections;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obsalia.infra.widgets.images.CourseImage;

public class CourseViewHolder$$ViewInjector<T extends CourseViewHolder> implements ButterKnife.Injector<T> {
  /**
   * source is the root view handed to ButterKnife.inject by SectionItemViewHolder's constructor.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, 2131755310);
    target.itemRoot = view;
    view = finder.findOptionalView(source, 2131755107);
    target.image = (CourseImage) view;
    view = finder.findOptionalView(source, 2131755321);
    target.overlay = (ImageView) view;
    // The description string names the field in the error raised when the view is absent.
    view = finder.findRequiredView(source, 2131755111, "field 'title'");
    target.title = (TextView) view;
    view = finder.findOptionalView(source, 2131755311);
    target.subtitle = (TextView) view;
    view = finder.findOptionalView(source, 2131755313);
    target.playlist = (ImageButton) view;
    view = finder.findOptionalView(source, 2131755315);
    target.author = (TextView) view;
  }

  /**
   * Drops all view references so the holder no longer keeps the views.
   */
  @Override public void reset(T target) {
    target.itemRoot = null;
    target.image = null;
    target.overlay = null;
    target.title = null;
    target.subtitle = null;
    target.playlist = null;
    target.author = null;
  }
}
