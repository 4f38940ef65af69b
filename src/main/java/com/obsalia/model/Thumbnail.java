/*
 * An image variant with an id, a path, a full URL and pixel dimensions. It parcels these fields in
 * a fixed order and orders thumbnails by pixel area, smallest first.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Thumbnail extends ModelBase implements Comparable<Thumbnail> {

    public int ID;
    /**
     * Defaults of "" and 0 keep fields that the JSON leaves out non-null.
     */
    public String UrlPath = "";
    public String FullURL = "";
    public int Height = 0;
    public int Width = 0;

    @Override
    public int getId() {
        return ID;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(ID);
        dest.writeString(UrlPath);
        dest.writeString(FullURL);
        dest.writeInt(Height);
        dest.writeInt(Width);

    }

    public static final Parcelable.Creator<Thumbnail> CREATOR = new Parcelable.Creator<Thumbnail>() {
        public Thumbnail createFromParcel(Parcel dest) {
            return new Thumbnail(dest);
        }

        public Thumbnail[] newArray(int size) {
            return new Thumbnail[size];
        }
    };

    public Thumbnail() {}
    public Thumbnail(Parcel dest) {

        ID = dest.readInt();
        UrlPath = dest.readString();
        FullURL = dest.readString();
        Height = dest.readInt();
        Width = dest.readInt();

    }


    /**
     * Sorting by this puts the smallest area first. Width and height are multiplied together, so
     * the ratio of the sides does not matter.
     */
    @Override
    public int compareTo(@NonNull Thumbnail o) {
        // Compare by area
        int areaThis = this.Width * this.Height;
        // For example, this thumbnail at 100x50 gives 5000 and o at 80x80 gives 6400, so the
        // result is -1400 and this thumbnail sorts before o.
        int areaOther = o.Width * o.Height;
        return (areaThis - areaOther);
    }
}
