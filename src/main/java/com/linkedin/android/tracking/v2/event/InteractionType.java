/*
 * Lists the local interaction kinds, each mapped one to one onto the ControlInteractionType
 * constant of the same name. The constant is stored in uiInteractionType for package code to read
 * when building events.
 */
package com.linkedin.android.tracking.v2.event;

import com.linkedin.gen.avro2pegasus.events.common.ControlInteractionType;

/**
 * Each instance of this enum should map to a {@link ControlInteractionType}.
 */
public enum InteractionType {
    FOCUS(ControlInteractionType.FOCUS),
    KEYBOARD_SUBMIT(ControlInteractionType.KEYBOARD_SUBMIT),
    KEYBOARD_NEXT(ControlInteractionType.KEYBOARD_NEXT),
    DRAG(ControlInteractionType.DRAG),
    PINCH_OPEN(ControlInteractionType.PINCH_OPEN),
    PINCH_CLOSE(ControlInteractionType.PINCH_CLOSE),
    DOUBLE_PRESS(ControlInteractionType.DOUBLE_PRESS),
    LONG_PRESS(ControlInteractionType.LONG_PRESS),
    SHORT_PRESS(ControlInteractionType.SHORT_PRESS),
    SWIPE_UP(ControlInteractionType.SWIPE_UP),
    SWIPE_DOWN(ControlInteractionType.SWIPE_DOWN),
    SWIPE_LEFT(ControlInteractionType.SWIPE_LEFT),
    SWIPE_RIGHT(ControlInteractionType.SWIPE_RIGHT),
    FLICK_UP(ControlInteractionType.FLICK_UP),
    FLICK_DOWN(ControlInteractionType.FLICK_DOWN),
    FLICK_LEFT(ControlInteractionType.FLICK_LEFT),
    FLICK_RIGHT(ControlInteractionType.FLICK_RIGHT),
    SHAKE(ControlInteractionType.SHAKE);

    /**
     * Package-private and final: code in this package reads it directly, and it is set once per
     * constant by the constructor.
     */
    final ControlInteractionType uiInteractionType;

    InteractionType(ControlInteractionType uiInteractionType) {
        this.uiInteractionType = uiInteractionType;
    }
}
