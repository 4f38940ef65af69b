package com.obsalia.infra.app;

/**
 * VideoActivity asks the fragment implementing this first on each back press.
 */
public interface OnBackPressedListener {

    /**
     * Called when back is pressed
     *
     * @return true if back press is handled by the listener and should not be propagated
     */
    boolean handleBackPress();

}
