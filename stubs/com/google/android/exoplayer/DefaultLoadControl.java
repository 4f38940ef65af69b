/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): controls how much is
 * loaded ahead; here it only holds the allocator. */
package com.google.android.exoplayer;

import com.google.android.exoplayer.upstream.Allocator;

public class DefaultLoadControl {
    private final Allocator allocator;

    public DefaultLoadControl(Allocator allocator) {
        this.allocator = allocator;
    }
}
