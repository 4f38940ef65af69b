package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.obsalia.App;
import com.obsalia.BuildSettings;
import com.obsalia.R;
import com.obsalia.api.ObsaliaAPI;
import com.obsalia.storage.StorageHelper;
import com.obsalia.utilities.StringFormatHelper;
import com.obsalia.v2b.V2BSettings;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class contains information about a course, such as the name, the short
 * description, etc.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Course extends ModelBase implements CourseLike {
	/**
	 * Only parcelled when persistAll is set, like the other nested lists.
	 */
	private ArrayList<Course> loadedSuggestedCourses;

	private String selectedThumbnailUrl;
	public long Flags;
	public Boolean OwnsCourse = false;
	public Boolean Bookmarked = false;
	public boolean selected = false;
	public ArrayList<Long> PlaylistIds;
	public CourseTimes CourseTimes;
	public Boolean Watched;
	public Boolean HasAccess;
	public int ID;
	public String Title;
	public String ShortDescription;
	public String Description;
	public String AccessDateUtc;
	public int DurationInSeconds;
	public int DurationViewedInSeconds;
	public int CompletionPercentage;
	public int LastVideoViewedId;

	public String DateOriginallyReleasedUtc;
	public String DateReleasedUtc;
	public String DateUpdatedUtc;
	public URLs URLs;
	public ArrayList<Author> Authors;
	public ArrayList<Integer> SuggestedCourses;
	public ArrayList<Chapter> Chapters;
	public ArrayList<Tag> Tags;
	private ArrayList<CourseEntry> entries;
	private ArrayList<Video> videos;

	// Offline Helper
	public String offlineThumbPath;
	public String offlineVideoThumbPath;
	public int offlineVideoCount;
	public Long offlineVideoSize = 0L;
	public int queuedVideoCount;
	private int totalVideoCount;
	public int downloadStatus;

	public boolean preferOfflineImage = false;

	public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator<Course>() {

		@Override
		public Course createFromParcel(Parcel arg0) {
			return new Course(arg0);
		}

		@Override
		public Course[] newArray(int arg0) {
			return new Course[arg0];
		}
	};

	/**
	 * When set, the parcel keeps all data of this course instead of only the
	 * essential data.
	 */
	private boolean persistAll = false;

	public Course() {

	}

	/**
	 * Reads must follow writeToParcel field for field, in the same order. The leading boolean
	 * tells whether the extended block follows the common fields.
	 */
	public Course(Parcel p) {
		// Read first because it decides whether the tail block is present.
		persistAll = unparcelBoolean(p);

		ID = p.readInt();
		Title = p.readString();
		ShortDescription = p.readString();
		Description = p.readString();
		DurationInSeconds = p.readInt();
		DurationViewedInSeconds = p.readInt();
		CompletionPercentage = p.readInt();
		Flags = p.readLong();
		DateOriginallyReleasedUtc = p.readString();
		DateReleasedUtc = p.readString();
		AccessDateUtc = p.readString();
		DateUpdatedUtc = p.readString();
		// The writer stores null Booleans as false, so after a round trip Watched, HasAccess,
		// OwnsCourse and Bookmarked are never null.
		Watched = unparcelBoolean(p);
		HasAccess = unparcelBoolean(p);
		selectedThumbnailUrl = p.readString();

		PlaylistIds = readList(p, null);
		offlineThumbPath = p.readString();
		offlineVideoThumbPath = p.readString();
		offlineVideoCount = p.readInt();
		offlineVideoSize = p.readLong();
		queuedVideoCount = p.readInt();
		totalVideoCount = p.readInt();
		downloadStatus = p.readInt();
		LastVideoViewedId = p.readInt();
		OwnsCourse = unparcelBoolean(p);
		Bookmarked = unparcelBoolean(p);
		CourseTimes = p.readParcelable(CourseTimes.class.getClassLoader());
		Authors = readList(p, Author.class.getClassLoader());

		// The tail block exists only if the writer had persistAll set. Reading it otherwise would
		// consume bytes belonging to whatever comes after this course.
		if (persistAll) {
			URLs = p.readParcelable(URLs.class.getClassLoader());
			SuggestedCourses = readList(p, null);
			Chapters = readList(p, Chapter.class.getClassLoader());
			Tags = readList(p, Tag.class.getClassLoader());
			entries = readList(p, CourseEntry.class.getClassLoader());
			// Videos are not parcelled. They are rebuilt from the entries of type TYPE_VIDEO, in
			// entry order.
			try {
				if (entries != null) {
					videos = new ArrayList<Video>();
					for (CourseEntry entry : entries) {
						if (entry.Type == CourseEntry.TYPE_VIDEO) {
							videos.add(entry.Video);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			loadedSuggestedCourses = readList(p,
					Course.class.getClassLoader());

			// CourseEntry parcels its course only for TYPE_SUGGESTION, so the info and header rows
			// get their back-reference to this instance here.
			if (entries != null) {
				for (CourseEntry entry : entries) {
					if (entry.Type == CourseEntry.TYPE_COURSE_INFO
							|| entry.Type == CourseEntry.TYPE_SUGGESTIONS_HEADER) {
						entry.course = this;
					}
				}
			}
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		parcelBoolean(dest, persistAll);

		dest.writeInt(ID);
		dest.writeString(Title);
		dest.writeString(ShortDescription);
		dest.writeString(Description);
		dest.writeInt(DurationInSeconds);
		dest.writeInt(DurationViewedInSeconds);
		dest.writeInt(CompletionPercentage);
		dest.writeLong(Flags);
		dest.writeString(DateOriginallyReleasedUtc);
		dest.writeString(DateReleasedUtc);
		dest.writeString(AccessDateUtc);
		dest.writeString(DateUpdatedUtc);
		// Null Booleans go out as false, since the reader cannot tell a missing value apart.
		parcelBoolean(dest, Watched != null ? Watched : false);
		parcelBoolean(dest, HasAccess != null ? HasAccess : false);
		dest.writeString(selectedThumbnailUrl);
		writeList(dest, PlaylistIds);
		dest.writeString(offlineThumbPath);
		dest.writeString(offlineVideoThumbPath);
		dest.writeInt(offlineVideoCount);
		dest.writeLong(offlineVideoSize);
		dest.writeInt(queuedVideoCount);
		dest.writeInt(totalVideoCount);
		dest.writeInt(downloadStatus);
		dest.writeInt(LastVideoViewedId);
		parcelBoolean(dest, OwnsCourse != null ? OwnsCourse : false);
		parcelBoolean(dest, Bookmarked != null ? Bookmarked : false);
		dest.writeParcelable(CourseTimes, 0);
		writeList(dest, Authors);

		// The videos list is left out and rebuilt from entries on read.
		if (persistAll) {
			dest.writeParcelable(URLs, 0);
			writeList(dest, SuggestedCourses);
			writeList(dest, Chapters);
			writeList(dest, Tags);
			writeList(dest, entries);
			writeList(dest, loadedSuggestedCourses);
		}
	}

	/**
	 * This wil cause this entire course object to be stored into the parcel
	 * upon writing. reading it back from the parcel will recreate the object
	 * and retain all data. This will lead to a more extensive memory footprint
	 * when added to parcel so keep that in mind
	 */
	public void setPersistAll(boolean persistAll) {
		// Affects later writes only. The flag itself is parcelled, so the unparcelled copy keeps
		// it.
		this.persistAll = persistAll;
	}

	@Override
	public int getId() {
		return ID;
	}

	public String getFormattedLengthForTables() {
		return StringFormatHelper.formatDurationLong(DurationInSeconds);
	}

	public String getFormattedLength() {
		return StringFormatHelper.formatDurationShort(DurationInSeconds);
	}

	@Override
	public String getImage() {
		return selectedThumbnailUrl != null ? selectedThumbnailUrl : "";
	}

	@Override
	public String getImage(int x, int y) {
		String thumbnailUrl = "";

		try {
			if (selectedThumbnailUrl != null
					&& selectedThumbnailUrl.length() > 0) {
				thumbnailUrl = selectedThumbnailUrl;
			} else {
				if(x != 0 && y != 0){
					thumbnailUrl = ObsaliaAPI.getImageUrl(ID, x);
					selectedThumbnailUrl = thumbnailUrl;
				}else{
					thumbnailUrl = getImage();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return thumbnailUrl;
	}

	public String getFileSize() {
		long size = 0;

		if (videos == null) {
			getEntries();
		}

		for (Video video : videos) {
			size += video.getVideoSize(false);
		}

		return StorageHelper.formatSize(size);
	}

	/**
	 * This will return the direct URL of the course page.
	 * 
	 * @return The course page URL, or an empty string if unknown
	 */
	public String getURL() {
		String url = "";

		if (URLs != null) {
			if(!BuildSettings.isV2bBuild())
				url = "http://www.courses.example" + URLs.website;
			else{
				V2BSettings.getInstance();
				url = V2BSettings.getWebBaseUrl() + URLs.website;
			}
			
		}

		return url;
	}

	@Override
	public boolean isInPlaylist() {
		return PlaylistIds != null && PlaylistIds.size() > 0;
	}

	/**
	 * This will check if a course is inside this playlist.
	 * 
	 * @param whichPlaylist
	 *            The playlist to check for
	 * @return true if the course is in this playlist, false otherwise
	 */
	public boolean isInPlaylist(long whichPlaylist) {
		if (PlaylistIds != null) {
			for (Long id : PlaylistIds) {
				// id is unboxed, so the comparison is by value, not by reference.
				if (id == whichPlaylist) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * This will add the courseID to this playlist. This will NOT send anything
	 * to the server, just updates the array inside the course object.
	 * 
	 * @param whichPlaylist
	 *            The playlist to add this course to
	 */
	public void addToPlaylist(long whichPlaylist) {
		// Never adds the same playlist twice.
		if (PlaylistIds == null) {
			PlaylistIds = new ArrayList<Long>();
		}

		if (!isInPlaylist(whichPlaylist)) {
			PlaylistIds.add(whichPlaylist);
		}
	}

	/**
	 * This will remove the playlist ID form this course. This will NOT send
	 * anything to the server, just updates the array inside the course object.
	 * 
	 * @param whichPlaylist
	 *            The playlist you want to remove from
	 */
	public void removeFromPlaylist(long whichPlaylist) {
		// Removes every matching ID. The iterator's remove keeps the loop valid while the list
		// shrinks.
		if (PlaylistIds != null) {
			Iterator<Long> iterator = PlaylistIds.iterator();

			while (iterator.hasNext()) {
				if (iterator.next() == whichPlaylist) {
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Adds the whole video duration to both the course and the certificate progress, rounding the
	 * percentages up. A total duration of 0 leaves its percentage as it was. Example: 120 viewed
	 * of 600 gives 20.
	 */
	public void addVideoToProgress(Video video) {
		try {
			DurationViewedInSeconds += video.DurationInSeconds;
			if (DurationInSeconds > 0) {
				CompletionPercentage = (DurationViewedInSeconds * 100 + DurationInSeconds - 1)
						/ DurationInSeconds;
			}

			if (CourseTimes != null) {
				CourseTimes.CertificateViewedInSeconds += video.DurationInSeconds;
				if (CourseTimes.CertificateDurationInSeconds > 0) {
					CourseTimes.CertificateCompletionPercentage = (CourseTimes.CertificateViewedInSeconds * 100
							+ CourseTimes.CertificateDurationInSeconds - 1) / CourseTimes.CertificateDurationInSeconds;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isClosedCaptionAvailable() {
		// Tests only the 0x4 bit. Other bits of Flags are ignored here.
		return (Flags & 0x00000004) > 0;
	}

	/**
	 * This will will return the entire flag bit set of this course.
	 * 
	 * @return The flag as a long
	 */
	public long getFlags() {
		return Flags;
	}

	/**
	 * This will return a list of all observable items that you can use to
	 * display information easier on the UI. (Chapters, Videos)
	 * 
	 * @return An `ArrayList<CourseEntry>` of all nested items
	 */
	public ArrayList<CourseEntry> getEntries() {
		if (this.entries != null)
			return entries;
		entries = new ArrayList<CourseEntry>();
		videos = new ArrayList<Video>();

		// With no chapters, the empty entries and videos lists are cached as they are.
		if (Chapters == null)
			return entries;

		for (int i = 0; i < Chapters.size(); i++) {
			Chapter chapter = Chapters.get(i);
			CourseEntry chapterEntry = new CourseEntry();
			chapterEntry.ID = chapter.ID;
			chapterEntry.Title = chapter.Title;
			chapterEntry.DurationInSeconds = 0; // We will set this later
			chapterEntry.Type = CourseEntry.TYPE_CHAPTER;
			entries.add(chapterEntry);

			if (chapter.Videos != null) {
				for (int j = 0; j < chapter.Videos.size(); j++) {
					Video video = chapter.Videos.get(j);
					CourseEntry videoEntry = new CourseEntry();
					videoEntry.Title = video.Title;
					videoEntry.Type = CourseEntry.TYPE_VIDEO;
					videoEntry.Video = video;
					videoEntry.DurationInSeconds = video.DurationInSeconds;
					// Completes the chapter total that was started at 0 above.
					chapterEntry.DurationInSeconds += video.DurationInSeconds;
					entries.add(videoEntry);
					videos.add(video);
				}
			}
		}

		return entries;
	}
	
	/**
	 * A non-empty list updates totalVideoCount. An empty one leaves the earlier count in place.
	 */
	public ArrayList<Video> getVideos(){
		if(videos == null){
			getEntries();
		}
		if(videos != null && videos.size() > 0){
			setTotalVideoCount(videos.size());
		}
		return videos;
	}

	/**
	 * This will grab the pretty text that contains all names of the tag of a
	 * specific type
	 * 
	 * @param whichType
	 *            The tag type you are looking for
	 * @return A string containing all names of that tag, separated by commas
	 */
	public String getTag(int whichType) {
		String tagText = "";

		if (Tags != null) {
			int numFound = 0;

			for (Tag tag : Tags) {
				if (tag.Type == whichType) {
					if (tagText.length() > 0) {
						tagText += ", ";
					}

					tagText += tag.Name;
					numFound++;
				}
			}

			// When whichType is 5 and exactly three tags match, the joined names are replaced by
			// the localized all-levels text.
			if (whichType == 5 && numFound == 3) {
				tagText = App.getInstance().getString(R.string.all_levels_text);
			}
		}

		return tagText;
	}

	public void setLoadedSuggestedCourses(ArrayList<Course> loadedSuggestions) {
		this.loadedSuggestedCourses = loadedSuggestions;
	}

	public ArrayList<Course> getLoadedSuggestedCourses() {
		return loadedSuggestedCourses;
	}

	@Override
	public String getAuthorsString() {
		return getAuthorsString(false);
	}

	@Override
	public String getAuthorsString(boolean forSearch) {
		String authorText = null;

		if (Authors != null) {
			final String AND = " " + App.getInstance().getString(R.string.and)
					+ " ";
			int numAuthors = Authors.size();
			Author author = null;

			if (numAuthors == 1) {
				authorText = Authors.get(0).getFullName();
			} else if (numAuthors == 2) {
				authorText = Authors.get(0).getFullName() + (forSearch ? ", " : AND )
						+ Authors.get(1).getFullName();
			} else if (numAuthors > 2) {
				final StringBuilder builder = new StringBuilder();
				boolean lastAuthor = false;

				for (int i = 0; i < numAuthors; i++) {
					author = Authors.get(i);
					lastAuthor = i == numAuthors - 1;

					if (author != null) {
						if (lastAuthor) {
							builder.append(AND);
						} else {
							builder.append(", ");
						}

						builder.append(author.getFullName());
					}
				}

				authorText = builder.toString();

				// The loop writes a separator before every name, including the first.
				if (authorText.startsWith(", ")) {
					authorText = authorText.substring(2);
				}
			}
		}

		return authorText;
	}

	/**
	 * Only fills an empty author list and never appends to existing authors. Each comma-separated
	 * piece is trimmed, so "A,,B" adds an author with an empty name.
	 */
	public void setAuthors(String text) {
		if (text == null || text.length() == 0) {
			return;
		} else if (Authors == null || Authors.size() <= 0) {
			if (Authors == null) {
				Authors = new ArrayList<Author>();
			}

			String[] split = text.split(",");

			if (split != null) {
				Author author;

				for (String string : split) {
					author = new Author();
					author.Fullname = string.trim();
					Authors.add(author);
				}
			}
		}
	}

	public int getNumAuthors() {
		return Authors == null ? 0 : Authors.size();
	}

	public boolean hasUpdatedDate() {
		// "01/01/0001 00:00:00" counts as no date, as does a date equal to the original release.
		return DateUpdatedUtc != null
				&& DateUpdatedUtc.length() > 0
				&& !DateUpdatedUtc.equals(DateOriginallyReleasedUtc)
				&& !DateUpdatedUtc.equals("01/01/0001 00:00:00");
	}

	@Override
	public String toString() {
		return "Course: ID: " + ID + ", Title: " + Title;
	}

	@Override
	public String getTitle() {
		return Title;
	}

	@Override
	public int getDuration() {
		// Certificate times, when present, take precedence here and in the other progress getters.
		return CourseTimes == null ? DurationInSeconds
				: CourseTimes.CertificateDurationInSeconds;
	}

	@Override
	public int getPercentCompleted() {
		return CourseTimes == null ? CompletionPercentage
				: CourseTimes.CertificateCompletionPercentage;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public int getSecondsViewed() {
		return CourseTimes == null ? DurationViewedInSeconds
				: CourseTimes.CertificateViewedInSeconds;
	}

	@Override
	public int getSecondsRemaining() {
		return CourseTimes == null ? DurationInSeconds
				- DurationViewedInSeconds
				: CourseTimes.CertificateRemainingInSeconds;
	}

	@Override
	public CourseLike getCourseLike() {
		return this;
	}

	@Override
	public String getOfflineImage() {
		return offlineThumbPath;
	}

	/**
	 * This will clear any nested arrays that are not necessary in order to
	 * lower memory.
	 */
	public void clearNonEssentialData() {
		if (entries != null) {
			entries.clear();
		}

		if (videos != null) {
			videos.clear();
		}

		if (Chapters != null) {
			Chapters.clear();
		}

		if (loadedSuggestedCourses != null) {
			loadedSuggestedCourses.clear();
		}
	}
	
	@Override
	public boolean preferOfflineImage(){
		return preferOfflineImage;
	}

	public int getTotalVideoCount() {
		return totalVideoCount;
	}

	/**
	 * A zero count logs a stack trace but is still stored.
	 */
	public void setTotalVideoCount(int totalVideoCount) {
		if(totalVideoCount == 0){
			new Exception().printStackTrace();
		}
		this.totalVideoCount = totalVideoCount;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class URLs extends ModelBase {
		@JsonProperty("www.obsalia.com")
		public String website;

		@JsonProperty("m.obsalia.com")
		public String mobile;

		public static final Parcelable.Creator<URLs> CREATOR = new Parcelable.Creator<URLs>() {

			@Override
			public URLs createFromParcel(Parcel arg0) {
				return new URLs(arg0);
			}

			@Override
			public URLs[] newArray(int arg0) {
				return new URLs[arg0];
			}
		};

		public URLs() {

		}

		public URLs(Parcel p) {
			website = p.readString();
			mobile = p.readString();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(website);
			dest.writeString(mobile);
		}

		@Override
		public int getId() {
			return 0;
		}

		@Override
		public String getTitle() {
			return null;
		}
	}

}
