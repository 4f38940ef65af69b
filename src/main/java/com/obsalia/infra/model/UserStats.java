/*
 * Aggregate viewing statistics for a user, parsed from JSON and parceled as four ints followed by
 * the TopSubjects list. The list goes through ModelBase's readList and writeList helpers, and each
 * element is a TopStats that parcels only its ID. Both classes return 0 from getId and null from
 * getTitle.
 */
package com.obsalia.infra.model;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserStats extends ModelBase {
    public static final Creator<UserStats> CREATOR = new Creator<UserStats>() {
        @Override
        public UserStats createFromParcel(Parcel source) {
            return new UserStats(source);
        }

        @Override
        public UserStats[] newArray(int size) {
            return new UserStats[size];
        }
    };
    public int CoursesStarted;
    public int CoursesCompleted;
    public int TotalDurationViewedInSeconds;
    public int TotalDurationInSeconds;
    public ArrayList<TopStats> TopSubjects;


    public UserStats() {
        super();
    }

    public UserStats(Parcel in) {
        CoursesStarted = in.readInt();
        CoursesCompleted = in.readInt();
        TotalDurationViewedInSeconds = in.readInt();
        TotalDurationInSeconds = in.readInt();
        // readList must take in what writeList writes last in writeToParcel, so the list stays the
        // final entry in both methods.
        TopSubjects = readList(in, null);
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
        dest.writeInt(CoursesStarted);
        dest.writeInt(CoursesCompleted);
        dest.writeInt(TotalDurationViewedInSeconds);
        dest.writeInt(TotalDurationInSeconds);
        writeList(dest, TopSubjects);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TopStats extends ModelBase {
        public static final Creator<TopStats> CREATOR = new Creator<TopStats>() {
            @Override
            public TopStats createFromParcel(Parcel source) {
                return new TopStats(source);
            }

            @Override
            public TopStats[] newArray(int size) {
                return new TopStats[size];
            }
        };
        public int ID;


        public TopStats() {
            super();
        }

        public TopStats(Parcel in) {
            // The ID is the only value parceled for a TopStats, in step with its writeToParcel.
            ID = in.readInt();
        }

        @Override
        public int getId() {
            // Returns 0 whatever ID holds; callers that need the subject's value read the ID field
            // directly.
            return 0;
        }

        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ID);
        }
    }
}
