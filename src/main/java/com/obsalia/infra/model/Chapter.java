/*
 * Chapter record with an id, a title and its videos, filled from JSON and passed between
 * components as a Parcelable.
 */
package com.obsalia.infra.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressFBWarnings
public class Chapter extends ModelBase {
    public int ID;
    public String Title;
    public ArrayList<Video> Videos;

    public Chapter() {

    }

    /**
     * Reads the id, the title and then the video list, in the order writeToParcel writes them. The
     * list goes through ModelBase's helper with Video's class loader, matching the writeList call.
     */
    public Chapter(Parcel in) {
        ID = in.readInt();
        Title = in.readString();
        Videos = readList(in, Video.class.getClassLoader());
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
        writeList(dest, Videos);
    }

    public static final Parcelable.Creator<Chapter> CREATOR = new Parcelable.Creator<Chapter>() {
        @Override
        public Chapter createFromParcel(Parcel in) {
            return new Chapter(in);
        }

        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };
}
