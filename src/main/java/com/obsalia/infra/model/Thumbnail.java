/*
 * A thumbnail image record with dimensions and two URL strings, parsed from JSON and parcelable.
 * Comparable orders thumbnails by pixel area, so a sorted list runs from smallest to largest.
 */
package com.obsalia.infra.model;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Thumbnail extends ModelBase implements Comparable<Thumbnail> {

    public static final Creator<Thumbnail> CREATOR = new Creator<Thumbnail>() {
        @Override
        public Thumbnail createFromParcel(Parcel source) {
            return new Thumbnail(source);
        }

        @Override
        public Thumbnail[] newArray(int size) {
            return new Thumbnail[size];
        }
    };
    public int Height;
    public int Width;
    public int ID;

    /**
     * Both URLs start as empty strings when built by the no-arg constructor, but readString can
     * still return null if null was parceled.
     */
    public String UrlPath = "";
    public String FullURL = "";

    public Thumbnail() {
        super();
    }

    public Thumbnail(Parcel in) {
        ID = in.readInt();
        // The order ID, UrlPath, FullURL, Height, Width differs from the field declarations, but
        // it must match writeToParcel.
        UrlPath = in.readString();
        FullURL = in.readString();
        Height = in.readInt();
        Width = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ID);
        dest.writeString(UrlPath);
        dest.writeString(FullURL);
        dest.writeInt(Height);
        dest.writeInt(Width);
    }

    @Override
    public int getId() {
        return ID;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int compareTo(@NonNull Thumbnail other) {
        // Compares the Width*Height areas. For example, 100x50 against 80x80 gives 5000-6400 =
        // -1400, so the first sorts earlier, while 200x50 against 100x100 gives 0 although the
        // shapes differ.
        return Width * Height - other.Width * other.Height;
    }
}
