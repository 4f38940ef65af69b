/*
 * Describes one row of a navigation menu: its label, icons, the action or fragment it opens, its
 * access and selection state, and an EntryType that tells a plain entry from separators, headers
 * and other row kinds. Only some fields travel through a parcel, so the rest come back at their
 * initial values.
 */
package com.obsalia.infra.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.obsalia.infra.app.FragmentFactory;

public class MenuEntry extends ModelBase {

    public static final int GROUP_TYPE_DEFAULT = 0;
    public static final int GROUP_TYPE_LIBRARY_SWITCH = 1;

    public int groupType;
    public String name;
    public FragmentFactory.Type fragmentType;
    public int iconId;
    public int rightIconId;
    public String googleAnalyticsName;
    /** The analytics name under the name the older menus use. */
    public String GAName;
    /**
     * Field initialisers also run for the parcel constructor, so entries rebuilt from a parcel
     * keep isEnabled true and action ACTION_NONE.
     */
    public boolean isEnabled = true;
    public Action action = Action.ACTION_NONE;
    public int menuId;
    public String fontIcon;
    public Bundle arguments;
    public boolean hasAccess = true;
    public EntryType entryType;
    public boolean isSelected;

    /**
     * Defaults to an ordinary entry row.
     */
    public MenuEntry() {
        entryType = EntryType.TYPE_ENTRY;
    }

    public MenuEntry(EntryType type) {
        entryType = type;
    }

    @Override
    public int getId() {
        return menuId;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public enum EntryType {
        TYPE_ENTRY,
        TYPE_SEPARATOR,
        TYPE_SPACER,
        TYPE_USER,
        TYPE_SIGNUP,
        TYPE_DOWNLOADS_NO_ACCESS,
        TYPE_SPINNER,
        TYPE_HEADER,
        TYPE_FOOTER,
        TYPE_CONTROLLER
    }

    public enum Action {
        ACTION_NONE,
        ACTION_FRAGMENT,
        ACTION_LOGIN,
        ACTION_REGISTER,
        ACTION_LOGOUT,
        ACTION_DOWNLOADS_NO_ACCESS,
        ACTION_SWITCH_LIBRARY,
        ACTION_FILTER_LEVEL,
        ACTION_SORT,
        ACTION_FILTER_VERSION,
        ACTION_CONTACT,
        ACTION_SETTINGS,
        ACTION_DEBUG_SETTINGS
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public static final Parcelable.Creator<MenuEntry> CREATOR = new Parcelable.Creator() {
        public MenuEntry createFromParcel(Parcel parcel) {
            return new MenuEntry(parcel);
        }
        public MenuEntry[] newArray(int size) {
            return new MenuEntry[size];
        }
    };

    public MenuEntry(Parcel parcel) {
        name = parcel.readString();
        fontIcon = parcel.readString();
        // Enums are Serializable, so entryType goes through readSerializable and
        // writeSerializable.
        entryType = (EntryType) parcel.readSerializable();
        groupType = parcel.readInt();
        menuId = parcel.readInt();
        // This second fontIcon read matches the second fontIcon write; the sequence must stay
        // identical to writeToParcel.
        fontIcon = parcel.readString();
        hasAccess = unparcelBoolean(parcel);
        isSelected = unparcelBoolean(parcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // fragmentType, iconId, rightIconId, both analytics names, action, arguments and isEnabled
        // are not written, so a rebuilt entry loses them.
        dest.writeString(name);
        dest.writeString(fontIcon);
        dest.writeSerializable(entryType);
        dest.writeInt(groupType);
        dest.writeInt(menuId);
        dest.writeString(fontIcon);
        parcelBoolean(dest, hasAccess);
        parcelBoolean(dest, isSelected);
    }

    @Override
    public String toString() {
        return "name : " + name + ", groupType : " + groupType;
    }
}
