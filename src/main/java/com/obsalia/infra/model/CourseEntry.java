/*
 * One row of a course's flat list; Jackson fills it, ignoring unknown JSON keys, and it is passed
 * around as a Parcelable. Type holds one of the six constants and decides which fields matter:
 * Video for video rows, assessment for chapter quiz rows, course for info, header and suggestion
 * rows. Course.getEntries builds the chapter, video and quiz rows from chapters and assessments.
 */
package com.obsalia.infra.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obsalia.infra.utilities.StringFormatHelper;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressFBWarnings
public class CourseEntry extends ModelBase {

    public static final int TYPE_CHAPTER = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_COURSE_INFO = 2;
    public static final int TYPE_SUGGESTION = 3;
    public static final int TYPE_SUGGESTIONS_HEADER = 4;
    public static final int TYPE_CHAPTER_LEVEL_QUIZ = 5;

    public int ID;
    public String Title;
    public Video Video;
    public int Type;
    public int DurationInSeconds;

    /**
     * Both formatted strings are cached on first request with the given context and are not
     * refreshed if DurationInSeconds changes later. Only formattedLength is parceled, so the table
     * string is computed again after a round trip.
     */
    private String formattedLength;
    private String formattedLengthForTables;

    public Course course;
    public Assessment assessment;

    public CourseEntry() {

    }

    public String getFormattedLength(@NonNull Context context) {

        if (formattedLength == null) {
            formattedLength = StringFormatHelper.formatDurationShort(context, DurationInSeconds);
        }

        return formattedLength;
    }

    public String getFormattedLengthForTables(@NonNull Context context) {

        if (formattedLengthForTables == null) {
            formattedLengthForTables = StringFormatHelper.formatDurationLong(context, DurationInSeconds);
        }

        return formattedLengthForTables;
    }

    public CourseEntry(Parcel in) {
        ID = in.readInt();
        Title = in.readString();
        Video = in.readParcelable(Video.class.getClassLoader());
        Type = in.readInt();
        DurationInSeconds = in.readInt();
        formattedLength = in.readString();

        // course is in the parcel only for suggestion rows. Type is read before this test, so its
        // slot must also stay ahead of it in writeToParcel. Other rows come back with course null
        // until Course points info and header rows back at itself.
        if (Type == TYPE_SUGGESTION) {
            course = in.readParcelable(Course.class.getClassLoader());
        }

        assessment = in.readParcelable(Assessment.class.getClassLoader());
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return Title;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(ID);
        out.writeString(Title);
        out.writeParcelable(Video, 0);
        out.writeInt(Type);
        out.writeInt(DurationInSeconds);
        out.writeString(formattedLength);

        if (Type == TYPE_SUGGESTION) {
            out.writeParcelable(course, 0);
        }

        out.writeParcelable(assessment, 0);
    }

    public static final Parcelable.Creator<CourseEntry> CREATOR = new Parcelable.Creator<CourseEntry>() {
        public CourseEntry createFromParcel(Parcel in) {
            return new CourseEntry(in);
        }

        public CourseEntry[] newArray(int size) {
            return new CourseEntry[size];
        }
    };

    @Override
    public String toString() {
        return "Title: " + Title + ", Type: " + Type;
    }
}
