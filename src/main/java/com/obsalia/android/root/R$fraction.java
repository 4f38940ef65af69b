/*
 * Holds four int constants sharing upper half 0x7f0e, with low halves 0x0000 to 0x0003 in name
 * order.
 */
package com.obsalia.android.root;

public final class R$fraction {
    public static final int dialog_landscape_window_min_width = 0x7f0e0000;
    public static final int dialog_portrait_window_min_width = 0x7f0e0001;
    public static final int dialog_small_landscape_window_min_width = 0x7f0e0002;
    public static final int dialog_small_portrait_window_min_width = 0x7f0e0003;
}
