package com.linkedin.android.tracking.v2;

import android.support.annotation.NonNull;

import java.util.UUID;

/**
 * A page that is tracked.
 */
public interface Page {
    /**
     * @return Unique identified of Page that is tracked.
     */
    @NonNull
    String getPageKey();

    /**
     * @return If this page has been viewed.
     */
    boolean isPageViewTracked();

    /**
     * @return Unique key of Page instance.
     */
    @NonNull
    UUID getPageInstanceId();
}
