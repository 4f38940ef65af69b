/*
 * Builds ExoPlayer renderers for non-adaptive media at videoUrl in one synchronous call. An
 * ExtractorSampleSource reads the URL and both media renderers share it. An optional subtitle
 * renderer is added, and the array goes back through the callback with the caller's token.
 */
package com.obsalia.videoplayer.players.exoplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.obsalia.videoplayer.players.LocalExoPlayer;

@TargetApi(16)
public class MP4Renderer extends BaseRenderer {


    public MP4Renderer(@NonNull Context context, @NonNull String videoUrl, @Nullable String subtitlePath, @Nullable TextRenderer textRenderer, @NonNull String userAgent) {
        super(context, videoUrl, subtitlePath, textRenderer, userAgent);
    }

    @Override
    public final void buildRenderers(@NonNull LocalExoPlayer player, @NonNull RendererBuilderCallback callback, int token) {

        // 65536 bytes here, a quarter of the 262144 that the HLS builder uses.
        DefaultAllocator allocator = new DefaultAllocator(65536);
        DefaultUriDataSource dataSource = new DefaultUriDataSource(context, userAgent);
        ExtractorSampleSource sampleSource = new ExtractorSampleSource(Uri.parse(videoUrl), dataSource, allocator);
        MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(sampleSource, player.getPlayerHandler(), player, (byte) 0);
        MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource, player.getPlayerHandler(), player);
        TrackRenderer textRenderer = buildSubtitleRenderer(player.getPlayerHandler().getLooper(), player.getCurrentVideoDurationUs());
        TrackRenderer[] renderers = buildRendererArray(videoRenderer, audioRenderer, textRenderer);

        // There is no onRendererError path here. The callback only receives onRenderersBuilt, and
        // an exception from a constructor above propagates to the caller of buildRenderers.
        callback.onRenderersBuilt(renderers, token);
    }
}
