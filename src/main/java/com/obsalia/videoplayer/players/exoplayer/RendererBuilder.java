package com.obsalia.videoplayer.players.exoplayer;

import com.obsalia.videoplayer.players.LocalExoPlayer;

/**
 * The result arrives through the callback either before buildRenderers returns (MP4Renderer) or
 * later, after a playlist load (HLSRenderer).
 */
public interface RendererBuilder {

    /**
     * Builds renderers for playback.
     *
     * @param player         who requested this preparation
     * @param callback       to notify when the renderers are ready
     * @param playerToken       a playerToken to indicate if this build is current
     */
    void buildRenderers(LocalExoPlayer player, RendererBuilderCallback callback, int playerToken);

}
