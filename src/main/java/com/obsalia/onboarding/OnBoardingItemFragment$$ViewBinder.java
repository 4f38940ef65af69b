/*
 * Binds OnBoardingItemFragment's image, title, message, text block and text protector views by id,
 * and clears them on unbind. Every lookup is required, so a missing id fails binding with the
 * quoted field name in the error.
 */
package com.obsalia.onboarding;

import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.infra.widgets.images.CropImageView;

public class OnBoardingItemFragment$$ViewBinder<T extends OnBoardingItemFragment> implements ButterKnife.ViewBinder<T>
{

  @Override
  public final void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // The image and title ids resolve through the imported android.support.design.R, while the
    // remaining ids use the app's own R class.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (CropImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.titleView = (TextView) view;
    view = finder.findRequiredView(source, com.obsalia.android.root.R.id.msg, "field 'message'");
    target.messageView = (TextView) view;
    view = finder.findRequiredView(source, com.obsalia.android.root.R.id.texts, "field 'texts'");
    target.texts = view;
    view = finder.findRequiredView(source, com.obsalia.android.root.R.id.text_protector, "field 'textProtector'");
    target.textProtector = view;
  }

  @Override
  public final void unbind(T target)
  {
    // Nulls every field that bind set, so the fragment keeps no references to views after
    // unbinding.
    target.image = null;
    target.titleView = null;
    target.messageView = null;
    target.texts = null;
    target.textProtector = null;
  }
}
