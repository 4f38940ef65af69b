/*
 * Groups model objects of one type into two lists read from the JSON keys "0" and "1". Each list
 * is parcelled with writeList, which puts a presence flag before the list, and read back with
 * readList in the same order, priority0 then priority1.
 */
package com.obsalia.infra.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Container class that holds lists of items separated by priority ("0" and "1").
 */
@SuppressWarnings("unused")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Prioritized<T extends ModelBase> extends ModelBase
{
    public static final int TYPE_STREAM = 1;
    public static final int TYPE_MP4 = 3;

    @JsonProperty("0")
    public ArrayList<T> priority0;
    @JsonProperty("1")
    public ArrayList<T> priority1;

    public Prioritized()
    {
    }

    public Prioritized(Parcel in)
    {
        // Same order as writeToParcel; swapping these two lines would swap the lists on the
        // receiving side.
        priority0 = readList(in, Prioritized.class.getClassLoader());
        priority1 = readList(in, Prioritized.class.getClassLoader());
    }

    @Override
    public int getId()
    {
        // Has no id or title of its own: getId returns 0 and getTitle returns null.
        return 0;
    }

    @Override
    public String getTitle()
    {
        return null;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        writeList(out, priority0);
        writeList(out, priority1);
    }

    public static final Parcelable.Creator<Prioritized> CREATOR = new Parcelable.Creator<Prioritized>()
    {
        @Override
        public Prioritized createFromParcel(Parcel parcel)
        {
            return new Prioritized(parcel);
        }

        @Override
        public Prioritized[] newArray(int i)
        {
            return new Prioritized[i];
        }
    };

}
