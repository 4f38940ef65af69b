/*
 * Binds PosterImageLayerView's four fields (poster image, play button, loading view and text view)
 * by id, each as a required view, and clears all four in unbind.
 */
package com.obsalia.videoplayer.layers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.widgets.images.NotRoundImageView;

public class PosterImageLayerView$$ViewBinder<T extends PosterImageLayerView>
        implements ButterKnife.ViewBinder {
    @Override
    public final void bind(ButterKnife.Finder paramFinder, Object target, Object paramObject) {
        // A single cast gives the four assignments a typed reference; a target of any other type
        // fails here with ClassCastException.
        PosterImageLayerView paramT = (PosterImageLayerView) target;
        paramT.posterImage = ((NotRoundImageView) paramFinder.findRequiredView(paramObject, R.id.poster_image, "field 'imageView'"));
        paramT.playButton = ((ImageView) paramFinder.findRequiredView(paramObject, R.id.poster_play_button, "field 'playButton'"));
        // The loading view is stored as a plain View, so no cast is needed.
        paramT.loadingView = (paramFinder.findRequiredView(paramObject, R.id.poster_loading, "field 'loading'"));
        paramT.textView = ((TextView) paramFinder.findRequiredView(paramObject, R.id.poster_text, "field 'text'"));
    }

    @Override
    public final void unbind(Object target) {
        PosterImageLayerView paramT = (PosterImageLayerView) target;
        paramT.posterImage = null;
        paramT.playButton = null;
        paramT.loadingView = null;
        paramT.textView = null;
    }
}
