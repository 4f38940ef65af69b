/*
 * Puts an ImageView into one of three placeholder states: error, empty or loading. Each state
 * shows the view, sets a background, equal padding on all sides, CENTER_INSIDE scaling and an
 * icon. Error and empty share setupImage with the placeholder_padding dimension, while loading
 * takes its padding from the caller.
 */
package com.obsalia.utilities;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.obsalia.App;
import com.obsalia.R;

public class ViewHelper {
  public static void showErrorPlaceholder(@NonNull ImageView image) {
    setupImage(image,
        App.getInstance().getResources().getDimensionPixelSize(R.dimen.placeholder_padding),
        R.drawable.ic_cloud_download_white_36dp);
  }

  public static void showEmptyPlaceholder(@NonNull ImageView image) {
    setupImage(image,
        App.getInstance().getResources().getDimensionPixelSize(R.dimen.placeholder_padding),
        R.drawable.ic_image_filter_hdr_white_36dp);
  }

  private static void setupImage(@NonNull ImageView image, int padding, @DrawableRes int drawable) {
    image.setVisibility(View.VISIBLE);
    Utilities.setBackgroundResource(App.getInstance(), image, R.drawable.ic_placeholder);
    image.setPadding(padding, padding, padding, padding);
    image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    image.setImageDrawable(App.getInstance().getResources().getDrawable(drawable));
  }

  public static void showLoadingPlaceholder(@NonNull ImageView image, int padding) {
    image.setVisibility(View.VISIBLE);
    // The error and loading states show the same cloud-download icon and differ only in background
    // and in where the padding comes from.
    Utilities.setBackgroundResource(App.getInstance(), image, R.drawable.ic_loading);
    image.setPadding(padding, padding, padding, padding);
    image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    image.setImageDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.ic_cloud_download_white_36dp));
  }
}
