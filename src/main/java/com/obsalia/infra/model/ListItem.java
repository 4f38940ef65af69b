/*
 * Wraps one ModelBase so list adapters can hold mixed rows, with two flags telling whether the
 * wrapped object is a Course or any CourseLike, plus an optional row type. The flags come from
 * whichever constructor was chosen, and getCourse and getCourseLike throw
 * UnsupportedOperationException when the matching flag is unset. The wrapped object is parcelled
 * together with its class name so it can be rebuilt on the other side.
 */
package com.obsalia.infra.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;

/**
 * ListItem: ModelBase object that helps with complex list adapters.
 */

public class ListItem extends ModelBase implements CourseLikeProvider {

    private boolean isCourselike;
    private boolean isCourse;

    ModelBase item;

    /**
     * -1 means no row type was given; only the two-argument ModelBase constructor sets it.
     */
    private int type = -1;

    /**
     * Overloads are picked by static type, so a Course passed here as a plain ModelBase leaves
     * both flags false.
     */
    public ListItem(ModelBase obj) {
        item = obj;
    }

    public ListItem(Course c) {
        item = c;
        isCourselike = true;
        isCourse = true;
    }

    public ListItem(CourseLike cl) {
        // Throws ClassCastException if the CourseLike is not also a ModelBase.
        item = (ModelBase) cl;
        isCourselike = true;
    }

    public boolean isCourselike() {
        return isCourselike;
    }

    public boolean isCourse() {
        return isCourse;
    }

    public Object getObject() {
        return item;
    }

    public Course getCourse() {
        if (!isCourse)
            throw new UnsupportedOperationException(
                    "This list item doesn't contain a course object");
        return (Course) item;
    }

    @Override
    public CourseLike getCourseLike() {
        // Course items also pass here, since the Course constructor sets both flags.
        if (isCourse || isCourselike)
            return (CourseLike) item;
        else
            throw new UnsupportedOperationException(
                    "This list item doesn't contain a courselike object");
    }

    public ListItem(ModelBase obj, int type) {
        item = obj;
        this.type = type;
        // Unlike the other constructors, this one tests the runtime type, so the flags match the
        // object whatever its declared type.
        isCourselike = item instanceof CourseLike;
        isCourse = item instanceof Course;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return item.getTitle();
    }

    @Override
    public String getImage(@NonNull Context context) {
        return null;
    }

    @Override
    public String getImage(@NonNull Context context, int width, int height) {
        return null;
    }

    @Override
    public String getOfflineImage() {
        return null;
    }

    @Override
    public boolean preferOfflineImage() {
        return false;
    }

    public static ArrayList<ListItem> fromCoursesArray(ArrayList<Course> courses) {
        ArrayList<ListItem> ret = new ArrayList<>();
        // Keeps the order of courses; an empty list gives an empty list.
        for(Course c: courses)
            ret.add(new ListItem(c));

        return ret;
    }


    // Parcelable stuff.
    // ----------------------------------------------------------------

    public static final Parcelable.Creator<ListItem> CREATOR = new Parcelable.Creator() {
        public ListItem createFromParcel(Parcel parcel) {
            return new ListItem(parcel);
        }
        public ListItem[] newArray(int size) {
            return new ListItem[size];
        }
    };

    public ListItem(Parcel parcel) {
        isCourselike = unparcelBoolean(parcel);
        isCourse = unparcelBoolean(parcel);
        type = parcel.readInt();
        // The class name is resolved first to get a class loader for readParcelable. If the class
        // cannot be found, the error is printed and item stays null.
        String className = parcel.readString();
        try {
            item = parcel.readParcelable(Class.forName(className).getClassLoader());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public int getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        parcelBoolean(dest, isCourselike);
        parcelBoolean(dest, isCourse);

        dest.writeInt(type);

        // Writes the class name before the object so the reading constructor can find its class
        // loader. The order of all five writes must mirror that constructor.
        dest.writeString(item.getClass().getName());
        dest.writeParcelable(item, 0);

    }

    // ----------------------------------------------------------------

}
