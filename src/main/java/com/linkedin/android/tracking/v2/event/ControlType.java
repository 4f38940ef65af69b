package com.linkedin.android.tracking.v2.event;

/**
 * High level control types for an instance of a {@link TrackingEvent}.
 */
public enum ControlType {
    /**
     * Ordinals follow declaration order, so inserting a value shifts every value after it.
     */
    BUTTON,
    CAROUSEL,
    CHECKBOX,
    GESTURE_AREA,
    LINK,
    RADIO,
    SLIDER,
    TAB,
    TEXTFIELD,
    TOGGLE,
    TYPEAHEAD,
    PAGE_CAROUSEL,
    PICKER,
    SPINNER
}
