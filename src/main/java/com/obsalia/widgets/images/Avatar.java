/*
 * Shows a profile picture: a null or empty URL loads the bundled profile drawable, and any other
 * URL is center-cropped through the inherited loader.
 */
package com.obsalia.widgets.images;

import com.obsalia.android.root.R;

public class Avatar extends ExtendedImageView
{
    protected Avatar()
    {
        super(null);
    }

    @Override
    public final void loadImage(String imageUrl)
    {
        // These cases go straight to loadResource, which does not check loadFailed.
        if (imageUrl == null || imageUrl.length() == 0)
        {
            loadResource(R.drawable.image_profile);
        }
        else
        {
            setScaleType(ScaleType.CENTER_CROP);
            super.loadImage(imageUrl);
        }
    }
}
