/*
 * Holds one playlist entry, which is a course, chapter or video according to ItemType, and exposes
 * it through the CourseLike interface. The timing and progress getters return the nested
 * CourseTimes values when that object is present and fall back to the flat fields otherwise.
 * getTitle and the sized getImage pick a name or thumbnail id by ItemType. The Parcel constructor
 * reads fields in the order writeToParcel writes them, ending with CourseTimes.
 */
package com.obsalia.infra.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obsalia.infra.api.ObsaliaAPI;

/** Container class for playlist item data. */
@SuppressWarnings("unused")
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlaylistItem extends ModelBase implements CourseLike
{
    public int SecondsViewed;
    public int SecondsRemaining;
    public int PercentCompleted;
    public int DurationInSeconds;
    public String AccessDate;
    public String UpdateDateUtc;
    public String ReleaseDateUtc;
    public String AuthorName;
    public String CourseName;
    public String VideoName;
    public String ChapterName;
    public String FileTrailerGraphics;
    public int PlaylistId;
    public int PlaylistItemId;
    public int CourseId;
    public int ChapterId;
    public int ItemType;
    public int SortOrder;
    /**
     * When non-null, its values replace SecondsViewed, SecondsRemaining, DurationInSeconds and
     * PercentCompleted in the getters below.
     */
    public CourseTimes CourseTimes;

    /**
     * Not written to the Parcel, so an item rebuilt from one starts unselected.
     */
    public boolean selected; // whether item is selected

    public static final int ITEM_TYPE_COURSE = 1;
    public static final int ITEM_TYPE_CHAPTER = 2;
    public static final int ITEM_TYPE_VIDEO = 3;

    public PlaylistItem()
    {
    }

    @Override
    public int getId()
    {
        return PlaylistItemId;
    }

    @Override
    public int getSecondsViewed()
    {
        // With CourseTimes null and SecondsViewed 120 this returns 120; with CourseTimes set it
        // returns CertificateViewedInSeconds even when SecondsViewed is nonzero.
        return CourseTimes == null ? SecondsViewed : CourseTimes.CertificateViewedInSeconds;
    }

    @Override
    public int getSecondsRemaining()
    {
        return CourseTimes == null ? SecondsRemaining : CourseTimes.CertificateRemainingInSeconds;
    }

    @Override
    public String getTitle()
    {
        // ItemType 1 gives CourseName, 3 gives VideoName, 2 gives ChapterName, and any other value
        // an empty string rather than null.
        return ItemType == ITEM_TYPE_COURSE ?
               CourseName : ItemType == ITEM_TYPE_VIDEO ? VideoName : ItemType == ITEM_TYPE_CHAPTER ? ChapterName : "";
    }

    @Override
    public int getDuration()
    {
        return CourseTimes == null ? DurationInSeconds : CourseTimes.CertificateDurationInSeconds;
    }

    @Override
    public int getPercentCompleted()
    {
        return CourseTimes == null ? PercentCompleted : CourseTimes.CertificateCompletionPercentage;
    }

    @Override
    public String getOfflineImage()
    {
        return null;
    }

    @Override
    public boolean preferOfflineImage()
    {
        return false;
    }

    @Override
    public String getImage(@NonNull Context context)
    {
        // Returns FileTrailerGraphics for every item type, unlike the sized form below.
        return FileTrailerGraphics;
    }

    @Override
    public String getImage(@NonNull Context context, int width, int height)
    {
        // A course uses PlaylistItemId as the thumbnail id, a chapter or video uses CourseId, and
        // any other ItemType falls back to FileTrailerGraphics; only the width reaches the URL.
        return ItemType == ITEM_TYPE_COURSE ?
               ObsaliaAPI.courseThumbUrl(context, PlaylistItemId, width) : ItemType == ITEM_TYPE_CHAPTER ?
                                                                         ObsaliaAPI.courseThumbUrl(context, CourseId,
                                                                                                 width) : ItemType ==
                                                                                                          ITEM_TYPE_VIDEO
                                                                                                          ? ObsaliaAPI
        .courseThumbUrl(context, CourseId, width) : FileTrailerGraphics;
    }

    @Override
    public boolean isSelected()
    {
        return selected;
    }

    @Override
    public boolean isInPlaylist()
    {
        // Always true for this type, whatever its fields hold.
        return true;
    }

    @Override
    public CourseLike getCourseLike()
    {
        // Returns itself, as the item already implements CourseLike.
        return this;
    }

    @Override
    public String getAuthorsString(Context context)
    {
        // Both author forms return AuthorName unchanged; the Context and excludeAuthors arguments
        // are ignored.
        return AuthorName;
    }

    @Override
    public String getAuthorsString(Context context, boolean excludeAuthors)
    {
        return AuthorName;
    }

    public PlaylistItem(Parcel in)
    {
        SecondsViewed = in.readInt();
        SecondsRemaining = in.readInt();
        PercentCompleted = in.readInt();
        DurationInSeconds = in.readInt();
        AccessDate = in.readString();
        UpdateDateUtc = in.readString();
        ReleaseDateUtc = in.readString();
        AuthorName = in.readString();
        CourseName = in.readString();
        VideoName = in.readString();
        ChapterName = in.readString();
        FileTrailerGraphics = in.readString();
        PlaylistId = in.readInt();
        PlaylistItemId = in.readInt();
        CourseId = in.readInt();
        ChapterId = in.readInt();
        ItemType = in.readInt();
        SortOrder = in.readInt();
        // Read with the CourseTimes class loader; a null written by writeParcelable comes back
        // null, which sends the getters to the flat fields.
        CourseTimes = in.readParcelable(CourseTimes.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(SecondsViewed);
        parcel.writeInt(SecondsRemaining);
        parcel.writeInt(PercentCompleted);
        parcel.writeInt(DurationInSeconds);
        parcel.writeString(AccessDate);
        parcel.writeString(UpdateDateUtc);
        parcel.writeString(ReleaseDateUtc);
        parcel.writeString(AuthorName);
        parcel.writeString(CourseName);
        parcel.writeString(VideoName);
        parcel.writeString(ChapterName);
        parcel.writeString(FileTrailerGraphics);
        parcel.writeInt(PlaylistId);
        parcel.writeInt(PlaylistItemId);
        parcel.writeInt(CourseId);
        parcel.writeInt(ChapterId);
        parcel.writeInt(ItemType);
        parcel.writeInt(SortOrder);

        // Must stay last to match the constructor; flags 0 is passed for the nested object.
        parcel.writeParcelable(CourseTimes, 0);
    }

    public static final Parcelable.Creator<PlaylistItem> CREATOR = new Parcelable.Creator<PlaylistItem>()
    {
        @Override
        public PlaylistItem createFromParcel(Parcel parcel)
        {
            return new PlaylistItem(parcel);
        }

        @Override
        public PlaylistItem[] newArray(int i)
        {
            return new PlaylistItem[i];
        }
    };

}
