/*
 * Pads text on the left up to the field width, through alignment 0.
 */
package com.linkedin.xmsg.def;

public class LPadXFormat extends PadXFormat {
    @Override
    final int alignment() {
        return 0;
    }
}
