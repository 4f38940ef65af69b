/*
 * Author record built from JSON or a Parcel. It gives a name for titles and a thumbnail URL for
 * the Imageable image calls. Each image lookup ends in the private getImage, which ignores the
 * context and the requested size. The offline thumbnail path is reported but never preferred.
 */
package com.obsalia.infra.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Author extends ModelBase implements Imageable {

    public int ID;
    public String FirstName;
    public String LastName;
    public String Fullname;
    public String Bio;
    public ArrayList<Thumbnail> Thumbnails;
    public String offlineThumbPath;

    public Author() {
    }

    /**
     * Picks the first thumbnail with positive width and height. For sizes 0x0 then 200x150 it
     * returns the second one's FullURL. A null list, or no thumbnail with both sizes positive,
     * gives "".
     */
    private String getImage() {
        if (this.Thumbnails != null) {
            for (int i = 0; i < this.Thumbnails.size(); i++) {
                Thumbnail thumbnail = this.Thumbnails.get(i);
                if (thumbnail.Width > 0 && thumbnail.Height > 0) {
                    return thumbnail.FullURL;
                }
            }
            return "";
        }
        return "";
    }

    public Author(Parcel in) {
        ID = in.readInt();
        FirstName = in.readString();
        LastName = in.readString();
        Fullname = in.readString();
        Bio = in.readString();
        // Uses ModelBase's list helper with Thumbnail's class loader, in the same slot where
        // writeToParcel writes the list.
        Thumbnails = readList(in, Thumbnail.class.getClassLoader());
        offlineThumbPath = in.readString();
    }

    @Override
    public int getId() {
        return ID;
    }

    @Override
    public String getTitle() {
        return Fullname;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ID);
        dest.writeString(FirstName);
        dest.writeString(LastName);
        dest.writeString(Fullname);
        dest.writeString(Bio);
        writeList(dest, Thumbnails);
        dest.writeString(offlineThumbPath);
    }

    @Override
    public String toString() {
        // Uses the raw name fields, so a missing first or last name prints as "null".
        return ID + ", " + FirstName + " " + LastName + " - " + getImage();
    }

    /**
     * Prefers Fullname. With both parts null it returns "?". Otherwise a null part becomes empty
     * and the joined text is trimmed, so FirstName "A" with no LastName gives "A".
     */
    public String getFullName(){
        if (Fullname != null){
            return Fullname;
        }
        if (FirstName == null && LastName == null){
            return "?";
        }else {
            String first = FirstName == null ? "" : FirstName;
            String last = LastName == null ? "" : LastName;
            return (first+" "+last).trim();
        }
    }

    @Override
    public String getImage(@NonNull Context context) {
        return getImage();
    }

    @Override
    public String getImage(@NonNull Context context, int profileImageWidth, int profileImageHeight) {
        return getImage(context);
    }

    @Override
    public String getOfflineImage() {
        return offlineThumbPath;
    }

    @Override
    public boolean preferOfflineImage() {
        return false;
    }

    public static final Parcelable.Creator<Author> CREATOR = new Parcelable.Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel in) {
            return new Author(in);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };
}
