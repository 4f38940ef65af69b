/*
 * Describes one streaming URL of a video, with its stream type, bit rate and multi-bitrate flag,
 * and parcels those fields. Video.getVideoStream prefers a stream with IsMultiBitrate true and
 * StreamType 1 and otherwise takes the first one. getId returns 0 and getTitle returns null.
 */
package com.obsalia.infra.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoStream extends ModelBase
{
    public String URL;
    public int StreamType;
    public int BitRate;
    /**
     * Boxed, so JSON can leave it null; Video compares it with Boolean.TRUE.equals, which treats
     * null as false.
     */
    public Boolean IsMultiBitrate;

    public VideoStream()
    {
    }

    /**
     * Field order must match writeToParcel exactly.
     */
    public VideoStream (Parcel in)
    {
        URL = in.readString();
        StreamType = in.readInt();
        BitRate = in.readInt();
        IsMultiBitrate = unparcelBoolean(in);
    }

    @Override
    public int getId()
    {
        return 0;
    }

    @Override
    public String getTitle()
    {
        return null;
    }

    @Override
    public String toString()
    {
        return "Stream Url: " + URL;
    }

    @Override
    public void writeToParcel(Parcel out, int i)
    {
        out.writeString(URL);
        out.writeInt(StreamType);
        out.writeInt(BitRate);
        // Null is written as false, so after a round trip a missing flag reads back as false,
        // matching how Video treats null.
        parcelBoolean(out, IsMultiBitrate != null ? IsMultiBitrate : false);
    }


    public static final Parcelable.Creator<VideoStream> CREATOR = new Parcelable.Creator<VideoStream>()
    {
        @Override
        public VideoStream createFromParcel(Parcel parcel)
        {
            return new VideoStream(parcel);
        }

        @Override
        public VideoStream[] newArray(int i)
        {
            return new VideoStream[i];
        }
    };
}
