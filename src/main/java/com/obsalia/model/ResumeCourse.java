/*
 * Extends a course with resume data: the remaining duration, the completion percentage, a fallback
 * image URL, and the current and next video to play. Parceling writes the base Course fields first
 * and then this class's fields, and the constructor reads them back in that same order. The two
 * image getters fall back to ImageUrl when the base image is empty.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResumeCourse extends Course {

	public int DurationRemaining;
	public int CompletionPercentage;

	/**
	 * Fallback image, used only when the Course image getters give null or an empty string.
	 */
	public String ImageUrl;

	//-- Sub objects ------------------------------------------------------

	@JsonIgnoreProperties(ignoreUnknown = true)
    public static class Resume extends ModelBase {
		/**
		 * Either video can be null. writeParcelable and readParcelable carry a null through
		 * unchanged.
		 */
		public ResumeVideo CurrentVideo;
		public ResumeVideo NextVideo;

		@Override
		public int getId() {
			return 0;
		}

		@Override
		public String getTitle() {
			return null;
		}


		public Resume() {}
		public Resume(Parcel dest) {
			CurrentVideo = dest.readParcelable(ResumeVideo.class.getClassLoader());
			NextVideo = dest.readParcelable(ResumeVideo.class.getClassLoader());
		}
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeParcelable(CurrentVideo, 0);
			dest.writeParcelable(NextVideo, 0);
		}
		public static final Parcelable.Creator<Resume> CREATOR = new Parcelable.Creator<Resume>() {
			@Override
			public Resume createFromParcel(Parcel dest) {
				return new Resume(dest);
			}

			@Override
			public Resume[] newArray(int size) {
				return new Resume[size];
			}
		};
	}
	public Resume Resume;

	@JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResumeVideo extends ModelBase {
		/**
		 * A trimmed video record with only id, title and duration. The Parcel order is ID, Title,
		 * Duration.
		 */
		public int ID;
		public String Title;
		public int Duration;

        public ResumeVideo() {}
        public ResumeVideo(Parcel dest) {
            ID = dest.readInt();
            Title = dest.readString();
            Duration = dest.readInt();
        }

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(ID);
			dest.writeString(Title);
			dest.writeInt(Duration);
		}

		@Override
		public int getId() {
			return ID;
		}

		@Override
		public String getTitle() {
			return Title;
		}

		/**
		 * Builds a plain Video from this record. HasAccess and Watched are always set to false
		 * because this record carries no access or watch data.
		 */
		public Video toVideo() {
			Video v = new Video();
			v.ID = ID;
			v.Title = Title;
			v.DurationInSeconds = Duration;
			v.HasAccess = false;
			v.Watched = false;
			return v;
		}

        public static final Parcelable.Creator<ResumeVideo> CREATOR = new Parcelable.Creator<ResumeVideo>() {
            @Override
            public ResumeVideo createFromParcel(Parcel dest) {
                return new ResumeVideo(dest);
            }

            @Override
            public ResumeVideo[] newArray(int size) {
                return new ResumeVideo[size];
            }
        };
	}


	public ResumeCourse() {}
    /**
     * super(dest) must run first, because Course wrote its fields ahead of this class's fields in
     * writeToParcel.
     */
    public ResumeCourse(Parcel dest) {
        super(dest);
		DurationRemaining = dest.readInt();
		CompletionPercentage = dest.readInt();
		Resume = dest.readParcelable(ResumeCourse.Resume.class.getClassLoader());
    }

    /**
     * Never returns null. With a null base image and a null ImageUrl the result is "", and with an
     * empty base image and ImageUrl "x.png" the result is "x.png".
     */
    @Override
	public String getImage() {
		String baseImage = super.getImage();
		if ( baseImage == null || baseImage.length() == 0 ) {
			baseImage = ImageUrl == null ? "" : ImageUrl;
		}
		return baseImage;
	}
	/**
	 * Applies the same fallback to the sized variant, but ImageUrl is returned unsized, so width
	 * and height have no effect there.
	 */
	@Override
	public String getImage(int width, int height) {
		String baseImage = super.getImage( width, height );
		if ( baseImage == null || baseImage.length() == 0 ) {
			baseImage = ImageUrl == null ? "" : ImageUrl;
		}
		return baseImage;
	}


	/**
	 * The order is base fields, DurationRemaining, CompletionPercentage, then Resume. It must
	 * match ResumeCourse(Parcel).
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel( dest, flags );
		dest.writeInt(DurationRemaining);
		dest.writeInt(CompletionPercentage);
		dest.writeParcelable(Resume, 0);
    }

    public static final Parcelable.Creator<ResumeCourse> CREATOR = new Parcelable.Creator<ResumeCourse>() {
        @Override
        public ResumeCourse createFromParcel(Parcel dest) {
            return new ResumeCourse(dest);
        }

        @Override
        public ResumeCourse[] newArray(int size) {
            return new ResumeCourse[size];
        }
    };
}
