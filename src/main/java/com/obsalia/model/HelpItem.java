/*
 * Describes one help or what's-new entry (type, screenshot id, step text, layout id and an
 * optional list of what's-new strings) and moves it through an Android Parcel. Each constructor
 * sets a different subset of these fields, and the others keep Java defaults such as 0 and null.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HelpItem extends ModelBase {

	public static final Parcelable.Creator<HelpItem> CREATOR = new Parcelable.Creator<HelpItem>() {
		public HelpItem createFromParcel(Parcel in) {
			return new HelpItem(in);
		}

		public HelpItem[] newArray(int size) {
			return new HelpItem[size];
		}
	};

	public static final int IMAGE_SIDE_NONE = 0;
	public static final int IMAGE_SIDE_RIGHT = 1;
	public static final int IMAGE_SIDE_LEFT = 2;

	public int screenshotId;
	public String step;
	public ArrayList<String> whatsNewItems;
	public int type;
	public int layoutId;

	public HelpItem(int type, int screenshotId, String step) {
		this.type = type;
		this.screenshotId = screenshotId;
		this.step = step;
	}

	public HelpItem(int type, int screenshotId, String step, int layoutId) {
		this.type = type;
		this.screenshotId = screenshotId;
		this.step = step;
		this.layoutId = layoutId;
	}

	public HelpItem(int type, int layoutId) {
		this.type = type;
		this.layoutId = layoutId;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: type, screenshotId, step, layoutId, then
	 * the list. Changing one side without the other shifts every later value.
	 */
	public HelpItem(Parcel parcel) {
		this.type = parcel.readInt();
		this.screenshotId = parcel.readInt();
		this.step = parcel.readString();
		this.layoutId = parcel.readInt();
		this.whatsNewItems = parcel.createStringArrayList();
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public int getId() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.type);
		dest.writeInt(this.screenshotId);
		dest.writeString(this.step);
		dest.writeInt(this.layoutId);
		dest.writeStringList(this.whatsNewItems);
	}

	/**
	 * Returns this, so the list can be attached in the same expression that constructs the item.
	 */
	public HelpItem setWhatsNewItems(ArrayList<String> whatsNewItems) {
		this.whatsNewItems = whatsNewItems;
		return this;
	}
}
