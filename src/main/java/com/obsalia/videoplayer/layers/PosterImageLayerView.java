/*
 * Poster overlay with an image, a play button, a loading view and a text view. After inflation it
 * binds these, paints the image black and hides the play button. While attached to a window it is
 * registered on the app's bus, and poster text events show, hide and fill the text view. setImage
 * picks a remote load, a local file or a default drawable from the session's offline flag and the
 * form of the path.
 */
package com.obsalia.videoplayer.layers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.App;
import com.obsalia.android.root.R;
import com.obsalia.storage.StorageHelper;
import com.obsalia.infra.widgets.images.NotRoundImageView;
import com.obsalia.videoplayer.VideoPlayerEvents;

import timber.log.Timber;

public class PosterImageLayerView extends FrameLayout {

    @Bind
    public NotRoundImageView posterImage;

    @Bind
    public ImageView playButton;

    @Bind
    View loadingView;

    @Bind
    TextView textView;

    public PosterImageLayerView(@NonNull Context context) {
        super(context);
        inflateLayout(context);
    }

    public PosterImageLayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public PosterImageLayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * Bus registration happens in onAttachedToWindow and is undone in onDetachedFromWindow.
     * The event handler still null-checks textView.
     */
    private void inflateLayout(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_videoplayer_layer_poster_image, this, true);
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerEventBus();
    }

    public final void registerEventBus() {
        App.getApp(getContext()).appComponent.getBus().register(this);
    }

    public final void unregisterEventBus() {
        App.getApp(getContext()).appComponent.getBus().unregister(this);
    }

    public final void showPosterImage() {
        posterImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Starts with a solid black image and an INVISIBLE play button, which keeps its space,
        // until setImage and setPlayButtonVisibility change them.
        posterImage.setImageResource(R.color.color_black);
        playButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the registration made in onAttachedToWindow.
        unregisterEventBus();
        super.onDetachedFromWindow();
    }

    /**
     * A non-empty value not starting with "/" is loaded remotely while the session is online; a
     * path starting with "/", or any value while offline, is decoded from the file only if storage
     * is readable, and a null drawable leaves the image unchanged; null or "" loads the
     * default_course drawable.
     */
    public void setImage(String posterImageURL) {
        try {
            if (posterImageURL != null && posterImageURL.length() != 0) {
                posterImage.setNoFade(true);
                posterImage.setNoPlaceholder(true);
                if (!App.getApp(getContext()).appComponent.getSession().offline && !posterImageURL.startsWith("/")) {
                    posterImage.loadUrl(posterImageURL);
                } else if (StorageHelper.getStorageStatus().readable) {
                    Drawable d = Drawable.createFromPath(posterImageURL);
                    if (d != null) {
                        posterImage.setImageDrawable(d);
                    }
                }
            } else {
                posterImage.loadResource(R.drawable.default_course);
            }
        } catch (Exception e) {
            Timber.w("setImage(%s): could not load title image.", posterImageURL);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        posterImage.setImageBitmap(bitmap);
    }

    /**
     * False uses GONE, not the INVISIBLE set in onFinishInflate, so the hidden button then takes
     * no layout space.
     */
    public void setPlayButtonVisibility(boolean visibility) {
        if (visibility) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
        }
    }

    /**
     * The size is in pixels and sets both width and height; the params are changed in place, so
     * requestLayout is needed to apply them.
     */
    public void setPlayButtonSize(@Px int size) {
        if (playButton != null) {
            FrameLayout.LayoutParams lp = (LayoutParams) playButton.getLayoutParams();
            lp.width = size;
            lp.height = size;
            playButton.requestLayout();
        }
    }


    /**
     * hasText alone decides visibility; the text is replaced only when hasText is true and text is
     * non-null, so hasText with null text shows whatever text was there before.
     */
    public void onEventMainThread(@NonNull VideoPlayerEvents.PosterImageTextEvent event) {
        if (textView != null) {
            textView.setVisibility(event.hasText ? View.VISIBLE : View.GONE);
            if (event.hasText && event.text != null) {
                textView.setText(event.text);
            }
        }
    }
}
