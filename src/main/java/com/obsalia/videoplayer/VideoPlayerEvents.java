/*
 * Defines the player's event types as static nested classes. Each one carries its payload in
 * public, mutable fields that its constructor sets, and none of them has any behaviour. Types with
 * no fields carry their meaning by their class alone. Where a class has more than one constructor,
 * the constructor the sender picks decides which fields are filled and the value of any flag that
 * goes with them.
 */
package com.obsalia.videoplayer;

import com.google.android.exoplayer.text.Cue;
import com.obsalia.infra.model.Video;
import java.util.List;

/**
 * Holds the player's event types as nested classes; a few older ones remain separate classes
 * that share this name prefix.
 */
public class VideoPlayerEvents {
    public static class ChangeClosedCaptionActiveEvent {
        public boolean active;

        public ChangeClosedCaptionActiveEvent(boolean active) {
            this.active = active;
        }
    }

    public static class ChangeFullscreenStatusEvent {
        public boolean fullscreen;
        /**
         * The constructor takes both flags, so the origin of the change always travels with the
         * target state.
         */
        public boolean fromUser;

        public ChangeFullscreenStatusEvent(boolean fullscreen, boolean fromUser) {
            this.fullscreen = fullscreen;
            this.fromUser = fromUser;
        }
    }

    public static class ChangeVideoQualityEvent {
        public boolean videoQualityHd;

        public ChangeVideoQualityEvent(boolean videoQualityHd) {
            this.videoQualityHd = videoQualityHd;
        }
    }

    public static class ClosedCaptionAvailabilityEvent {
        public boolean available;
        public ClosedCaptionAvailabilityEvent(boolean available) {
            this.available = available;
        }
    }

    public static class ErrorEvent {
        /**
         * A numeric code; this class gives it no meaning.
         */
        public int errorCode;

        public ErrorEvent(int errorCode) {
            this.errorCode = errorCode;
        }
    }

    public static class FullscreenStatusChangedEvent {
        public boolean fullscreen;

        public FullscreenStatusChangedEvent(boolean fullscreen) {
            this.fullscreen = fullscreen;
        }
    }

    public static class InitNewPlayerEvent {
    }

    public static class LoadingVideoEvent {
        public Video video;

        public LoadingVideoEvent(Video video) {
            this.video = video;
        }
    }

    public static class MarkVideoWatchedEvent {
        public Video video;

        public MarkVideoWatchedEvent(Video video) {
            this.video = video;
        }
    }

    public static class NeedNextVideoEvent {
        /**
         * Starts false. Because it is public and not final, a receiver can set it to true, and
         * whoever posted the event can read it back afterwards.
         */
        public boolean handled = false;
    }

    public static class NeedPrevVideoEvent {
    }

    public static class PlayNextVideoEvent {
    }

    public static class PlayPrevVideoEvent {
    }

    public static class PlayerInBackgroundEvent {
    }

    public static class PlayerTouchedEvent {
    }

    public static class PosterImageSetLoadingStatusEvent {
        public boolean loading;

        public PosterImageSetLoadingStatusEvent(boolean loading) {
            this.loading = loading;
        }
    }

    public static class PosterImageTextEvent {
        public String text;
        /**
         * Set by the constructor that is chosen, not by looking at the text. The no-argument form
         * gives false with text null, and the String form gives true even when the string passed
         * is null or empty.
         */
        public boolean hasText;

        public PosterImageTextEvent() {
            hasText = false;
        }

        public PosterImageTextEvent(String text) {
            hasText = true;
            this.text = text;
        }
    }

    public static class ResetFirstVideoEvent {
    }

    public static class SavePositionEvent {
        public int position;
        public SavePositionEvent(int position) {
            this.position = position;
        }
    }

    public static class SeekToEvent {
        public int position;

        public SeekToEvent(int position) {
            this.position = position;
        }
    }

    public static class SeekToFinishedEvent {
        public int position;
        public SeekToFinishedEvent(int position) {
            this.position = position;
        }
    }

    public static class SetBufferingStatusEvent {
        public boolean buffering;

        public SetBufferingStatusEvent(boolean buffering) {
            this.buffering = buffering;
        }
    }

    public static class SetControlsVisibilityEvent {
        public boolean visible;

        public SetControlsVisibilityEvent(boolean visible) {
            this.visible = visible;
        }
    }

    public static class SetDurationInMsEvent {
        public int durationMs;

        public SetDurationInMsEvent(int durationMs) {
            this.durationMs = durationMs;
        }
    }

    public static class SetPausedEvent {
    }

    public static class SetPlayingEvent {
    }

    public static class SetProgressEvent {
        public int progress;
        public SetProgressEvent(int progress) {
            this.progress = progress;
        }
    }

    public static class ShowClosedCaptionErrorEvent {
    }

    public static class ShowErrorEvent {
        public String message;
        /**
         * The only constructor leaves this at 0, so it holds another value only if it is assigned
         * directly after construction.
         */
        public int errorCode;

        public ShowErrorEvent(String message) {
            this.message = message;
        }
    }

    public static class StartPlayingEvent {
        public Video video;
        /**
         * Decided by the constructor alone: the one-argument form sets false and the two-argument
         * form sets true.
         */
        public boolean forced;

        public StartPlayingEvent(Video video) {
            this.video = video;
            this.forced = false;
        }

        /**
         * The byte is never read and only selects this overload. For example, new
         * StartPlayingEvent(v, (byte) 0) still sets forced to true.
         */
        public StartPlayingEvent(Video video, byte ignored) {
            this.video = video;
            this.forced = true;
        }
    }

    public static class TriggerTogglePlaybackEvent {
    }
    // closed caption events
    public static class UpdateClosedCaptionEvent {
        /**
         * Each constructor fills one of text or cues, so the other field stays null and a receiver
         * must check which one is set.
         */
        public String text;
        public List<Cue> cues;

        public UpdateClosedCaptionEvent(String text) {
            this.text = text;
        }

        public UpdateClosedCaptionEvent(List<Cue> cues) {
            this.cues = cues;
        }
    }

    public static class VideoQualityHdNotAvailableEvent {
    }

    /**
     * The player view finished setting up a new player.
     */
    public static class VideoPlayerInitializedEvent {
    }

    // player events
    public static class PreparedEvent {
    }

    public static class ResetVideoPlayerEvent {
    }

    public static class TitleImageClickedEvent {
    }
}
