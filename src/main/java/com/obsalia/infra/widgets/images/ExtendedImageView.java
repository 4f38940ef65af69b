package com.obsalia.infra.widgets.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obsalia.App;
import com.obsalia.Session;
import com.obsalia.android.root.R;
import com.obsalia.infra.model.Imageable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * ImageView that loads images through Picasso and supports placeholder and error states.
 */

public class ExtendedImageView extends RoundedImageView {

    protected String imageUrl;
    /**
     * holds pathToOfflineImage
     **/
    protected String offlineImageUrl;
    /**
     * Every request is tagged with this value, so requests from views sharing a tag can be paused
     * or cancelled together through Picasso.
     */
    protected Object tag = "defaultTag";
    /**
     * -1 means unset. applyRequest only applies values above 0.
     */
    protected int defaultImageResource = -1;
    protected int errorDrawableResource = -1;
    protected int loadingDrawableResource = -1;
    protected boolean noFade;
    protected boolean noPlaceholder;
    /**
     * Weak, so the view does not keep the Imageable alive. If it is collected, the retry in
     * onLayout passes null and clears the view.
     */
    protected WeakReference<Imageable> imageableRef;
    /**
     * This gets reset whenever you call setImageable with a null value
     **/
    protected boolean imageStarted;
    protected boolean loadSucceeded;
    protected boolean showingError;

    private Picasso picasso;

    public ExtendedImageView(@NonNull Context context) {
        super(context);
        init();
    }

    public ExtendedImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExtendedImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        App app = App.from(getContext());
        picasso = app.appComponent.getPicasso();
        setBorderColor(0);
        setBorderWidth(0.0F);
        setCornerRadius(0.0F);
    }

    /**
     * Loads the image of the given {@link com.obsalia.infra.model.Imageable}; null clears the view
     */
    public final void setImageable(Imageable imageable) {

        // Reset so that a new Imageable is loaded even if an earlier one had already started.
        imageStarted = false;

        if (imageable == null) {
            // clear the image
            setImageBitmap(null);

            imageStarted = false;
            showingError = false;

            if (imageableRef != null) {
                imageableRef.clear();
                imageableRef = null;
            }
            return;
        }

        imageableRef = new WeakReference<>(imageable);
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is 0 and nothing is requested. onLayout retries while
        // imageStarted is false.
        if (width != 0 && height != 0) {
            imageStarted = true;
            offlineImageUrl = imageable.getOfflineImage();
            // if we need to be offline or the image is preferred offline, show the offline image when it exists
            if ((App.from(getContext()).appComponent.getSession().offline // checking if we're in offline mode
                    && !TextUtils.isEmpty(offlineImageUrl)) || (imageable.preferOfflineImage() && !TextUtils.isEmpty(offlineImageUrl))) {
                // The offline file is used in offline mode or when the Imageable prefers it. In
                // both cases the path must be non-empty.
                File file = new File(offlineImageUrl);

                applyRequest(picasso.load(file));
                Timber.d("load offline image: %s", offlineImageUrl);

            } else {
                // load http image
                applyRequest(picasso.load(imageable.getImage(getContext(), width, height)));
            }
        }
    }

    public void loadUrl(String imageUrl) {
        // showingError stays set until a later success callback or setImageable(null) clears it.
        if (showingError) {
            // if we experienced a load error, don't try to load it again
            return;
        }

        // imageUrl is left unchanged on this path.
        if (imageUrl == null || imageUrl.isEmpty()) {
            // load error resource when supplied with null, or empty url
            loadResource(getErrorDrawableResource());
            return;
        }

        this.imageUrl = imageUrl;
        applyRequest(picasso.load(imageUrl));

    }

    /**
     * Goes through applyRequest, so placeholders, the tag and the flags apply to resources too.
     */
    final public void loadResource(@DrawableRes int drawableResource) {
        applyRequest(picasso.load(drawableResource));
    }

    /**
     * Reads the drawable, tag and flag fields when called. Setters called afterwards do not affect
     * a request already made.
     */
    private void applyRequest(@NonNull RequestCreator requestCreator) {

        // show default drawable until load success
        if (loadingDrawableResource > 0) {
            requestCreator.placeholder(loadingDrawableResource);
        }

        // show error drawable when fail to load
        if (errorDrawableResource > 0) {

            requestCreator.error(errorDrawableResource);
        }

        requestCreator.tag(tag);

        // disable fade in
        if (noFade) {
            requestCreator.noFade();
        }

        // show no placeholder
        if (noPlaceholder) {
            requestCreator.noPlaceholder();
        }

        // RGB_565 uses two bytes per pixel instead of four and has no alpha channel.
        requestCreator.config(Bitmap.Config.RGB_565).into(this, new Callback() {

            // On success the error flag is cleared so that loadUrl can run again.
            @Override public final void onSuccess() {
                loadSucceeded = true;
                showingError = false;
            }

            // The CENTER_INSIDE scale type stays for later loads in this view until something sets
            // another.
            @Override public final void onError(Exception e) {
                // the aspect ratio of a course image is unpredictable,
                // therefore center the error drawable.
                setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                showingError = true;
            }
        });

    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override protected void onLayout(boolean changed, @IntRange int left, @IntRange int top, @IntRange int right, @IntRange int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Returns without loading while right exceeds both session.screenHeight and
        // session.screenWidth.
        Session session = App.from(getContext()).appComponent.getSession();
        // only load/reload the image when no longer offscreen
        if (right > Math.max(session.screenHeight, session.screenWidth)) {
            return;
        }

        // imageStarted keeps repeated layout passes from restarting the load.
        if (imageStarted) {
            // exit if we've already started loading the imageable
            return;
        }

        if (imageableRef != null) {
            setImageable(imageableRef.get());
        }
    }

    /** Returns -1 when no default image is set **/
    @DrawableRes
    public int getDefaultImageResource() {
        return defaultImageResource;
    }

    public void setDefaultImageResource(@DrawableRes int defaultImageResource) {
        this.defaultImageResource = defaultImageResource;
    }

    public String getImageUrl() {
        // Falls back to the offline path when no URL was loaded.
        return imageUrl != null ? imageUrl : offlineImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOfflineImageUrl() {
        return offlineImageUrl;
    }

    public void setOfflineImageUrl(String offlineImageUrl) {
        this.offlineImageUrl = offlineImageUrl;
    }

    public void setLoadingDrawableResource(@DrawableRes int loadingDrawableResource) {
        this.loadingDrawableResource = loadingDrawableResource;
    }

    @DrawableRes
    private int getErrorDrawableResource() {
        // A negative value means unset and falls back to course_image_error. A value of 0 is
        // returned as is.
        return errorDrawableResource < 0 ? R.drawable.course_image_error : errorDrawableResource;
    }

    public void setErrorDrawableResource(@DrawableRes int errorDrawableResource) {
        this.errorDrawableResource = errorDrawableResource;
    }

    /** Sets the tag used for the Picasso requests; null is ignored **/
    @Override public void setTag(Object tag) {
        // Only the Picasso tag is stored. The View's own tag is left unchanged, so getTag does not
        // return this value.
        if (tag != null) {
            this.tag = tag;
        }
    }

    public void setNoFade(boolean noFade) {
        this.noFade = noFade;
    }

    public void setNoPlaceholder(boolean noPlaceholder) {
        this.noPlaceholder = noPlaceholder;
    }

    /* Older names of these loads, for the callers that still use them. */
    public final void loadImageable(Imageable imageable) {
        setImageable(imageable);
    }

    public final void setCourse(Imageable course) {
        setImageable(course);
    }

    public final void setPlaylist(Imageable playlist) {
        setImageable(playlist);
    }

}
