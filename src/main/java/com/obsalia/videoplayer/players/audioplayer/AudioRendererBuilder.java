/*
 * Builds the single ExoPlayer audio renderer for one URL: an extractor sample source reading
 * through a URI data source with the app's user agent and 64 KiB allocation chunks, wrapped in a
 * MediaCodec audio renderer. The result is handed to the callback before buildRenderers returns,
 * together with the start position, unchanged.
 */
package com.obsalia.videoplayer.players.audioplayer;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

public class AudioRendererBuilder {
  protected final Context context;
  
  protected final String videoUrl;
  
  protected final String userAgent;
  
  public AudioRendererBuilder(@NonNull Context context, @NonNull String videoUrl, @NonNull String userAgent) {
    this.context = context;
    this.videoUrl = videoUrl;
    this.userAgent = userAgent;
  }
  
  public final void buildRenderers(@NonNull AudioPlayerService service, @NonNull AudioRendererBuilderCallback callback, int position) {
    DefaultAllocator allocator = new DefaultAllocator(65536);
    // The last DefaultUriDataSource argument allows redirects that cross protocols, such as http
    // to https.
    ExtractorSampleSource extractorSampleSource = new ExtractorSampleSource(Uri.parse(this.videoUrl), new DefaultUriDataSource(this.context, null, this.userAgent, true), allocator);
    // The renderer reports its events on the service's handler to the service itself, which turns
    // renderer errors into handleError.
    callback.onRendererBuilt(new MediaCodecAudioTrackRenderer(extractorSampleSource, service.handler, service), position);
  }
}
