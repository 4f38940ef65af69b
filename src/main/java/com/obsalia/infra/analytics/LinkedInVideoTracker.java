/*
 * Turns video player bus events into LinkedIn player tracking events. StartPlayingEvent selects
 * the video and resets the reported position, and PlayPauseEvent sends a play/pause event and, on
 * play, forces an immediate position heartbeat. SetProgressEvent sends a position event once
 * progress has moved a heartbeat interval past the last report, and SeekToFinishedEvent sends a
 * seek event carrying the previous position. Every event embeds a PlayerState from
 * buildPlayerState and a TrackingObject for the video. Nothing is sent while the player_tracking
 * preference is off or no video has started, and the instance stays on the bus from construction
 * until unregister.
 */
package com.obsalia.infra.analytics;

import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.exoplayer.chunk.Format;
import com.linkedin.data.lite.BuilderException;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.gen.avro2pegasus.events.common.TrackingObject;
import com.linkedin.gen.avro2pegasus.events.player.NetworkState;
import com.linkedin.gen.avro2pegasus.events.player.PlayPauseChangedReason;
import com.linkedin.gen.avro2pegasus.events.player.PlayerFeatureFlag;
import com.linkedin.gen.avro2pegasus.events.player.PlayerPlayPauseEvent;
import com.linkedin.gen.avro2pegasus.events.player.PlayerPositionChangedEvent;
import com.linkedin.gen.avro2pegasus.events.player.PlayerSeekEvent;
import com.linkedin.gen.avro2pegasus.events.player.PlayerState;
import com.obsalia.Settings;
import com.obsalia.infra.event.Bus;
import com.obsalia.infra.model.Video;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.videoplayer.VideoPlayerEvents;

import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class LinkedInVideoTracker {

  @NonNull
  private final Bus bus;
  @NonNull
  private final LinkedInTracker linkedInTracker;
  @NonNull
  private final AudioManager audioManager;
  @NonNull
  private final Settings settings;

  /**
   * The video of the latest StartPlayingEvent; null until one arrives, which suppresses all sends.
   */
  private Video video;
  /**
   * Position of the last report; SetProgressEvent stores milliseconds here and measures the next
   * heartbeat interval from it, and a new video resets it to 0.
   */
  private long lastReportedPosition;
  /**
   * Set on play so the next SetProgressEvent reports at once whatever the interval, then cleared
   * by that report.
   */
  private boolean forceHeartbeat;

  @Inject
  public LinkedInVideoTracker(@NonNull Bus bus, @NonNull LinkedInTracker linkedInTracker, @NonNull AudioManager audioManager,
      @NonNull Settings settings) {
    this.bus = bus;
    this.linkedInTracker = linkedInTracker;
    this.audioManager = audioManager;
    this.settings = settings;

    // Registering in the constructor means the tracker hears player events from construction on;
    // unregister is the matching call that stops them.
    bus.register(this);
  }

  /**
   * Example: CourseID 12 and ID 345 give "urn:li:obsaliaVideo:(urn:li:obsaliaCourse:12,345)".
   * Locale.US keeps the digits ASCII under any device locale.
   */
  public static String videoUrn(@NonNull Video video) {
    return String.format(Locale.US, "urn:li:obsaliaVideo:(urn:li:obsaliaCourse:%d,%d)", video.CourseID, video.ID);
  }

  /**
   * Builds the current player state record.
   *
   * @throws MissingRecordFieldException if a required field is missing
   */
  private static PlayerState buildPlayerState(@NonNull AudioManager audioManager, @NonNull Video video, int timeElapsed,
      boolean isPlaying, @Nullable Format quality) throws MissingRecordFieldException {

    // Each value below is paired with a has flag; the RECORD checks further down read those flags
    // to decide which fields are present.
    PlayerState.Builder builder = new PlayerState.Builder();

    String mediaUrn = videoUrn(video);
    if (mediaUrn == null) {
      builder.hasMediaUrn = false;
      builder.mediaUrn = null;
    } else {
      builder.hasMediaUrn = true;
      builder.mediaUrn = mediaUrn;
    }

    // A video without a duration leaves hasLength false, which makes the RECORD check throw
    // MissingRecordFieldException.
    Integer length = video.DurationInSeconds;
    if (length == null) {
      builder.hasLength = false;
      builder.length = 0;
    } else {
      builder.hasLength = true;
      builder.length = length;
    }

    // Likewise, a null tracking id makes the mediaViewTrackingId check throw.
    String mediaViewTrackingId = video.getTrackingId();
    if (mediaViewTrackingId == null) {
      builder.hasMediaViewTrackingId = false;
      builder.mediaViewTrackingId = null;
    } else {
      builder.hasMediaViewTrackingId = true;
      builder.mediaViewTrackingId = mediaViewTrackingId;
    }

    // Volume as a percentage of the music stream's maximum: level 7 of 15 gives 7 / 15 * 100 =
    // 46.67, truncated to 46; a maximum of 0 yields 0 rather than dividing by zero.
    float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    Integer volume = maxVolume == 0 ? 0 : (int) (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume * 100);
    if (volume == null) {
      builder.hasVolume = false;
      builder.volume = 0;
    } else {
      builder.hasVolume = true;
      builder.volume = volume;
    }

    Integer contentTime = timeElapsed;
    if (contentTime == null) {
      builder.hasTimeElapsed = false;
      builder.timeElapsed = 0;
    } else {
      builder.hasTimeElapsed = true;
      builder.timeElapsed = contentTime;
    }

    Boolean playing = isPlaying;
    if (playing == null) {
      builder.hasIsPlaying = false;
      builder.isPlaying = false;
    } else {
      builder.hasIsPlaying = true;
      builder.isPlaying = playing;
    }

    // Without a format the bitrate fields keep the builder's defaults, and bitrate is not among
    // the required fields checked below.
    if (quality != null) {
      Integer bitrate = quality.bitrate;
      if (bitrate == null) {
        builder.hasBitrate = false;
        builder.bitrate = 0;
      } else {
        builder.hasBitrate = true;
        builder.bitrate = bitrate;
      }
    }

    // The flavor is fixed to RECORD, so the branch below always runs: optional feature flags
    // default to NOT_MEASURED, network type to UNKNOWN, and a missing required field throws.
    RecordTemplate.Flavor flavor = RecordTemplate.Flavor.RECORD;
    switch (flavor) {
      case RECORD:
        if (!builder.hasCcVisible) {
          builder.ccVisible = PlayerFeatureFlag.NOT_MEASURED;
        }
        if (!builder.hasFullScreen) {
          builder.fullScreen = PlayerFeatureFlag.NOT_MEASURED;
        }
        if (!builder.hasDownloaded) {
          builder.downloaded = PlayerFeatureFlag.NOT_MEASURED;
        }
        if (!builder.hasNetworkType) {
          builder.networkType = NetworkState.UNKNOWN;
        }
        if (!builder.hasCasting) {
          builder.casting = PlayerFeatureFlag.NOT_MEASURED;
        }
        // mediaUrn, length, mediaViewTrackingId, volume, timeElapsed and isPlaying are required;
        // the first one without its flag set ends the build with an exception naming that field.
        if (!builder.hasMediaUrn) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerState", "mediaUrn");
        }
        if (!builder.hasLength) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerState", "length");
        }
        if (!builder.hasMediaViewTrackingId) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerState", "mediaViewTrackingId");
        }
        if (!builder.hasVolume) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerState", "volume");
        }
        if (!builder.hasTimeElapsed) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerState", "timeElapsed");
        }
        if (!builder.hasIsPlaying) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerState", "isPlaying");
        }
        break;
      default:
        break;
    }
    // Speed and isAudioOnly are never set in this method, so they pass through with the builder's
    // initial values.
    return new PlayerState(builder.mediaUrn, builder.length, builder.mediaViewTrackingId, builder.volume, builder.timeElapsed, builder.isPlaying, builder.ccVisible, builder.fullScreen, builder.downloaded, builder.networkType,
        builder.speed, builder.casting, builder.bitrate, builder.isAudioOnly, builder.hasMediaUrn, builder.hasLength, builder.hasMediaViewTrackingId, builder.hasVolume, builder.hasTimeElapsed, builder.hasIsPlaying, builder.hasCcVisible, builder.hasFullScreen,
        builder.hasDownloaded, builder.hasNetworkType, builder.hasSpeed, builder.hasCasting, builder.hasBitrate, builder.hasIsAudioOnly);
  }

  private static TrackingObject buildTrackingObject(@NonNull Video video) throws MissingRecordFieldException {
    // Uses the same tracking id and URN as the player state, so the event's media object matches
    // it.
    return new TrackingObject.Builder().setTrackingId(video.getTrackingId()).setObjectUrn(videoUrn(video)).build();
  }

  public final void unregister() {
    bus.unregister(this);
  }

  private boolean isTrackingEnabled() {
    // An unset preference counts as enabled.
    return settings.settingsPreferences.getBoolean("player_tracking", true);
  }

  public void onEventMainThread(@NonNull VideoPlayerEvents.StartPlayingEvent event) {
    video = event.video;
    // A new video restarts the heartbeat from position 0.
    lastReportedPosition = 0;
  }

  public void onEventMainThread(PlayPauseEvent event) {
    boolean playing = event.playing;
    long positionMs = event.positionMs;
    boolean userTriggered = event.userTriggered;
    Format format = event.format;

    if (isTrackingEnabled() && video != null) {
      try {
        PlayerPlayPauseEvent.Builder builder = new PlayerPlayPauseEvent.Builder();
        // Position arrives in milliseconds and is converted by Utilities.toSeconds for
        // timeElapsed; the format, when present, supplies the bitrate.
        PlayerState state = buildPlayerState(audioManager, video, (int) Utilities.toSeconds(positionMs), playing, format);
        builder.hasState = true;
        builder.state = state;
        // userTriggered picks USER_TRIGGERED; any other play or pause is reported as
        // VIDEO_PRIORITY_CHANGED.
        PlayPauseChangedReason reason = userTriggered ? PlayPauseChangedReason.USER_TRIGGERED : PlayPauseChangedReason.VIDEO_PRIORITY_CHANGED;
        if (reason == null) {
          builder.hasReason = false;
          builder.reason = null;
        } else {
          builder.hasReason = true;
          builder.reason = reason;
        }
        TrackingObject trackingObject = buildTrackingObject(video);
        if (trackingObject == null) {
          builder.hasMediaTrackingObject = false;
          builder.mediaTrackingObject = null;
        } else {
          builder.hasMediaTrackingObject = true;
          builder.mediaTrackingObject = trackingObject;
        }
        linkedInTracker.trackEvent(builder);
      } catch (BuilderException e) {
        Timber.w(e, "error building PlayerPlayPauseEvent");
      }
    }

    // This runs even when tracking is off or no video is set, so lastReportedPosition still moves
    // to the play position; the direct call reuses the progress handler with the position cast to
    // int.
    if (playing) {
      forceHeartbeat = true; // Start heartbeat on play
      onEventMainThread(new VideoPlayerEvents.SetProgressEvent((int) event.positionMs));
    }
  }

  public void onEventMainThread(@NonNull VideoPlayerEvents.SetProgressEvent event) {
    long progressMs = event.progress;

    // The interval comes from the player_heartbeat_value preference in seconds, 5 when unset.
    int heartbeatInSeconds = settings.settingsPreferences.getInt("player_heartbeat_value", 5);
    long heartbeatInMs = heartbeatInSeconds * 1000L;
    // Example with 5 s: last report 10000 ms and progress 14999 ms give 9999 < 10000, so nothing
    // is sent; progress 15000 ms gives 10000 >= 10000 and reports. The position is recorded before
    // the tracking check, so the interval advances even while tracking is off.
    if (forceHeartbeat || progressMs - heartbeatInMs >= lastReportedPosition) {
      forceHeartbeat = false;
      lastReportedPosition = progressMs;

      if (isTrackingEnabled() && video != null) {
        try {
          PlayerPositionChangedEvent.Builder builder = new PlayerPositionChangedEvent.Builder();
          // A heartbeat always reports the player as playing and carries no format, so no bitrate.
          PlayerState state = buildPlayerState(audioManager, video, (int) Utilities.toSeconds(lastReportedPosition), true, null);
          builder.hasStateFlag = true;
          builder.state = state;
          TrackingObject trackingObject = buildTrackingObject(video);
          if (trackingObject == null) {
            builder.hasMediaTrackingObjectFlag = false;
            builder.mediaTrackingObject = null;
          } else {
            builder.hasMediaTrackingObjectFlag = true;
            builder.mediaTrackingObject = trackingObject;
          }
          linkedInTracker.trackEvent(builder);
        } catch (BuilderException e) {
          Timber.w(e, "error building PlayerPositionChangedEvent");
        }
      }
    }
  }

  public void onEventMainThread(@NonNull VideoPlayerEvents.SeekToFinishedEvent event) {
    // Read before the overwrite below: lastReportedPosition 15000 gives a previous position of 15
    // s.
    int previousPosition = (int) (lastReportedPosition / 1000);
    // The seek target becomes the base for the next heartbeat interval.
    lastReportedPosition = event.position;

    if (isTrackingEnabled() && video != null) {
      try {
        PlayerSeekEvent.Builder builder = new PlayerSeekEvent.Builder();
        // The state reports the new position as playing and without a format.
        PlayerState state = buildPlayerState(audioManager, video, (int) Utilities.toSeconds(lastReportedPosition), true, null);
        builder.hasStateFlag = true;
        builder.state = state;
        Integer previous = previousPosition;
        if (previous == null) {
          builder.hasPreviousTimeElapsedFlag = false;
          builder.previousTimeElapsed = 0;
        } else {
          builder.hasPreviousTimeElapsedFlag = true;
          builder.previousTimeElapsed = previous;
        }
        TrackingObject trackingObject = buildTrackingObject(video);
        if (trackingObject == null) {
          builder.hasMediaTrackingObjectFlag = false;
          builder.mediaTrackingObject = null;
        } else {
          builder.hasMediaTrackingObjectFlag = true;
          builder.mediaTrackingObject = trackingObject;
        }
        linkedInTracker.trackEvent(builder);
      } catch (BuilderException e) {
        Timber.w(e, "error building PlayerSeekEvent");
      }
    }
  }

  /**
   * Payload the player posts to the bus for a play or pause; positionMs is in milliseconds and a
   * null format leaves the state without a bitrate.
   */
  public static class PlayPauseEvent {
    public final boolean playing;
    public final boolean userTriggered;
    public final long positionMs;
    @Nullable
    public final Format format;

    public PlayPauseEvent(boolean playing, boolean userTriggered, long positionMs, @Nullable Format format) {
      this.playing = playing;
      this.userTriggered = userTriggered;
      this.positionMs = positionMs;
      this.format = format;
    }
  }
}
