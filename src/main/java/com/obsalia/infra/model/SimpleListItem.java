/*
 * Minimal ModelBase for list rows: a title plus an int type supplied by the caller, with getId
 * always returning 0. Title and type are parceled in that order, and SectionListItem reuses this
 * layout.
 */
package com.obsalia.infra.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleListItem extends ModelBase {

    public static final Parcelable.Creator<SimpleListItem> CREATOR = new Parcelable.Creator<SimpleListItem>() {
        @Override
        public SimpleListItem createFromParcel(Parcel source) {
            return new SimpleListItem(source);
        }

        @Override
        public SimpleListItem[] newArray(int size) {
            return new SimpleListItem[size];
        }
    };
    private String title;

    /**
     * Generic item type supplied by the caller
     */
    private int type;

    /**
     * Reads title before type to match writeToParcel; changing one order without the other reads
     * the fields wrongly.
     */
    public SimpleListItem(Parcel in) {
        title = in.readString();
        type = in.readInt();
    }

    /**
     * type stays at 0 when only a title is given.
     */
    public SimpleListItem(String title) {
        this.title = title;
    }

    public SimpleListItem(String title, int type) {
        this.title = title;
        this.type = type;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(type);
    }

}
