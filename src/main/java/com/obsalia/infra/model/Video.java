/*
 * Holds one video's catalogue data, read from JSON with unknown properties ignored, together with
 * local download state, and moves it between components as a Parcelable. Playback callers go
 * through getVideoUrlOrPath, which returns a local file path when the video is downloaded and
 * viewable. Otherwise it falls back to getRemoteVideoUrl, which picks either a stream or a
 * progressive format by resolution. Both selection helpers first run initPrioritized, which
 * overwrites the public Formats and Stream lists with the tier chosen by priority, so those lists
 * are shared, mutable state. Parcel read and write order must stay identical, because duplicate()
 * relies on that round trip.
 */
package com.obsalia.infra.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.linkedin.android.tracking.v2.utils.DataUtils;
import com.obsalia.App;
import com.obsalia.BuildSettings;
import com.obsalia.course.download.DownloadHelper;
import com.obsalia.infra.api.Persona;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Video extends ModelBase
{
    public int ID;
    public int CourseID;
    public long Flags;
    public String Title;
    public int DurationInSeconds;
    /**
     * Boxed Boolean fields default to false here and go through parcelBoolean/unparcelBoolean, so
     * a JSON null can reach them; those helpers are not shown.
     */
    public Boolean HasAccess = false;
    public int WatchedDuration;
    public Boolean Watched = false;
    /**
     * Candidate progressive downloads; getVideoFormat sorts a copy by Resolution, so the order
     * here does not matter.
     */
    public ArrayList<VideoFormat> Formats;
    public ArrayList<VideoStream> Stream;
    /**
     * Tiered alternatives to Formats and Stream; initPrioritized copies the non-empty priority0 or
     * priority1 list over them.
     */
    public Prioritized<VideoFormat> PrioritizedUrls;
    public Prioritized<VideoStream> PrioritizedStreams;
    public String FileName;
    public String CourseTitle;
    public Course.URLs CourseURLs;
    public String DateReleasedUtc;

    /**
     * Only gates the HD request in getRemoteVideoUrl; getRemoteHdVideoUrl ignores it.
     */
    private boolean hdAvailable;

    /**
     * Values stored in downloadStatus; only DOWNLOAD_COMPLETE is tested in this class, by
     * isAvailableOffline.
     */
    public static final int DOWNLOAD_NONE = 0;
    public static final int DOWNLOAD_WAITING = 1;
    public static final int DOWNLOAD_IN_PROGRESS = 2;
    public static final int DOWNLOAD_COMPLETE = 3;
    public static final int DOWNLOAD_PAUSED = 4;
    public static final int DOWNLOAD_INTERRUPTED = 5;
    public static final int FLAG_DONT_REPORT = 0x00000000;
    public static final int FLAG_REPORT = 0x00000001;
    /**
     * Selector keys for getVideoFormat(int), not real heights: 719 means "highest below 720" and
     * 720 means "lowest at or above 720".
     */
    private static final int RESOLUTION_HIGHEST =  Integer.MAX_VALUE;
    private static final int RESOLUTION_LOWEST = 0;
    private static final int RESOLUTION_LOWEST_HD = 720;
    private static final int RESOLUTION_HIGHEST_NON_HD = RESOLUTION_LOWEST_HD - 1;

    private int reportFlag;
    private String offlinePath;
    private String offlineStreamingPath;
    private int downloadStatus;
    private int downloadProgress;
    /**
     * downloadOffset, ccFilePath and priority are not written to the parcel, so a parcelled copy
     * or duplicate() starts with 0 or null and PRIORITY_0 for them.
     */
    private long downloadOffset;
    private String ccFilePath;
    public static final int PRIORITY_0 = 0;
    public static final int PRIORITY_1 = 1;
    /**
     * Holds PRIORITY_0 or PRIORITY_1; any other value is treated as PRIORITY_0 by initPrioritized.
     */
    private int priority;
    private static final int MAX_DOWNLOAD_PROGRESS = 100;
    /**
     * A fresh id is made per construction, but the Parcel constructor and update() overwrite it,
     * so duplicates and updated copies keep the source's id.
     */
    @JsonIgnore private String trackingId = DataUtils.generateTrackingId();

    public Video()
    {
    }

    @Override
    public String getTitle()
    {
        return Title;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field in
     * one without the other corrupts every later field.
     */
    public Video(Parcel in)
    {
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
        trackingId = in.readString();
    }

    /**
     * Copies server and download fields from a newer instance of the same video and throws
     * IllegalArgumentException when the IDs differ. List and Prioritized fields are assigned by
     * reference, so both objects then share those lists. CourseTitle, DateReleasedUtc,
     * downloadProgress, downloadOffset and ccFilePath are left unchanged.
     */
    public void update(Video video)
    {
        if (ID != video.ID)
        {
            throw new IllegalArgumentException("Cannot update video properties from a video with different ID.");
        }

        CourseID = video.CourseID;
        Flags = video.Flags;
        reportFlag = video.reportFlag;
        Title = video.Title;
        DurationInSeconds = video.DurationInSeconds;
        HasAccess = video.HasAccess;
        Watched = video.Watched;
        WatchedDuration = video.WatchedDuration;

        Formats = video.Formats;
        Stream = video.Stream;
        PrioritizedUrls = video.PrioritizedUrls;
        PrioritizedStreams = video.PrioritizedStreams;
        FileName = video.FileName;
        CourseURLs = video.CourseURLs;
        hdAvailable=video.hdAvailable;
        offlinePath=video.offlinePath;
        offlineStreamingPath=video.offlineStreamingPath;
        downloadStatus=video.downloadStatus;
        priority = video.priority;
        trackingId = video.trackingId;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(ID);
        out.writeInt(CourseID);
        out.writeLong(Flags);
        out.writeInt(reportFlag);
        out.writeString(Title);
        out.writeInt(DurationInSeconds);
        parcelBoolean(out, HasAccess);
        parcelBoolean(out, Watched);
        out.writeInt(WatchedDuration);
        writeList(out, Formats);
        writeList(out, Stream);
        out.writeParcelable(PrioritizedUrls, 0);
        out.writeParcelable(PrioritizedStreams, 0);
        out.writeString(FileName);
        out.writeString(CourseTitle);
        out.writeParcelable(CourseURLs, 0);
        out.writeString(offlinePath);
        out.writeString(offlineStreamingPath);
        out.writeInt(downloadStatus);
        out.writeInt(downloadProgress);
        out.writeString(DateReleasedUtc);
        parcelBoolean(out, hdAvailable);
        out.writeString(trackingId);
    }

    @Override
    public int getId()
    {
        return ID;
    }

    public int getDownloadStatus()
    {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus)
    {
        this.downloadStatus = downloadStatus;
    }

    /**
     * Copies only path, status and progress, leaving offlineStreamingPath and all other fields as
     * they are.
     */
    public void updateDownloadStatus(Video video)
    {
        this.offlinePath = video.offlinePath;
        this.downloadStatus = video.downloadStatus;
        this.downloadProgress = video.downloadProgress;
    }

    /**
     * Requires all three conditions, so a complete status with a null or empty path still counts
     * as not offline.
     */
    public boolean isAvailableOffline()
    {
        return this.downloadStatus == DOWNLOAD_COMPLETE && this.offlinePath != null && this.offlinePath.length() > 0;
    }

    public int getReportFlag()
    {
        return reportFlag;
    }

    public void setReportFlag(int reportFlag)
    {
        this.reportFlag=reportFlag;
    }

    public String getOfflinePath()
    {
        return offlinePath;
    }

    public void setOfflinePath(String offlinePath)
    {
        this.offlinePath = offlinePath;
    }

    public String getOfflineStreamingPath()
    {
        return offlineStreamingPath;
    }

    public void setOfflineStreamingPath(String offlineStreamingPath)
    {
        this.offlineStreamingPath = offlineStreamingPath;
    }

    /**
     * Progress is capped at 100 both when stored and when read; values below zero are not raised.
     */
    public int getDownloadProgress()
    {
        return Math.min(downloadProgress, MAX_DOWNLOAD_PROGRESS);
    }

    public void setDownloadProgress(int downloadProgress)
    {
        this.downloadProgress = Math.min(downloadProgress, MAX_DOWNLOAD_PROGRESS);
    }

    public long getDownloadOffset()
    {
        return downloadOffset;
    }

    public void setDownloadOffset(long downloadOffset)
    {
        this.downloadOffset = downloadOffset;
    }

    public boolean isHDAvailable()
    {
        return hdAvailable;
    }

    public void setHDAvailable(boolean hdAvailable)
    {
        this.hdAvailable = hdAvailable;
    }

    public boolean isVideoEncrypted()
    {
        return DownloadHelper.isVideoEncrypted(this);
    }

    /**
     * A downloaded file is used only when Persona.canViewAnyCourse also allows it. Encrypted
     * downloads return offlineStreamingPath and plain downloads return offlinePath. In every other
     * case the remote URL is returned, which may be null.
     */
    public String getVideoUrlOrPath(Context context, boolean hdPreferred, boolean streamingPreferred)
    {
        return isAvailableOffline() && Persona.canViewAnyCourse(context) ? (isVideoEncrypted() ? offlineStreamingPath
            : offlinePath) : getRemoteVideoUrl(context, hdPreferred, streamingPreferred);
    }

    /**
     * Return Url for online videos
     *
     * @param streamingPreferred Should streaming url be used instead of format url
     * @return Url string, null if format isn't found
     */
    public String getRemoteVideoUrl(Context context, boolean hdPreferred, boolean streamingPreferred)
    {
        // A stream is tried first only when requested, and it wins whenever any stream exists;
        // with no streams, the format path below runs.
        if (streamingPreferred)
        {
            VideoStream stream = getVideoStream(context);
            if (stream != null)
            {
                return stream.URL;
            }
        }
        // HD is requested only when both the caller prefers it and hdAvailable is set.
        VideoFormat format = getVideoFormat(hdPreferred && hdAvailable);
        return format != null ? format.Url : null;
    }

    public String getRemoteHdVideoUrl()
    {
        VideoFormat format = getVideoFormat(true);
        return format != null ? format.Url : null;
    }

    /**
     * Maps the HD choice to a selector key; when BuildSettings.isV2bBuild() is true, the HD rule
     * is used whatever the flag says.
     */
    private VideoFormat getVideoFormat(boolean hdPreferred)
    {
        int resolution = BuildSettings.isV2bBuild() || hdPreferred ? RESOLUTION_LOWEST_HD
            : RESOLUTION_HIGHEST_NON_HD;
        return getVideoFormat(resolution);
    }

    /**
     * Returns null when Formats is null or empty, or when no format fits the rule. Example with
     * resolutions 1080, 360, 720, 540: sorted to 360, 540, 720, 1080, the non-HD rule yields 540
     * and the HD rule yields 720.
     */
    private VideoFormat getVideoFormat(int resolution)
    {
        initPrioritized();
        VideoFormat result = null;
        if (Formats != null && Formats.size() > 0)
        {
            // Sorting a copy leaves the order of the shared Formats list untouched.
            List<VideoFormat> formats = new ArrayList<>(Formats);
            if (formats.size() > 0)
            {
                Collections.sort(formats, new Comparator()
                {
                    @Override
                    public int compare(Object object1, Object object2)
                    {
                        return ((VideoFormat) object1).Resolution - ((VideoFormat) object2).Resolution;
                    }
                });
                switch (resolution)
                {
                    case RESOLUTION_HIGHEST:
                        result = formats.get(formats.size() - 1);
                        break;
                    case RESOLUTION_LOWEST:
                        result = formats.get(0);
                        break;
                    case RESOLUTION_HIGHEST_NON_HD:
                        // Scans upward and keeps the last format below 720, stopping at the first
                        // HD one; if every format is HD, the result stays null.
                        for (int i = 0; i < formats.size(); ++i)
                        {
                            if (formats.get(i).Resolution < RESOLUTION_LOWEST_HD)
                            {
                                result = formats.get(i);
                            }
                            else
                            {
                                break;
                            }
                        }
                        break;
                    case RESOLUTION_LOWEST_HD:
                        // Scans downward and keeps the last format at or above 720, which is the
                        // lowest HD one; if none is HD, the result stays null.
                        for (int i = formats.size() - 1; i >= 0; --i)
                        {
                            if (formats.get(i).Resolution >= RESOLUTION_LOWEST_HD)
                            {
                                result = formats.get(i);
                            }
                            else
                            {
                                break;
                            }
                        }
                        break;
                }
            }
        }
        return result;
    }

    /**
     * Replaces Formats and Stream only when the chosen tier is non-empty, otherwise the current
     * lists stay. Because the replacement persists, switching priority and finding the new tier
     * empty keeps the previous tier's lists.
     */
    private void initPrioritized()
    {
        if (priority == PRIORITY_1)
        {
            if (PrioritizedUrls != null && PrioritizedUrls.priority1 != null && PrioritizedUrls.priority1.size() > 0)
            {
                Formats = PrioritizedUrls.priority1;
            }
            if (PrioritizedStreams != null && PrioritizedStreams.priority1 != null &&
                PrioritizedStreams.priority1.size() > 0)
            {
                Stream = PrioritizedStreams.priority1;
            }
        }
        else
        {
            if (PrioritizedUrls != null && PrioritizedUrls.priority0 != null && PrioritizedUrls.priority0.size() > 0)
            {
                Formats = PrioritizedUrls.priority0;
            }
            if (PrioritizedStreams != null && PrioritizedStreams.priority0 != null &&
                PrioritizedStreams.priority0.size() > 0)
            {
                Stream = PrioritizedStreams.priority0;
            }
        }
    }

    /**
     * Picks the first stream with IsMultiBitrate TRUE and StreamType 1, or else the first stream
     * in the list; returns null only when Stream is null or empty.
     */
    private VideoStream getVideoStream(Context context)
    {
        initPrioritized();
        VideoStream result = null;
        if (Stream != null && Stream.size() > 0)
        {
            for (VideoStream stream : Stream)
            {
                if (Boolean.TRUE.equals(stream.IsMultiBitrate) && stream.StreamType == 1)
                {
                    result = stream;
                    // Finding such a stream at PRIORITY_0 also calls saveLastAppVersion on the App
                    // for this context, a side effect of each lookup.
                    if (this.priority == PRIORITY_0)
                    {
                        App app = App.getApp(context);
                        app.saveLastAppVersion();
                    }
                    break;
                }
            }
            if (result == null)
            {
                result = Stream.get(0);
            }
        }
        return result;
    }

    public int getVideoPriority()
    {
        return priority;
    }

    public void setVideoPriority(int priority)
    {
        this.priority = priority;
    }

    public long getVideoSize(boolean hdPreferred)
    {
        return 0L;
    }

    public String getCCFilePath()
    {
        return ccFilePath;
    }

    public void setCCFilePath(String path)
    {
        ccFilePath = path;
    }

    /**
     * Returns an empty string rather than null when CourseURLs is absent; otherwise it prefixes a
     * fixed site address to the website path.
     */
    public String getURL()
    {
        return CourseURLs != null ? "http://www.videocourses.example" + CourseURLs.website : "";
    }

    @Override
    public String toString()
    {
        return "Video: ID: " + ID + ", Course ID: " + CourseID + ", Title: " + Title + ", CourseTitle: " + CourseTitle +
            ", HasAccess: " + HasAccess + ", DownloadStatus: " + downloadStatus + ", HD Available: " +
            hdAvailable + " Formats: " + Formats + " Stream: " + Stream;
    }

    public static final Parcelable.Creator<Video> CREATOR = new Parcelable
        .Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in)
        {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size)
        {
            return new Video[size];
        }
    };

    @NonNull
    public String getTrackingId()
    {
        return trackingId;
    }

    /**
     * Deep copy via a parcel round trip: write, rewind to position 0, read back, then recycle.
     * Fields outside the parcel format fall back to defaults in the copy.
     */
    public Video duplicate()
    {
        Parcel parcel = Parcel.obtain();
        this.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Video video = new Video(parcel);
        parcel.recycle();
        return video;
    }

    /* Older names without a Context, on the running app, for the callers that have none at hand. */
    public String getVideoUrlOrPath(boolean hdPreferred, boolean streamingPreferred) { return getVideoUrlOrPath(App.getInstance(), hdPreferred, streamingPreferred); }

    /**
     * Same as the Context overload, using App.getInstance() as the context.
     */
    public String getRemoteVideoUrl(boolean hdPreferred, boolean streamingPreferred) { return getRemoteVideoUrl(App.getInstance(), hdPreferred, streamingPreferred); }
}
