/*
 * Binds the button and background image of a SubscriptionBannerViewHolder from a source view, and
 * releases them on unbind. Both views are required, so binding fails for a layout lacking either
 * id.
 */
package com.obsalia.discover;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.google.android.gms.R;
import com.obsalia.infra.widgets.images.ExtendedImageView;

public class SubscriptionBannerViewHolder$$ViewBinder<T extends SubscriptionBannerViewHolder>
implements ButterKnife.ViewBinder
{
  @Override
  public final void bind(ButterKnife.Finder finder, Object target, Object source) {
    SubscriptionBannerViewHolder holder = (SubscriptionBannerViewHolder) target;
    // The button id comes from the imported R class, while the background image id is fully
    // qualified to the app's R.
    holder.button = (Button) finder.findRequiredView(source, R.id.button, "field 'button'");
    holder.backgroundImage = (ExtendedImageView) finder.findRequiredView(source,
            com.obsalia.android.root.R.id.background_image, "field 'backgroundImage'");
  }

  @Override
  public final void unbind(Object target) {
    SubscriptionBannerViewHolder holder = (SubscriptionBannerViewHolder) target;
    // Clearing both fields lets the holder be kept without retaining its views.
    holder.button = null;
    holder.backgroundImage = null;
  }
}
