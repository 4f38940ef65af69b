/*
 * A sort choice that carries its id, display title and highlight flag through a Parcel. The id
 * goes first, then the title, then the flag, and the Parcel constructor reads them back in the
 * same order.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SortMethod extends ModelBase {
	/**
	 * A sort option with an id, a title and a highlight flag.
	 */

    public String Title;
    /**
     * A boxed Integer, so it is unboxed both in getId and when written to the Parcel.
     */
    public Integer ID;
    public boolean highlighted;

    public SortMethod( String title, Integer id, boolean highlighted ) {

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

	/**
	 * The flag is written with ModelBase's parcelBoolean, and unparcelBoolean in the Parcel
	 * constructor must read it back at the same position.
	 */
	@Override
    public void writeToParcel( Parcel dest, int flags ) {

		dest.writeInt( ID );
		dest.writeString( Title );
        parcelBoolean( dest, highlighted );

    }

    public static final Parcelable.Creator<SortMethod> CREATOR = new Parcelable.Creator<SortMethod>() {
        @Override
        public SortMethod createFromParcel(Parcel dest) {
            return new SortMethod( dest );
        }

        @Override
        public SortMethod[] newArray(int size) {
            return new SortMethod[size];
        }
    };

    /**
     * Reads the values in writeToParcel's order: ID, Title, then the highlight flag through
     * unparcelBoolean.
     */
    public SortMethod( Parcel dest ) {

		ID = dest.readInt();
        Title = dest.readString();
        highlighted = unparcelBoolean( dest );

    }
}
