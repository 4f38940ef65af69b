/*
 * Loads images into an AppCompatImageView through the app's shared Picasso instance, from a URL, a
 * drawable resource, or, during layout, from a weakly held Imageable sized to the view. Every
 * request passes through applyRequest, which adds the placeholder, error drawable, tag, fade and
 * placeholder options and decodes as RGB_565. Its callback records success in loaded and failure
 * in fallbackShown. loadUrl reads fallbackShown to avoid asking again for a URL that just failed.
 * onLayout uses loading and imageRef so an Imageable is requested once the view has a nonzero
 * size. Each constructor fetches Picasso from the App component before any load can run.
 */
package com.obsalia.infra.widgets.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obsalia.App;
import com.obsalia.Session;
import com.obsalia.android.root.R;
import com.obsalia.infra.model.Imageable;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.lang.ref.WeakReference;

import timber.log.Timber;

public class NotRoundImageView extends AppCompatImageView {

    protected String imageUrl;
    /**
     * -1 means unset; applyRequest only passes resources greater than zero to Picasso, and
     * getErrorDrawableResource swaps a negative value for course_image_error.
     */
    protected int defaultImageResource = -1;
    protected int errorDrawableResource = -1;
    protected int loadingDrawableResource = -1;
    protected String offlineImageUrl;
    protected boolean loaded;
    /**
     * Weak, so the view does not keep the Imageable alive; onLayout resets the view when the
     * referent has been collected.
     */
    protected WeakReference<Imageable> imageRef;
    /**
     * Set once onLayout has issued a request for the current Imageable, so later layout passes do
     * not request it again.
     */
    protected boolean loading;
    protected boolean noFade;
    protected boolean noPlaceholder;
    /**
     * Tag passed to every Picasso request; setTag ignores null, so it is never null.
     */
    protected Object tag = "defaultTag";
    /**
     * Set by the error callback and cleared on success or when the Imageable is gone; it makes
     * loadUrl skip a repeat of the URL that failed.
     */
    protected boolean fallbackShown;
    private Picasso picasso;

    public NotRoundImageView(@NonNull Context context) {
        super(context);
        initPicasso();
    }

    public NotRoundImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPicasso();
    }

    public NotRoundImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPicasso();
    }


    /**
     * Called from every constructor, so picasso is non-null before any load method runs.
     */
    private void initPicasso() {
        picasso = App.getApp(getContext()).appComponent.getPicasso();
    }


    /**
     * Load the URL given.
     *
     * @param url resource URL
     */
    public final void loadUrl(String url) {
        // After a failed load, the same URL is not requested again until a later load succeeds
        // and clears fallbackShown.
        if (!fallbackShown || !TextUtils.equals(url, imageUrl)) {
            // A null or empty URL shows the error drawable instead and leaves imageUrl unchanged;
            // with errorDrawableResource still -1, loadUrl("") loads course_image_error.
            if (url != null && !url.isEmpty()) {
                this.imageUrl = url;
                applyRequest(picasso.load(imageUrl));
            } else {
                loadResource(getErrorDrawableResource());
            }
        }
    }

    public final void loadResource(@DrawableRes int resource) {
        applyRequest(picasso.load(resource));
    }


    /**
     * Resource values of 0 or -1 skip the placeholder and error options, so Picasso's defaults
     * apply.
     */
    private void applyRequest(@NonNull RequestCreator requestCreator) {

        if (loadingDrawableResource > 0) {
            requestCreator.placeholder(loadingDrawableResource);
        }
        if (errorDrawableResource > 0) {
            requestCreator.error(errorDrawableResource);
        }

        // Picasso can pause, resume or cancel requests in groups by tag, so views sharing a tag
        // can be handled together.
        requestCreator.tag(tag);

        if (noFade) {
            requestCreator.noFade();
        }
        if (noPlaceholder) {
            requestCreator.noPlaceholder();
        }

        // RGB_565 stores two bytes per pixel and drops alpha, halving memory against ARGB_8888.
        requestCreator.config(Bitmap.Config.RGB_565).into(this, new Callback() {
            @Override
            public final void onSuccess() {
                loaded = true;
                fallbackShown = false;
            }

            @Override
            public final void onError(Exception e) {
                // CENTER_INSIDE keeps the error drawable within the view bounds instead of
                // cropping it like the configured scale type might.
                setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                fallbackShown = true;
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, @IntRange int left, @IntRange int top, @IntRange int right, @IntRange int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Session session = App.getApp(getContext()).appComponent.getSession();
        // Loads only when the right edge is within the larger screen dimension.
        if (right <= Math.max(session.screenHeight, session.screenWidth)) {
            if (!loading && imageRef != null) {
                Imageable imageable = imageRef.get();
                loading = false;
                if (imageable != null) {
                    imageRef = new WeakReference<>(imageable);

                    int width = getWidth();
                    int height = getHeight();

                    // With a zero size, loading stays false, so a later layout pass with a real
                    // size retries.
                    if (width == 0 || height == 0) {
                        return;
                    }
                    loading = true;

                    offlineImageUrl = imageable.getOfflineImage();

                    RequestCreator requestCreator;
                    // The local file is used when the session is offline or the Imageable prefers
                    // it, but only if offlineImageUrl is non-empty; otherwise the network image is
                    // used.
                    if ((App.getApp(getContext()).appComponent.getSession().offline && !TextUtils.isEmpty(offlineImageUrl)) || (imageable.preferOfflineImage() && !TextUtils.isEmpty(offlineImageUrl))) {
                        requestCreator = picasso.load(new File(offlineImageUrl));
                        Timber.d("load offline image: %s", offlineImageUrl);
                    } else {
                        requestCreator = picasso.load(imageable.getImage(getContext(), width, height));
                    }
                    applyRequest(requestCreator);

                } else {
                    // The referent was collected, so the image and state are reset and imageRef is
                    // dropped; later layouts do nothing until a new reference is set.
                    setImageBitmap(null);
                    loading = false;
                    fallbackShown = false;
                    if (imageRef != null) {
                        imageRef.clear();
                        imageRef = null;
                    }
                }
            }
        }
    }

    public
    @DrawableRes
    int getDefaultImageResource() {
        return defaultImageResource;
    }

    public void setDefaultImageResource(@DrawableRes int resource) {
        this.defaultImageResource = resource;
    }

    public String getImageUrl() {
        // Falls back to the offline path when no network URL was set.
        return imageUrl != null ? imageUrl : offlineImageUrl;
    }

    /**
     * Set the network data source of this image.
     * If using a local source, set it on offlineImageUrl instead of using this method
     */
    public void setImageUrl(String url) {
        imageUrl = url;
    }

    public String getOfflineImageUrl() {
        return offlineImageUrl;
    }

    public void setOfflineImageUrl(String url) {
        offlineImageUrl = url;
    }

    public void setLoadingDrawableResource(@DrawableRes int resId) {
        this.loadingDrawableResource = resId;
    }

    private
    @DrawableRes
    int getErrorDrawableResource() {
        // A negative value, including the initial -1, maps to the built-in course_image_error
        // drawable.
        return errorDrawableResource < 0 ? R.drawable.course_image_error : errorDrawableResource;
    }

    /**
     * @param resId Drawable to be used if the loading of a picture fails.
     */

    public void setErrorDrawableResource(@DrawableRes int resId) {
        this.errorDrawableResource = resId;
    }

    @Override
    public void setTag(Object tag) {
        if (tag != null) {
            this.tag = tag;
        }
    }

    /**
     * Will not use the fade effect when loading the image.
     */
    public void setNoFade(boolean fade) {
        // true disables Picasso's fade-in for later requests.
        this.noFade = fade;
    }

    /**
     * Will not add a placeholder while loading.
     */
    public void setNoPlaceholder(boolean placeholder) {
        // true tells Picasso to leave the current image in place while loading instead of clearing
        // it or showing a placeholder.
        this.noPlaceholder = placeholder;
    }
}
