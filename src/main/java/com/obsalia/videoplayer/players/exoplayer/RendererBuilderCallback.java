package com.obsalia.videoplayer.players.exoplayer;

import com.google.android.exoplayer.TrackRenderer;

/**
 * The renderer array has 2 entries without subtitles and 3 with them. Errors carry no token.
 */
public interface RendererBuilderCallback {

    /**
     * Invoked with the results of a successful build.
     *
     * @param renderers  Renderers indexed by {@link TrackType} indices.
     * @param playerToken token
     */
    void onRenderersBuilt(TrackRenderer[] renderers, int playerToken);

    /**
     * Invoked if a build failed.
     */
    void onRendererError(Exception ex);

}
