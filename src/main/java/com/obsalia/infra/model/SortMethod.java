/*
 * One parcelable sort choice made of an ID, a Title and a highlighted flag. The Parcel layout is
 * ID, then Title, then the flag, written and read through ModelBase's boolean helpers.
 */
package com.obsalia.infra.model;

import android.os.Parcel;
import android.os.Parcelable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * A sort option with a title, an id and a highlight flag.
 */

@SuppressFBWarnings
public class SortMethod extends ModelBase {


    public static final Parcelable.Creator<SortMethod> CREATOR = new Parcelable.Creator<SortMethod>() {
        @Override
        public SortMethod createFromParcel(Parcel source) {
            return new SortMethod(source);
        }

        @Override
        public SortMethod[] newArray(int size) {
            return new SortMethod[size];
        }
    };
    public boolean highlighted;
    /**
     * A boxed Integer. getId and writeToParcel both unbox it, so ID must be non-null before either
     * is called or a NullPointerException is thrown.
     */
    public Integer ID;
    public String Title;


    public SortMethod(Parcel in) {
        ID = in.readInt();
        Title = in.readString();
        // unparcelBoolean reads the value that parcelBoolean writes last in writeToParcel, so all
        // three fields stay in the same order in both methods.
        highlighted = unparcelBoolean(in);

    }

    public SortMethod(String title, Integer id, boolean highlighted) {
        this.Title = title;
        this.ID = id;
        this.highlighted = highlighted;
    }


    @Override
    public int getId() {
        return ID;
    }

    @Override
    public String getTitle() {
        return Title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ID);
        dest.writeString(Title);
        parcelBoolean(dest, highlighted);
    }

}
