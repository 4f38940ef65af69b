/*
 * Names gesture kinds for UI interactions, such as presses, flicks, pinches and swipes, plus
 * $UNKNOWN.
 */
package com.linkedin.gen.events.common;

public enum UIInteractionType {
    $UNKNOWN,
    DOUBLE_PRESS,
    DRAG,
    FLICK_DOWN,
    FLICK_LEFT,
    FLICK_RIGHT,
    FLICK_UP,
    FOCUS,
    LONG_PRESS,
    PINCH_CLOSE,
    PINCH_OPEN,
    SCROLL,
    SHAKE,
    SHORT_PRESS,
    SWIPE_DOWN,
    SWIPE_LEFT,
    SWIPE_RIGHT,
    SWIPE_UP
}
