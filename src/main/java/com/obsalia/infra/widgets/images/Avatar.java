/*
 * Avatar image: loadUrl shows the bundled default avatar for a null or empty address; otherwise it
 * crops the image to fill the view and loads it through the base class.
 */
package com.obsalia.infra.widgets.images;

import android.widget.ImageView;

import com.obsalia.android.root.R;

/**
 * Shows the default avatar when no image url is given
 */
public class Avatar extends ExtendedImageView {

    protected Avatar() {
        super(null);
    }

    @Override final public void loadUrl(String imageUrl) {
        if (imageUrl == null || imageUrl.length() == 0) {
            loadResource(R.drawable.default_avatar);
        } else {
            setScaleType(ImageView.ScaleType.CENTER_CROP);
            super.loadUrl(imageUrl);
        }
    }
}
