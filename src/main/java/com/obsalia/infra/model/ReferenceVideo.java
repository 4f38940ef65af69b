/*
 * Points from a question to a video by VideoId and a Timecode string, loaded from JSON and
 * parcelled as an int followed by a string, which the constructor reads back in that same order.
 */
package com.obsalia.infra.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/** Represents a video reference from a question. */
@SuppressWarnings("unused")
@SuppressFBWarnings
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReferenceVideo extends ModelBase
{
    public int VideoId;
    /**
     * Kept as text exactly as received; nothing here parses it.
     */
    public String Timecode;

    public ReferenceVideo()
    {
    }

    public ReferenceVideo(Parcel in)
    {
        VideoId = in.readInt();
        Timecode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(VideoId);
        parcel.writeString(Timecode);
    }

    public static final Parcelable.Creator<ReferenceVideo> CREATOR = new Parcelable.Creator<ReferenceVideo>()
    {
        @Override
        public ReferenceVideo createFromParcel(Parcel parcel)
        {
            return new ReferenceVideo(parcel);
        }

        @Override
        public ReferenceVideo[] newArray(int i)
        {
            return new ReferenceVideo[i];
        }
    };

    @Override
    public int getId()
    {
        // Has no id or title for the base class; the video id stays in VideoId rather than being
        // returned here.
        return 0;
    }

    @Override
    public String getTitle()
    {
        return null;
    }

}
