/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): thrown when the device's
 * decoders cannot be queried. */
package com.google.android.exoplayer;

public class MediaCodecUtil$DecoderQueryException extends Exception {
    public MediaCodecUtil$DecoderQueryException(String message) {
        super(message);
    }
}
