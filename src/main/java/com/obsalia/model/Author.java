/*
 * Holds an author record that Jackson fills from JSON, ignoring unknown properties, and that is
 * passed between components as a Parcelable. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, so a new field must go in both at the same position. The
 * Imageable methods pick the display image from Thumbnails, with the name helpers as fallbacks for
 * text.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Author extends ModelBase implements Imageable {

	// =======================================================================
	// Fields
	// =======================================================================

	public Author() {
	}

	public int ID;

	public String FirstName;
	public String LastName;
	public String Fullname;
	public String Bio;

	public ArrayList<Thumbnail> Thumbnails;
	public String offlineThumbPath;

	// =======================================================================
	// Parcelable
	// =======================================================================

	public static final Parcelable.Creator<Author> CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel in) {
			return new Author(in);
		}

		public Object[] newArray(int size) {
			return new Author[size];
		}
	};

	public Author(Parcel in) {

		ID = in.readInt();

		FirstName = in.readString();
		LastName = in.readString();
		Fullname = in.readString();
		Bio = in.readString();

		// Reads the list through the ModelBase helper with Thumbnail's class loader, matching
		// writeList in writeToParcel.
		Thumbnails = readList(in, Thumbnail.class.getClassLoader());

		offlineThumbPath = in.readString();
	}

	@Override
	public int getId() {
		return ID;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {

		out.writeInt(ID);
		out.writeString(FirstName);
		out.writeString(LastName);
		out.writeString(Fullname);
		out.writeString(Bio);

		writeList(out, Thumbnails);

		out.writeString(offlineThumbPath);
	}
	// =======================================================================
	// Thumbnails
	// =======================================================================
	@Override
	public String getImage() {

		// Returns the FullURL of the first thumbnail with both sides above zero. For example,
		// sizes 0x0 then 120x90 give the second one's URL, and no match gives an empty string,
		// never null.
		if (Thumbnails != null) {

			// first thumbnail with a known size
			for (int i = 0; i < Thumbnails.size(); i++){

				Thumbnail thumb = Thumbnails.get(i);
				if (thumb.Width > 0 && thumb.Height > 0){
					return thumb.FullURL;
				}
			}
		}
		
		return "";
	}

	@Override
	public String getOfflineImage() {
		return offlineThumbPath;
	}

	// =======================================================================
	// Imageable
	// =======================================================================

	@Override
	public String getImage(int width, int height) {
		// the requested size is ignored
		return getImage();
	}

	@Override
	public boolean preferOfflineImage() {
		// Reports that the offline image is not preferred for authors.
		return false;
	}

	@Override
	public String getTitle() {
		// Returns Fullname as is, which can be null; getFullName applies the fallbacks.
		return Fullname;
	}

	// =======================================================================
	// Misc
	// =======================================================================

	@Override
	public String toString() {
		return ID + ", " + FirstName + " " + LastName + " - "  + getImage();
	}

	public String getFullName() {

		if (Fullname != null)
		{
			return Fullname;
		}
		else if (FirstName != null || LastName != null)
		{
			// Missing parts become empty and the result is trimmed, so FirstName "Ann" with a null
			// LastName gives "Ann"; with both null the method returns "?".
			return (((FirstName==null)?"":FirstName) + " " + ((LastName==null)?"":LastName)).trim();
		}

		return "?";
	}
}
