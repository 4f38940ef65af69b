/*
 * Describes one downloadable encoding of a video, with its size, dimensions, file extension, URL
 * and Resolution, and parcels those fields. Video sorts these by Resolution to choose an HD or
 * non-HD URL. Formats carry no identity, so getId returns 0 and getTitle returns null. The
 * constructor and writeToParcel must keep the same field order.
 */
package com.obsalia.infra.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoFormat extends ModelBase
{
    public long FileSize;
    public int Width;
    public int Height;
    public String Extension;
    public String Url;
    public int Resolution;
    /**
     * Defaults to true, and a null value is parcelled as true.
     */
    public Boolean isAvailable = true;

    public VideoFormat()
    {
    }

    /**
     * Reads in the same order as writeToParcel; a mismatch shifts every later field.
     */
    public VideoFormat (Parcel in)
    {
        FileSize = in.readLong();
        Width = in.readInt();
        Height = in.readInt();
        Extension = in.readString();
        Url = in.readString();
        Resolution = in.readInt();
        isAvailable = unparcelBoolean(in);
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
        return "Extension: " + Extension + ", Resolution: " + Resolution + ", FileSize: " + FileSize +
            ", Url: " + Url;
    }

    @Override
    public void writeToParcel(Parcel out, int i)
    {
        out.writeLong(FileSize);
        out.writeInt(Width);
        out.writeInt(Height);
        out.writeString(Extension);
        out.writeString(Url);
        out.writeInt(Resolution);
        // Null is written as true, so after a parcel round trip a missing availability becomes
        // true.
        parcelBoolean(out, isAvailable != null ? isAvailable : true);
    }

    public static final Parcelable.Creator<VideoFormat> CREATOR = new Parcelable.Creator<VideoFormat>() {
        @Override
        public VideoFormat createFromParcel(Parcel parcel)
        {
            return new VideoFormat(parcel);
        }

        @Override
        public VideoFormat[] newArray(int i)
        {
            return new VideoFormat[i];
        }
    };
}
