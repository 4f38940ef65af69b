/*
 * Category record that can come from JSON, from a Parcel, or from a database Cursor row read by
 * fixed column position. The Parcel path carries every field, including the four id lists and
 * Action. The Cursor path fills only id, type, name, course count, parent and, when present, the
 * LDC id, leaving the lists null and Action at 0. The display helpers format the name with counts
 * and ids.
 */
package com.obsalia.infra.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressFBWarnings
public class Category extends ModelBase {
    /**
     * These internal values are zero or negative, while the CATEGORY_TYPE_* values run from 1 to
     * 8, so the two sets never overlap.
     */
    public static final int INTERNAL_CATEGORY_TYPE_EMPTY = 0;
    public static final int INTERNAL_CATEGORY_TYPE_ALL_SUBJECTS = -1;
    public static final int INTERNAL_CATEGORY_TYPE_ALL_SOFTWARE = -2;
    public static final int INTERNAL_CATEGORY_TYPE_HOME = -3;
    public static final int INTERNAL_CATEGORY_TYPE_DISCOVER = -4;

    public ArrayList<Integer> ParentIds;

    public int ID;
    public int CategoryTypeID;
    public String Name;
    public int CourseCount;
    @Nullable
    public ArrayList<Integer> PopularSoftware;
    @Nullable
    public ArrayList<Integer> AllSoftware;
    @Nullable
    public ArrayList<Integer> PopularTopics = null;
    public int ParentID;

    public String TitleName;

    // One of the CATEGORY_ACTION_* values
    public int Action = 0;

    public int LDCID;

    /**
     * Column positions the Cursor constructor expects, so a query must select its columns in this
     * order.
     */
    private static final int ID_COL_INDEX = 0;
    private static final int TYPE_ID_COL_INDEX = 1;
    private static final int NAME_COL_INDEX = 2;
    private static final int COURSE_COUNT_COL_INDEX = 3;
    private static final int PARENT_ID_COL_INDEX = 4;
    private static final int LDC_ID_COL_INDEX = 5;

    /**
     * Action's default of 0 equals CATEGORY_ACTION_NORMAL.
     */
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

    public Category() {
    }

    /**
     * Sets only ID, and every other field keeps its default.
     */
    public Category(int catId) {
        ID = catId;
    }

    public Category(Parcel in) {
        ID = in.readInt();
        CategoryTypeID = in.readInt();
        Name = in.readString();
        TitleName = in.readString();
        CourseCount = in.readInt();
        // Integer lists need no special class loader, hence null. Here and in writeToParcel,
        // PopularTopics comes before PopularSoftware, unlike the declaration order.
        ParentIds = readList(in, null);
        PopularTopics = readList(in, null);
        PopularSoftware = readList(in, null);
        AllSoftware = readList(in, null);

        Action = in.readInt();
        ParentID = in.readInt();
        LDCID = in.readInt();
    }

    public Category(Cursor cursor) {
        ID = cursor.getInt(ID_COL_INDEX);
        CategoryTypeID = cursor.getInt(TYPE_ID_COL_INDEX);
        Name = cursor.getString(NAME_COL_INDEX);
        // TitleName is read from the same name column, so for a Cursor-built category getTitle and
        // getTitleDisplayName return the same text.
        TitleName = cursor.getString(NAME_COL_INDEX);
        CourseCount = cursor.getInt(COURSE_COUNT_COL_INDEX);
        ParentID = cursor.getInt(PARENT_ID_COL_INDEX);
        // the LDC id column is optional
        if (cursor.getColumnCount() > LDC_ID_COL_INDEX) {
            // Reached only with at least six columns. With five or fewer, LDCID stays 0.
            LDCID = cursor.getInt(LDC_ID_COL_INDEX);
        }
    }

    @Override
    public String getTitle() {
        return Name;
    }

    @Override
    public int getId() {
        return ID;
    }

    @Override
    public String toString() {
        return "ID: " + ID + " - Name: " + Name + " [LDCID: " + LDCID + "]";
    }

    public String getDebugDisplayName() {
        // For Name "Design", 12 courses, ID 5 and type 1, this gives "Design (12) id:5 type:1".
        return Name + " (" + CourseCount + ") id:" + ID + " type:" + CategoryTypeID;
    }

    public String getMenuDisplayName() {
        return Name + " (" + CourseCount + ")";
    }

    public String getTitleDisplayName() {
        return TitleName;
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ID);
        dest.writeInt(CategoryTypeID);
        dest.writeString(Name);
        dest.writeString(TitleName);
        dest.writeInt(CourseCount);
        writeList(dest, ParentIds);
        writeList(dest, PopularTopics);
        writeList(dest, PopularSoftware);
        writeList(dest, AllSoftware);

        dest.writeInt(Action);
        dest.writeInt(ParentID);
        dest.writeInt(LDCID);
    }
}
