/*
 * Course model that Jackson fills from JSON, ignoring unknown keys, and that moves between Android
 * components as a Parcelable. It holds the server fields plus cache fields for offline state. Two
 * derived lists, entries and videos, are built lazily from Chapters and assessments by getEntries,
 * which getVideos, getFileSize and setAssessments all go through. The parcel always carries a
 * fixed header; the heavier tail is written only when persistAll is set, and on reading the video
 * list is rebuilt from entries. The progress getters prefer the CourseTimes certificate figures
 * whenever a CourseTimes is attached.
 */
package com.obsalia.infra.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.obsalia.App;
import com.obsalia.BuildSettings;
import com.obsalia.android.root.R;
import com.obsalia.infra.api.ObsaliaAPI;
import com.obsalia.storage.StorageHelper;
import com.obsalia.infra.utilities.StringFormatHelper;
import com.obsalia.v2b.V2BSettings;

import java.util.ArrayList;
import java.util.Iterator;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Course extends ModelBase implements CourseLike {

    /**
     * Number of level tags that, when all are present, make getTag report the course as suitable
     * for every level; it is compared with the count of matching tags, not with distinct names.
     */
    private static final int TOTAL_LEVELS_COUNT = 3;
    /**
     * Bit value 4 within Flags; isClosedCaptionAvailable tests it with a bitwise and.
     */
    private static final int FLAG_CC_AVAILABLE = 4;

    @Override
    public int getId() {
        return ID;
    }

    /**
     * Holds the two path strings Jackson maps from the JSON keys named in the annotations; getURL
     * appends website to a host chosen per build. It parcels as two strings, website first, and
     * its id and title are fixed at 0 and null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class URLs extends ModelBase {
        @Override
        public int getId() {
            return 0;
        }

        @Override
        public String getTitle() {
            return null;
        }

        public URLs() {
        }

        @SuppressWarnings("unused")
        @JsonProperty("www.obsalia.com")
        public String website;

        @SuppressWarnings("unused")
        @JsonProperty("m.obsalia.com")
        public String mobile;

        public URLs(Parcel in) {
            website = in.readString();
            mobile = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(website);
            out.writeString(mobile);
        }

        public static final Parcelable.Creator<URLs> CREATOR = new Parcelable.Creator() {
            public URLs createFromParcel(Parcel in) {
                return new URLs(in);
            }

            public URLs[] newArray(int size) {
                return new URLs[size];
            }
        };
    }

    public int ID;
    public String Title;
    public String ShortDescription;
    public String Description;
    public int DurationInSeconds;
    public int DurationViewedInSeconds;
    public int CompletionPercentage;
    public long Flags;
    public String DateOriginallyReleasedUtc;
    public String DateReleasedUtc;
    public String AccessDateUtc;
    public String DateUpdatedUtc;
    public Boolean Watched;
    public Boolean HasAccess;
    public Boolean OwnsCourse = false;
    public Boolean Bookmarked = false;
    public Long offlineVideoSize = Long.valueOf(0);

    /**
     * Thumbnail URL returned by getImage. The sized overload fills it on first use, and from then
     * on it wins for every later size; it is parceled with the header.
     */
    private String selectedThumbnailUrl;

    public boolean selected;

    public int queuedVideoCount;

    public int downloadStatus;

    public CourseTimes CourseTimes;
    public ArrayList<Author> Authors;
    public URLs URLs;
    public ArrayList<Integer> SuggestedCourses;
    public ArrayList<Chapter> Chapters;
    public ArrayList<Tag> Tags;
    /**
     * Flat row list, built lazily by getEntries or supplied by setEntries; it is parceled only
     * when persistAll is set.
     */
    private ArrayList<CourseEntry> entries;
    /**
     * Videos in entry order. This list is never parceled itself: it is rebuilt from entries on
     * unparcel or filled by getEntries.
     */
    private ArrayList<Video> videos;

    private ArrayList<Assessment> assessments;
    public ArrayList<Long> PlaylistIds;

    private ArrayList<Course> loadedSuggestedCourses;

    /**
     * False unless setPersistAll(true) is called. While false, the parcel carries only the header
     * fields, so URLs, SuggestedCourses, Chapters, Tags, entries, assessments and
     * loadedSuggestedCourses come back null after a round trip.
     */
    private boolean persistAll;

    // cache vars
    public int LastVideoViewedId;
    public boolean preferOfflineImage;
    public String offlineThumbPath;
    public String offlineVideoThumbPath;
    public int offlineVideoCount;
    /**
     * Set through setTotalVideoCount, which getVideos calls with a non-zero size; it is parceled
     * so the count survives even when the video list does not.
     */
    private int totalVideoCount;

    public Course(Parcel in) {
        // Read first because it decides whether the tail after Authors is present; every read
        // below must stay in the same order as in writeToParcel.
        persistAll = unparcelBoolean(in);
        ID = in.readInt();
        Title = in.readString();
        ShortDescription = in.readString();
        Description = in.readString();
        DurationInSeconds = in.readInt();
        DurationViewedInSeconds = in.readInt();
        CompletionPercentage = in.readInt();
        Flags = in.readLong();
        DateOriginallyReleasedUtc = in.readString();
        DateReleasedUtc = in.readString();
        AccessDateUtc = in.readString();
        DateUpdatedUtc = in.readString();
        Watched = unparcelBoolean(in);
        HasAccess = unparcelBoolean(in);
        selectedThumbnailUrl = in.readString();
        PlaylistIds = readList(in, null);

        // Cache
        offlineThumbPath = in.readString();
        offlineVideoThumbPath = in.readString();
        offlineVideoCount = in.readInt();
        offlineVideoSize = in.readLong();
        queuedVideoCount = in.readInt();
        totalVideoCount = in.readInt();
        downloadStatus = in.readInt();
        LastVideoViewedId = in.readInt();
        OwnsCourse = unparcelBoolean(in);
        Bookmarked = unparcelBoolean(in);

        CourseTimes = in.readParcelable(CourseTimes.class.getClassLoader());
        Authors = readList(in, Author.class.getClassLoader());

        if (persistAll) {
            URLs = in.readParcelable(URLs.class.getClassLoader());
            SuggestedCourses = readList(in, null);
            Chapters = readList(in, Chapter.class.getClassLoader());
            Tags = readList(in, Tag.class.getClassLoader());
            entries = readList(in, CourseEntry.class.getClassLoader());
            assessments = readList(in, Assessment.class.getClassLoader());

            // Rebuild the video list from the video entries
            try {
                // Only TYPE_VIDEO rows add their Video, so videos follows the order of entries; an
                // exception is printed and leaves videos as far as it got.
                if (this.entries != null) {
                    this.videos = new ArrayList<>();
                    for (CourseEntry entry : this.entries) {
                        if (entry.Type == CourseEntry.TYPE_VIDEO) {
                            this.videos.add(entry.Video);
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }


            // Read after the video rebuild, but in the same slot where writeToParcel writes it,
            // last.
            loadedSuggestedCourses = readList(in, Course.class.getClassLoader());

            // Info rows and suggestions-header rows do not parcel their course, so they are
            // pointed back at this instance; suggestion rows carry their own course.
            if (this.entries != null) {
                for (CourseEntry entry : this.entries) {
                    if (entry.Type == CourseEntry.TYPE_COURSE_INFO
                            || entry.Type == CourseEntry.TYPE_SUGGESTIONS_HEADER) {
                        entry.course = this;
                    }
                }
            }
        }
    }

    public Course() {

    }

    public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel in) {
            return new Course(in);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Must mirror the Parcel constructor field for field; persistAll goes first so the reader
        // knows whether the tail follows.
        parcelBoolean(out, persistAll);
        out.writeInt(ID);
        out.writeString(Title);
        out.writeString(ShortDescription);
        out.writeString(Description);
        out.writeInt(DurationInSeconds);
        out.writeInt(DurationViewedInSeconds);
        out.writeInt(CompletionPercentage);
        out.writeLong(Flags);
        out.writeString(DateOriginallyReleasedUtc);
        out.writeString(DateReleasedUtc);
        out.writeString(AccessDateUtc);
        out.writeString(DateUpdatedUtc);
        //Make sure Watched and HasAccess are not null
        parcelBoolean(out, (Watched != null) ? Watched : false);
        parcelBoolean(out, (HasAccess != null) ? HasAccess : false);
        out.writeString(selectedThumbnailUrl);

        writeList(out, PlaylistIds);

        // Cache
        out.writeString(offlineThumbPath);
        out.writeString(offlineVideoThumbPath);
        out.writeInt(offlineVideoCount);
        out.writeLong(offlineVideoSize);
        out.writeInt(queuedVideoCount);
        out.writeInt(totalVideoCount);
        out.writeInt(downloadStatus);
        out.writeInt(LastVideoViewedId);

        // Null values are written as false, so both flags come back non-null.
        parcelBoolean(out, (OwnsCourse != null) ? OwnsCourse : false);
        parcelBoolean(out, (Bookmarked != null) ? Bookmarked : false);
        out.writeParcelable(CourseTimes, 0);

        writeList(out, Authors);

        // videos is not written here; the reader derives it from entries.
        if (persistAll) {
            out.writeParcelable(URLs, 0);
            writeList(out, SuggestedCourses);
            writeList(out, Chapters);
            writeList(out, Tags);
            writeList(out, entries);
            writeList(out, assessments);
            writeList(out, loadedSuggestedCourses);
        }
    }

    /**
     * Call with true before parceling when the receiving side needs the chapters, entries and
     * suggestions.
     */
    public void setPersistAll(boolean persistAll) {
        this.persistAll = persistAll;
    }

    public String getFormattedLengthForTables(@NonNull Context context) {
        return StringFormatHelper.formatDurationLong(context, DurationInSeconds);
    }

    public String getFormattedLength(@NonNull Context context) {
        return StringFormatHelper.formatDurationShort(context, DurationInSeconds);
    }

    @Override
    public String getImage(@NonNull Context context) {
        // Returns the cached thumbnail, or an empty string when there is none, never null.
        if (selectedThumbnailUrl != null)
            return selectedThumbnailUrl;
        else return "";
    }

    @Override
    public String getImage(@NonNull Context context, int width, int height) {
        // Width goes into the requested thumbnail URL; height only has to be non-zero. The result
        // is cached in selectedThumbnailUrl, so after a first call at width 200, a later call at
        // width 400 still returns the width-200 URL. Any exception yields an empty string.
        String url = "";
        try {
            if (selectedThumbnailUrl != null && selectedThumbnailUrl.length() > 0) {
                url = selectedThumbnailUrl;
            } else if (width != 0 && height != 0) {
                String thumbnailWithSize = ObsaliaAPI.courseThumbUrl(context, ID, width);
                url = selectedThumbnailUrl = thumbnailWithSize;
            } else {
                // Reached with selectedThumbnailUrl null or empty, so this returns an empty
                // string.
                url = getImage(context);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            url = "";
        }

        return url;
    }

    /**
     * Builds the videos field through getEntries when no getEntries, getVideos or persistAll
     * parcel has built it yet.
     */
    public String getFileSize() {
        long total = 0;
        if (videos == null) {
            getEntries();
        }

        // Each video's getVideoSize(false) is added into a long total, which StorageHelper turns
        // into display text.
        for (Video v : videos) {
            total += v.getVideoSize(false);
        }

        return StorageHelper.formatByteSize(total);
    }

    public String getURL(@NonNull Context context) {
        // Stays empty when URLs is null. Non-V2B builds put a fixed host before website; V2B
        // builds use one host for isV2bJpBuild builds, and otherwise a host followed by the
        // library's market language and a slash.
        String url = "";
        if (URLs != null) {
            if (!BuildSettings.isV2bBuild()) {
                url = "http://www.courses.example" + URLs.website;
            } else {
                StringBuilder sb = new StringBuilder();
                V2BSettings settings = App.getApp(context).appComponent.v2bSettings();

                if (BuildSettings.isV2bJpBuild()) {
                    sb.append("https://www.courses-jp.example/");
                } else {
                    sb.append("https://www.videotraining.example/" + settings.library.getMarketLanguage() + "/");
                }
                sb.append(URLs.website);
                url = sb.toString();
            }
        }
        return url;
    }


    @Override
    public boolean isInPlaylist() {
        // True for any non-empty list, without checking the ids.
        return PlaylistIds != null && PlaylistIds.size() > 0;
    }

    /**
     * Linear scan; each stored Long is unboxed for the comparison.
     */
    public boolean isInPlaylist(long id) {
        if (PlaylistIds != null) {
            for (Long i : PlaylistIds) {
                if (id == i) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Creates the list on first use and skips ids already present, so this path never adds a
     * duplicate.
     */
    public void addToPlaylist(long id) {
        if (PlaylistIds == null) {
            PlaylistIds = new ArrayList<>();
        }

        if (!isInPlaylist(id)) {
            PlaylistIds.add(id);
        }
    }

    /**
     * Removes every element equal to id, going through the iterator so the list can shrink during
     * the walk.
     */
    public void removeFromPlaylist(long id) {
        if (PlaylistIds != null) {
            Iterator<Long> it = PlaylistIds.iterator();
            while (it.hasNext()) {
                if (it.next() == id) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Nothing records which videos were already added, so passing the same video twice counts its
     * seconds twice, and neither percentage is capped at 100.
     */
    public void addVideoToProgress(Video vid) {
        try {
            DurationViewedInSeconds += vid.DurationInSeconds;
            // The division is done in floating point before ceil, so the result is rounded up. For
            // example, 150 s viewed of 400 gives 38. When DurationInSeconds is 0, the percentage
            // is left as it was, and the CourseTimes update still runs.
            if (DurationInSeconds > 0) {
                CompletionPercentage = (int) Math.ceil((DurationViewedInSeconds * 100.0) / DurationInSeconds);
            }

            // When CourseTimes is present, the certificate counters get the same addition and the
            // same rounded-up percentage.
            if (CourseTimes != null) {
                CourseTimes.CertificateViewedInSeconds += vid.DurationInSeconds;
                if (CourseTimes.CertificateDurationInSeconds > 0) {
                    CourseTimes.CertificateCompletionPercentage = (int) Math.ceil((CourseTimes.CertificateViewedInSeconds * 100.0) / CourseTimes.CertificateDurationInSeconds);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isClosedCaptionAvailable() {
        // Any Flags value with bit value 4 set reports captions available, e.g. Flags 5 or 12.
        return (Flags & FLAG_CC_AVAILABLE) > 0;
    }

    public boolean isPMP() {
        return ID == 411380;
    }

    public long getFlags() {
        return Flags;
    }

    /**
     * Built once from Chapters and then cached. Each chapter row is followed by its video rows,
     * and the chapter's duration is the sum of its videos. Null Chapters caches an empty list, so
     * later chapters are not picked up.
     * A chapter's quiz row (a chapter assessment whose EntityId is the chapter's) follows its videos.
     */
    public ArrayList<CourseEntry> getEntries() {

        if (entries != null) {
            return entries;
        } else {
            entries = new ArrayList<>();
            // videos is rebuilt together with entries, so both reflect the same chapters.
            videos = new ArrayList<>();

            if (Chapters == null) {
                return entries;
            }

            for (int i = 0; i < Chapters.size(); i++) {
                Chapter chapter = Chapters.get(i);
                CourseEntry entry = new CourseEntry();
                // Chapter rows take the chapter ID; the video rows below keep ID 0.
                entry.ID = chapter.ID;
                entry.Title = chapter.Title;
                // Starts at zero and grows by each video's duration; for example, videos of 120 s
                // and 90 s give the chapter row 210 s.
                entry.DurationInSeconds = 0;
                entry.Type = CourseEntry.TYPE_CHAPTER;
                entries.add(entry);

                if (chapter.Videos != null) {
                    for (int v = 0; v < chapter.Videos.size(); v++) {
                        Video video = chapter.Videos.get(v);
                        CourseEntry videoEntry = new CourseEntry();
                        videoEntry.Title = video.Title;
                        videoEntry.Type = CourseEntry.TYPE_VIDEO;
                        videoEntry.Video = video;
                        videoEntry.DurationInSeconds = video.DurationInSeconds;

                        entry.DurationInSeconds += video.DurationInSeconds;

                        entries.add(videoEntry);
                        videos.add(video);
                    }
                }

                // The chapter's quiz follows its videos.
                if (assessments != null) {
                    // Every assessment is checked for each chapter, and a chapter with several
                    // matching assessments gets one quiz row for each, in list order.
                    for (Assessment assessment : assessments) {
                        if (assessment.AssessmentType == Assessment.TYPE_CHAPTER && assessment.EntityId == chapter.ID) {
                            CourseEntry quizEntry = new CourseEntry();
                            quizEntry.ID = chapter.ID;
                            quizEntry.Title = assessment.Title;
                            quizEntry.Type = CourseEntry.TYPE_CHAPTER_LEVEL_QUIZ;
                            quizEntry.assessment = assessment;
                            entries.add(quizEntry);
                        }
                    }
                }
            }
            return entries;
        }
    }

    /**
     * Replaces the rows without touching videos.
     */
    public void setEntries(@NonNull ArrayList<CourseEntry> entries) {
        this.entries = entries;
    }

    public ArrayList<Video> getVideos() {

        if (videos == null) {
            getEntries();
        }

        // Only a non-empty list updates totalVideoCount, so an empty result keeps the count that
        // was parceled or set before.
        if (videos != null && videos.size() > 0) {
            setTotalVideoCount(videos.size());
        }
        return videos;
    }

    public ArrayList<Assessment> getAssessments() {
        return assessments;
    }

    /**
     * Entries built before are built again, with the chapter quiz rows; the suggestion rows that
     * were added after the chapters stay at the end.
     */
    public void setAssessments(ArrayList<Assessment> assessments) {
        this.assessments = assessments;
        if (entries != null) {
            ArrayList<CourseEntry> built = entries;
            // Nulling entries makes the first getEntries() call below rebuild from Chapters with
            // the new quiz rows. Rows of other types, course-info rows included, are not carried
            // over; if there are no suggestion rows, entries stays null until the next getEntries.
            entries = null;
            for (CourseEntry entry : built) {
                if (entry.Type == CourseEntry.TYPE_SUGGESTION || entry.Type == CourseEntry.TYPE_SUGGESTIONS_HEADER) {
                    getEntries().add(entry);
                }
            }
        }
    }

    /**
     * Joins, in list order, the names of tags of the given type with ", ", or returns an empty
     * string. With type TYPE_LEVEL and exactly TOTAL_LEVELS_COUNT matches, e.g. three level tags,
     * the localized appropriate_for_all string replaces the joined names.
     */
    public String getTag(Context context, int type) {
        String tmp = "";

        if (Tags != null) {
            int tagCount = 0;
            for (Tag t : Tags) {
                if (t.Type == type) {
                    if (tmp.length() > 0) {
                        tmp += ", ";
                    }

                    tmp += t.Name;
                    tagCount++;
                }
            }

            if (type == Tag.TYPE_LEVEL && tagCount == TOTAL_LEVELS_COUNT) {
                tmp = context.getString(R.string.appropriate_for_all);
            }
        }

        return tmp;
    }

    public ArrayList<Course> getLoadedSuggestedCourses() {
        return loadedSuggestedCourses;
    }

    public void setLoadedSuggestedCourses(ArrayList<Course> loadedSuggestedCourses) {
        this.loadedSuggestedCourses = loadedSuggestedCourses;
    }

    @Override
    public String getAuthorsString(Context context) {
        return getAuthorsString(context, false);
    }

    @Override
    public String getAuthorsString(Context context, boolean skipUseAnd) {
        String str = null;

        if (Authors != null) {
            String and = " " + context.getString(R.string.and) + " ";
            int size = Authors.size();

            if (size == 1) {
                str = Authors.get(0).getFullName();
            } else if (size == 2) {
                str = Authors.get(0).getFullName() + (skipUseAnd ? ", " : and) + Authors.get(1).getFullName();
            } else if (size > 2) {
                StringBuilder sb = new StringBuilder();
                Author author;
                boolean last;
                // Each author is prefixed by ", " and the last by the and-word; for example, A, B,
                // C builds ", A, B and C" before the leading comma is cut. Null authors are
                // skipped.
                for (int i = 0; i < size; i++) {
                    author = Authors.get(i);
                    last = i == (size - 1);

                    if (author != null) {
                        sb.append(last ? and : ", ").append(author.getFullName());
                    }
                }

                str = sb.toString();

                // Drop the leading separator
                if (str.startsWith(", ")) {
                    str = str.substring(2);
                }
            }
        }

        return str;
    }

    /**
     * Fills Authors only when it is null or empty, so existing authors are never replaced. Names
     * are split on commas and trimmed: "A, B" gives A and B, and since String.split drops trailing
     * empty pieces, "A," gives only A.
     */
    public void setAuthors(String authors) {
        if (authors == null || authors.length() == 0) return;
        if (Authors != null && Authors.size() > 0) return;

        if (Authors == null) {
            Authors = new ArrayList<>();
        }

        String[] authorNames = authors.split(",");

        for (String authorName : authorNames) {
            Author a = new Author();
            a.Fullname = authorName.trim();
            Authors.add(a);
        }
    }

    public int getNumAuthors() {
        return Authors == null ? 0 : Authors.size();
    }

    /**
     * True only for a non-empty update string that differs both from the original release string
     * and from the literal timestamp compared last.
     */
    public boolean hasUpdatedDate() {
        return DateUpdatedUtc != null &&
                DateUpdatedUtc.length() > 0 &&
                !DateUpdatedUtc.equals(DateOriginallyReleasedUtc) &&
                !DateUpdatedUtc.equals("01/01/0001 00:00:00");
    }

    @Override
    public String toString() {
        return "Course: ID: " + ID + ", Title: " + Title;
    }

    public boolean isCourseActive() {
        // Active when bit value 1 of Flags is set.
        return (Flags & 1) > 0;
    }

    @Override
    public String getTitle() {
        return Title;
    }

    @Override
    public int getDuration() {

        // When present, the CourseTimes certificate totals replace the course's own figures here
        // and in the three getters below.
        if (CourseTimes == null) {
            return DurationInSeconds;
        } else {
            return CourseTimes.CertificateDurationInSeconds;
        }
    }

    @Override
    public int getPercentCompleted() {

        if (CourseTimes == null) {
            return CompletionPercentage;
        } else {
            return CourseTimes.CertificateCompletionPercentage;
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public int getSecondsViewed() {
        if (CourseTimes == null) {
            return DurationViewedInSeconds;
        } else {
            return CourseTimes.CertificateViewedInSeconds;
        }
    }

    @Override
    public int getSecondsRemaining() {
        if (CourseTimes == null) {
            // Computed from the course's own fields, e.g. 400 - 150 gives 250; it is negative when
            // more seconds were recorded than the duration.
            return DurationInSeconds - DurationViewedInSeconds;
        } else {
            return CourseTimes.CertificateRemainingInSeconds;
        }
    }

    @Override
    public CourseLike getCourseLike() {
        return this;
    }

    @Override
    public String getOfflineImage() {
        return this.offlineThumbPath;
    }

    /**
     * Clears the lists in place rather than nulling them, so getEntries then returns the cached
     * empty list instead of rebuilding, and any other holder of these lists also sees them
     * emptied.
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
    public boolean preferOfflineImage() {
        return this.preferOfflineImage;
    }

    public int getTotalVideoCount() {
        return totalVideoCount;
    }

    public void setTotalVideoCount(int videoCount){
        // A zero count prints the stack trace of a new exception but is still stored.
        if(videoCount == 0){
            new Exception().printStackTrace();
        }

        totalVideoCount = videoCount;
    }
}
