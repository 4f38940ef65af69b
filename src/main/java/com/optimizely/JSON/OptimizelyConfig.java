/*
 * Carries one JSON flag, ip_anonymization, as a primitive boolean, so it reads false whenever the
 * value was never set.
 */
package com.optimizely.JSON;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents an Optimizely config object
 */
public class OptimizelyConfig {

    @Expose
    @SerializedName(value = "ip_anonymization")
    private boolean ipAnonymization;

    /**
     * isIpAnonymization
     * @return ipAnonymization
     */
    public boolean isIpAnonymization() {
        return ipAnonymization;
    }

    public void setIpAnonymization(boolean ipAnonymization) {
        this.ipAnonymization = ipAnonymization;
    }
}
