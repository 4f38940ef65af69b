/*
 * Holds two priority-ranked lists of model objects, read from JSON keys "0" and "1", and carries
 * them through a Parcel list by list. It has no id or title of its own.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Prioritized<T extends ModelBase> extends ModelBase {
    public static final int TYPE_STREAM = 1;
    public static final int TYPE_MP4 = 3;


    // JSON items
	@JsonProperty("0")
	public ArrayList<T> priority0;
	/**
	 * priority0 and priority1 stay null when their JSON key is missing.
	 */
	@JsonProperty("1")
	public ArrayList<T> priority1;


	/**
	 * A fixed id of 0 and a null title, because the container is never identified on its own.
	 */
	@Override
	public int getId() {
		return 0;
	}

	@Override
	public String getTitle() {
		return null;
	}


	public Prioritized() {}
	/**
	 * Both lists are read with this class's loader, in the same order writeToParcel writes them:
	 * priority0 first, then priority1.
	 */
	public Prioritized( Parcel dest ) {
		priority0 = readList( dest, Prioritized.class.getClassLoader() );
		priority1 = readList( dest, Prioritized.class.getClassLoader() );
	}
	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		writeList( dest, priority0 );
		writeList( dest, priority1 );
	}
	public static final Parcelable.Creator<Prioritized> CREATOR = new Parcelable.Creator<Prioritized>() {
		@Override
		public Prioritized createFromParcel( Parcel dest ) {
			return new Prioritized( dest );
		}

		@Override
		public Prioritized[] newArray( int size ) {
			return new Prioritized[size];
		}
	};
}
