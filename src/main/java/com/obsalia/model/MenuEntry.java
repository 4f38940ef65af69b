package com.obsalia.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class MenuEntry extends ModelBase {

	public static final int GROUP_TYPE_DEFAULT = 0;
	public static final int GROUP_TYPE_LIBRARY_SWITCH = 1;

	public static final Parcelable.Creator<MenuEntry> CREATOR = new Parcelable.Creator<MenuEntry>() {
		public MenuEntry createFromParcel(Parcel in) {
			return new MenuEntry(in);
		}

		public MenuEntry[] newArray(int size) {
			return new MenuEntry[size];
		}
	};

	public enum Action {
		ACTION_NONE, ACTION_FRAGMENT, ACTION_LOGIN, ACTION_REGISTER, ACTION_LOGOUT, ACTION_DOWNLOADS_NO_ACCESS, ACTION_SWITCH_LIBRARY, ACTION_FILTER_LEVEL, ACTION_SORT, ACTION_FILTER_VERSION, ACTION_CONTACT, ACTION_SETTINGS, ACTION_DEBUG_SETTINGS
	}

	public enum EntryType {
		TYPE_ENTRY, TYPE_SEPARATOR, TYPE_SPACER, TYPE_USER, TYPE_SIGNUP, TYPE_DOWNLOADS_NO_ACCESS, TYPE_SPINNER, TYPE_HEADER, TYPE_FOOTER, TYPE_CONTROLLER
	}

	// fragment to launch on ACTION_FRAGMENT
	public com.obsalia.core.FragmentFactory.Type fragmentType;
	// the title of this entry
	public String name;
	// Google Analytics
	public String GAName;
	// optional arguments for fragments and dialogs
	public Bundle arguments;
	// whether this item is enabled
	public boolean isEnabled = true;
	// what happens when this item is chosen
	public Action action = Action.ACTION_NONE;
	// base type of view used
	public EntryType entryType;
	// group type, one of the GROUP_TYPE_ constants
	public int groupType;
	// entry specific selected flag
	public boolean isSelected = false;
	// this menu item's menu id
	public int menuId = 0;
	// icon resource id
	public int iconId = 0;
	// right icon resource id
	public int rightIconId = 0;
	// font icon
	public String fontIcon;
	public boolean hasAccess = true;

	public MenuEntry(EntryType entryType) {
		this.entryType = entryType;
	}

	public MenuEntry() {
		this.entryType = EntryType.TYPE_ENTRY;
	}

	/**
	 * The read order must mirror writeToParcel exactly. fragmentType, arguments, GAName,
	 * isEnabled, action, iconId and rightIconId are not parceled, so a copy gets null, true,
	 * ACTION_NONE or 0 for them.
	 */
	public MenuEntry(Parcel in) {
		this.name = in.readString();
		this.fontIcon = in.readString();
		// The enum travels as a Serializable, so renaming its constants breaks reading parcels
		// written earlier.
		this.entryType = (EntryType) in.readSerializable();
		this.groupType = in.readInt();
		this.menuId = in.readInt();
		this.fontIcon = in.readString();
		this.hasAccess = unparcelBoolean(in);
		this.isSelected = unparcelBoolean(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.fontIcon);
		dest.writeSerializable(this.entryType);
		dest.writeInt(this.groupType);
		dest.writeInt(this.menuId);
		dest.writeString(this.fontIcon);
		parcelBoolean(dest, hasAccess);
		parcelBoolean(dest, isSelected);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public int getId() {
		// Identity comes from menuId, so entries left at the default 0 share one id.
		return menuId;
	}

	@Override
	public String getTitle() {
		return name;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String toString(){
		return "name : "+this.name+", groupType : "+this.groupType;
	}
}
