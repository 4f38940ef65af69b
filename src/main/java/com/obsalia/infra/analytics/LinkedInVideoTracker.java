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

/**
 * Sends play/pause, position heartbeat and seek events for the current video by listening on the
 * bus. The constructor registers this instance, so unregister() must be called when playback ends,
 * or the bus keeps it and keeps delivering events.
 */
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
   * Null until a StartPlayingEvent arrives; player events before that are not tracked.
   */
  private Video video;
  /**
   * Progress of the last heartbeat, compared against the heartbeat interval.
   */
  private long lastReportedPosition;
  /**
   * When true, the next progress event reports regardless of the interval.
   */
  private boolean forceHeartbeat;

  @Inject
  public LinkedInVideoTracker(@NonNull Bus bus, @NonNull LinkedInTracker linkedInTracker, @NonNull AudioManager audioManager,
      @NonNull Settings settings) {
    this.bus = bus;
    this.linkedInTracker = linkedInTracker;
    this.audioManager = audioManager;
    this.settings = settings;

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

    // Each value is stored together with a presence flag. The RECORD check below throws for any
    // required field left without one.
    PlayerState.Builder builder = new PlayerState.Builder();

    String mediaUrn = videoUrn(video);
    if (mediaUrn == null) {
      builder.o = false;
      builder.a = null;
    } else {
      builder.o = true;
      builder.a = mediaUrn;
    }

    Integer length = video.DurationInSeconds;
    if (length == null) {
      builder.p = false;
      builder.b = 0;
    } else {
      builder.p = true;
      builder.b = length;
    }

    String mediaViewTrackingId = video.getTrackingId();
    if (mediaViewTrackingId == null) {
      builder.q = false;
      builder.c = null;
    } else {
      builder.q = true;
      builder.c = mediaViewTrackingId;
    }

    // Volume as a percentage of the music stream maximum: 9 of 15 gives 60. A zero maximum reports
    // 0 instead of dividing by zero.
    float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    Integer volume = maxVolume == 0 ? 0 : (int) (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume * 100);
    if (volume == null) {
      builder.r = false;
      builder.d = 0;
    } else {
      builder.r = true;
      builder.d = volume;
    }

    Integer contentTime = timeElapsed;
    if (contentTime == null) {
      builder.s = false;
      builder.e = 0;
    } else {
      builder.s = true;
      builder.e = contentTime;
    }

    Boolean playing = isPlaying;
    if (playing == null) {
      builder.t = false;
      builder.f = false;
    } else {
      builder.t = true;
      builder.f = playing;
    }

    // Bitrate is included only when a format is known; progress and seek events pass null.
    if (quality != null) {
      Integer bitrate = quality.c;
      if (bitrate == null) {
        builder.A = false;
        builder.m = 0;
      } else {
        builder.A = true;
        builder.m = bitrate;
      }
    }

    // Unset optional flags fall back to NOT_MEASURED and network state to UNKNOWN. mediaUrn,
    // length, mediaViewTrackingId, volume, timeElapsed and isPlaying are required.
    RecordTemplate.Flavor flavor = RecordTemplate.Flavor.RECORD;
    switch (flavor) {
      case RECORD:
        if (!builder.u) {
          builder.g = PlayerFeatureFlag.NOT_MEASURED;
        }
        if (!builder.v) {
          builder.h = PlayerFeatureFlag.NOT_MEASURED;
        }
        if (!builder.w) {
          builder.i = PlayerFeatureFlag.NOT_MEASURED;
        }
        if (!builder.x) {
          builder.j = NetworkState.UNKNOWN;
        }
        if (!builder.z) {
          builder.l = PlayerFeatureFlag.NOT_MEASURED;
        }
        if (!builder.o) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerState", "mediaUrn");
        }
        if (!builder.p) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerState", "length");
        }
        if (!builder.q) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerState", "mediaViewTrackingId");
        }
        if (!builder.r) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerState", "volume");
        }
        if (!builder.s) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerState", "timeElapsed");
        }
        if (!builder.t) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerState", "isPlaying");
        }
        break;
      default:
        break;
    }
    return new PlayerState(builder.a, builder.b, builder.c, builder.d, builder.e, builder.f, builder.g, builder.h, builder.i, builder.j,
        builder.k, builder.l, builder.m, builder.n, builder.o, builder.p, builder.q, builder.r, builder.s, builder.t, builder.u, builder.v,
        builder.w, builder.x, builder.y, builder.z, builder.A, builder.B);
  }

  private static TrackingObject buildTrackingObject(@NonNull Video video) throws MissingRecordFieldException {
    return new TrackingObject.Builder().b(video.getTrackingId()).a(videoUrn(video)).a();
  }

  public final void unregister() {
    bus.unregister(this);
  }

  /**
   * A missing preference counts as enabled.
   */
  private boolean isTrackingEnabled() {
    return settings.settingsPreferences.getBoolean("player_tracking", true);
  }

  /**
   * A new video restarts heartbeat counting from zero.
   */
  public void onEventMainThread(@NonNull VideoPlayerEvents.StartPlayingEvent event) {
    video = event.video;
    lastReportedPosition = 0;
  }

  public void onEventMainThread(PlayPauseEvent event) {
    boolean playing = event.playing;
    long positionMs = event.positionMs;
    boolean userTriggered = event.userTriggered;
    Format format = event.format;

    // With tracking off or no video the event is not sent, but the heartbeat restart below still
    // happens.
    if (isTrackingEnabled() && video != null) {
      try {
        PlayerPlayPauseEvent.Builder builder = new PlayerPlayPauseEvent.Builder();
        PlayerState state = buildPlayerState(audioManager, video, (int) Utilities.toSeconds(positionMs), playing, format);
        builder.d = true;
        builder.a = state;
        // Anything not user triggered is reported as VIDEO_PRIORITY_CHANGED.
        PlayPauseChangedReason reason = userTriggered ? PlayPauseChangedReason.USER_TRIGGERED : PlayPauseChangedReason.VIDEO_PRIORITY_CHANGED;
        if (reason == null) {
          builder.e = false;
          builder.b = null;
        } else {
          builder.e = true;
          builder.b = reason;
        }
        TrackingObject trackingObject = buildTrackingObject(video);
        if (trackingObject == null) {
          builder.f = false;
          builder.c = null;
        } else {
          builder.f = true;
          builder.c = trackingObject;
        }
        linkedInTracker.trackEvent(builder);
      } catch (BuilderException e) {
        Timber.w(e, "error building PlayerPlayPauseEvent");
      }
    }

    if (playing) {
      // The flag is set first so the dispatched progress event reports the play position at once,
      // whatever the last heartbeat was.
      forceHeartbeat = true; // Start heartbeat on play
      onEventMainThread(new VideoPlayerEvents.SetProgressEvent((int) event.positionMs));
    }
  }

  public void onEventMainThread(@NonNull VideoPlayerEvents.SetProgressEvent event) {
    long progressMs = event.progress;

    // The interval comes from settings, default 5 seconds. With the last report at 10000 ms,
    // progress 15000 reports and 14999 does not.
    int heartbeatInSeconds = settings.settingsPreferences.getInt("player_heartbeat_value", 5);
    long heartbeatInMs = heartbeatInSeconds * 1000L;
    if (forceHeartbeat || progressMs - heartbeatInMs >= lastReportedPosition) {
      forceHeartbeat = false;
      // Updated even when tracking is disabled or no video is set.
      lastReportedPosition = progressMs;

      if (isTrackingEnabled() && video != null) {
        try {
          PlayerPositionChangedEvent.Builder builder = new PlayerPositionChangedEvent.Builder();
          PlayerState state = buildPlayerState(audioManager, video, (int) Utilities.toSeconds(lastReportedPosition), true, null);
          builder.c = true;
          builder.a = state;
          TrackingObject trackingObject = buildTrackingObject(video);
          if (trackingObject == null) {
            builder.d = false;
            builder.b = null;
          } else {
            builder.d = true;
            builder.b = trackingObject;
          }
          linkedInTracker.trackEvent(builder);
        } catch (BuilderException e) {
          Timber.w(e, "error building PlayerPositionChangedEvent");
        }
      }
    }
  }

  public void onEventMainThread(@NonNull VideoPlayerEvents.SeekToFinishedEvent event) {
    lastReportedPosition = event.seekId;
    // Integer division truncates: 12999 becomes 12.
    int previousPosition = (int) (event.position / 1000);

    if (isTrackingEnabled() && video != null) {
      try {
        PlayerSeekEvent.Builder builder = new PlayerSeekEvent.Builder();
        PlayerState state = buildPlayerState(audioManager, video, (int) Utilities.toSeconds(lastReportedPosition), true, null);
        builder.d = true;
        builder.a = state;
        Integer previous = previousPosition;
        if (previous == null) {
          builder.e = false;
          builder.b = 0;
        } else {
          builder.e = true;
          builder.b = previous;
        }
        TrackingObject trackingObject = buildTrackingObject(video);
        if (trackingObject == null) {
          builder.f = false;
          builder.c = null;
        } else {
          builder.f = true;
          builder.c = trackingObject;
        }
        linkedInTracker.trackEvent(builder);
      } catch (BuilderException e) {
        Timber.w(e, "error building PlayerSeekEvent");
      }
    }
  }

  /**
   * format may be null, in which case no bitrate is sent.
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
