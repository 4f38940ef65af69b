/*
 * Maps one playlist entry (a whole course, a chapter or a single video) from JSON and from a
 * Parcel, and exposes it through the CourseLike interface so list views can show it like a course.
 * The ItemType value decides which name is shown and which id goes into image URLs. Progress and
 * duration getters prefer the nested CourseTimes values and fall back to the flat fields when
 * CourseTimes is absent.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obsalia.api.ObsaliaAPI;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlaylistItem extends ModelBase implements CourseLike {
    /**
     * Values expected in ItemType. Any other value makes getTitle return an empty string and
     * getImage(width, height) return FileTrailerGraphics.
     */
    public static final int ITEM_TYPE_COURSE = 1;
    public static final int ITEM_TYPE_CHAPTER = 2;
    public static final int ITEM_TYPE_VIDEO = 3;

	public String AccessDate;
	public int DurationInSeconds;
	public CourseTimes CourseTimes;
	public int SecondsViewed;
	public int SecondsRemaining;
	public int PercentCompleted;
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
	public String UpdateDateUtc;
	public String ReleaseDateUtc;
	public int SortOrder;

	public PlaylistItem() {}

	@Override
	public int getId() {
		return PlaylistItemId;
	}

	/**
	 * The write order here must stay identical to the read order in PlaylistItem(Parcel). Adding,
	 * removing or reordering a field on one side only shifts every later value.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeInt( SecondsViewed );
		dest.writeInt( SecondsRemaining );
		dest.writeInt( PercentCompleted );
		dest.writeInt( DurationInSeconds );
		
		dest.writeString( AccessDate );
		dest.writeString( UpdateDateUtc );
		dest.writeString( ReleaseDateUtc );
		dest.writeString( AuthorName );
		dest.writeString( CourseName );
		dest.writeString( VideoName );
		dest.writeString( ChapterName );
		dest.writeString( FileTrailerGraphics );
		
		dest.writeInt( PlaylistId );
		dest.writeInt( PlaylistItemId );
		dest.writeInt( CourseId );
		dest.writeInt( ChapterId );
		dest.writeInt( ItemType );
		dest.writeInt( SortOrder );
		
		// A null CourseTimes is written as a null marker, so it is read back as null and the
		// getters then fall back to the flat fields.
		dest.writeParcelable( CourseTimes, 0 );

	}

	public static final Parcelable.Creator<PlaylistItem> CREATOR = new Parcelable.Creator<PlaylistItem>() {
		@Override
		public PlaylistItem createFromParcel(Parcel dest) {
			return new PlaylistItem( dest );
		}

		@Override
		public PlaylistItem[] newArray(int size) {
			return new PlaylistItem[size];
		}
	};

	/**
	 * Reads fields in exactly the order writeToParcel wrote them: four progress ints, eight
	 * strings, six ids, then CourseTimes.
	 */
	public PlaylistItem( Parcel dest ) {
		
		SecondsViewed = dest.readInt();
		SecondsRemaining = dest.readInt();
		PercentCompleted = dest.readInt();
		DurationInSeconds = dest.readInt();
		
		AccessDate = dest.readString();
		UpdateDateUtc = dest.readString();
		ReleaseDateUtc = dest.readString();
		AuthorName = dest.readString();
		CourseName = dest.readString();
		VideoName = dest.readString();
		ChapterName = dest.readString();
		FileTrailerGraphics = dest.readString();
		
		PlaylistId = dest.readInt();
		PlaylistItemId = dest.readInt();
		CourseId = dest.readInt();
		ChapterId = dest.readInt();
		ItemType = dest.readInt();
		SortOrder = dest.readInt();
		
		CourseTimes = dest.readParcelable( CourseTimes.class.getClassLoader() );
		
	}

    /*===========*
     * CourseLike
     *===========*/
    public String getTitle() {
        // With ItemType 3 this returns VideoName even if CourseName and ChapterName are also
        // filled.
        if (ItemType == PlaylistItem.ITEM_TYPE_COURSE) {
            return CourseName;
        } else if (ItemType == PlaylistItem.ITEM_TYPE_VIDEO) {
            return VideoName;
        } else if (ItemType == PlaylistItem.ITEM_TYPE_CHAPTER) {
            return ChapterName;
        } else {
            return "";
        }
    }

    /**
     * For example, with CourseTimes present, 900 from CertificateDurationInSeconds wins over a
     * DurationInSeconds of 300.
     */
    public int getDuration() {
        return (CourseTimes == null) ? DurationInSeconds : CourseTimes.CertificateDurationInSeconds;
    }
    public int getPercentCompleted() {
        return (CourseTimes == null) ? PercentCompleted : CourseTimes.CertificateCompletionPercentage;
    }
    public String getImage() {
        return FileTrailerGraphics;
    }

	/**
	 * Only width is passed on and height is ignored. A course uses its own PlaylistItemId, while
	 * chapters and videos use the CourseId of their parent course.
	 */
	public String getImage(int width, int height) {
		return (ItemType == ITEM_TYPE_COURSE) ?
			ObsaliaAPI.getImageUrl( PlaylistItemId, width ) :
			(ItemType == ITEM_TYPE_CHAPTER) ?
				ObsaliaAPI.getImageUrl( CourseId, width ) :
				(ItemType == ITEM_TYPE_VIDEO) ?
					ObsaliaAPI.getImageUrl( CourseId, width ) :
					FileTrailerGraphics;
	}

	public String getOfflineImage() { return null; }
    public boolean preferOfflineImage() { return false; }

	/**
	 * No setter is defined here, so callers assign this field directly. isSelected only reads it.
	 */
	public boolean selected = false;
	public boolean isSelected() { return selected; }
    /**
     * Always true, because every instance of this class comes from a playlist.
     */
    public boolean isInPlaylist() { return true; }

    /**
     * Uses the same CourseTimes-first rule as getDuration, so all progress getters read from the
     * same source.
     */
    public int getSecondsViewed() {
        return (CourseTimes == null) ? SecondsViewed : CourseTimes.CertificateViewedInSeconds;
    }
    public int getSecondsRemaining() {
        return (CourseTimes == null) ? SecondsRemaining : CourseTimes.CertificateRemainingInSeconds;
    }

    public CourseLike getCourseLike() { return this; }

    public String getAuthorsString() {
        return AuthorName;
    }

    /**
     * The allowHtml flag has no effect and the plain author name is returned.
     */
    @Override
    public String getAuthorsString( boolean allowHtml ) {
        return AuthorName;
    }
}
