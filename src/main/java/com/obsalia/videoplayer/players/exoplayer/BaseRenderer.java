/*
 * Holds the inputs shared by the ExoPlayer renderer builders and assembles their renderer arrays.
 * Subclasses build the video and audio renderers and ask buildSubtitleRenderer for an optional SRT
 * text renderer. They then pass all three to buildRendererArray, which places each one at its
 * TrackType index.
 */
package com.obsalia.videoplayer.players.exoplayer;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.text.subrip.SubripParser;

import timber.log.Timber;

public abstract class BaseRenderer implements RendererBuilder {

    protected final Context context;
    protected final String videoUrl;
    protected final String subtitlePath;
    protected final String userAgent;
    protected final boolean hasSubtitles;
    protected final TextRenderer textRenderer;

    /**
     * Base for the ExoPlayer renderer builders
     * @param textRenderer pass CaptionRenderer in case you have CC for your video
     * @param subtitlePath is the path of a local srt file
     */
    public BaseRenderer(@NonNull Context context, @NonNull String videoUrl, @Nullable String subtitlePath, @Nullable TextRenderer textRenderer, @NonNull String userAgent) {
        this.context = context;
        this.videoUrl = videoUrl;
        this.textRenderer = textRenderer;
        this.userAgent = userAgent;
        this.subtitlePath = subtitlePath;
        // Subtitles need both a TextRenderer to show them and an SRT path to read. A path without
        // a renderer, or a renderer without a path, turns them off.
        this.hasSubtitles = this.textRenderer != null && subtitlePath != null;
    }

    /**
     * Returns a subtitle renderer if subtitles are available, else null.
     */
    @Nullable
    protected final TrackRenderer buildSubtitleRenderer(@NonNull Looper looper, long durationUs) {
        // The duration in microseconds becomes the end of the SRT track. The file itself is read
        // later, in SrtSampleSource.readData.
        return hasSubtitles && textRenderer != null ? new TextTrackRenderer(new SrtSampleSource(subtitlePath, durationUs), textRenderer, looper, new SubripParser()) : null;
    }

    @NonNull
    protected static TrackRenderer[] buildRendererArray(@NonNull TrackRenderer videoRenderer, @NonNull TrackRenderer audioRenderer, @Nullable TrackRenderer textTrackRenderer) {

        // The array has length 3 when there is a text renderer and 2 otherwise, so the TEXT slot
        // at index 2 exists only when it is filled. VIDEO goes to index 0 and AUDIO to index 1.
        TrackRenderer[] array = new TrackRenderer[textTrackRenderer != null ? 3 : 2];
        array[TrackType.VIDEO.index] = videoRenderer;
        array[TrackType.AUDIO.index] = audioRenderer;

        if (textTrackRenderer != null) {
            Timber.d("cc available, set text renderer");
            array[TrackType.TEXT.index] = textTrackRenderer;
        }
        return array;
    }
}
