/*
 * Shows downloaded courses in a RecyclerView, one row per ListItem's course, with the title,
 * image, download counts with size, a progress button and a status button. Each bind first derives
 * the row state from the course's downloadStatus code and video counts. It then applies Session's
 * offline flag, which overrides the visibility that the status branch set. The status button
 * carries its position as a tag, and a click shows the processing indicator and passes that
 * position to the listener. selectionMode picks each row's background from the course's selection
 * flag.
 */
package com.obsalia.courses.downloaded;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.f2prateek.progressbutton.ProgressButton;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.views.BaseViewHolder;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.ListItem;
import com.obsalia.infra.utilities.StringFormatHelper;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.infra.widgets.LoadingIndicator;
import com.obsalia.infra.widgets.images.CourseImage;

public class DownloadedCoursesAdapter extends RecyclerViewAdapter {
    /**
     * Icons for the progress button, built once in the constructor, scaled to 22dp squares and
     * centred.
     */
    private final BitmapDrawable pinnedDrawable;
    private final BitmapDrawable unpinnedDrawable;

    /**
     * Package-visible so the owner can set it. It may be null, in which case a click only changes
     * the row's indicators.
     */
    DownloadedCoursesAdapterListener listener;
    private final int highlightColor;
    private final int progressColor;

    /**
     * Read on each bind, so a change shows only on rows that are rebound afterwards.
     */
    public boolean selectionMode = false;

    public DownloadedCoursesAdapter(Context context) {
        super(context);

        Resources r = context.getResources();

        int size = Utilities.dpToPx(22.0f);

        pinnedDrawable = Utilities.scaleDrawable(r, (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable
                .btn_download_done), size, size);
        pinnedDrawable.setGravity(Gravity.CENTER);
        BitmapDrawable d = Utilities.scaleDrawable(r, (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_update), size, size);
        d.setGravity(Gravity.CENTER);
        unpinnedDrawable = d;

        highlightColor = context.getResources().getColor(R.color
                .progressbar_font_downloading);
        // Default progress colour, applied to every row on each bind; complete rows then switch to
        // highlightColor.
        progressColor = -280320;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parentView, int viewType) {
        View itemView = inflater.inflate(R.layout.row_course_downloaded, parentView, false);
        return new DownloadedViewHolder(this, itemView);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DownloadedViewHolder downloadedHolder = (DownloadedViewHolder)holder;

        Course c = ((ListItem)getItem(position)).getCourse();

        // A new listener replaces the old one on every bind. It reads the position from the tag
        // set below at click time, instead of capturing the bound position.
        downloadedHolder.downloadStatus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            int position = (Integer)view.getTag();
            downloadedHolder.downloadProcessing.setVisibility(View.VISIBLE);
            downloadedHolder.downloadStatus.setVisibility(View.GONE);

            if (listener != null)
                listener.onDownloadRequested(position);
            }
        });
        downloadedHolder.downloadProgress.setPinnedDrawable(pinnedDrawable.mutate());
        downloadedHolder.downloadProgress.setUnpinnedDrawable(unpinnedDrawable.mutate());

        downloadedHolder.image.setCourse(c);
        downloadedHolder.title.setText(c.Title);
        downloadedHolder.downloadStatus.setTag(position);

        // Codes 2 and 1 select the downloading and pending branches, and 4 or 5 the complete one.
        // Any other code takes the last branch, which uses the plural video-count text and an
        // INVISIBLE status button that still takes up space.
        boolean downloading = (c.downloadStatus == 2);
        boolean pending = (c.downloadStatus == 1);
        boolean complete = (c.downloadStatus == 4 || c.downloadStatus == 5);
        int dlCount = c.offlineVideoCount;
        int courseCount = c.getTotalVideoCount();

        // Reset on every bind so that a recycled row that showed a complete course does not keep
        // highlightColor.
        downloadedHolder.downloadProgress.setProgressColor(progressColor);

        // The formatted offline size in parentheses is added to the info text in every branch.
        String size = " (" + StringFormatHelper.formatFileSize(c.offlineVideoSize) + ")";

        if (downloading) {
            downloadedHolder.downloadStatus.setImageResource(R.drawable.ic_sync_indigo_400_24dp);

            downloadedHolder.downloadStatus.setVisibility(View.VISIBLE);
            downloadedHolder.downloadProcessing.setVisibility(View.GONE);

            String downloadingInfo = context.getString(R.string.course_manage_download_info, dlCount, courseCount);
            downloadedHolder.downloadInfo.setText(downloadingInfo + size);

            // Integer percentage, truncated and clamped to 0..100. For example, 3 of 8 gives 37.
            // With a total of zero, 3 of 0 is Infinity, which casts to Integer.MAX_VALUE and
            // clamps to 100; 0 of 0 is NaN, which casts to 0.
            int percentage = (int)(100.0 * dlCount / courseCount);
            downloadedHolder.downloadProgress.setProgress(Math.max(0, Math.min(100, percentage)));
        } else if (pending) {
            downloadedHolder.downloadStatus.setImageResource(R.drawable.ic_sync_indigo_400_24dp);

            downloadedHolder.downloadStatus.setVisibility(View.VISIBLE);
            downloadedHolder.downloadProcessing.setVisibility(View.GONE);

            // The pending branch sets the progress from this course's counts, so a recycled view
            // does not keep the previous course's value.
            String downloadingInfo = context.getString(R.string.downloading_updated_course_manage_download_info,
                    dlCount, courseCount);
            downloadedHolder.downloadInfo.setText(downloadingInfo + size);

            int percentage = (int)(100.0 * dlCount / courseCount);
            downloadedHolder.downloadProgress.setProgress(Math.max(0, Math.min(100, percentage)));
        } else {
            downloadedHolder.downloadStatus.setImageResource(R.drawable.ic_update_highligted);
            downloadedHolder.downloadProcessing.setVisibility(View.GONE);

            // Complete courses show the status button only when not offline; the offline block
            // after the branches hides it in that case anyway.
            if (complete) {
                // hide update image if there's a reload pending
                if (!Session.get().offline)
                    downloadedHolder.downloadStatus.setVisibility(View.VISIBLE);
                else
                    downloadedHolder.downloadStatus.setVisibility(View.GONE);

                String completeInfo = context.getString(R.string.offline_course_downloaded_info, dlCount, courseCount);
                downloadedHolder.downloadInfo.setText(completeInfo + size);

                int percentage = (int)(100.0 * dlCount / courseCount);
                downloadedHolder.downloadProgress.setProgress(Math.max(0, Math.min(100, percentage)));
                downloadedHolder.downloadProgress.setProgressColor(highlightColor);
            } else {
                downloadedHolder.downloadStatus.setVisibility(View.INVISIBLE);

                // getQuantityString picks the plural form from dlCount and also puts that count
                // into the text.
                String videoInfo = context.getResources().getQuantityString(R.plurals.downloaded_videos, dlCount, dlCount);
                downloadedHolder.downloadInfo.setText(videoInfo + size);

                int percentage = (int)(100.0 * dlCount / courseCount);
                downloadedHolder.downloadProgress.setProgress(Math.max(0, Math.min(100, percentage)));
            }
        }

        // hide update image if there's a reload pending
        if (Session.get().offline) {
            // Offline mode hides both the status button and the processing indicator, whatever the
            // branches above set.
            downloadedHolder.downloadStatus.setVisibility(View.GONE);
            downloadedHolder.downloadProcessing.setVisibility(View.GONE);
        }

        // handle progress
        if (downloadedHolder.downloadProgress.getProgress() == 100) {
            // The pinned drawable shows only when progress is exactly 100, for example 8 of 8
            // videos, or more videos than the total, which clamps to 100. A progress of 99 stays
            // unpinned.
            downloadedHolder.downloadProgress.setPinned(true);
        } else {
            downloadedHolder.downloadProgress.setPinned(false);
        }

        // Outside selection mode every row gets the no-padding background. Inside it, selected
        // courses get the active colour and the others get the padded list background.
        if (selectionMode) {
            if (c.isSelected()) {
                downloadedHolder.container.setBackgroundColor(context.getResources().getColor(R.color.background_active));
            } else {
                downloadedHolder.container.setBackgroundResource(R.drawable.list_item);
            }
        } else {
            downloadedHolder.container.setBackgroundResource(R.drawable.list_item_no_pad);
        }
    }

    public interface DownloadedCoursesAdapterListener {
        void onDownloadRequested(int position);
    }

    /**
     * Holds the row views injected by ButterKnife and the adapter that created the holder.
     */
    static class DownloadedViewHolder extends BaseViewHolder {
        final DownloadedCoursesAdapter adapter;

        @InjectView(R.id.container) public RelativeLayout container;
        @InjectView(R.id.image) public CourseImage image;
        @InjectView(R.id.title) public TextView title;
        @Optional @InjectView(R.id.progressDownload) public ProgressButton downloadProgress;
        @Optional @InjectView(R.id.downloadInfo) public TextView downloadInfo;
        @Optional @InjectView(R.id.downloadStatus) public ImageButton downloadStatus;
        @Optional @InjectView(R.id.downloadProcessing) public LoadingIndicator downloadProcessing;

        public DownloadedViewHolder(DownloadedCoursesAdapter adapter, View view) {
            super(view, adapter);
            this.adapter = adapter;
            // Fills the annotated fields from the view. The four @Optional fields stay null if the
            // layout lacks them.
            ButterKnife.inject(this, view);
        }
    }

}
