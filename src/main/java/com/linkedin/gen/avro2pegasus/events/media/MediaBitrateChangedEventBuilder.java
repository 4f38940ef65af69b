/*
 * Turns one serialized MediaBitrateChangedEvent object read from a DataReader into a
 * MediaBitrateChangedEvent. The static key store maps each of the thirteen field names to an
 * index. build() reads the object's fields in whatever order they arrive and dispatches on that
 * index: header, tracking and dimension records go to nested builders, while numbers and codec
 * strings are read directly. Each field read also sets its has-flag, and the values and flags go
 * to the event's constructor together, so an absent field arrives there as null or zero with a
 * false flag.
 */
package com.linkedin.gen.avro2pegasus.events.media;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;
import com.linkedin.gen.avro2pegasus.events.EventHeader;
import com.linkedin.gen.avro2pegasus.events.EventHeaderBuilder;
import com.linkedin.gen.avro2pegasus.events.MobileHeader;
import com.linkedin.gen.avro2pegasus.events.MobileHeaderBuilder;
import com.linkedin.gen.avro2pegasus.events.UserRequestHeader;
import com.linkedin.gen.avro2pegasus.events.UserRequestHeaderBuilder;
import com.linkedin.gen.avro2pegasus.events.common.EntityDimension;
import com.linkedin.gen.avro2pegasus.events.common.EntityDimensionBuilder;
import com.linkedin.gen.avro2pegasus.events.common.TrackingObject;
import com.linkedin.gen.avro2pegasus.events.common.TrackingObjectBuilder;

public class MediaBitrateChangedEventBuilder implements DataTemplateBuilder {
    /**
     * The constructor is private, so callers use this single shared instance. In
     * static-initialization order it is created before keyStore is assigned, so the constructor
     * must not touch keyStore.
     */
    public static final MediaBitrateChangedEventBuilder instance = new MediaBitrateChangedEventBuilder();
    private static final JsonKeyStore keyStore = HashStringKeyStore.create();

    private MediaBitrateChangedEventBuilder() {
    }

    static {
        // Each index here must match a case label in build(). A name added here without a matching
        // case, or with a different number, is either skipped or stored in the wrong field. Names
        // are matched exactly, so a key spelled differently in the input falls to the default
        // branch.
        keyStore.put("header", 0);
        keyStore.put("requestHeader", 1);
        keyStore.put("mobileHeader", 2);
        keyStore.put("mediaHeader", 3);
        keyStore.put("mediaTrackingObject", 4);
        keyStore.put("viewingDisplaySize", 5);
        keyStore.put("encodedDisplaySize", 6);
        keyStore.put("newBitrate", 7);
        keyStore.put("audioCodec", 8);
        keyStore.put("videoCodec", 9);
        keyStore.put("newSegmentDuration", 10);
        keyStore.put("targetSegmentDuration", 11);
        keyStore.put("frameRate", 12);
    }

    @Override
    public Object build(DataReader dr) throws DataReaderException {
        // Every value starts at null or zero and every flag at false, so a field missing from the
        // input keeps both defaults. This method makes no required-field check.
        EventHeader header = null;
        UserRequestHeader requestHeader = null;
        MobileHeader mobileHeader = null;
        MediaHeader mediaHeader = null;
        TrackingObject mediaTrackingObject = null;
        EntityDimension viewingDisplaySize = null;
        EntityDimension encodedDisplaySize = null;
        long newBitrate = 0;
        String audioCodec = null;
        String videoCodec = null;
        long newSegmentDuration = 0;
        long targetSegmentDuration = 0;
        double frameRate = 0d;
        boolean hasHeader = false;
        boolean hasRequestHeader = false;
        boolean hasMobileHeader = false;
        boolean hasMediaHeader = false;
        boolean hasMediaTrackingObject = false;
        boolean hasViewingDisplaySize = false;
        boolean hasEncodedDisplaySize = false;
        boolean hasNewBitrate = false;
        boolean hasAudioCodec = false;
        boolean hasVideoCodec = false;
        boolean hasNewSegmentDuration = false;
        boolean hasTargetSegmentDuration = false;
        boolean hasFrameRate = false;
        dr.expectObjectStart();
        // Fields are handled in input order. If a name appears twice, the later value overwrites
        // the earlier one and the flag stays true.
        while (dr.hasNextField()) {
            switch (dr.readFieldIndex(keyStore)) {
                case 0:
                    dr.advance();
                    header = EventHeaderBuilder.read(dr);
                    hasHeader = true;
                    break;
                case 1:
                    dr.advance();
                    requestHeader = UserRequestHeaderBuilder.read(dr);
                    hasRequestHeader = true;
                    break;
                case 2:
                    dr.advance();
                    mobileHeader = MobileHeaderBuilder.read(dr);
                    hasMobileHeader = true;
                    break;
                case 3:
                    dr.advance();
                    mediaHeader = MediaHeaderBuilder.readFrom(dr);
                    hasMediaHeader = true;
                    break;
                case 4:
                    dr.advance();
                    mediaTrackingObject = TrackingObjectBuilder.read(dr);
                    hasMediaTrackingObject = true;
                    break;
                case 5:
                    dr.advance();
                    viewingDisplaySize = EntityDimensionBuilder.read(dr);
                    hasViewingDisplaySize = true;
                    break;
                case 6:
                    dr.advance();
                    encodedDisplaySize = EntityDimensionBuilder.read(dr);
                    hasEncodedDisplaySize = true;
                    break;
                case 7:
                    dr.advance();
                    newBitrate = dr.readLong();
                    hasNewBitrate = true;
                    break;
                case 8:
                    dr.advance();
                    audioCodec = dr.currentText();
                    hasAudioCodec = true;
                    break;
                case 9:
                    dr.advance();
                    videoCodec = dr.currentText();
                    hasVideoCodec = true;
                    break;
                case 10:
                    dr.advance();
                    newSegmentDuration = dr.readLong();
                    hasNewSegmentDuration = true;
                    break;
                case 11:
                    dr.advance();
                    targetSegmentDuration = dr.readLong();
                    hasTargetSegmentDuration = true;
                    break;
                case 12:
                    dr.advance();
                    frameRate = dr.readDouble();
                    hasFrameRate = true;
                    break;
                // Unrecognized field names land here. skipNextValue consumes the value without the
                // advance step used by the known cases, so unknown keys are ignored rather than
                // rejected.
                default:
                    dr.skipNextValue();
                    break;
            }
        }
        // The argument order, with all values first and then all flags, must match the
        // MediaBitrateChangedEvent constructor's parameters. Many neighbours share a type (two
        // EntityDimension, three long, thirteen boolean), so a swap would still compile but put
        // values in the wrong fields.
        return new MediaBitrateChangedEvent(header, requestHeader, mobileHeader, mediaHeader, mediaTrackingObject, viewingDisplaySize, encodedDisplaySize, newBitrate, audioCodec, videoCodec, newSegmentDuration, targetSegmentDuration, frameRate, hasHeader, hasRequestHeader, hasMobileHeader, hasMediaHeader, hasMediaTrackingObject, hasViewingDisplaySize, hasEncodedDisplaySize, hasNewBitrate, hasAudioCodec, hasVideoCodec, hasNewSegmentDuration, hasTargetSegmentDuration, hasFrameRate);
    }
}
