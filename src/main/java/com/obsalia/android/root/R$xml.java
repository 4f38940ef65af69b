/*
 * Holds IDs of XML resources under type byte 0x05, with five entries numbered 0 through 4 by name.
 */
package com.obsalia.android.root;

public final class R$xml {
    public static final int caption_preference = 0x7f050000;
    public static final int debug_settings = 0x7f050001;
    public static final int offline_category = 0x7f050002;
    public static final int searchable = 0x7f050003;
    public static final int settings = 0x7f050004;
}
