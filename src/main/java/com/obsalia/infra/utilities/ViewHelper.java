/*
 * Styles an ImageView as a tile overlay by making it visible and setting an overlay background,
 * equal padding on all sides, CENTER_INSIDE scaling and an icon drawable. The two public tile
 * setters read their padding from the tile_overlay_padding dimension and pass it, with their icon,
 * to applyTileStyle. applyPhoneTileStyle takes its padding from the caller and uses a different
 * background with the playlist icon.
 */
package com.obsalia.infra.utilities;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.obsalia.android.root.R;

public final class ViewHelper {

    /**
     * Private so that a class holding only static helpers cannot be instantiated from outside.
     */
    private ViewHelper() {
    }

    public static void setPlaylistTile(@NonNull ImageView image) {
        int tilePadding = image.getContext().getResources().getDimensionPixelSize(R.dimen.tile_overlay_padding);
        applyTileStyle(image, tilePadding, R.drawable.playlist);
    }

    public static void setBigPlayTile(@NonNull ImageView img) {
        int tilePadding = img.getContext().getResources().getDimensionPixelSize(R.dimen.tile_overlay_padding);
        applyTileStyle(img, tilePadding, R.drawable.big_play_cell);
    }

    /**
     * Shared by both dimension-based setters; only the drawable id differs between them, and it
     * picks the icon.
     */
    private static void applyTileStyle(@NonNull ImageView view, final int padding, @DrawableRes final int playTile) {
        view.setVisibility(View.VISIBLE);
        Context context = view.getContext();
        Utilities.setBackgroundRes(context, view, R.drawable.list_item_tile_overlay_bg);
        view.setPadding(padding, padding, padding, padding);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setImageDrawable(ContextCompat.getDrawable(context, playTile));
    }

    public static void applyPhoneTileStyle(@NonNull ImageView view, final int padding) {
        view.setVisibility(View.VISIBLE);
        Context context = view.getContext();
        Utilities.setBackgroundRes(context, view, R.drawable.list_item_tile_overlay_bg_phone);
        view.setPadding(padding, padding, padding, padding);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.playlist));
    }

    /* Older names of these overlays, for the callers that still use them. */
    public static void showOverlay(@NonNull ImageView image) {
        setBigPlayTile(image);
    }
}
