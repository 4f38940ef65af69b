/*
 * Extends Course with resume progress: the duration left, a completion percentage, and a nested
 * Resume that points at the current and next video. Jackson fills the public fields and skips
 * unknown JSON properties. The nested types parcel themselves, so a whole ResumeCourse can pass
 * through a Parcel. Parceling builds on the parent: Course's fields come first, then this class's,
 * and each Parcel constructor must read in exactly the order its matching writeToParcel writes.
 * ResumeVideo.toVideo turns a resume entry into a plain Video for code that works with Video.
 */
package com.obsalia.infra.model;

import android.content.Context;
import android.os.Parcel;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * This is a extension of Course with extra fields describing the resume state of a course
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressFBWarnings
public class ResumeCourse extends Course {
    public static final Creator<ResumeCourse> CREATOR = new Creator<ResumeCourse>() {
        @Override
        public ResumeCourse createFromParcel(Parcel source) {
            return new ResumeCourse(source);
        }

        @Override
        public ResumeCourse[] newArray(int size) {
            return new ResumeCourse[size];
        }
    };
    public int DurationRemaining;
    public int CompletionPercentage;
    // Fallback image used by getImage when the inherited image is empty
    public String ImageUrl;
    public Resume Resume;

    public ResumeCourse() {
    }

    @SuppressWarnings("WeakerAccess")
    public ResumeCourse(Parcel in) {
        // Course reads its own fields first; the two ints and then the Resume follow, the same
        // order writeToParcel uses after calling super.writeToParcel.
        super(in);
        DurationRemaining = in.readInt();
        CompletionPercentage = in.readInt();
        // readParcelable returns null when a null Resume was written, so Resume can be null after
        // a round trip.
        Resume = in.readParcelable(Resume.class.getClassLoader());
    }

    @Override
    public String getImage(@NonNull Context context) {
        // Prefers the image Course provides. It falls back to ImageUrl only when that image is
        // null or empty, and a null ImageUrl becomes "", so this method never returns null.
        String image = super.getImage(context);
        if (image == null || image.length() == 0) {
            image = ImageUrl == null ? "" : ImageUrl;
        }
        return image;
    }

    @Override
    public String getImage(@NonNull Context context, int Width, int Height) {
        // Same fallback as the one-argument overload; Width and Height reach only the Course
        // lookup, so the ImageUrl fallback comes back unsized.
        String image = super.getImage(context, Width, Height);
        if (image == null || image.length() == 0) {
            image = ImageUrl == null ? "" : ImageUrl;
        }
        return image;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(DurationRemaining);
        dest.writeInt(CompletionPercentage);
        // The nested Resume is written with flags 0, not with the flags passed in.
        dest.writeParcelable(Resume, 0);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Resume extends ModelBase {
        public static final Creator<Resume> CREATOR = new Creator<Resume>() {
            @Override
            public Resume createFromParcel(Parcel source) {
                return new Resume(source);
            }

            @Override
            public Resume[] newArray(int size) {
                return new Resume[size];
            }
        };
        /**
         * Either video may be null; the Parcel constructor reads both back in the order
         * writeToParcel writes them, current first.
         */
        public ResumeVideo CurrentVideo;
        public ResumeVideo NextVideo;

        public Resume() {
        }

        @SuppressWarnings("WeakerAccess")
        public Resume(Parcel in) {
            CurrentVideo = in.readParcelable(ResumeVideo.class.getClassLoader());
            NextVideo = in.readParcelable(ResumeVideo.class.getClassLoader());
        }

        @Override
        public int getId() {
            // Resume returns 0 from getId and null from getTitle to meet the ModelBase contract.
            return 0;
        }

        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(CurrentVideo, 0);
            dest.writeParcelable(NextVideo, 0);
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResumeVideo extends ModelBase {
        public static final Creator<ResumeVideo> CREATOR = new Creator<ResumeVideo>() {
            @Override
            public ResumeVideo createFromParcel(Parcel source) {
                return new ResumeVideo(source);
            }

            @Override
            public ResumeVideo[] newArray(int size) {
                return new ResumeVideo[size];
            }
        };
        public int ID;
        public String Title;
        public int Duration;

        public ResumeVideo() {
        }

        @SuppressWarnings("WeakerAccess")
        public ResumeVideo(Parcel in) {
            // The order ID, Title, Duration must mirror writeToParcel, or the values shift into
            // the wrong fields.
            ID = in.readInt();
            Title = in.readString();
            Duration = in.readInt();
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
         * Builds a Video that carries only ID, title and duration, with HasAccess and Watched
         * forced to false. Example: a ResumeVideo with ID 42 and Duration 300 yields a Video with
         * ID 42, DurationInSeconds 300 and HasAccess false.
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
    }
}
