/*
 * Describes one row of a course's flat display list, with Type marking it as a chapter, video,
 * course info, suggestion or suggestions header. Course.getEntries fills the chapter and video
 * rows. A parcel carries a row as fields in a fixed order that the parcel constructor reads back.
 * Both formatted durations are computed on first request and then cached. Only the short form goes
 * into the parcel, so the table form is rebuilt after unparceling.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obsalia.utilities.StringFormatHelper;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseEntry extends ModelBase {
	/**
	 * Row kinds for Type. After unparceling, Course points kind 2 and kind 4 rows back at itself,
	 * and only kind 3 carries its own course in the parcel.
	 */
	public static final int TYPE_CHAPTER = 0;
	public static final int TYPE_VIDEO = 1;
	public static final int TYPE_COURSE_INFO = 2;
	public static final int TYPE_SUGGESTION = 3;
	public static final int TYPE_SUGGESTIONS_HEADER = 4;

	public int ID;
	public int DurationInSeconds;
	public int Type;
	public Video Video;
	public String Title;
	private String formattedLength;
	private String formattedLengthForTables;
	public Course course;

	public static final Parcelable.Creator<CourseEntry> CREATOR = new Parcelable.Creator<CourseEntry>() {

		@Override
		public CourseEntry createFromParcel(Parcel arg0) {
			return new CourseEntry(arg0);
		}

		@Override
		public CourseEntry[] newArray(int arg0) {
			return new CourseEntry[arg0];
		}
	};

	public CourseEntry() {

	}

	public CourseEntry(Parcel p) {
		ID = p.readInt();
		Title = p.readString();
		Video = p.readParcelable(Video.class.getClassLoader());
		Type = p.readInt();
		DurationInSeconds = p.readInt();
		formattedLength = p.readString();

		// The course is read only once Type is known, matching writeToParcel, so both sides must
		// test the same type.
		if (Type == TYPE_SUGGESTION) {
			course = p.readParcelable(Course.class.getClassLoader());
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ID);
		dest.writeString(Title);
		dest.writeParcelable(Video, 0);
		dest.writeInt(Type);
		dest.writeInt(DurationInSeconds);
		dest.writeString(formattedLength);

		if (Type == TYPE_SUGGESTION) {
			dest.writeParcelable(course, 0);
		}
	}

	public String getFormattedLength() {
		if (formattedLength == null) {

			formattedLength = StringFormatHelper
					.formatDurationShort(DurationInSeconds);
		}

		return formattedLength;
	}

	public String getFormattedLengthForTables() {
		if (formattedLengthForTables == null) {
			formattedLengthForTables = StringFormatHelper
					.formatDurationLong(DurationInSeconds);
		}

		return formattedLengthForTables;
	}

	@Override
	public String toString() {
		return "Title: " + Title + ", Type: " + Type;
	}

	@Override
	public int getId() {
		return 0;
	}

	@Override
	public String getTitle() {
		return Title;
	}
}
