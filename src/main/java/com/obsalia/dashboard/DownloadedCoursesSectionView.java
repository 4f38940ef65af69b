/*
 * Shows the user's downloaded courses as one dashboard section, binding each Course item into a
 * DownloadedCourseViewHolder with title, image, offline video count, download state and, in some
 * layouts, author and size. When the persona may access the current course, setup registers a
 * download-service listener. As video events arrive, that listener updates a listed course's count
 * and status, fetches its offline size in a background task and rebinds the section. An event for
 * a course not in the list instead flags the session and posts RefreshDashboardDownloadsEvent so
 * that the dashboard reloads. The listener is unregistered when the view leaves the window.
 */
package com.obsalia.dashboard;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.Optional;

import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.api.Persona;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.tasks.OnTaskChangeListener;
import com.obsalia.course.download.DownloadServiceCommunication;
import com.obsalia.course.download.OnDownloadServiceChangeListener;
import com.obsalia.course.download.tasks.GetOfflineVideosSizeTask;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.Video;
import com.obsalia.sections.CoursesListSectionView;
import com.obsalia.sections.SectionItemViewHolder;
import com.obsalia.infra.utilities.StringFormatHelper;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.infra.widgets.images.CourseImage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Downloaded course(s) section
 */
public class DownloadedCoursesSectionView extends CoursesListSectionView {
    /**
     * Set only in setup and only for a permitted persona; otherwise it stays null, which
     * onDetachedFromWindow checks for.
     */
    private DownloadServiceCommunication downloadService;

    public DownloadedCoursesSectionView(@NonNull Context context) {
        super(context);
    }

    @Override
    public final void setup(String sectionTag, @Nullable Intent topInent, @IntRange int fromIndex,
                            @IntRange int maxItems) {

        // The superclass always receives 1 as the start index; the caller's fromIndex is not
        // passed on.
        super.setup(sectionTag, topInent, 1, maxItems);

        if (Persona.canAccessCurrentCourse()) {
            downloadService = new DownloadServiceCommunication(context, new DownloadServiceListener(this));
        }
    }

    @Override
    @LayoutRes
    public int getItemLayoutId() {
        return R.layout.item_downloaded_course;
    }

    /**
     * Each item row is wrapped in a DownloadedCourseViewHolder, matching the cast that bindItem
     * makes.
     */
    @Override
    public final SectionItemViewHolder createViewHolder(View rootView) {
        return new DownloadedCourseViewHolder(rootView);
    }

    @Override
    public final void bindItem(Object item, int position) {

        // The item must be a Course, and a holder must already exist at this position in
        // viewHolders. A null context leaves the row untouched.
        Course course = (Course) item;
        if (context == null) {
            return;
        }

        DownloadedCourseViewHolder vh = (DownloadedCourseViewHolder) viewHolders.get(position);
        vh.title.setText(course.getTitle());
        // The title's tag records the row position.
        vh.title.setTag(position);

        // set thumbnail
        vh.image.setCourse(course);

        int vids = course.offlineVideoCount;
        int totalVids = course.getTotalVideoCount();

        // Clamps the offline count to the course total, so 12 downloaded out of 10 passes 10 and
        // 10 to the template.
        if (vids > totalVids)
            vids = totalVids;
        String videoCount = context.getString(R.string.dashboard_downloads_video_count_template, vids, totalVids);
        vh.videoCount.setText(videoCount);

        // download label (paused/pending etc.)
        boolean downloadStateShown = false;
        // paused text
        if (course.downloadStatus == 2) {
            vh.downloadState.setText(R.string.dashboard_download_paused);
            downloadStateShown = true;
        }
        // pending text
        else if (course.downloadStatus == 1) {
            vh.downloadState.setText(R.string.course_item_download_state_pending);
            downloadStateShown = true;
        }
        // error text
        else if (course.downloadStatus == 4 ||
                course.downloadStatus == 5) {
            vh.downloadState.setText(R.string.course_item_download_state_error);
            downloadStateShown = true;
        }

        // hide/show label
        vh.downloadState.setVisibility(downloadStateShown ? View.VISIBLE : View.GONE);


        // True when not in portrait or on any tablet. Author and size are set only then, and those
        // views are optional in the layout.
        boolean showDetails = !Utilities.isPortrait(context) || Utilities.isPhone(context);

        // author
        if (showDetails) {
            // When showDetails holds, both branches set visibility, so a reused row does not keep
            // the author or size of an earlier course.
            String authors = course.getAuthorsString();
            if (!TextUtils.isEmpty(authors)) {
                vh.author.setText(authors);
                vh.author.setVisibility(View.VISIBLE);
            } else {
                vh.author.setVisibility(View.GONE);
            }

            // size
            if (course.offlineVideoSize > 0) {
                vh.fileSize.setText(context.getString(R.string.course_item_kind_size_template,
                        StringFormatHelper.formatFileSize(course.offlineVideoSize)));
                vh.fileSize.setVisibility(View.VISIBLE);
            } else {
                vh.fileSize.setVisibility(View.GONE);
            }
        }

        // show the item (might be hidden by default)
        vh.itemRoot.setVisibility(View.VISIBLE);

        // click listener
        vh.itemRoot.setTag(position);
        // The row's tag holds its position for this view's click handler.
        vh.itemRoot.setOnClickListener(this);
    }

    @Override
    public final void clearViews() {

        // hide all items
        for (DownloadedCourseViewHolder c : (java.util.ArrayList<DownloadedCourseViewHolder>) viewHolders) {
            c.itemRoot.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {

        // The listener is unregistered before detaching so that download events stop reaching this
        // view.
        if (downloadService != null)
            downloadService.unregister();

        super.onDetachedFromWindow();
    }

    /**
     * Receives download-service callbacks for one section view, kept in view; only error and
     * video-status events are acted on.
     */
    public class DownloadServiceListener extends OnDownloadServiceChangeListener {

        final DownloadedCoursesSectionView view;

        protected DownloadServiceListener(DownloadedCoursesSectionView view) {
            super();
            this.view = view;
        }

        @Override
        public void onErrorReceived(String method) {
            // The toast shows the error string exactly as the service passed it.
            Toast.makeText(view.getContext(), method, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onVideoStatusChanged(int courseId, Video video) {

            if (view.items == null) return;

            boolean courseFound = false;

            for (int i = 0; i < view.items.size(); i++) {

                Course course = (Course) view.items.get(i);

                if (course == null || course.ID != courseId)
                    continue;

                // if a video completed, increase the offline count of this course
                if (video.getDownloadStatus() == Video.DOWNLOAD_COMPLETE) {
                    // A completed video raises the offline count by one. The course then takes the
                    // video's status, so the row label follows the latest video event.
                    course.offlineVideoCount++;
                }
                course.downloadStatus = video.getDownloadStatus();
                // now call again to get offline file size
                final Course target = course;
                // The view's context must be a BaseActivity, or this cast throws.
                GetOfflineVideosSizeTask getOfflineVideosSizeTask = new GetOfflineVideosSizeTask((BaseActivity) view.getContext());
                getOfflineVideosSizeTask.setListener(new OnTaskChangeListener() {
                    @Override
                    public void onTaskComplete(Object o) {
                        // Uses the course captured when the event arrived, not its position.
                        Long result = (Long) o;
                        // The result is cast to Long and stored as the course's offline size.
                        // bindItems then redraws every row, not just this one.
                        target.offlineVideoSize = result;
                        view.bindItems();
                    }

                    @Override
                    public void onTaskStart() {

                    }
                });
                // Runs asynchronously with the course ID; the size arrives later in
                // onTaskComplete.
                getOfflineVideosSizeTask.execute(course.getId());

                courseFound = true;
                break;
            }

            if (!courseFound) {
                // refresh this section
                Session.get().needsRefresh = true;
                EventBus.getDefault().post(new RefreshDashboardDownloadsEvent());
            }
        }



        // ignore unused events
        @Override
        public void onVideosLoaded(int courseId, ArrayList<Video> videos) {
        }

        @Override
        public void onDownloadsCancelled() {
        }

        @Override
        public void onCourseVideosChanged(int courseId, ArrayList<Video> videos) {
        }

        @Override
        public void onServiceStopped() {
        }

        @Override
        public void onQueueEmpty() {

        }
    }

    /**
     * Holds the row views filled in by the matching view injector; author and fileSize are
     * optional and stay null in layouts without them.
     */
    public static class DownloadedCourseViewHolder extends SectionItemViewHolder {
        @InjectView
        public View itemRoot;
        @InjectView
        public CourseImage image;
        @InjectView
        public TextView title;
        @InjectView
        public TextView videoCount;
        @InjectView
        public TextView downloadState;
        @InjectView
        @Optional
        public TextView author;
        @InjectView
        @Optional
        public TextView fileSize;

        public DownloadedCourseViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Event to tell dashboard to refresh downloads
     */
    public static class RefreshDashboardDownloadsEvent {
        public RefreshDashboardDownloadsEvent() {
        }
    }

}
