/*
 * An ImageView without corner or border handling that loads pictures through the app's shared
 * Picasso instance, from a URL, a drawable resource, a local file or a weakly held Imageable.
 * configureRequest is the one place that applies the placeholder, error image and tag and records
 * the outcome in loadSucceeded and loadFailed. Binding an Imageable happens inside onLayout, only
 * while bound is false, and the request starts once the view has a nonzero size.
 */
package com.obsalia.widgets.images;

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
import com.obsalia.model.Imageable;
import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.lang.ref.WeakReference;

import timber.log.Timber;

public class NotRoundImageView extends ImageView
{
    protected int defaultImageResource = -1;
    protected int errorDrawableResource = -1;
    protected int loadingDrawableResource = -1;
    protected String imageUrl;
    protected String offlineImageUrl;
    /**
     * Becomes true once a request for the held item starts. While it is false, each layout pass
     * tries again.
     */
    protected boolean bound = false;
    /**
     * Weak, so the view does not keep its item reachable, and a collected item clears the image on
     * the next layout.
     */
    protected WeakReference<Imageable> imageableRef;
    protected boolean loadSucceeded = false;
    protected boolean loadFailed = false;
    protected boolean noFade = false;
    protected boolean noPlaceholder = false;
    /**
     * Passed to each Picasso request so requests can be paused or cancelled as a group by tag.
     */
    protected Object tag = "defaultTag";

    public NotRoundImageView(@NonNull Context context)
    {
        super(context);
    }

    public NotRoundImageView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NotRoundImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public final void loadImage(String imageUrl)
    {
        // Only the URL that failed is skipped. If "a" failed, loading "a" returns here, while
        // loading "b" or null still proceeds, because neither equals the stored URL.
        if (loadFailed && TextUtils.equals(imageUrl, this.imageUrl))
        {
            return; //don't attempt the same URL again after a failed load
        }

        if (imageUrl == null || imageUrl.isEmpty()) //just load default
        {
            // Null or empty loads the error drawable, or image_default when none was set.
            loadResource(getErrorDrawableResource());
        }
        else
        {
            this.imageUrl = imageUrl;
            configureRequest(App.getInstance().getPicasso().load(imageUrl));
        }
    }

    public final void loadResource(@DrawableRes int resource)
    {
        configureRequest(App.getInstance().getPicasso().load(resource));
    }

    private void configureRequest(@NonNull RequestCreator requestCreator)
    {
        // The -1 defaults are skipped, because only values above zero are applied.
        if (loadingDrawableResource > 0)
            requestCreator.placeholder(loadingDrawableResource);
        if (errorDrawableResource > 0)
            requestCreator.error(errorDrawableResource);

        requestCreator.tag(tag);

        if (noFade)
            requestCreator.b = true;
        if (noPlaceholder)
            requestCreator.noPlaceholder();

        // RGB_565 uses two bytes per pixel and drops alpha, which halves memory compared with
        // ARGB_8888.
        requestCreator.config(Bitmap.Config.RGB_565).into(this, new Callback()
        {
            @Override
            public final void onSuccess()
            {
                loadSucceeded = true;
                loadFailed = false;
            }

            @Override
            public final void onError(Exception e)
            {
                // After a failure the error image is shown whole instead of cropped.
                setScaleType(ScaleType.CENTER_INSIDE);
                loadFailed = true;
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, @IntRange int left, @IntRange int top, @IntRange int right, @IntRange int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Each layout pass retries the held item while it is unbound.
        if (right <= Math.max(Session.get().pageCount, Session.get().selectedIndex) && !bound &&
                imageableRef != null)
        {
            // get() returns null once the item has been collected. That case clears the image,
            // resets the failure flag and forgets the reference.
            Imageable item = imageableRef.get();
            bound = false;
            if (item == null)
            {
                this.setImageBitmap(null);
                bound = false;
                loadFailed = false;
                if (imageableRef != null)
                {
                    imageableRef.clear();
                    imageableRef = null;
                }
                return;
            }

            imageableRef = new WeakReference<>(item);
            int width = this.getWidth();
            int height = this.getHeight();

            // With no size yet, bound stays false so the next layout pass tries again.
            if (width != 0 && height != 0)
            {
                bound = true;
                offlineImageUrl = item.getOfflineImage();
                // The local file is used when its path is non-empty and either a session reload is
                // pending or the item prefers it.
                if ((Session.get().pendingReload && !TextUtils.isEmpty(offlineImageUrl))
                        || (item.preferOfflineImage() && !TextUtils.isEmpty(offlineImageUrl)))
                {
                    File mFile = new File(offlineImageUrl);
                    RequestCreator requestCreator = App.getInstance().getPicasso().load(mFile);
                    configureRequest(requestCreator);
                    Timber.d("load offline image: %s", offlineImageUrl);
                }
                else
                {
                    // The item builds a request sized to this view's current width and height.
                    configureRequest(item.getImage(width, height));
                }
            }
        }
    }

    @DrawableRes
    public int getDefaultImageResource()
    {
        return defaultImageResource;
    }

    public void setDefaultImageResource(@DrawableRes int defaultImageResource)
    {
        this.defaultImageResource = defaultImageResource;
    }

    public String getImageUrl()
    {
        // Returns the network URL first and falls back to the offline file path.
        return imageUrl != null ? imageUrl : offlineImageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getOfflineImageUrl()
    {
        return offlineImageUrl;
    }

    public void setOfflineImageUrl(String offlineImageUrl)
    {
        this.offlineImageUrl = offlineImageUrl;
    }

    public void setLoadingDrawableResource(@DrawableRes int loadingDrawableResource)
    {
        this.loadingDrawableResource = loadingDrawableResource;
    }

    public void setErrorDrawableResource(@DrawableRes int errorDrawableResource)
    {
        this.errorDrawableResource = errorDrawableResource;
    }

    @DrawableRes
    private int getErrorDrawableResource()
    {
        if (errorDrawableResource < 0)
        {
            return R.drawable.image_default;
        }
        else
        {
            return errorDrawableResource;
        }
    }

    @Override
    public void setTag(@Nullable Object tag)
    {
        // Stores only the Picasso tag. View.setTag is not called, so getTag() does not return this
        // value.
        if (tag != null)
            this.tag = tag; //still default if null passed
    }

    public void setNoFade(boolean noFade)
    {
        this.noFade = noFade;
    }

    public void setNoPlaceholder(boolean noPlaceholder)
    {
        this.noPlaceholder = noPlaceholder;
    }
}
