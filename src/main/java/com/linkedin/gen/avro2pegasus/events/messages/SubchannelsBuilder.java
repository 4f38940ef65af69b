/*
 * Parses a Subchannels record from a DataReader. A static key store maps the four field names to
 * indices 0 to 3. read() loops over the object's fields and switches on each index to fill locals
 * and has-flags, then calls the Subchannels constructor once at the end.
 */
package com.linkedin.gen.avro2pegasus.events.messages;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public class SubchannelsBuilder implements DataTemplateBuilder {
  public static final SubchannelsBuilder INSTANCE = new SubchannelsBuilder();
  /**
   * Filled once in the static block below. Its indices must match the ones Subchannels.write
   * passes to startRecordField.
   */
  private static final JsonKeyStore keyStore = HashStringKeyStore.create();

  static {
    keyStore.put("text", 0);
    keyStore.put("badge", 1);
    keyStore.put("sound", 2);
    keyStore.put("notificationCenter", 3);
  }

  private SubchannelsBuilder() {
  }

  @Override
  public Object build(DataReader builder) throws DataReaderException {
    // Delegates to the static read, so both entry points parse the same way.
    return read(builder);
  }

  public static Subchannels read(DataReader reader) throws DataReaderException {
    String text = null;
    int badge = 0;
    String sound = null;
    boolean notificationCenter = false;

    boolean hasText = false;
    boolean hasBadge = false;
    boolean hasSound = false;
    boolean hasNotificationCenter = false;

    reader.expectObjectStart();
    while (reader.hasNextField()) {
      // Example: a field named "sound" resolves to 2 and takes the third case.
      int key = reader.readFieldIndex(keyStore);
      switch (key) {
        case 0:
          reader.advance();
          text = reader.currentText();
          // If a key appears more than once, each occurrence overwrites the earlier value, so the
          // last one wins.
          hasText = true;
          break;
        case 1:
          reader.advance();
          badge = reader.readInt();
          hasBadge = true;
          break;
        case 2:
          reader.advance();
          sound = reader.currentText();
          hasSound = true;
          break;
        case 3:
          reader.advance();
          notificationCenter = reader.readBoolean();
          hasNotificationCenter = true;
          break;
        // Any index other than 0 to 3 lands here, and its value is skipped, so extra input fields
        // are ignored instead of ending the parse.
        default:
          reader.skipNextValue();
          break;
      }
    }

    // Fields missing from the input keep their defaults (null, 0 or false) with the has-flag
    // false.
    return new Subchannels(text, badge, sound, notificationCenter, hasText, hasBadge, hasSound,
        hasNotificationCenter);
  }
}
