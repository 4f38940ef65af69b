/*
 * Holds the single raw resource ID, which Resources.openRawResource can read as a stream.
 */
package com.obsalia.android.root;

public final class R$raw {
    public static final int gtm_analytics = 0x7f060000;
}
