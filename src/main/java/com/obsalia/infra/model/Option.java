/*
 * Describes one answer option of a question, loaded from JSON with unknown keys ignored and passed
 * through Parcels field by field. It carries no id or title for the base class, so getId always
 * returns 0 and getTitle returns null; OptionId is the only identifying value it holds.
 */
package com.obsalia.infra.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Represents an answer option of a question. */
@SuppressWarnings("unused")
@SuppressFBWarnings
@JsonIgnoreProperties(ignoreUnknown = true)
public class Option extends ModelBase
{
    public String OptionId;
    public String Label;
    /**
     * Expected to hold one of the TYPE_ constants below, but the Type annotation is checked by
     * lint at compile time only, because its retention is SOURCE, so JSON or a Parcel can still
     * put any int here.
     */
    public int Type;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ALL_OF = 1;
    public static final int TYPE_NONE_OF = 2;

    @IntDef({TYPE_NORMAL, TYPE_ALL_OF, TYPE_NONE_OF})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type { }

    public Option()
    {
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

    public Option(Parcel in)
    {
        OptionId = in.readString();
        Label = in.readString();
        Type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(OptionId);
        parcel.writeString(Label);
        parcel.writeInt(Type);
    }

    public static final Parcelable.Creator<Option> CREATOR = new Parcelable.Creator<Option>()
    {
        @Override
        public Option createFromParcel(Parcel parcel)
        {
            return new Option(parcel);
        }

        @Override
        public Option[] newArray(int i)
        {
            return new Option[i];
        }
    };
}
