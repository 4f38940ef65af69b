/*
 * A rounded-image view that loads pictures through the app's shared Picasso instance, from a URL,
 * a drawable resource, a local file or an Imageable item. Each of these paths ends in
 * configureRequest, which adds the placeholder, error image and tag from the fields and records
 * the outcome in loadSucceeded and loadFailed. An Imageable is held only weakly, and if the view
 * has no size when it arrives, onLayout retries it later. Borders and corner radius start at zero,
 * so nothing is rounded unless a subclass sets radii.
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

import com.obsalia.App;
import com.obsalia.Session;
import com.obsalia.android.root.R;
import com.obsalia.model.Imageable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.lang.ref.WeakReference;

import timber.log.Timber;

public class ExtendedImageView extends RoundedImageView
{
    protected int defaultImageResource = -1;
    /**
     * -1 means unset, and configureRequest applies only values above zero.
     */
    protected int errorDrawableResource = -1;
    protected int loadingDrawableResource = -1;
    protected String imageUrl;
    protected String offlineImageUrl;
    /**
     * Set once an Imageable request starts for a sized view. While it is false, onLayout retries.
     */
    protected boolean bound = false;
    /**
     * Weak, so the view does not keep its item reachable. If the item is collected, the next retry
     * clears the image.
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

    public ExtendedImageView(@NonNull Context context)
    {
        super(context);
        init();
    }

    public ExtendedImageView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ExtendedImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        this.setBorderColor(0);
        this.setBorderWidth(0.0f);
        this.setCornerRadius(0.0f);
    }

    public final void loadImageable(Imageable item)
    {
        // Reset so a new item counts as unbound until its request actually starts.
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

        // A zero size means layout has not happened yet. The item stays in imageableRef, and
        // onLayout calls back here later.
        if (width != 0 && height != 0)
        {
            bound = true;
            offlineImageUrl = item.getOfflineImage();
            // The local file is used when its path is non-empty and either a session reload is
            // pending or the item prefers it. Otherwise the item builds a request sized to the
            // view.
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
                configureRequest(item.getImage(width, height));
            }
        }
    }

    public void loadImage(String imageUrl)
    {
        // The flag stays set until a later load succeeds or loadImageable receives null, so every
        // URL is skipped until then, not just the one that failed.
        if (loadFailed)
        {
            return; //don't attempt again after a failed load
        }

        if (imageUrl == null || imageUrl.isEmpty()) //just load default
        {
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
        // The -1 defaults add nothing here, because only values above zero are applied.
        if (loadingDrawableResource > 0 && !noPlaceholder)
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
        // While unbound, layout passes retry the held item once the view has a size.
        if (right <= Math.max(Session.get().pageCount, Session.get().selectedIndex) && !bound &&
                    imageableRef != null)
            loadImageable(imageableRef.get());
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
