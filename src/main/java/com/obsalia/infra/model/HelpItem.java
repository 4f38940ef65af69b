/*
 * Describes one page of in-app help: a type, an optional screenshot resource, a step text, a
 * layout resource and an optional list of what's-new lines, and carries them across Android
 * parcels. Each constructor sets only its own fields and leaves the rest at 0 or null.
 * setWhatsNewItems returns the item, so it can be chained after any constructor.
 */
package com.obsalia.infra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HelpItem extends ModelBase {

    public static final int IMAGE_SIDE_NONE = 0;
    public static final int IMAGE_SIDE_RIGHT = 1;
    public static final int IMAGE_SIDE_LEFT = 2;

    public int type;
    public int screenshotId;
    public String step;
    public int layoutId;
    public ArrayList<String> whatsNewItems;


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
     * Stores the given list itself rather than a copy, so later changes to that list show in this
     * item.
     */
    public HelpItem setWhatsNewItems(ArrayList<String> items) {
        this.whatsNewItems = items;
        return this;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return null;
    }


    // Parcelable stuff.
    // ----------------------------------------------------------------

    public static final Parcelable.Creator<HelpItem> CREATOR = new Parcelable.Creator() {
        public HelpItem createFromParcel(Parcel parcel) {
            return new HelpItem(parcel);
        }
        public HelpItem[] newArray(int size) {
            return new HelpItem[size];
        }
    };

    /**
     * Read order must match writeToParcel: type, screenshotId, step, layoutId, whatsNewItems.
     */
    public HelpItem(Parcel parcel) {
        type = parcel.readInt();
        screenshotId = parcel.readInt();
        step = parcel.readString();
        layoutId = parcel.readInt();
        // Yields null when a null list was written, so whatsNewItems stays null for items built
        // without setWhatsNewItems.
        whatsNewItems = parcel.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(screenshotId);
        dest.writeString(step);
        dest.writeInt(layoutId);
        dest.writeStringList(whatsNewItems);
    }

    // ----------------------------------------------------------------
}
