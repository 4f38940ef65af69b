/*
 * A minimal list entry holding a title and an int type. It parcels both values as the title string
 * first, then the type int.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleListItem extends ModelBase {

    private String title;
    private int type;

    /**
     * The type keeps Java's default of 0 when only a title is given.
     */
    public SimpleListItem(String title) {
        this.title = title;
    }

    public SimpleListItem(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public SimpleListItem(Parcel dest) {
        title = dest.readString();
        type = dest.readInt();
    }

    /**
     * Every instance reports id 0, so ids cannot tell two entries apart.
     */
    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Must match SimpleListItem(Parcel), which reads the title first, then the type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(type);
    }

    public static final Parcelable.Creator<SimpleListItem> CREATOR = new Parcelable.Creator<SimpleListItem>() {
        @Override
        public SimpleListItem createFromParcel(Parcel dest) {
            return new SimpleListItem(dest);
        }

        @Override
        public SimpleListItem[] newArray(int size) {
            return new SimpleListItem[size];
        }
    };
}
