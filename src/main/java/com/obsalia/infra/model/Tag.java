/*
 * A tag parsed from JSON, with unknown properties skipped, that carries an ID, an int Type and a
 * Name; getTitle returns the Name. Parceling writes and reads ID, Type and Name in that order.
 */
package com.obsalia.infra.model;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressFBWarnings
public class Tag extends ModelBase {
    /**
     * Eight distinct codes, 1 through 8. Nothing in this class checks Type against them, so any
     * int that arrives from JSON or a Parcel is kept as it is.
     */
    public static final int TYPE_SUBJECT = 1;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_COMPANY = 3;
    public static final int TYPE_SOFTWARE = 4;
    public static final int TYPE_LEVEL = 5;
    public static final int TYPE_VERSION = 6;
    public static final int TYPE_OPERATING_SYSTEM = 7;
    public static final int TYPE_COURSE_TYPE = 8;

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
    public int ID;
    public int Type;
    public String Name;


    public Tag() {
        super();
    }

    /**
     * The order must match writeToParcel: the two ints first, then the string.
     */
    public Tag(Parcel in) {
        ID = in.readInt();
        Type = in.readInt();
        Name = in.readString();
    }

    @Override
    public int getId() {
        return ID;
    }

    @Override
    public String getTitle() {
        return Name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ID);
        dest.writeInt(Type);
        dest.writeString(Name);
    }
}
