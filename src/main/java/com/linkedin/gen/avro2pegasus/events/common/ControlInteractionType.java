/*
 * Lists kinds of user interaction with a control, plus $UNKNOWN as the catch-all for values not in
 * the list. Both lookup helpers fall back to $UNKNOWN instead of throwing. The nested Builder
 * parses a symbol by turning its name into an index through a key store, then turning that index
 * into a constant by position.
 */
package com.linkedin.gen.avro2pegasus.events.common;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum ControlInteractionType {

    FOCUS,

    UNFOCUS,

    KEYBOARD_SUBMIT,

    DRAG,

    PINCH_OPEN,

    PINCH_CLOSE,

    DOUBLE_PRESS,

    LONG_PRESS,

    SHORT_PRESS,

    SWIPE_UP,

    SWIPE_DOWN,

    SWIPE_LEFT,

    SWIPE_RIGHT,

    FLICK_UP,

    FLICK_DOWN,

    FLICK_LEFT,

    FLICK_RIGHT,

    SHAKE,

    KEYBOARD_NEXT,

    HOVER,

    /**
     * Must stay last: the key store gives 0 to 19 to the named constants in declaration order, and
     * fromOrdinal relies on that positional match.
     */
    $UNKNOWN;

    /**
     * Positional lookup: 19 yields HOVER and 20 yields $UNKNOWN straight from the array. Values
     * such as 21 or -1 raise an index exception, and the catch turns it into $UNKNOWN.
     */
    @NonNull
    public static ControlInteractionType fromOrdinal(int ordinal) {
        try {
            return com.linkedin.gen.avro2pegasus.events.common.ControlInteractionType.values()[ordinal];
        } catch (Exception e) {
            return com.linkedin.gen.avro2pegasus.events.common.ControlInteractionType.$UNKNOWN;
        }
    }

    /**
     * Exact, case-sensitive name match: "FOCUS" resolves, while "focus" or "TAP" makes valueOf
     * throw IllegalArgumentException, and the result is $UNKNOWN. A null name raises
     * NullPointerException from valueOf, which this catch does not handle.
     */
    @NonNull
    public static ControlInteractionType fromString(@NonNull String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return com.linkedin.gen.avro2pegasus.events.common.ControlInteractionType.$UNKNOWN;
        }
    }

    public static class Builder
        implements EnumBuilder
    {

        public final static Builder INSTANCE = new Builder();
        /**
         * Symbol-to-index table; each index must equal the ordinal of the constant with the same
         * name, because build passes it straight to fromOrdinal.
         */
        private final static JsonKeyStore keyStore = HashStringKeyStore.create();

        static {
            keyStore.put("FOCUS", 0);
            keyStore.put("UNFOCUS", 1);
            keyStore.put("KEYBOARD_SUBMIT", 2);
            keyStore.put("DRAG", 3);
            keyStore.put("PINCH_OPEN", 4);
            keyStore.put("PINCH_CLOSE", 5);
            keyStore.put("DOUBLE_PRESS", 6);
            keyStore.put("LONG_PRESS", 7);
            keyStore.put("SHORT_PRESS", 8);
            keyStore.put("SWIPE_UP", 9);
            keyStore.put("SWIPE_DOWN", 10);
            keyStore.put("SWIPE_LEFT", 11);
            keyStore.put("SWIPE_RIGHT", 12);
            keyStore.put("FLICK_UP", 13);
            keyStore.put("FLICK_DOWN", 14);
            keyStore.put("FLICK_LEFT", 15);
            keyStore.put("FLICK_RIGHT", 16);
            keyStore.put("SHAKE", 17);
            keyStore.put("KEYBOARD_NEXT", 18);
            keyStore.put("HOVER", 19);
        }

        private Builder() {
        }

        @NonNull
        @Override
        public final Enum build(@NonNull DataReader reader)
            throws DataReaderException
        {
            // Reads the symbol, maps it through keyStore and resolves the index by position, so
            // the table and the declaration order must agree.
            return ControlInteractionType.fromOrdinal(reader.readFieldIndex(keyStore));
        }

        @NonNull
        @Override
        public final Enum build(@NonNull String name) {
            return fromString(name);
        }

    }

}
