package com.obsalia.infra.linkedin.tracking;

import android.support.annotation.NonNull;

import com.linkedin.android.tracking.v2.Page;

import java.util.UUID;

/**
 * One time immutable page event object that is passed to the Linked In Tracking library
 */
public class LinkedInPageView implements Page {

    private final String pageName;
    private final boolean enabled;
    private final UUID pageId;

    public LinkedInPageView(@NonNull String pageName, boolean enabled) {
        this.pageName = pageName;
        this.enabled = enabled;
        // Each instance gets a new random UUID, so two views of the same page name still have
        // different IDs. Create a new object for each page view.
        this.pageId = UUID.randomUUID();
    }

    @NonNull
    @Override
    public final String getPageKey() {
        return pageName;
    }

    /**
     * Specifies whether this page should be tracked or not.
     */
    @Override
    public final boolean isPageViewTracked() {
        return enabled;
    }

    /**
     * Unique ID of this page instance, created once in the constructor
     */
    @NonNull
    @Override
    public final UUID getPageInstanceId() {
        return pageId;
    }
}
