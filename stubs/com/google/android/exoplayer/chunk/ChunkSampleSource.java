/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): a sample source that
 * loads media in chunks; only its listener is used. */
package com.google.android.exoplayer.chunk;

import java.io.IOException;

public class ChunkSampleSource {

    public interface EventListener {
        /** Loading a chunk failed. */
        void onLoadError(IOException e);
    }
}
