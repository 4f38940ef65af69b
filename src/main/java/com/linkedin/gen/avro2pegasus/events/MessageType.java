/*
 * Names the channel a message went out on, with $UNKNOWN as the fallback for unmatched names or
 * indices. Builder turns reader input or a plain name into a constant.
 */
package com.linkedin.gen.avro2pegasus.events;

public enum MessageType {

  /**
   * This is an Email
   */
  EMAIL,

  /**
   * This is an Push Notification
   */
  PUSHNOTIFICATION,

  /**
   * This is an SMS
   */
  SMS,

  $UNKNOWN;

  @android.support.annotation.NonNull
  public static MessageType fromName(@android.support.annotation.NonNull String name) {
    MessageType e;
    try {
      // Matching is exact and case-sensitive, so "sms" gives $UNKNOWN.
      e = MessageType.valueOf(name);
    } catch (IllegalArgumentException exception) {
      e = MessageType.$UNKNOWN;
    }
    return e;
  }

  @android.support.annotation.NonNull
  public static MessageType fromOrdinal(int index) {
    MessageType e;
    try {
      // An index outside 0 to 3 is caught and gives $UNKNOWN, as does 3 itself.
      e = MessageType.values()[index];
    } catch (Exception exception) {
      e = MessageType.$UNKNOWN;
    }
    return e;
  }

  public static class Builder implements com.linkedin.data.lite.EnumBuilder {

    public final static Builder INSTANCE = new Builder();

    private final static com.linkedin.data.lite.JsonKeyStore keyStore;

    static {
      keyStore = com.linkedin.data.lite.HashStringKeyStore.create();
      // Indices equal declaration order because build feeds them to fromOrdinal; $UNKNOWN (ordinal
      // 3) has no entry.
      keyStore.put("EMAIL", 0);
      keyStore.put("PUSHNOTIFICATION", 1);
      keyStore.put("SMS", 2);
    }

    private Builder() { }

    @android.support.annotation.NonNull
    @Override
    public final Enum build(@android.support.annotation.NonNull com.linkedin.data.lite.DataReader reader) throws com.linkedin.data.lite.DataReaderException {
      // An index outside 0 to 2 from the reader resolves to $UNKNOWN.
      return MessageType.fromOrdinal(reader.readFieldIndex(com.linkedin.gen.avro2pegasus.events.MessageType.Builder.keyStore));
    }

    @android.support.annotation.NonNull
    @Override
    public final Enum build(@android.support.annotation.NonNull String name) {
      return MessageType.fromName(name);
    }
  }
}
