/*
 * Describes a category with its type, names, course count and parent links, built from JSON, a
 * database Cursor or a Parcel. The constants fall into internal section ids (zero or negative),
 * Action values and CategoryTypeID values. The Parcel constructor and writeToParcel must keep the
 * same field order.
 */
package com.obsalia.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * ID is not declared here, so it comes from ModelBase.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Category extends ModelBase {

	// =======================================================================
	// Constants
	// =======================================================================

	// special category types identifying sections of the app
	public static final int INTERNAL_CATEGORY_TYPE_EMPTY = 0;
	public static final int INTERNAL_CATEGORY_TYPE_ALL_SUBJECTS = -1;
	public static final int INTERNAL_CATEGORY_TYPE_ALL_SOFTWARE = -2;
	public static final int INTERNAL_CATEGORY_TYPE_HOME = -3;
	public static final int INTERNAL_CATEGORY_TYPE_DISCOVER = -4;

	// category actions
	public static final int CATEGORY_ACTION_NORMAL = 0;
	public static final int CATEGORY_ACTION_ALL = 1;
	public static final int CATEGORY_ACTION_FEATURED = 2;
	public static final int CATEGORY_ACTION_FILTER = 3;

	public static final int CATEGORY_TYPE_SUBJECTS = 1;
	public static final int CATEGORY_TYPE_TOPICS = 2;
	public static final int CATEGORY_TYPE_SOFTWAREPROVIDERS = 3;
	public static final int CATEGORY_TYPE_SOFTWARE = 4;
	public static final int CATEGORY_TYPE_LEVELS = 5;
	public static final int CATEGORY_TYPE_VERSION = 6;
	public static final int CATEGORY_TYPE_OSPLATFORM = 7;
	public static final int CATEGORY_TYPE_COURSETYPE = 8;

	// =======================================================================
	// Fields
	// =======================================================================

	public Category() {
	}

	public Category(int id) {
		ID = id;
	}

	/**
	 * Expects the columns in this order: id, type id, name, course count, parent id, then an
	 * optional LDCID.
	 */
	public Category(Cursor cursor){

		ID = cursor.getInt(0);
		CategoryTypeID = cursor.getInt(1);

		Name = cursor.getString(2);
		// The same column fills both names, so Name and TitleName start out equal for rows read
		// from the database.
		TitleName = cursor.getString(2);
		CourseCount = cursor.getInt(3);
		ParentID = cursor.getInt(4);

		// the cursor may not include the LDCID column
		if (cursor.getColumnCount() > 5) {
			// With only five columns LDCID keeps its default of 0.
			LDCID = cursor.getInt(5);
		}
	}

	public int CategoryTypeID;
	public String Name;

	public String TitleName;

	public int CourseCount;
	public ArrayList<Integer> ParentIds;

	/**
	 * Every constructor starts from the normal action unless JSON or a Parcel supplies another
	 * value.
	 */
	public int Action = CATEGORY_ACTION_NORMAL;
	public int ParentID;
	public int LDCID;

	@Nullable public ArrayList<Integer> PopularTopics;
	@Nullable public ArrayList<Integer> PopularSoftware;
	@Nullable public ArrayList<Integer> AllSoftware;

	// =======================================================================
	// Parcelable
	// =======================================================================

	public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel in) {
			return new Category(in);
		}

		public Object[] newArray(int size) {
			return new Category[size];
		}
	};

	public Category(Parcel in) {
		ID = in.readInt();
		CategoryTypeID = in.readInt();
		Name = in.readString();
		TitleName = in.readString();
		CourseCount = in.readInt();
		// A null class loader is passed because these lists carry Integer values.
		ParentIds = ModelBase.readList(in, null);
		PopularTopics = ModelBase.readList(in, null);
		PopularSoftware = ModelBase.readList(in, null);
		AllSoftware = ModelBase.readList(in, null);
		Action = in.readInt();
		ParentID = in.readInt();
		LDCID = in.readInt();
	}

	@Override
	public int getId() {
		return ID;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(ID);
		out.writeInt(CategoryTypeID);
		out.writeString(Name);
		out.writeString(TitleName);
		out.writeInt(CourseCount);
		ModelBase.writeList(out, ParentIds);
		ModelBase.writeList(out, PopularTopics);
		ModelBase.writeList(out, PopularSoftware);
		ModelBase.writeList(out, AllSoftware);
		out.writeInt(Action);
		out.writeInt(ParentID);
		out.writeInt(LDCID);
	}

	@Override
	public String getTitle() {
		// getTitle returns Name, whereas getTitleDisplayName returns TitleName.
		return Name;
	}

	// =======================================================================
	// Misc
	// =======================================================================

	@Override
	public String toString() {
		return "ID: "+ID+" - Name: "+Name + " [LDCID: "+LDCID+"]";
	}

	public String getDebugDisplayName() {
		return Name + " (" + CourseCount + ")" + " id:" + ID + " type:" + CategoryTypeID;
	}

	public String getMenuDisplayName() {
		// For example, Name "Design" with 12 courses gives "Design (12)".
		return Name + " ("+CourseCount+")";
	}

	public String getTitleDisplayName() {
		return TitleName;
	}
}
