/*
 * Represents one course video, combining metadata and playback sources with locally tracked
 * download state, and resolves which URL or file path playback should use. getVideoUrlOrPath
 * prefers a completed offline download; otherwise getRemoteVideoUrl picks a stream or a
 * resolution-sorted format. Before any pick, initPrioritized may replace Formats and Stream with
 * the lists for the current priority. Parcel read and write order must match, and duplicate relies
 * on that round trip to copy an object, while update refreshes an instance from another with the
 * same ID.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obsalia.BuildSettings;
import com.obsalia.DebugSettings;
import com.obsalia.api.Persona;
import com.obsalia.course.download.DownloadHelper;

import java.util.ArrayList;
import java.util.Collections;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Video extends ModelBase {
    /**
     * Formats at or above this resolution count as HD; one below it is the non-HD ceiling used as
     * a selector value.
     */
    private static final int RESOLUTION_LOWEST_HD = 720;

    public static final int PRIORITY_0 = 0;
    public static final int PRIORITY_1 = 1;

    /**
     * RESOLUTION_LOWEST and RESOLUTION_HIGHEST select the first or last sorted format in
     * getVideoFormat(int); the boolean overload only ever passes the two HD-boundary values.
     */
    private static final int RESOLUTION_LOWEST = 0;
    private static final int RESOLUTION_HIGHEST = Integer.MAX_VALUE;
    private static final int RESOLUTION_HIGHEST_NON_HD = RESOLUTION_LOWEST_HD - 1;

    // Download status for the current video.
    public static final int DOWNLOAD_NONE = 0;
    /**
     * Stored in downloadStatus without a range check; only DOWNLOAD_COMPLETE makes
     * isAvailableOffline true.
     */
    public static final int DOWNLOAD_WAITING = 1;
    public static final int DOWNLOAD_IN_PROGRESS = 2;
    public static final int DOWNLOAD_COMPLETE = 3;
    public static final int DOWNLOAD_PAUSED = 4;
    public static final int DOWNLOAD_INTERRUPTED = 5;

    /**
     * Values for reportFlag, which is parceled and copied by update but not interpreted in this
     * class.
     */
    public static final int FLAG_DONT_REPORT = 0;

    public static final int FLAG_REPORT = 1;

    // FIELDS ---------------

    // Basic Info
    public int ID;
    public int CourseID;
    public long Flags;
    private int reportFlag;
    public String Title;
    public int DurationInSeconds;

    // Access Info
    public Boolean HasAccess = false;
    /**
     * Boxed and defaulted to false, so a property absent from JSON reads as false rather than
     * null.
     */
    public Boolean Watched = false;
    public int WatchedDuration;
    public String DateReleasedUtc;

    // Video path Info
    public ArrayList<VideoFormat> Formats;
    /**
     * Stream and Formats are the lists that selection reads; initPrioritized may overwrite them
     * with a prioritized list, so after the first lookup they need not hold what JSON supplied.
     */
    public ArrayList<VideoStream> Stream;
    public Prioritized<VideoFormat> PrioritizedUrls;
    public Prioritized<VideoStream> PrioritizedStreams;
    public String FileName;

    private String ccFilePath;

    // CourseInfo
    public String CourseTitle;
    public Course.URLs CourseURLs;

    // Local Params
    private String offlinePath;
    private String offlineStreamingPath;
    private int downloadStatus = DOWNLOAD_NONE;
    private int downloadProgress = 0;
    /**
     * Not written to the Parcel, like priority and ccFilePath, so a duplicate starts at offset 0
     * with PRIORITY_0.
     */
    private long downloadOffset = 0;
    private boolean hdAvailable = false;
    /**
     * Chooses the list initPrioritized installs: PRIORITY_1 uses priority1, and any other value
     * uses priority0.
     */
    private int priority = PRIORITY_0;

    // CONSTRUCTORS ---------------

    public Video() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; the class loaders passed to readList and
     * readParcelable let the nested model types be recreated.
     */
    public Video(Parcel in) {
        ID = in.readInt();
        CourseID = in.readInt();
        Flags = in.readLong();
        reportFlag = in.readInt();
        Title = in.readString();
        DurationInSeconds = in.readInt();
        HasAccess = unparcelBoolean(in);
        Watched = unparcelBoolean(in);
        WatchedDuration = in.readInt();
        Formats = readList(in, VideoFormat.class.getClassLoader());
        Stream = readList(in, VideoStream.class.getClassLoader());
        PrioritizedUrls = in.readParcelable(Prioritized.class.getClassLoader());
        PrioritizedStreams = in.readParcelable(Prioritized.class.getClassLoader());
        FileName = in.readString();
        CourseTitle = in.readString();
        CourseURLs = in.readParcelable(Course.URLs.class.getClassLoader());
        offlinePath = in.readString();
        offlineStreamingPath = in.readString();
        downloadStatus = in.readInt();
        downloadProgress = in.readInt();
        DateReleasedUtc = in.readString();
        hdAvailable = unparcelBoolean(in);
    }

    /**
     * Throws IllegalArgumentException on an ID mismatch. It copies list and object references
     * rather than their contents, so both videos then share the same Formats, and it leaves
     * CourseTitle, DateReleasedUtc, downloadProgress, downloadOffset and ccFilePath unchanged.
     */
    public void update(Video updatedVideo) {
        if (ID != updatedVideo.ID) {
            throw new IllegalArgumentException("Cannot update video properties from a video with different ID.");
        }

        CourseID = updatedVideo.CourseID;
        Flags = updatedVideo.Flags;
        reportFlag = updatedVideo.reportFlag;
        Title = updatedVideo.Title;
        DurationInSeconds = updatedVideo.DurationInSeconds;
        HasAccess = updatedVideo.HasAccess;
        Watched = updatedVideo.Watched;
        WatchedDuration = updatedVideo.WatchedDuration;
        Formats = updatedVideo.Formats;
        Stream = updatedVideo.Stream;
        PrioritizedUrls = updatedVideo.PrioritizedUrls;
        PrioritizedStreams = updatedVideo.PrioritizedStreams;
        FileName = updatedVideo.FileName;
        CourseURLs = updatedVideo.CourseURLs;
        hdAvailable = updatedVideo.hdAvailable;
        offlinePath = updatedVideo.offlinePath;
        offlineStreamingPath = updatedVideo.offlineStreamingPath;
        downloadStatus = updatedVideo.downloadStatus;
        priority = updatedVideo.priority;
    }

    //PARCELABLE METHODS --------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must mirror Video(Parcel); CourseTitle and DateReleasedUtc are included here,
        // unlike in update, while downloadOffset, priority and ccFilePath are left out.
        dest.writeInt(ID);
        dest.writeInt(CourseID);
        dest.writeLong(Flags);
        dest.writeInt(reportFlag);
        dest.writeString(Title);
        dest.writeInt(DurationInSeconds);
        parcelBoolean(dest, HasAccess);
        parcelBoolean(dest, Watched);
        dest.writeInt(WatchedDuration);
        writeList(dest, Formats);
        writeList(dest, Stream);
        dest.writeParcelable(PrioritizedUrls, 0);
        dest.writeParcelable(PrioritizedStreams, 0);
        dest.writeString(FileName);
        dest.writeString(CourseTitle);
        dest.writeParcelable(CourseURLs, 0);
        dest.writeString(offlinePath);
        dest.writeString(offlineStreamingPath);
        dest.writeInt(downloadStatus);
        dest.writeInt(downloadProgress);
        dest.writeString(DateReleasedUtc);
        parcelBoolean(dest, hdAvailable);
    }

    /**
     * Android looks up this CREATOR field to rebuild Video objects; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Video> CREATOR = new VideoCreator();

    //GETTERS AND SETTERS -------------

    @Override
    public int getId() {
        return ID;
    }

    /**
     * Set a download status
     */
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    /**
     * Update the downloads status from another video
     */
    public void updateDownloadStatus(Video newVideo) {
        // Copies only offlinePath, status and progress; offlineStreamingPath and downloadOffset
        // keep their current values.
        this.offlinePath = newVideo.offlinePath;
        this.downloadStatus = newVideo.downloadStatus;
        this.downloadProgress = newVideo.downloadProgress;
    }

    /**
     * @return whether the download is complete and an offline path is set
     */
    public boolean isAvailableOffline() {
        // An empty offlinePath also counts as unavailable, even when the status is
        // DOWNLOAD_COMPLETE.
        return downloadStatus == DOWNLOAD_COMPLETE && offlinePath != null && offlinePath.length() > 0;
    }

    public int getReportFlag() {
        return reportFlag;
    }

    public void setReportFlag(int flag) {
        reportFlag = flag;
    }

    public String getOfflinePath() {
        return offlinePath;
    }

    public void setOfflinePath(String path) {
        offlinePath = path;
    }

    public String getOfflineStreamingPath() {
        return offlineStreamingPath;
    }

    public void setOfflineStreamingPath(String path) {
        offlineStreamingPath = path;
    }

    public int getDownloadProgress() {
        // Clamps only at the top: a stored 150 reads as 100, while a negative value is returned
        // unchanged.
        return Math.min(downloadProgress, 100);
    }

    public void setDownloadProgress(int progress) {
        // Caps on the way in as well, but the Parcel constructor and updateDownloadStatus store
        // progress without this cap.
        downloadProgress = Math.min(progress, 100);
    }

    public long getDownloadOffset() {
        return downloadOffset;
    }

    public void setDownloadOffset(long offset) {
        downloadOffset = offset;
    }

    public boolean isHDAvailable() {
        return hdAvailable;
    }

    /**
     * Helper to identify if we have an encrypted video.
     */
    public boolean isVideoEncrypted() {
        // Delegates to DownloadHelper; the answer decides which offline path getVideoUrlOrPath
        // returns.
        return DownloadHelper.isVideoEncrypted(this);
    }

    public void setHDAvailable(boolean hdAvailable) {
        this.hdAvailable = hdAvailable;
    }

    /**
     * @return path to offline video, if present, or the URL to the remote video to be played
     */
    public String getVideoUrlOrPath(boolean skipCache, boolean preventCache) {
        // Offline is chosen only when the download is complete and
        // Persona.canAccessCurrentCourse() allows it. An encrypted video then gets
        // offlineStreamingPath and any other video gets offlinePath. Otherwise the remote URL is
        // returned, which may be null when no stream or format qualifies.
        String path = isAvailableOffline() && Persona.canAccessCurrentCourse() ?
                isVideoEncrypted() ? offlineStreamingPath : offlinePath :
                getRemoteVideoUrl(skipCache, preventCache);
        return path;
    }

    /**
     * returns a remote video url
     */
    public String getRemoteVideoUrl(boolean skipCache, boolean preventCache) {
        // A stream is looked up only when preventCache is true, because the && short-circuits, and
        // its URL wins if one exists. Otherwise a format is picked, asking for HD only when
        // hdAvailable and skipCache are both true, so hdAvailable true with skipCache false yields
        // the highest non-HD format unless the build forces HD.
        VideoStream videoStream;

        // Check for video Stream
        if (preventCache &&
                (videoStream = getVideoStream()) != null) {
            return videoStream.URL;
        } else {
            // HD is only requested when it is available
            VideoFormat videoFormat = getVideoFormat(hdAvailable && skipCache);
            // Null when no format lies on the requested side of the HD threshold.
            return videoFormat != null ? videoFormat.Url : null;
        }
    }

    /**
     * @return url to the hd video
     */
    public String getRemoteHdVideoUrl() {
        // Asks for HD regardless of hdAvailable; the result is null when no format reaches 720.
        VideoFormat videoFormat = getVideoFormat(true);
        return videoFormat != null ? videoFormat.Url : null;
    }

    /**
     * Picks the lowest HD format or the highest non-HD format.
     */
    private VideoFormat getVideoFormat(boolean hd) {
        // V2B builds always use HD
        if (BuildSettings.isV2bBuild()) {
            hd = true;
        }
        // Turns the boolean into one of the two selector values that getVideoFormat(int) switches
        // on.
        int resolution = hd ? RESOLUTION_LOWEST_HD : RESOLUTION_HIGHEST_NON_HD;
        return getVideoFormat(resolution);
    }

    /**
     * Returns the format picked by the selector value, or null for a null or empty list or an
     * unknown selector.
     */
    private VideoFormat getVideoFormat(int resolution) {
        // Must run before Formats is read, because it may swap in the prioritized list for the
        // current priority.
        initPrioritized();
        if (Formats == null || Formats.size() <= 0) {
            return null;
        }

        // Sorts a copy, so the order of Formats itself is left untouched.
        ArrayList<VideoFormat> formats = new ArrayList<VideoFormat>(Formats);
        int size = formats.size();
        if (size <= 0) {
            return null;
        }

        // Ascending by Resolution, so index 0 holds the lowest resolution and size - 1 the
        // highest.
        Collections.sort(formats, new ResolutionComparator(this));

        VideoFormat format;
        switch (resolution) {
            case RESOLUTION_HIGHEST:
                format = formats.get(size - 1);
                break;
            case RESOLUTION_LOWEST:
                format = formats.get(0);
                break;
            case RESOLUTION_HIGHEST_NON_HD:
                // Walks up from the lowest and keeps the last format below 720, stopping at the
                // first HD one; with resolutions 360, 540, 720 and 1080 it returns 540, and it
                // returns null if every format is HD.
                format = null;
                for (int i = 0; i < size; i++) {
                    if (formats.get(i).Resolution < RESOLUTION_LOWEST_HD) {
                        format = formats.get(i);
                    } else {
                        break;
                    }
                }
                break;
            case RESOLUTION_LOWEST_HD:
                // Walks down from the highest and keeps the last format at or above 720, stopping
                // at the first non-HD one; with the same list it returns 720, and it returns null
                // when nothing is HD.
                format = null;
                for (int i = size - 1; i >= 0; i--) {
                    if (formats.get(i).Resolution >= RESOLUTION_LOWEST_HD) {
                        format = formats.get(i);
                    } else {
                        break;
                    }
                }
                break;
            default:
                format = null;
                break;
        }

        return format;
    }

    /**
     * Returns the first multi-bitrate stream of type 1, else the first stream.
     */
    private VideoStream getVideoStream() {
        // Applies the same prioritized swap as format lookup does; a null IsMultiBitrate counts as
        // not multi-bitrate, and a null or empty Stream gives null.
        initPrioritized();
        if (Stream != null && Stream.size() > 0) {
            for (VideoStream stream : Stream) {
                if (Boolean.TRUE.equals(stream.IsMultiBitrate) &&
                        stream.StreamType == 1) {
                    if (this.priority == PRIORITY_0) {
                        DebugSettings.getInstance();
                    }
                    return stream;
                }
            }

            return Stream.get(0);
        }

        return null;
    }

    /**
     * Replaces Formats and Stream only with non-empty prioritized lists, so a missing or empty
     * list for the current priority keeps whatever is installed now. The swap stays on the object:
     * after a priority change, an empty list for the new priority leaves the earlier priority's
     * list in place.
     */
    private void initPrioritized() {
        if (this.priority == PRIORITY_1) {
            if (PrioritizedUrls != null && PrioritizedUrls.priority1 != null && PrioritizedUrls.priority1.size() > 0) {
                Formats = PrioritizedUrls.priority1;
            }
            if (PrioritizedStreams != null && PrioritizedStreams.priority1 != null && PrioritizedStreams.priority1.size() > 0) {
                Stream = PrioritizedStreams.priority1;
            }
        } else {
            if (PrioritizedUrls != null && PrioritizedUrls.priority0 != null && PrioritizedUrls.priority0.size() > 0) {
                Formats = PrioritizedUrls.priority0;
            }
            if (PrioritizedStreams != null && PrioritizedStreams.priority0 != null && PrioritizedStreams.priority0.size() > 0) {
                Stream = PrioritizedStreams.priority0;
            }
        }
    }

    /**
     * Takes effect at the next format or stream lookup, when initPrioritized runs.
     */
    public void setVideoPriority(int priority) {
        this.priority = priority;
    }

    public int getVideoPriority() {
        return priority;
    }

    public long getVideoSize(boolean hd) {
        return 0;
    }


    public String getCCFilePath() {
        return ccFilePath;
    }

    public void setCCFilePath(String path) {
        ccFilePath = path;
    }

    /**
     * Get Video URL
     */
    public String getURL() {
        // Prefixes a fixed site root to CourseURLs.website, and returns an empty string rather
        // than null when CourseURLs is missing.
        return CourseURLs != null ? "http://www.videocourses.example" + CourseURLs.website : "";
    }

    @Override
    public String toString() {
        return "Video: ID: " + ID + ", Course ID: " + CourseID + ", Title: " + Title + ", CourseTitle: " + CourseTitle
                + ", HasAccess: " + HasAccess + ", DownloadStatus: " + downloadStatus + ", HD Available: " + hdAvailable
                + " Formats: " + Formats + " Stream: " + Stream;
    }

    @Override
    public String getTitle() {
        return Title;
    }

    /**
     * Copies through a Parcel round trip; fields that are not parceled take their defaults in the
     * copy, and the pooled Parcel is recycled once it has been read.
     */
    public Video duplicate() {
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        // Rewinds so the constructor reads from the start; otherwise reading would begin after the
        // written data.
        parcel.setDataPosition(0);
        Video copy = new Video(parcel);
        parcel.recycle();
        return copy;
    }
}
