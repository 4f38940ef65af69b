/*
 * Builds ExoPlayer renderers for an HLS stream in two steps. buildRenderers stores the player,
 * callback and token, then starts a single playlist load whose result is delivered on the player
 * handler's looper. For a master playlist, onSingleManifest first picks the variants this display
 * can decode. It then feeds one HlsSampleSource into both the video and audio renderers, adds an
 * optional subtitle renderer, and reports the array with the stored token. Load failures and
 * decoder query failures go to onRendererError instead.
 */
package com.obsalia.videoplayer.players.exoplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecUtil$DecoderQueryException;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.chunk.VideoFormatSelectorUtil;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsMasterPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.UriLoadable;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.google.android.exoplayer.util.ManifestFetcher$ManifestCallback;
import com.google.android.exoplayer.util.ManifestFetcher$SingleFetchHelper;
import com.obsalia.videoplayer.players.LocalExoPlayer;

import java.io.IOException;

/**
 * Loads the HLS playlist first; the renderers are built later in onSingleManifest(Object).
 */
@TargetApi(16)
public class HLSRenderer extends BaseRenderer implements ManifestFetcher$ManifestCallback {

    /**
     * These fields are set in buildRenderers and read in the manifest callbacks, so buildRenderers
     * must run before either callback fires. A second build on the same instance overwrites them.
     */
    private RendererBuilderCallback callback;
    private LocalExoPlayer player;
    private int token;

    @Override
    public final void buildRenderers(@NonNull LocalExoPlayer player, @NonNull RendererBuilderCallback callback, int token) {

        this.player = player;
        this.callback = callback;
        this.token = token;

        HlsPlaylistParser parser = new HlsPlaylistParser();
        ManifestFetcher<HlsPlaylist> playlistFetcher = new ManifestFetcher<>(videoUrl, new DefaultUriDataSource(context, userAgent), parser);
        // The playlist result is delivered on the player handler's thread, so onSingleManifest
        // builds the renderers there.
        Looper looper = player.getPlayerHandler().getLooper();
        // single load of the playlist, the result is delivered to this callback
        ManifestFetcher$SingleFetchHelper fetchHelper = new ManifestFetcher$SingleFetchHelper(playlistFetcher,
                new UriLoadable<>(playlistFetcher.manifestUri, playlistFetcher.uriDataSource, playlistFetcher.parser), looper, this);
        // Sets the helper's start timestamp, then starts its loader with the helper as the load
        // callback, using the looper and loadable the helper was built with.
        fetchHelper.loadStartTimestamp = SystemClock.elapsedRealtime();
        fetchHelper.singleUseLoader.startLoading(fetchHelper.callbackLooper, fetchHelper.singleUseLoadable, fetchHelper);
    }

    @Override
    public final void onSingleManifest(Object manifest) {

        HlsPlaylist hlsPlaylist = (HlsPlaylist) manifest;
        // Stays null for a media playlist, which has no variant list to choose from.
        int[] variantIndices = null;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        if (hlsPlaylist instanceof HlsMasterPlaylist) {
            HlsMasterPlaylist masterPlaylist = (HlsMasterPlaylist) hlsPlaylist;
            try {
                // Keeps only the variants the device's decoders and display support. If the
                // decoder query fails, the build ends through onRendererError with no renderers.
                variantIndices = VideoFormatSelectorUtil.selectVideoFormatsForDefaultDisplay(context, masterPlaylist.variants);
            } catch (MediaCodecUtil$DecoderQueryException e) {
                callback.onRendererError(e);
                return;
            }
        }

        // The same bandwidth meter is passed to this data source and to the chunk source, so the
        // measured throughput reaches variant selection.
        DefaultUriDataSource dataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
        HlsChunkSource chunkSource = new HlsChunkSource(dataSource, videoUrl, hlsPlaylist, bandwidthMeter, variantIndices);
        // One sample source feeds both media renderers. The allocator is given 65536 * 4 = 262144
        // bytes.
        HlsSampleSource sampleSource = new HlsSampleSource(chunkSource, new DefaultLoadControl(new DefaultAllocator(65536 * 4)), player.getPlayerHandler(), player);
        MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(sampleSource, player.getPlayerHandler(), player);
        MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource);
        TrackRenderer textRenderer = buildSubtitleRenderer(player.getPlayerHandler().getLooper(), player.getCurrentVideoDurationUs());
        TrackRenderer[] renderers = buildRendererArray(videoRenderer, audioRenderer, textRenderer);

        // The token from buildRenderers is sent back so the player can tell whether this build is
        // still current.
        callback.onRenderersBuilt(renderers, token);
    }

    @Override
    public final void onSingleManifestError(IOException exception) {
        // A playlist load failure ends the build here, without renderers.
        callback.onRendererError(exception);
    }

    public HLSRenderer(@NonNull Context context, @NonNull String videoUrl, @Nullable String subtitlePath, @Nullable TextRenderer textRenderer, @NonNull String userAgent) {
        super(context, videoUrl, subtitlePath, textRenderer, userAgent);
    }
}
