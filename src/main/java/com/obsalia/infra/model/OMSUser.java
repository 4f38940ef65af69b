/*
 * Holds a user account that Jackson fills from JSON, skipping unknown keys, and that Android
 * passes between components as a Parcel. The Parcel constructor reads the five fields in exactly
 * the order writeToParcel writes them, so a new field must be added at the same position in both.
 */
package com.obsalia.infra.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A user account with status flags. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OMSUser extends ModelBase
{
    public int userId;
    public String firstName;
    public String lastName;
    public String email;

    public long flags;

    public OMSUser()
    {
    }

    public OMSUser(Parcel in)
    {
        userId = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
        flags = in.readLong();
    }

    @Override
    public int getId()
    {
        return userId;
    }

    @Override
    public String getTitle()
    {
        return firstName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(userId);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(email);
        parcel.writeLong(flags);
    }

    public static final Parcelable.Creator<OMSUser> CREATOR = new Parcelable.Creator<OMSUser>()
    {
        @Override
        public OMSUser createFromParcel(Parcel parcel)
        {
            return new OMSUser(parcel);
        }

        @Override
        public OMSUser[] newArray(int i)
        {
            return new OMSUser[i];
        }
    };

    /** The lowest flag bit marks an active user. */
    public boolean isUserActive()
    {
        // Only bit 0 is tested: flags 5 (binary 101) gives 1 and so true, while flags 4 (binary
        // 100) gives 0 and so false; other bits have no effect here.
        return (flags & 1L) > 0;
    }
}
