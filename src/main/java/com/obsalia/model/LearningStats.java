/*
 * Carries three counters (courses this week, minutes left and the most watched category id) and
 * moves them through a Parcel as three ints in field order. The no-argument constructor leaves all
 * three at zero, and getId and getTitle always return 0 and null.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LearningStats extends ModelBase {
	
	public static final Parcelable.Creator<LearningStats> CREATOR = new Parcelable.Creator<LearningStats>() {
		public LearningStats createFromParcel(Parcel in) {
			return new LearningStats(in);
		}

		public LearningStats[] newArray(int size) {
			return new LearningStats[size];
		}
	};

	public int numCoursesThisWeek;
	public int minutesLeft;
	public int mostWatchedCategoryId;

	public LearningStats(int numCoursesThisWeek, int minutesLeft,
			int mostWatchedCategoryId) {
		this.numCoursesThisWeek = numCoursesThisWeek;
		this.minutesLeft = minutesLeft;
		this.mostWatchedCategoryId = mostWatchedCategoryId;
	}

	public LearningStats() {
	}

	/**
	 * Order must match writeToParcel: numCoursesThisWeek, minutesLeft, mostWatchedCategoryId.
	 */
	public LearningStats(Parcel in) {
		this.numCoursesThisWeek = in.readInt();
		this.minutesLeft = in.readInt();
		this.mostWatchedCategoryId = in.readInt();
	}

	@Override
	public int getId() {
		return 0;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.numCoursesThisWeek);
		dest.writeInt(this.minutesLeft);
		dest.writeInt(this.mostWatchedCategoryId);
	}

	public String toString(){
		return "LEARNING STATS OBJECT - numCoursesThisWeek: "+numCoursesThisWeek+", minutesLeft : "+minutesLeft+", mostWatchedCategoryId : "+mostWatchedCategoryId;
	}
}
