package com.linkedin.android.tracking.v2.app;

import android.support.annotation.NonNull;

import com.linkedin.android.tracking.v2.network.TrackingNetworkStack;

/**
 * Interface that defines the implementations required by clients of the tracking library
 */
public interface TrackingAppInterface {

    /**
     * @return the {@link TrackingNetworkStack} that networking is executed against.
     */
    @NonNull
    TrackingNetworkStack getNetworkStack();
}
