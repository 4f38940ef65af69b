/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): an allocator of buffers
 * of one size. */
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator implements Allocator {
    private final int individualAllocationSize;

    public DefaultAllocator(int individualAllocationSize) {
        if (individualAllocationSize <= 0) {
            throw new IllegalArgumentException("allocation size must be positive");
        }
        this.individualAllocationSize = individualAllocationSize;
    }
}
