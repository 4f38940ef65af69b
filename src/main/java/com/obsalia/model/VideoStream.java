/*
 * Describes one streaming source of a video: its URL, type, bit rate and whether it is
 * multi-bitrate, which Video uses when it picks a stream before falling back to formats. Instances
 * come from JSON or from a Parcel read in writeToParcel's order.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoStream extends ModelBase {

    // Fields ---------------------------

    public String URL;
    public int StreamType;
    public int BitRate;
    /**
     * Boxed, so JSON may leave it null; Video treats only Boolean.TRUE as multi-bitrate.
     */
    public Boolean IsMultiBitrate;

    // Constructors ---------------------

    public VideoStream() {
    }

    public VideoStream(Parcel in) {
        URL = in.readString();
        StreamType = in.readInt();
        BitRate = in.readInt();
        IsMultiBitrate = unparcelBoolean(in);
    }

    // Overrides ------------------------

    @Override
    public String toString() {
        return "Stream Url: " + URL;
    }

    @Override
    public int getId() {
        return 0;  // N/A for VideoStream.
    }

    @Override
    public String getTitle() {
        return null;  // N/A for VideoStream.
    }

    // Parcelable -----------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(URL);
        dest.writeInt(StreamType);
        dest.writeInt(BitRate);
        // A null IsMultiBitrate is written as false, so it comes back non-null after parceling.
        parcelBoolean(dest, IsMultiBitrate != null && IsMultiBitrate);
    }

    public static final Parcelable.Creator<VideoStream> CREATOR = new VideoStreamCreator();
}
