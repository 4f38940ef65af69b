/*
 * Holds a chapter's id, title and Videos list, filled by Jackson and passed as a Parcelable whose
 * read order mirrors writeToParcel.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Chapter extends ModelBase {

	// =======================================================================
	// Fields
	// =======================================================================

	public Chapter() {
	}

	public int ID;
	public String Title;
	
	public ArrayList<Video> Videos;

	// =======================================================================
	// Parcelable
	// =======================================================================

	public static final Parcelable.Creator<Chapter> CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel in) {
			return new Chapter(in);
		}

		public Object[] newArray(int size) {
			return new Chapter[size];
		}
	};

	public Chapter(Parcel in) {

		ID = in.readInt();
		Title = in.readString();
		// Videos go through the ModelBase list helpers with Video's class loader, after ID and
		// Title, in the same order writeToParcel uses.
		Videos = readList(in, Video.class.getClassLoader());
	}

	@Override
	public int getId() {
		return ID;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(ID);
		out.writeString(Title);
		writeList(out, Videos);
	}

	@Override
	public String getTitle() {
		return Title;
	}
}
