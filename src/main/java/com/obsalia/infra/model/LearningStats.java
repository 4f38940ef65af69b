/*
 * Carries three weekly learning figures (the number of courses this week, the minutes left and the
 * id of the most watched category) and moves them across Android parcels. It has no id or title of
 * its own, so getId returns 0 and getTitle returns null.
 */
package com.obsalia.infra.model;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * Learning stats
 */
public class LearningStats extends ModelBase {

    public int numCoursesThisWeek;
    public int minutesLeft;
    public int mostWatchedCategoryId;

    public LearningStats() { }

    public LearningStats(int numCoursesThisWeek, int minutesLeft, int mostWatchedCategoryId) {
        this.numCoursesThisWeek = numCoursesThisWeek;
        this.minutesLeft = minutesLeft;
        this.mostWatchedCategoryId = mostWatchedCategoryId;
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

    public static final Parcelable.Creator<LearningStats> CREATOR = new Parcelable.Creator() {
        public LearningStats createFromParcel(Parcel parcel) {
            return new LearningStats(parcel);
        }
        public LearningStats[] newArray(int size) {
            return new LearningStats[size];
        }
    };

    /**
     * Reads the three ints in the order writeToParcel writes them. Since all three are ints,
     * reordering either side would swap values without any error.
     */
    public LearningStats(Parcel parcel) {
        numCoursesThisWeek = parcel.readInt();
        minutesLeft = parcel.readInt();
        mostWatchedCategoryId = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(numCoursesThisWeek);
        dest.writeInt(minutesLeft);
        dest.writeInt(mostWatchedCategoryId);
    }

    // ----------------------------------------------------------------

    public String toString() {
        // Debug text naming all three fields with their values.
        return "LEARNING STATS OBJECT - numCoursesThisWeek: " + numCoursesThisWeek
                + ", minutesLeft : " + minutesLeft
                + ", mostWatchedCategoryId : " + mostWatchedCategoryId;

    }
}
