package com.obsalia.infra.model;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obsalia.App;

/**
 * Image sources for a model. Every call to getImage takes a non-null Context, and the second
 * variant also takes a target width and height.
 */
public interface Imageable {
    public String getImage(@NonNull Context context);
    public String getImage(@NonNull Context context, int width, int height);
    public String getOfflineImage();

    boolean preferOfflineImage();

    /* Older names without a Context, on the running app, for the callers that have none at hand. */
    default String getImage(int width, int height) { return getImage(App.getInstance(), width, height); }
}
