/*
 * Describes one encoding of a video: its size, dimensions, extension, URL and a Resolution that
 * Video sorts by when it chooses HD or non-HD sources. It is filled from JSON, ignoring unknown
 * properties, or from a Parcel read in the same order writeToParcel writes.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoFormat extends ModelBase {

    public VideoFormat() {
    }

    public long FileSize;
    public int Width;
    public int Height;
    public String Extension;
    public String Url;
    public int Resolution;
    /**
     * Defaults to true, and the parceling below keeps that default for a null value.
     */
    public Boolean isAvailable = true;

    @Override
    public String toString() {
        return "Extension: " + Extension + ", Resolution: " + Resolution + ", FileSize: "
                + FileSize + ", Url: " + Url;
    }

    @Override
    public int getId() {
        return 0;  // N/A for VideoFormat.
    }

    @Override
    public String getTitle() {
        return null;  // N/A for VideoFormat.
    }

    //PARCELABLE METHODS --------------
    public VideoFormat(Parcel in) {
        FileSize = in.readLong();
        Width = in.readInt();
        Height = in.readInt();
        Extension = in.readString();
        Url = in.readString();
        Resolution = in.readInt();
        isAvailable = unparcelBoolean(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(FileSize);
        dest.writeInt(Width);
        dest.writeInt(Height);
        dest.writeString(Extension);
        dest.writeString(Url);
        dest.writeInt(Resolution);
        // A null isAvailable is written as true, so after a Parcel round trip the field is never
        // null.
        parcelBoolean(dest, isAvailable == null || isAvailable);
    }

    public static final Parcelable.Creator<VideoFormat> CREATOR = new VideoFormatCreator();
}
