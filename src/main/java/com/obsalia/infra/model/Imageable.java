package com.obsalia.infra.model;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Image sources for a model. Every call to getImage takes a non-null Context, and the second
 * variant also takes a target width and height.
 */
public interface Imageable {
    public String getImage(@NonNull Context context);
    public String getImage(@NonNull Context context, int width, int height);
    public String getOfflineImage();

    boolean preferOfflineImage();
}
