package com.linkedin.gen.avro2pegasus.events.player;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

/**
 * The reason the play/pause state of the player changed
 */
public enum PlayPauseChangedReason {
  /**
   * The user manually triggered the player to either start (un-pause) or stop (pause)
   */
  USER_TRIGGERED,
  /**
   * The player viewport has moved to an area on the screen such that the player can no longer be seen
   */
  EXITED_VIEWPORT,
  /**
   * The player viewport has moved to an area on the screen such that the player can now be seen
   */
  ENTERED_VIEWPORT,
  /**
   * A different player asked to start playing, and thus this player must yield priority and start/stop playing
   */
  VIDEO_PRIORITY_CHANGED,
  /**
   * Catch-all value returned for names or indices that are not recognized.
   */
  $UNKNOWN;

  /**
   * Matching is exact and case-sensitive through valueOf, so "user_triggered" yields $UNKNOWN.
   */
  @NonNull
  public static PlayPauseChangedReason fromName(@NonNull String name) {
    try{
      return valueOf(name);
    } catch (IllegalArgumentException e) {
      return $UNKNOWN;
    }
  }

  /**
   * Every exception is caught, so an out-of-range index yields $UNKNOWN instead of failing the
   * read. An out-of-range index is below 0 or above 4.
   */
  @NonNull
  public static PlayPauseChangedReason fromIndex(int index) {
    try {
      return values()[index];
    } catch (Exception e) {
      return $UNKNOWN;
    }
  }

  public static class Builder implements EnumBuilder{
    private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();

    static {
      // These numbers must match the constants' positions. $UNKNOWN has no name entry here.
      KEY_STORE.put("USER_TRIGGERED", 0);
      KEY_STORE.put("EXITED_VIEWPORT", 1);
      KEY_STORE.put("ENTERED_VIEWPORT", 2);
      KEY_STORE.put("VIDEO_PRIORITY_CHANGED", 3);
    }

    @NonNull
    @Override
    public final Enum build(@NonNull DataReader reader) throws DataReaderException{
      return PlayPauseChangedReason.fromIndex(reader.readFieldIndex(KEY_STORE));
    }

    @NonNull
    @Override
    public final Enum build(@NonNull String name) {
      return PlayPauseChangedReason.fromName(name);
    }

    /**
     * Builder has no instance fields, so this one shared instance serves every read. The private
     * constructor keeps it the only instance.
     */
    public static final Builder INSTANCE = new Builder();

    private Builder() {
    }
  }
}
