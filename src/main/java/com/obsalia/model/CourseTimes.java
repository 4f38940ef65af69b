/*
 * Holds certificate progress timings for a course. When a Course has one, its getDuration,
 * getPercentCompleted, getSecondsViewed and getSecondsRemaining report these fields instead of its
 * own. Course's addVideoToProgress raises CertificateViewedInSeconds and recomputes
 * CertificateCompletionPercentage from it. The five ints travel through a parcel in one fixed
 * order.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * This class will hold duration data. This is used in Course.java
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseTimes extends ModelBase {
	public int TotalCourseDurationInSeconds;
	public int CertificateDurationInSeconds;
	public int CertificateViewedInSeconds;
	public int CertificateRemainingInSeconds;
	public int CertificateCompletionPercentage;

	public static final Parcelable.Creator<CourseTimes> CREATOR = new Parcelable.Creator<CourseTimes>() {

		@Override
		public CourseTimes createFromParcel(Parcel arg0) {
			return new CourseTimes(arg0);
		}

		@Override
		public CourseTimes[] newArray(int arg0) {
			return new CourseTimes[arg0];
		}
	};

	public CourseTimes() {

	}

	/**
	 * The five ints are read in exactly the order writeToParcel writes them, so reordering either
	 * side shifts every later value.
	 */
	public CourseTimes(Parcel p) {
		TotalCourseDurationInSeconds = p.readInt();
		CertificateDurationInSeconds = p.readInt();
		CertificateViewedInSeconds = p.readInt();
		CertificateRemainingInSeconds = p.readInt();
		CertificateCompletionPercentage = p.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(TotalCourseDurationInSeconds);
		dest.writeInt(CertificateDurationInSeconds);
		dest.writeInt(CertificateViewedInSeconds);
		dest.writeInt(CertificateRemainingInSeconds);
		dest.writeInt(CertificateCompletionPercentage);
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public int getId() {
		return 0;
	}

}
