package com.obsalia.core;

/**
 * Contract for handling back-pressed events
 */
public interface OnBackPressedListener {
    public boolean onBackPressed();
}
