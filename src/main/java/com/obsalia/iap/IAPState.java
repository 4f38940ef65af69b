package com.obsalia.iap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * State of the purchase flow shared by its screens. The plans screen resets it before each quote
 * request; nothing in it is read back.
 */
@Singleton
public class IAPState {

    @Inject
    public IAPState() {
    }

    public final void reset() {
    }
}
