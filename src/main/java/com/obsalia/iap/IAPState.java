package com.obsalia.iap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * State of the purchase flow shared by its screens: whether the plans offered a free trial.
 * The plans screen resets it before each quote request.
 */
@Singleton
public class IAPState {

    public boolean freeTrial;

    @Inject
    public IAPState() {
    }

    public final void reset() {
        freeTrial = false;
    }
}
