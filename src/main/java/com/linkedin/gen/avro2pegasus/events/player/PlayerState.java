/*
 * Holds an immutable snapshot of a media player's state: fourteen values, each paired with a
 * has-flag saying whether it was set. process streams the set fields to a DataProcessor in a fixed
 * order with their names and indices. When the processor asks for a result, process checks that
 * the six required fields are present and returns a fresh copy. equals and hashCode compare only
 * the values, not the has-flags, and the hash is cached once it comes out positive. The nested
 * Builder is a mutable holder with the same fields.
 */
package com.linkedin.gen.avro2pegasus.events.player;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.data.lite.BuilderException;
import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;

public class PlayerState
    implements RecordTemplate
{

  /**
   * Same singleton that PlayerSeekEventBuilder uses to read its state field.
   */
  public final static PlayerStateBuilder BUILDER = PlayerStateBuilder.INSTANCE;
  /**
   * -1 marks no cached hash; hashCode only trusts a value above zero, so a hash of zero or below
   * is recomputed on each call.
   */
  private volatile int hashCodeCache = -1;
  @NonNull
  public final String mediaUrn;
  public final int length;
  @NonNull
  public final String mediaViewTrackingId;
  public final int volume;
  public final int timeElapsed;
  public final boolean isPlaying;
  @NonNull
  public final PlayerFeatureFlag ccVisible;
  @NonNull
  public final PlayerFeatureFlag fullScreen;
  @NonNull
  public final PlayerFeatureFlag downloaded;
  @NonNull
  public final NetworkState networkType;
  public final float speed;
  @NonNull
  public final PlayerFeatureFlag casting;
  public final int bitrate;
  public final boolean isAudioOnly;
  /**
   * Each has-flag records whether its matching value was supplied; a false flag means process
   * leaves that field out.
   */
  public final boolean hasMediaUrn;
  public final boolean hasLength;
  public final boolean hasMediaViewTrackingId;
  public final boolean hasVolume;
  public final boolean hasTimeElapsed;
  public final boolean hasIsPlaying;
  public final boolean hasCcVisible;
  public final boolean hasFullScreen;
  public final boolean hasDownloaded;
  public final boolean hasNetworkType;
  public final boolean hasSpeed;
  public final boolean hasCasting;
  public final boolean hasBitrate;
  public final boolean hasIsAudioOnly;
  /**
   * Set to null by the constructor and not read by any method here.
   */
  private final String placeholder;

  /**
   * Stores the arguments as given with no checks; required fields are checked only later, in
   * process, and only when the processor returns a template.
   */
  public PlayerState(@NonNull String mediaUrn, int length, @NonNull String mediaViewTrackingId, int volume, int timeElapsed, boolean isPlaying, @NonNull PlayerFeatureFlag ccVisible, @NonNull PlayerFeatureFlag fullScreen, @NonNull PlayerFeatureFlag downloaded, @NonNull NetworkState networkType, float speed, @NonNull PlayerFeatureFlag casting, int bitrate, boolean isAudioOnly, boolean hasMediaUrn, boolean hasLength, boolean hasMediaViewTrackingId, boolean hasVolume, boolean hasTimeElapsed, boolean hasIsPlaying, boolean hasCcVisible, boolean hasFullScreen, boolean hasDownloaded, boolean hasNetworkType, boolean hasSpeed, boolean hasCasting, boolean hasBitrate, boolean hasIsAudioOnly) {
    this.mediaUrn = mediaUrn;
    this.length = length;
    this.mediaViewTrackingId = mediaViewTrackingId;
    this.volume = volume;
    this.timeElapsed = timeElapsed;
    this.isPlaying = isPlaying;
    this.ccVisible = ccVisible;
    this.fullScreen = fullScreen;
    this.downloaded = downloaded;
    this.networkType = networkType;
    this.speed = speed;
    this.casting = casting;
    this.bitrate = bitrate;
    this.isAudioOnly = isAudioOnly;
    this.hasMediaUrn = hasMediaUrn;
    this.hasLength = hasLength;
    this.hasMediaViewTrackingId = hasMediaViewTrackingId;
    this.hasVolume = hasVolume;
    this.hasTimeElapsed = hasTimeElapsed;
    this.hasIsPlaying = hasIsPlaying;
    this.hasCcVisible = hasCcVisible;
    this.hasFullScreen = hasFullScreen;
    this.hasDownloaded = hasDownloaded;
    this.hasNetworkType = hasNetworkType;
    this.hasSpeed = hasSpeed;
    this.hasCasting = hasCasting;
    this.hasBitrate = hasBitrate;
    this.hasIsAudioOnly = hasIsAudioOnly;
    this.placeholder = null;
  }

  @Override
  @Nullable
  public DataTemplate accept(@NonNull DataProcessor dataProcessor)
      throws DataProcessorException
  {
    // Delegates to process, so a visitor gets the same field walk and validation as a direct call.
    return process(dataProcessor);
  }

  @Nullable
  public final PlayerState process(@NonNull DataProcessor processor)
      throws DataProcessorException
  {
    // Fields are emitted in index order 0 to 13; for example, a state with only mediaUrn and
    // isPlaying set emits just fields 0 and 5 between startRecord and endRecord.
    processor.startRecord();
    if (hasMediaUrn) {
      processor.startRecordField("mediaUrn", 0);
      processor.processString(this.mediaUrn);
    }
    if (hasLength) {
      processor.startRecordField("length", 1);
      processor.processInt(this.length);
    }
    if (hasMediaViewTrackingId) {
      processor.startRecordField("mediaViewTrackingId", 2);
      processor.processString(this.mediaViewTrackingId);
    }
    if (hasVolume) {
      processor.startRecordField("volume", 3);
      processor.processInt(this.volume);
    }
    if (hasTimeElapsed) {
      processor.startRecordField("timeElapsed", 4);
      processor.processInt(this.timeElapsed);
    }
    if (hasIsPlaying) {
      processor.startRecordField("isPlaying", 5);
      processor.processBoolean(this.isPlaying);
    }
    if (hasCcVisible) {
      processor.startRecordField("ccVisible", 6);
      processor.processEnum(this.ccVisible);
    }
    if (hasFullScreen) {
      processor.startRecordField("fullScreen", 7);
      processor.processEnum(this.fullScreen);
    }
    if (hasDownloaded) {
      processor.startRecordField("downloaded", 8);
      processor.processEnum(this.downloaded);
    }
    if (hasNetworkType) {
      processor.startRecordField("networkType", 9);
      processor.processEnum(this.networkType);
    }
    if (hasSpeed) {
      processor.startRecordField("speed", 10);
      processor.processFloat(this.speed);
    }
    if (hasCasting) {
      processor.startRecordField("casting", 11);
      processor.processEnum(this.casting);
    }
    if (hasBitrate) {
      processor.startRecordField("bitrate", 12);
      processor.processInt(this.bitrate);
    }
    if (hasIsAudioOnly) {
      processor.startRecordField("isAudioOnly", 13);
      processor.processBoolean(this.isAudioOnly);
    }
    processor.endRecord();
    PlayerState __record = null;
    // A new record is built only when processor.returnsProcessedTemplate() returns true; otherwise
    // the result is null. The six checks below make mediaUrn, length, mediaViewTrackingId, volume,
    // timeElapsed and isPlaying required. The other eight fields are optional.
    if (processor.returnsProcessedTemplate()) {
      try {
        // Empty then-branches leave only the missing case to act; checks run in field order, so a
        // record lacking both length and volume reports length.
        if (hasMediaUrn) {
        } else {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerState", "mediaUrn");
        }
        if (hasLength) {
        } else {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerState", "length");
        }
        if (hasMediaViewTrackingId) {
        } else {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerState", "mediaViewTrackingId");
        }
        if (hasVolume) {
        } else {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerState", "volume");
        }
        if (hasTimeElapsed) {
        } else {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerState", "timeElapsed");
        }
        if (hasIsPlaying) {
        } else {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerState", "isPlaying");
        }
      } catch (BuilderException _e) {
        // Wrapping keeps process within its declared DataProcessorException.
        throw new DataProcessorException(_e);
      }
      // The copy carries over every value and flag unchanged, so it equals this record and shares
      // its hash.
      __record = new PlayerState(this.mediaUrn, this.length, this.mediaViewTrackingId, this.volume, this.timeElapsed, this.isPlaying, this.ccVisible, this.fullScreen, this.downloaded, this.networkType, this.speed, this.casting, this.bitrate, this.isAudioOnly, this.hasMediaUrn, this.hasLength, this.hasMediaViewTrackingId, this.hasVolume, this.hasTimeElapsed, this.hasIsPlaying, this.hasCcVisible, this.hasFullScreen, this.hasDownloaded, this.hasNetworkType, this.hasSpeed, this.hasCasting, this.hasBitrate, this.hasIsAudioOnly);
    }
    return __record;
  }

  /**
   * Two records are equal when all fourteen values match; the has-flags are ignored, so a record
   * with length 0 unset equals one with length 0 set.
   */
  @Override
  public boolean equals(@Nullable Object _other) {
    if (this == _other) {
      return true;
    }
    if ((_other == null)||(this.getClass()!= _other.getClass())) {
      return false;
    }
    PlayerState _另一 = ((PlayerState) _other);
    // Reference fields are compared null-safely, so two records that both lack mediaUrn still
    // compare equal on it.
    if (mediaUrn!= null) {
      if (!this.mediaUrn.equals(_另一 .mediaUrn)) {
        return false;
      }
    } else {
      if (_另一 .mediaUrn!= null) {
        return false;
      }
    }
    if (this.length!= _另一 .length) {
      return false;
    }
    if (mediaViewTrackingId!= null) {
      if (!this.mediaViewTrackingId.equals(_另一 .mediaViewTrackingId)) {
        return false;
      }
    } else {
      if (_另一 .mediaViewTrackingId!= null) {
        return false;
      }
    }
    if (this.volume!= _另一 .volume) {
      return false;
    }
    if (this.timeElapsed!= _另一 .timeElapsed) {
      return false;
    }
    if (this.isPlaying!= _另一 .isPlaying) {
      return false;
    }
    if (ccVisible!= null) {
      if (!this.ccVisible.equals(_另一 .ccVisible)) {
        return false;
      }
    } else {
      if (_另一 .ccVisible!= null) {
        return false;
      }
    }
    if (fullScreen!= null) {
      if (!this.fullScreen.equals(_另一 .fullScreen)) {
        return false;
      }
    } else {
      if (_另一 .fullScreen!= null) {
        return false;
      }
    }
    if (downloaded!= null) {
      if (!this.downloaded.equals(_另一 .downloaded)) {
        return false;
      }
    } else {
      if (_另一 .downloaded!= null) {
        return false;
      }
    }
    if (networkType!= null) {
      if (!this.networkType.equals(_另一 .networkType)) {
        return false;
      }
    } else {
      if (_另一 .networkType!= null) {
        return false;
      }
    }
    // Float comparison uses !=, so 0.0F and -0.0F count as equal, while a NaN speed makes a record
    // unequal even to a same-valued copy; only the identity check at the top makes it equal to
    // itself.
    if (this.speed!= _另一 .speed) {
      return false;
    }
    if (casting!= null) {
      if (!this.casting.equals(_另一 .casting)) {
        return false;
      }
    } else {
      if (_另一 .casting!= null) {
        return false;
      }
    }
    if (this.bitrate!= _另一 .bitrate) {
      return false;
    }
    if (this.isAudioOnly!= _另一 .isAudioOnly) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Reads the volatile cache once; concurrent callers may each compute and store the hash, and
    // they store the same value.
    int _h = hashCodeCache;
    if (_h > 0) {
      return _h;
    }
    // Starts at 1 and uses 527 (17 times 31) for the first field, then multiplies by 31 per field
    // in the order equals checks them; with mediaUrn null the first step gives 527, and a length
    // of 10 then gives 527*31+10 = 16347.
    _h = 1;
    _h = ((527 * _h)+(mediaUrn!= null? mediaUrn.hashCode(): 0));
    _h = ((_h *31)+ this.length);
    _h = ((_h *31)+(mediaViewTrackingId!= null? mediaViewTrackingId.hashCode(): 0));
    _h = ((_h *31)+ this.volume);
    _h = ((_h *31)+ this.timeElapsed);
    // Booleans add 1 for true and 0 for false.
    _h = ((_h *31)+((this.isPlaying)? 1 : 0));
    _h = ((_h *31)+(ccVisible!= null? ccVisible.hashCode(): 0));
    _h = ((_h *31)+(this.fullScreen!= null? this.fullScreen.hashCode(): 0));
    _h = ((_h *31)+(downloaded!= null? downloaded.hashCode(): 0));
    _h = ((_h *31)+(networkType!= null? networkType.hashCode(): 0));
    // Zero speed adds 0, which also covers -0.0F since it compares equal to 0.0F, so the hash
    // agrees with equals for those two values.
    _h = ((_h *31)+((this.speed!= 0.0F)? Float.floatToIntBits(this.speed): 0));
    _h = ((_h *31)+(casting!= null? casting.hashCode(): 0));
    _h = ((_h *31)+ this.bitrate);
    _h = ((_h *31)+((this.isAudioOnly)? 1 : 0));
    // Overflow wraps as int arithmetic, so the result can be negative; such a value is stored but
    // never returned from the cache.
    hashCodeCache = _h;
    return _h;
  }

  /**
   * Mutable holder with public fields mirroring PlayerState; values start at 0, false, 0.0F or
   * null and every has-flag starts false.
   */
  public static class Builder
      implements RecordTemplateBuilder<PlayerState>
  {

    public String mediaUrn = null;
    public int length = 0;
    public String mediaViewTrackingId = null;
    public int volume = 0;
    public int timeElapsed = 0;
    public boolean isPlaying = false;
    public PlayerFeatureFlag ccVisible = null;
    public PlayerFeatureFlag fullScreen = null;
    public PlayerFeatureFlag downloaded = null;
    public NetworkState networkType = null;
    public float speed = 0.0F;
    public PlayerFeatureFlag casting = null;
    public int bitrate = 0;
    public boolean isAudioOnly = false;
    public boolean hasMediaUrn = false;
    public boolean hasLength = false;
    public boolean hasMediaViewTrackingId = false;
    public boolean hasVolume = false;
    public boolean hasTimeElapsed = false;
    public boolean hasIsPlaying = false;
    public boolean hasCcVisible = false;
    public boolean hasFullScreen = false;
    public boolean hasDownloaded = false;
    public boolean hasNetworkType = false;
    public boolean hasSpeed = false;
    public boolean hasCasting = false;
    public boolean hasBitrate = false;
    public boolean hasIsAudioOnly = false;

  }

}
