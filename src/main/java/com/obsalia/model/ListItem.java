/*
 * Wraps a ModelBase as a list row and records whether it holds a Course or a CourseLike, so
 * callers can get it back typed through getCourse or getCourseLike. Parceling writes the two
 * flags, the type, the wrapped object's class name and the object itself, and reading uses that
 * class name to find a class loader for readParcelable. The image methods return null or false
 * whatever the wrapped item is.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ListItem extends ModelBase implements CourseLikeProvider {

	public static final Parcelable.Creator<ListItem> CREATOR = new Parcelable.Creator<ListItem>() {
		public ListItem createFromParcel(Parcel in) {
			return new ListItem(in);
		}

		public ListItem[] newArray(int size) {
			return new ListItem[size];
		}
	};

	private boolean isCourselike;
	private boolean isCourse;
	/**
	 * -1 means no type was given; only the two-argument constructor sets it.
	 */
	private int type = -1;

	ModelBase item;

	/**
	 * Leaves both flags false even when item is a Course, so getCourse and getCourseLike throw for
	 * items built this way.
	 */
	public ListItem(ModelBase item) {
		this.item = item;
	}

	public ListItem(ModelBase item, int type) {
		this.item = item;
		this.type = type;
		this.isCourselike = item instanceof CourseLike;
		this.isCourse = item instanceof Course;
	}

	public ListItem(Course course) {
		this.item = course;
		this.isCourselike = true;
		this.isCourse = true;
	}

	/**
	 * Sets only isCourselike; isCourse stays false even when the argument is a Course.
	 */
	public ListItem(CourseLike courseLike) {
		this.item = (ModelBase) courseLike;
		this.isCourselike = true;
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

	public CourseLike getCourseLike() {
		if (!isCourse && !isCourselike)
			throw new UnsupportedOperationException(
					"This list item doesn't contain a courselike object");
		return (CourseLike) item;
	}

	@Override
	public int getId() {
		return 0;
	}

	@Override
	public String getTitle() {
		return item.getTitle();
	}

	public int getType() {
		return this.type;
	}

	public static ArrayList<ListItem> fromCoursesArray(ArrayList<Course> courses) {
		ArrayList<ListItem> arr = new ArrayList<ListItem>();
		for (Course c : courses) {
			arr.add(new ListItem(c));
		}
		return arr;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		parcelBoolean(dest, isCourselike);
		parcelBoolean(dest, isCourse);
		dest.writeInt(this.type);
		dest.writeString(item.getClass().getName());
		dest.writeParcelable(item, 0);
	}

	public ListItem(Parcel in) {
		this.isCourselike = unparcelBoolean(in);
		this.isCourse = unparcelBoolean(in);
		this.type = in.readInt();
		String clazz = in.readString();
		// If the class name cannot be resolved, the trace is printed and item stays null, so a
		// later getTitle throws NullPointerException.
		try {
			this.item = ((ModelBase) in
					.readParcelable(Class.forName(clazz).getClassLoader()));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	public String getImage() {
		return null;
	}

	@Override
	public String getImage(int width, int height) {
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

}
