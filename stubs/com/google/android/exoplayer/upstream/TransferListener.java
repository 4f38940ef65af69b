/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): told of each transfer. */
package com.google.android.exoplayer.upstream;

public interface TransferListener {
    void onTransferStart();

    void onBytesTransferred(int bytes);

    void onTransferEnd();
}
