/*
 * Base for the Parcelable model classes. Subclasses supply an id and a title, and inherit helpers
 * that parcel booleans as one byte and nullable lists behind a presence flag, plus JSON conversion
 * through the application's shared Jackson ObjectMapper. Both JSON methods print and swallow
 * errors, returning an empty string or null.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.obsalia.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public abstract class ModelBase implements Parcelable {

	public abstract int getId();

	public abstract String getTitle();

	public int describeContents() {
		return 0;
	}

	// Parcel Helper functions
	protected void parcelBoolean(Parcel parcel, boolean b) {
		parcel.writeByte((byte) (b ? 1 : 0));
	}

	protected boolean unparcelBoolean(Parcel in) {
		return in.readByte() != 0;
	}

	protected <T> void writeList(Parcel parcel, ArrayList<T> list) {
		// The 0/1 flag lets readList tell a null list from an empty one, so readList must be
		// called at the matching position when reading.
		int updated = (list == null) ? 0 : 1;
		parcel.writeInt(updated);
		parcel.writeList(list);
	}

	protected <T> ArrayList<T> readList(Parcel parcel, ClassLoader loader) {
		ArrayList<T> list = null;
		int updated = parcel.readInt();
		if (updated == 1)
			list = new ArrayList<T>();
		parcel.readList(list, loader);
		return list;
	}

	public String toJson() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		String jsonStr = "";
		try {
			App.getObjectMapper().writeValue(baos, this);
			// The bytes are decoded as UTF-8; if writing fails, the empty string is returned.
			jsonStr = new String(baos.toByteArray(), "UTF-8");
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return jsonStr;
	}

	public static <T> T fromJson(String json, Class<T> clazz) {
		T container = null;
		// Parses into a tree, then converts it to clazz; malformed text or a mismatched shape
		// returns null.
		try {
			JsonNode obj = App.getObjectMapper().readTree(json);
			container = App.getObjectMapper().convertValue(obj, clazz);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return container;
	}
}
