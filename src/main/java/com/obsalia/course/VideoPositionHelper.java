/*
 * Finds videos in a course's entry list, which mixes chapter and video entries, and in plain video
 * lists. An entry or video counts as accessible when the user has access and, while the session is
 * offline, it is also available offline; most lookups skip ahead to the nearest accessible one.
 * Course-based methods match by video ID and return the Video of the entry they find, and a null
 * course is treated as having no entries.
 */
package com.obsalia.course;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obsalia.Session;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.CourseEntry;
import com.obsalia.infra.model.Video;

import java.util.ArrayList;

public class VideoPositionHelper
{
    /**
     * Returns the index in the full entry list, chapters included, of the accessible video entry
     * with this ID, or -1 if it is missing or not accessible. Example: [chapter, video 7] with
     * video 7 accessible gives 1.
     */
    public static int findEntryIndex(int videoId, @NonNull Course course)
    {
        ArrayList<CourseEntry> entries = getEntries(course);

        for (int i = 0; i < entries.size(); i++)
        {
            CourseEntry entry = entries.get(i);

            if (isEntryAccessible(entry) && entry.Video.ID == videoId)
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Unlike findEntryIndex(), this ignores access and offline state; it only needs a video entry
     * with a matching ID.
     */
    public static Video getVideoById(int videoId, @NonNull Course course)
    {
        ArrayList<CourseEntry> entries = getEntries(course);

        for (int i = 0; i < entries.size(); i++)
        {
            CourseEntry entry = entries.get(i);

            if (entry.Type == CourseEntry.TYPE_VIDEO && entry.Video != null && entry.Video.ID == videoId)
            {
                return entry.Video;
            }
        }

        return null;
    }

    /**
     * The course's video with the id, or null.
     */
    public static Video findVideoById(int videoId, @NonNull Course course)
    {
        return getVideoById(videoId, course);
    }

    /**
     * entryId is a chapter entry's ID. The scan starts at the chapter itself, which is never
     * accessible, so it returns the first accessible video after it, even one in a later chapter.
     * Example: [chapter 3, locked video, video 9] with video 9 accessible gives video 9 for entry
     * 3.
     */
    public static Video getVideoForEntry(int entryId, @NonNull Course course)
    {
        ArrayList<CourseEntry> entries = getEntries(course);

        for (int i = 0; i < entries.size(); i++)
        {
            CourseEntry entry = entries.get(i);

            if (entry.Type == CourseEntry.TYPE_CHAPTER && entry.ID == entryId)
            {
                return findAccessibleVideoFrom(course, i, course.getEntries());
            }
        }

        return null;
    }

    /**
     * Returns null for a null course, an empty course, or one with no accessible video.
     */
    public static Video getFirstAccessibleVideo(@NonNull Course course)
    {
        ArrayList<CourseEntry> videos = getEntries(course);

        for (int i = 0; i < videos.size(); i++)
        {
            if (isEntryAccessible(videos.get(i)))
            {
                return course.getEntries().get(i).Video;
            }
        }

        return null;
    }

    public static ArrayList<CourseEntry> getEntries(@Nullable Course course)
    {
        // A null course gives a new empty list, so callers can loop over the result without a
        // check.
        return course != null ? course.getEntries() : new ArrayList<CourseEntry>();
    }

    /**
     * Finds the current video's entry by ID, then the first accessible entry after it. Returns
     * null if currentVideo is null, its ID is not in the course, or nothing accessible follows.
     */
    public static Video getNextVideo(@Nullable Video currentVideo, @NonNull Course course)
    {
        ArrayList<CourseEntry> entries = getEntries(course);

        if (currentVideo != null)
        {
            for (int i = 0; i < entries.size(); i++)
            {
                CourseEntry entry = entries.get(i);

                if (entry.Type == CourseEntry.TYPE_VIDEO && entry.Video.ID == currentVideo.ID)
                {
                    return findAccessibleVideoFrom(course, i + 1, entries);
                }
            }
        }
        return null;
    }

    private static Video findAccessibleVideoFrom(@NonNull Course course, int from, @NonNull ArrayList<CourseEntry> entries)
    {
        // A negative start is treated as 0.
        from = Math.max(0, from);
        for (int i = from; i < entries.size(); i++)
        {
            if (isEntryAccessible(entries.get(i)))
            {
                // The index is looked up again in course.getEntries(), so the entries passed in
                // must be in that same order.
                return course.getEntries().get(i).Video;
            }
        }

        return null;
    }

    /**
     * List version of getNextVideo(): the first item with a matching ID decides, and null is
     * returned when nothing accessible comes after it.
     */
    public static Video getNextVideoInList(@Nullable Video currentVideo, @NonNull ArrayList<Video> videos)
    {
        if (currentVideo != null)
        {
            for (int i = 0; i < videos.size(); i++)
            {
                if (videos.get(i).ID == currentVideo.ID)
                {
                    i = Math.max(0, i + 1);
                    for (int k = i; k < videos.size(); k++)
                    {
                        Video video = videos.get(k);
                        if (isVideoAccessible(video))
                        {
                            return video;
                        }
                    }
                    return null;
                }
            }
        }

        return null;
    }

    public static Video getPreviousVideoInList(@Nullable Video currentVideo, @NonNull ArrayList<Video> videos)
    {
        if (currentVideo != null)
        {
            for (int i = 0; i < videos.size(); i++)
            {
                if (videos.get(i).ID == currentVideo.ID)
                {
                    // Since i is below the list size, this is always i - 1; a match at index 0
                    // gives -1, so the loop below doesn't run and null is returned.
                    i = Math.min(videos.size() - 1, i - 1);
                    for (int k = i; k >= 0; k--)
                    {
                        Video video = videos.get(k);
                        if (isVideoAccessible(video))
                        {
                            return video;
                        }
                    }
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Entry-list version of getPreviousVideoInList(); chapters in between are skipped because they
     * never count as accessible.
     */
    public static Video getPreviousVideo(@Nullable Video currentVideo, @NonNull Course course)
    {
        ArrayList<CourseEntry> entries = getEntries(course);

        if (currentVideo != null)
        {
            for (int i = 0; i < entries.size(); i++)
            {
                CourseEntry entry = entries.get(i);

                if (entry.Type == CourseEntry.TYPE_VIDEO && entry.Video.ID == currentVideo.ID)
                {
                    i = Math.min(entries.size() - 1, i - 1);
                    for (int k = i; k >= 0; k--)
                    {
                        if (isEntryAccessible(entries.get(k)))
                        {
                            return course.getEntries().get(k).Video;
                        }
                    }
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Returns the matching video and everything after it, in order, without checking access. A
     * null or missing current video gives an empty list. Example: IDs [1, 2, 3] with current 2
     * give [2, 3].
     */
    public static ArrayList<Video> getVideosFrom(@Nullable Video currentVideo, @NonNull ArrayList<Video> videos)
    {
        ArrayList<Video> newVideos = new ArrayList<>();

        boolean started = false;
        for (int i = 0; i < videos.size(); i++)
        {
            Video video = videos.get(i);
            if (currentVideo != null && video.ID == currentVideo.ID)
            {
                started = true;
            }

            if (started)
            {
                newVideos.add(video);
            }
        }

        return newVideos;
    }

    /**
     * Only video entries can pass, so chapters always fail; offline mode adds the
     * offline-availability check.
     */
    private static boolean isEntryAccessible(@NonNull CourseEntry entry)
    {
        return entry.Type == CourseEntry.TYPE_VIDEO &&
                entry.Video.HasAccess &&
                (!Session.get().offline ||
                        entry.Video.isAvailableOffline());
    }

    private static boolean isVideoAccessible(@NonNull Video video)
    {
        return video.HasAccess &&
                (!Session.get().offline ||
                        video.isAvailableOffline());
    }
}
