/*
 * A tag with an id, a category code and a name. Its name serves as the display title, and it
 * parcels the id, the type code and the name in that fixed order.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Tag extends ModelBase {

    public int ID;
    public int Type;
    public String Name;

    /**
     * Codes for the Type field, running from 1 to 8. The class itself does not check that Type
     * holds one of these codes.
     */
    public static final int TYPE_SUBJECT = 1;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_COMPANY = 3;
    public static final int TYPE_SOFTWARE = 4;
    public static final int TYPE_LEVEL = 5;
    public static final int TYPE_VERSION = 6;
    public static final int TYPE_OPERATING_SYSTEM = 7;
    public static final int TYPE_COURSE_TYPE = 8;

	@Override
	public int getId() {
		return ID;
	}

	@Override
	public String getTitle() {
		return Name;
	}

    public Tag() {}
    /**
     * Reads ID, Type, Name in the same order writeToParcel writes them.
     */
    public Tag(Parcel dest) {

        ID = dest.readInt();
        Type = dest.readInt();
        Name = dest.readString();

    }

    /**
     * Any change here needs the same change in Tag(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(ID);
        dest.writeInt(Type);
        dest.writeString(Name);

    }


    public static final Parcelable.Creator<Tag> CREATOR = new Parcelable.Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel dest) {
            return new Tag(dest);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
