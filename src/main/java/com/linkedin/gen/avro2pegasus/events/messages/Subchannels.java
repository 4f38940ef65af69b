/*
 * Holds a four-field record of two optional strings, an int and a boolean, each with a has-flag
 * saying whether it was present. SubchannelsBuilder.read creates instances from parsed input.
 * write() and accept() send the set fields back to a DataProcessor under the same indices 0 to 3
 * that the builder's key store uses. equals and hashCode compare values only and cache the hash
 * once it is positive.
 */
package com.linkedin.gen.avro2pegasus.events.messages;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;

public class Subchannels implements RecordTemplate {
  /**
   * Points at the single SubchannelsBuilder instance that parses this record.
   */
  public static final SubchannelsBuilder BUILDER = SubchannelsBuilder.INSTANCE;

  // CHECKSTYLE:SUPPRESS:VisibilityModifier FOR 1 LINE
  @Nullable
  public final String text;
  // CHECKSTYLE:SUPPRESS:VisibilityModifier FOR 1 LINE
  public final int badge;
  // CHECKSTYLE:SUPPRESS:VisibilityModifier FOR 1 LINE
  @Nullable
  public final String sound;
  // CHECKSTYLE:SUPPRESS:VisibilityModifier FOR 1 LINE
  public final boolean notificationCenter;

  // CHECKSTYLE:SUPPRESS:VisibilityModifier FOR 1 LINE
  public final boolean hasText;
  // CHECKSTYLE:SUPPRESS:VisibilityModifier FOR 1 LINE
  public final boolean hasBadge;
  // CHECKSTYLE:SUPPRESS:VisibilityModifier FOR 1 LINE
  public final boolean hasSound;
  // CHECKSTYLE:SUPPRESS:VisibilityModifier FOR 1 LINE
  public final boolean hasNotificationCenter;

  @SuppressWarnings("unused")
  private final String unknownFields;

  /**
   * -1 marks "not computed". Only a positive hash is reused, and the field is volatile so other
   * threads see the stored value.
   */
  private volatile int cachedHashCode = -1;

  @Override
  @Nullable
  public DataTemplate accept(@NonNull DataProcessor processor) throws DataProcessorException {
    // Delegates to write, so callers get either null or a copy of this record.
    return write(processor);
  }

  /**
   * Package-private, so instances come from SubchannelsBuilder.read or from write. Arguments are
   * stored as given.
   */
  Subchannels(@Nullable String text, int badge, @Nullable String sound, boolean notificationCenter,
      boolean hasText, boolean hasBadge, boolean hasSound, boolean hasNotificationCenter) {
    this.text = text;
    this.badge = badge;
    this.sound = sound;
    this.notificationCenter = notificationCenter;
    this.hasText = hasText;
    this.hasBadge = hasBadge;
    this.hasSound = hasSound;
    this.hasNotificationCenter = hasNotificationCenter;
    unknownFields = null;
  }

  /**
   * Only fields with a set has-flag are written, under indices 0 to 3, matching the key store in
   * SubchannelsBuilder. Returns null unless processor.returnsProcessedTemplate() is true.
   */
  @Nullable
  public final Subchannels write(@NonNull DataProcessor processor) throws DataProcessorException {
    processor.startRecord();
    if (this.hasText) {
      processor.startRecordField("text", 0);
      // The has-flag alone decides whether the field is emitted, so a set field holding a null
      // string is still passed to processString.
      processor.processString(text);
    }

    if (this.hasBadge) {
      processor.startRecordField("badge", 1);
      // An unset badge is left off the output, while a badge read as 0 is written. The two records
      // still compare equal.
      processor.processInt(badge);
    }

    if (this.hasSound) {
      processor.startRecordField("sound", 2);
      processor.processString(sound);
    }

    if (this.hasNotificationCenter) {
      processor.startRecordField("notificationCenter", 3);
      processor.processBoolean(notificationCenter);
    }

    processor.endRecord();

    Subchannels dataTemplate = null;
    // Strings and primitives need no child handling, so the rebuilt copy reuses this record's
    // values and flags unchanged.
    if (processor.returnsProcessedTemplate()) {
      dataTemplate = new Subchannels(text, badge, sound, notificationCenter, hasText, hasBadge,
          hasSound, hasNotificationCenter);
    }
    return dataTemplate;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    boolean equal = (this == o);
    if (!equal) {
      if (o != null && getClass() == o.getClass()) {
        Subchannels other = (Subchannels)o;
        // Has-flags are ignored here, so a record whose badge was absent (default 0) equals one
        // whose badge was set to 0.
        equal = (this.text == null ? other.text == null : this.text.equals(other.text))
            && this.badge == other.badge
            && (this.sound == null ? other.sound == null : this.sound.equals(other.sound))
            && this.notificationCenter == other.notificationCenter;
      } else {
        equal = false;
      }
    }
    return equal;
  }

  @Override
  public int hashCode() {
    int hash = 0;
    int hashCode = cachedHashCode;
    if (hashCode > 0) {
      hash = hashCode;
    } else {
      hash = 17;
      hash = 31 * hash + (this.text == null ? 0 : this.text.hashCode());
      // The int is added directly and the boolean adds 1 or 0. For example, with every field null,
      // 0 or false the hash goes 17, 527, 16337, 506447, 15699857, which is positive and so gets
      // cached.
      hash = 31 * hash + badge;
      hash = 31 * hash + (this.sound == null ? 0 : this.sound.hashCode());
      hash = 31 * hash + (notificationCenter ? 1 : 0);
      cachedHashCode = hash;
    }
    return hash;
  }

  /**
   * These fields start at the same defaults that SubchannelsBuilder.read uses for input that lacks
   * them.
   */
  public static class Builder implements RecordTemplateBuilder<Subchannels> {
    private String text = null;
    private int badge = 0;
    private String sound = null;
    private boolean notificationCenter = false;

    private boolean hasText = false;
    private boolean hasBadge = false;
    private boolean hasSound = false;
    private boolean hasNotificationCenter = false;

  }
}
