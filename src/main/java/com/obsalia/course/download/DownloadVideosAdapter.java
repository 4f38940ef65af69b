/*
 * Shows a course's entries as a list in which video rows carry a circular download button with
 * cancel and delete buttons, and other rows show only a title. The constructor reads the two ring
 * colours and initialize scales the three button icons, so initialize must run before any row is
 * bound. getContentViewType picks the layout, and onBindContentViewHolder maps each video's
 * download status onto the controls. Each button's tag holds the row position, which the shared
 * click listeners use to look up the Video and pass it to the OnDownloadListListener.
 */
package com.obsalia.course.download;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.f2prateek.progressbutton.ProgressButton;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.views.BaseViewHolder;
import com.obsalia.infra.model.CourseEntry;
import com.obsalia.infra.model.Video;
import com.obsalia.infra.utilities.Utilities;

public class DownloadVideosAdapter extends RecyclerViewAdapter {

	/**
	 * Ring colour for rows that can start a download or are complete; activeColor is used for the
	 * queued, downloading, paused and interrupted rows.
	 */
	private final int readyColor;
	private final int activeColor;
	/**
	 * These three icons stay null until initialize runs, and binding a video row before then would
	 * set null drawables on the button.
	 */
	private BitmapDrawable downloadDrawable;
	private BitmapDrawable progressDrawable;
	private BitmapDrawable waitingDrawable;

	/**
	 * Package-private and assigned from outside; while it is null, every button click is ignored.
	 */
	OnDownloadListListener listener;

	public DownloadVideosAdapter(Context context) {
		super(context);
		readyColor = context.getResources().getColor(R.color.circle_progress_ready);
		activeColor = context.getResources().getColor(R.color.circle_progress_foreground);
	}

	@Override
	public final void initialize(@NonNull Context context) {
		super.initialize(context);

		final Resources res = context.getResources();
		// All three icons are scaled to the same square of downloadDrawableSize pixels.
		int downloadDrawableSize = Utilities.dpToPx(30.0f);

		downloadDrawable = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.listening_download);
		downloadDrawable = Utilities.scaleDrawable(res, downloadDrawable, downloadDrawableSize, downloadDrawableSize);
		// Gravity.CENTER keeps the scaled bitmap centred inside the button bounds instead of
		// stretching it to fill them.
		downloadDrawable.setGravity(Gravity.CENTER);

		progressDrawable = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.listening_progress);
		progressDrawable = Utilities.scaleDrawable(res, progressDrawable, downloadDrawableSize, downloadDrawableSize);
		progressDrawable.setGravity(Gravity.CENTER);

		waitingDrawable = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.listening_queued);
		waitingDrawable = Utilities.scaleDrawable(res, waitingDrawable, downloadDrawableSize, downloadDrawableSize);
		waitingDrawable.setGravity(Gravity.CENTER);
	}

	@Override
	public final int getContentViewType(int position) {
		// The entry's Type doubles as the view type, so onCreateContentViewHolder receives it to
		// pick a layout.
		return ((CourseEntry) getItem(position)).Type;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
		final View layout;

		// Any type other than TYPE_VIDEO falls back to the activity layout, whose holder is only
		// used for its title.
		if (viewType == CourseEntry.TYPE_VIDEO) {
			layout = inflater.inflate(R.layout.cell_course_download_video, parent, false);
		}
		else {
			layout = inflater.inflate(R.layout.cell_course_download_activity, parent, false);
		}

		final DownloadsViewHolder holder = new DownloadsViewHolder(layout);

		// Listeners are attached once per holder rather than on every bind, and the row they act
		// on comes from the tags set during binding. The download controls are @Optional fields
		// and may be null in the activity layout, so they are only touched for video rows.
		if (viewType == CourseEntry.TYPE_VIDEO) {
			holder.downloadBtn.setOnClickListener(downloadClickListener);
			holder.deleteBtn.setOnClickListener(deleteClickListener);
			holder.cancelBtn.setOnClickListener(cancelClickListener);
		}
		return holder;
	}

	@Override
	public final void onBindContentViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
		final DownloadsViewHolder holder = (DownloadsViewHolder) genericHolder;
		final CourseEntry entry = (CourseEntry) getItem(position);

		if (entry.Type == CourseEntry.TYPE_VIDEO) {
			// The tags carry the adapter position, so the shared listeners can find this row's
			// Video through getItem.
			holder.downloadBtn.setTag(position);
			holder.deleteBtn.setTag(position);
			holder.cancelBtn.setTag(position);

			// Holders are recycled, so every button property that a status case might change is
			// first reset to a disabled download look. For example, a holder that last showed a
			// complete video would otherwise stay pinned at 100 when it is rebound to a new video.
			holder.downloadBtn.setMax(100);

			holder.downloadBtn.setPinnedDrawable(downloadDrawable);
			holder.downloadBtn.setUnpinnedDrawable(downloadDrawable);
			holder.downloadBtn.setProgress(0);
			holder.downloadBtn.setPinned(false);
			holder.downloadBtn.setEnabled(false);
			holder.downloadBtn.setClickable(false);
			holder.downloadBtn.setVisibility(View.VISIBLE);

			// status 0 can be downloaded, status 3 is stored offline and can be deleted
			switch (entry.Video.getDownloadStatus()) {
				// Only this state enables the button, which matches the click listener's own
				// DOWNLOAD_NONE check.
				case Video.DOWNLOAD_NONE:
					holder.downloadBtn.setCircleColor(readyColor);
					holder.downloadBtn.setEnabled(true);
					holder.downloadBtn.setClickable(true);
					holder.downloadBtn.setUnpinnedDrawable(downloadDrawable);
					holder.deleteBtn.setVisibility(View.GONE);
					holder.waiting.setVisibility(View.GONE);
					holder.separator.setVisibility(View.GONE);
					holder.cancelBtn.setVisibility(View.GONE);
					break;

				case Video.DOWNLOAD_WAITING:
					holder.downloadBtn.setCircleColor(activeColor);
					holder.downloadBtn.setUnpinnedDrawable(waitingDrawable);
					holder.deleteBtn.setVisibility(View.GONE);
					holder.waiting.setVisibility(View.VISIBLE);
					holder.waiting.setText(R.string.offline_queued);
					holder.separator.setVisibility(View.VISIBLE);
					holder.cancelBtn.setVisibility(View.VISIBLE);
					break;

				case Video.DOWNLOAD_IN_PROGRESS:
					holder.downloadBtn.setCircleColor(activeColor);
					holder.downloadBtn.setUnpinnedDrawable(progressDrawable);
					// Progress is read against the max of 100, so a value of 40 fills two fifths
					// of the ring.
					holder.downloadBtn.setProgress(entry.Video.getDownloadProgress());
					holder.deleteBtn.setVisibility(View.GONE);
					holder.waiting.setVisibility(View.GONE);
					holder.separator.setVisibility(View.VISIBLE);
					holder.cancelBtn.setVisibility(View.VISIBLE);
					break;

				case Video.DOWNLOAD_COMPLETE:
					holder.downloadBtn.setCircleColor(readyColor);
					holder.downloadBtn.setProgress(100);
					// A pinned button with a full ring of 100, and delete replaces cancel as the
					// side action.
					holder.downloadBtn.setPinned(true);
					holder.deleteBtn.setVisibility(View.VISIBLE);
					holder.waiting.setVisibility(View.GONE);
					holder.separator.setVisibility(View.VISIBLE);
					holder.cancelBtn.setVisibility(View.GONE);
					break;

				case Video.DOWNLOAD_PAUSED:
					holder.downloadBtn.setCircleColor(activeColor);
					holder.downloadBtn.setUnpinnedDrawable(waitingDrawable);
					holder.waiting.setVisibility(View.VISIBLE);
					holder.waiting.setText(R.string.offline_paused);
					holder.separator.setVisibility(View.VISIBLE);
					holder.cancelBtn.setVisibility(View.VISIBLE);
					holder.deleteBtn.setVisibility(View.GONE);
					break;

				// Interrupted rows look the same as paused ones, including the paused label.
				case Video.DOWNLOAD_INTERRUPTED:
					holder.downloadBtn.setCircleColor(activeColor);
					holder.downloadBtn.setUnpinnedDrawable(waitingDrawable);
					holder.waiting.setVisibility(View.VISIBLE);
					holder.waiting.setText(R.string.offline_paused);
					holder.separator.setVisibility(View.VISIBLE);
					holder.cancelBtn.setVisibility(View.VISIBLE);
					holder.deleteBtn.setVisibility(View.GONE);
					break;
			}

			// In offline mode the button is disabled in every state. It is also hidden, and the
			// title disabled, unless the video is already complete. Online, the title is enabled
			// again because a recycled holder may have left it disabled.
			if (Session.get().offline) {
				holder.downloadBtn.setEnabled(false);
				if (entry.Video.getDownloadStatus() != Video.DOWNLOAD_COMPLETE) {
					holder.downloadBtn.setVisibility(View.GONE);
					holder.title.setEnabled(false);
				}
				else {
					holder.downloadBtn.setVisibility(View.VISIBLE);
					holder.title.setEnabled(true);
				}
			}
			else {
				holder.title.setEnabled(true);
			}
		}
		// This runs for both view types, and activity rows get nothing else from binding.
		holder.title.setText(entry.Title);
	}

	private final View.OnClickListener downloadClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (listener != null) {
				// The tag set during binding is the row position. The status is read again at
				// click time, so a video that has left DOWNLOAD_NONE since binding is not
				// requested again.
				final Video video = ((CourseEntry) getItem((Integer) view.getTag())).Video;
				if (video.getDownloadStatus() == Video.DOWNLOAD_NONE) {
					listener.onDownloadRequested(video);
				}
			}

		}
	};

	/**
	 * Delete and cancel pass the row's Video on with no status check; binding only shows each
	 * button in the states where it applies.
	 */
	private final View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			if (listener != null) {
				listener.onDeleteRequested(((CourseEntry) getItem((Integer) view.getTag())).Video);
			}
		}
	};

	private final View.OnClickListener cancelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (listener != null) {
				listener.onCancelRequested(((CourseEntry) getItem((Integer) view.getTag())).Video);
			}
		}
	};

	class DownloadsViewHolder extends BaseViewHolder {
		@InjectView(R.id.title)
		TextView title;
		@InjectView(R.id.waiting)
		@Optional
		TextView waiting;
		@InjectView(R.id.download)
		@Optional
		ProgressButton downloadBtn;
		@InjectView(R.id.separator)
		@Optional
		View separator;
		@InjectView(R.id.delete_button)
		@Optional
		ImageButton deleteBtn;
		@InjectView(R.id.cancel_button)
		@Optional
		ImageButton cancelBtn;

		public DownloadsViewHolder(View itemView) {
			super(itemView, DownloadVideosAdapter.this);
			ButterKnife.inject((Object) this, itemView);
		}
	}
}
