/*
 * Picasso listener that logs each failed image load as a Timber warning with the exception and the
 * image URI; nothing is retried or rethrown.
 */
package com.obsalia.infra.module;

import android.net.Uri;

import com.squareup.picasso.Picasso;

import timber.log.Timber;

class PicassoErrorListener implements Picasso.Listener {
    final AppModule module;

    PicassoErrorListener(AppModule module) {
        this.module = module;
    }

    @Override
    public final void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
        Timber.w(e, "image load failed: %s", uri);
    }
}
