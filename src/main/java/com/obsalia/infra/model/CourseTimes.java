/*
 * Holds the certificate timing figures that Course prefers over its own duration, viewed time,
 * remaining time and percentage whenever an instance is attached. Jackson fills it from JSON,
 * ignoring unknown keys, and it parcels as five ints.
 */
package com.obsalia.infra.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseTimes extends ModelBase {

    @Override
    public String getTitle() {
        return null;
    }

    public int TotalCourseDurationInSeconds;
    public int CertificateDurationInSeconds;
    public int CertificateViewedInSeconds;
    public int CertificateRemainingInSeconds;
    public int CertificateCompletionPercentage;

    @Override
    public int getId() {
        return 0;
    }

    public CourseTimes() {

    }

    /**
     * Reads the five ints in exactly the order writeToParcel writes them, so the two must change
     * together.
     */
    public CourseTimes(Parcel in) {
        TotalCourseDurationInSeconds = in.readInt();
        CertificateDurationInSeconds = in.readInt();
        CertificateViewedInSeconds = in.readInt();
        CertificateRemainingInSeconds = in.readInt();
        CertificateCompletionPercentage = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(TotalCourseDurationInSeconds);
        out.writeInt(CertificateDurationInSeconds);
        out.writeInt(CertificateViewedInSeconds);
        out.writeInt(CertificateRemainingInSeconds);
        out.writeInt(CertificateCompletionPercentage);
    }

    public static final Parcelable.Creator<CourseTimes> CREATOR = new Parcelable.Creator<CourseTimes>() {
        public CourseTimes createFromParcel(Parcel in) {
            return new CourseTimes(in);
        }

        public CourseTimes[] newArray(int size) {
            return new CourseTimes[size];
        }
    };
}
