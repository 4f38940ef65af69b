package com.obsalia.courses.downloaded;

import android.widget.Toast;

import com.obsalia.course.download.OnDownloadServiceChangeListener;
import com.obsalia.course.download.tasks.GetOfflineVideosSizeTask;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.Video;

import java.util.ArrayList;

/**
 * Applies download service events to the matching Course in fragment.courses, then refreshes the
 * rows. Events for ids missing from the map are dropped, except in onCourseVideosChanged, which
 * drops the items instead.
 */
public class DownloadedCoursesFragment$DownloadServiceListener
        extends OnDownloadServiceChangeListener
{
    final DownloadedCoursesFragment fragment;

    protected DownloadedCoursesFragment$DownloadServiceListener(DownloadedCoursesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onVideoStatusChanged(int courseId, Video video)
    {
        // courses stays null until a list has been loaded or restored.
        if (fragment.courses == null || video == null)
            return;

        Course course = fragment.courses.get(courseId);
        if (course != null) {
            // Status 3 moves one video from queued to offline. For example, 5 queued and 2 offline
            // become 4 queued and 3 offline.
            if (video.getDownloadStatus() == 3) {
                course.offlineVideoCount += 1;
                course.queuedVideoCount -= 1;
            }
            // An empty queue resets the course status to 0. Otherwise the status follows this
            // video.
            if (course.queuedVideoCount == 0) {
                course.downloadStatus = 0;
            } else {
                course.downloadStatus = video.getDownloadStatus();
            }

            // Get the new size of the course
            GetOfflineVideosSizeTask task = new GetOfflineVideosSizeTask(fragment);
            task.setListener(new DownloadedCoursesFragment$DownloadServiceListener$1(this, course));
            task.execute(new Integer[]{course.getId()});
        }
    }

    @Override
    public final void onVideosLoaded(int courseId, ArrayList<Video> videos)
    {
        if (fragment.courses == null || videos == null)
            return;

        Course course = fragment.courses.get(courseId);
        if (course != null) {
            // The queue count is replaced, not added to. The status follows the first video and is
            // left unchanged for an empty list.
            course.queuedVideoCount = videos.size();
            if (course.queuedVideoCount > 0)
                course.downloadStatus = videos.get(0).getDownloadStatus();
            fragment.adapter3.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDownloadsCancelled()
    {
        fragment.resetItems();
    }

    @Override
    public final void onCourseVideosChanged(int courseId, ArrayList<Video> list){
        if (fragment.courses != null && list != null) {
            Course course = (Course) fragment.courses.get(courseId);
            if (course != null) {
                if (list.size() > 0) {
                    // Apply the new download status after a short delay
                    fragment.getRecyclerView().postDelayed(
                            new DownloadedCoursesFragment$DownloadServiceListener$2(this, list, course), 250);
                }
            } else {
                // An id not in the map drops the items.
                fragment.resetItems();
            }
        }
    }

    @Override
    public final void onErrorReceived(String error)
    {
        Toast.makeText(fragment.getActivity(), error, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onServiceStopped()
    {
        fragment.resetItems();
    }

    @Override
    public final void onQueueEmpty()
    {
        fragment.resetItems();
    }
}
