/*
 * Holds an immutable bundle of app-level identity and ad-tracking values that LinkedInNetwork
 * passes to HeaderUtil.setDefaultHeaders when a request opts into default headers. Instances come
 * only from the nested Builder, because the constructor is private. Callers chain the Builder's
 * setters, each of which returns the same builder, and then call build to snapshot the values into
 * a new AppConfig.
 */
package com.linkedin.android.networking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Data object for passing around in app-specific configuration
 */
public class AppConfig {
    private final String mpName;
    private final String mpVersion;
    private final String topologyAppName;
    private final String storeId;
    private final String advertiserId;
    /**
     * Unlike the string fields, this is a primitive and is never null; it is false unless the
     * builder set it.
     */
    private final boolean isAdTrackingLimited;

    /**
     * Private, so the nested Builder is the only way to create an instance; values are stored as
     * given, nulls included.
     */
    private AppConfig(String mpName, String mpVersion, String topologyAppName, String storeId,
                      String advertiserId, boolean isAdTrackingLimited) {
        this.mpName = mpName;
        this.mpVersion = mpVersion;
        this.topologyAppName = topologyAppName;
        this.storeId = storeId;
        this.advertiserId = advertiserId;
        this.isAdTrackingLimited = isAdTrackingLimited;
    }

    @Nullable
    public String getMpName() {
        return mpName;
    }

    @Nullable
    public String getMpVersion() {
        return mpVersion;
    }

    @Nullable
    public String getTopologyAppName() {
        return topologyAppName;
    }

    @Nullable
    public String getStoreId() {
        return storeId;
    }

    @Nullable
    public String getAdvertiserId() {
        return advertiserId;
    }

    public boolean isAdTrackingLimited() {
        return isAdTrackingLimited;
    }

    /**
     * Builder for config values
     */
    public static class Builder {
        /**
         * Every builder field starts as null, or false for the flag, so any setter left uncalled
         * yields a null getter on the built config.
         */
        private String mpName;
        private String mpVersion;
        private String topologyAppName;
        private String storeId;
        private String advertiserId;
        private boolean isAdTrackingLimited;

        @NonNull
        public Builder setMpName(@Nullable String mpName) {
            this.mpName = mpName;
            return this;
        }

        @NonNull
        public Builder setMpVersion(@Nullable String mpVersion) {
            this.mpVersion = mpVersion;
            return this;
        }

        @NonNull
        public Builder setTopologyAppName(@Nullable String topologyAppName) {
            this.topologyAppName = topologyAppName;
            return this;
        }

        @NonNull
        public Builder setStoreId(@Nullable String storeId) {
            this.storeId = storeId;
            return this;
        }

        @NonNull
        public Builder setAdvertiserId(@Nullable String advertiserId) {
            this.advertiserId = advertiserId;
            return this;
        }

        @NonNull
        public Builder setAdTrackingLimited(boolean adTrackingLimited) {
            isAdTrackingLimited = adTrackingLimited;
            return this;
        }

        /**
         * May be called repeatedly; each call copies the current builder values, so setters called
         * afterwards do not change configs already built.
         */
        @NonNull
        public AppConfig build() {
            return new AppConfig(mpName, mpVersion, topologyAppName, storeId, advertiserId,
                    isAdTrackingLimited);
        }

    }

}
