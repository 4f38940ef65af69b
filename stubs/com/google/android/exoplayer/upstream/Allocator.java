/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): gives out buffer memory. */
package com.google.android.exoplayer.upstream;

public interface Allocator {
}
