/*
 * A full-size poster overlay with a thumbnail, a play button, a loading view and a text line.
 * After binding it shows a starting image with the play button hidden. setImage and setBitmap
 * replace the image, and setPlayButtonVisibility shows or removes the button. While subscribed to
 * EventBus, each PosterImageTextEvent updates the text line.
 */
package com.obsalia.videoplayer.layers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.Session;
import com.obsalia.storage.StorageHelper;
import com.obsalia.videoplayer.VideoPlayerEvents;
import com.obsalia.widgets.images.NotRoundImageView;

import de.greenrobot.event.EventBus;

import timber.log.Timber;

public class PosterImageLayerView extends FrameLayout {

    @InjectView
    public NotRoundImageView imageView;
    @InjectView
    public ImageView playButton;
    @InjectView
    View loading;
    @InjectView
    TextView text;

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

    private void inflateLayout(@NonNull Context context) {
        LayoutInflater.from(context).inflate(2130903228, this, true);

        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Registration happens at construction and on each attach, and unregistration on detach. Registering a
        // subscriber twice fails in EventBus, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public final void showImage() {
        imageView.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // These two calls must follow inject, because both views are null until it runs.
        imageView.setImageResource(2131558463);
        playButton.setVisibility(INVISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops event delivery while off screen; a later attach registers the view again.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Any exception on the way is logged with the URL, and the current image stays.
     */
    public void setImage(String thumbUrl) {
        try {
            if (thumbUrl == null || thumbUrl.length() == 0) {
                //Show no-video image if the title does not have one
                imageView.loadResource(2130837689);
            } else {
                imageView.setNoFade(true);
                imageView.setNoPlaceholder(true);
                // A remote load needs no pending reload and a URL that does not start with "/".
                // Any other value is read as a file path, and only when storage is available:
                // "/posters/a.jpg" goes to Drawable.createFromPath, and a null result leaves the
                // image as it was.
                if (!Session.get().pendingReload && !thumbUrl.startsWith("/")) {
                    imageView.loadImage(thumbUrl);
                } else if (StorageHelper.getStorageStatus().available) {
                    Drawable drawable;
                    drawable = Drawable.createFromPath(thumbUrl);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
        } catch (Exception e) {
            Timber.w("setImage(%s): could not load title image.", thumbUrl);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setPlayButtonVisibility(boolean value) {
        // false uses GONE, so the button leaves the layout, whereas onFinishInflate starts it as
        // INVISIBLE.
        playButton.setVisibility(value ? VISIBLE : GONE);
    }

    /**
     * EventBus delivers this on the main thread. hasText sets visibility, and the text is replaced
     * only when hasText is true and text is non-null, so a true flag with null text shows the
     * previous text again.
     */
    public void onEventMainThread(@NonNull VideoPlayerEvents.PosterImageTextEvent e) {
        if (text != null) {
            text.setVisibility(e.hasText ? VISIBLE : GONE);
            if (e.hasText && e.text != null) {
                text.setText(e.text);
            }
        }
    }
}
