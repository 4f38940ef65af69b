/*
 * Links a screen to DownloadService through the default EventBus. Commands go through
 * dispatchOrQueue, which posts them at once when the service is running, or queues them and starts
 * the service. The DownloadServiceUpAndRunningEvent handler then posts the queue. Status events
 * arrive in the onEventMainThread methods and are passed on to the
 * OnDownloadServiceChangeListener. The constructor registers on the bus, and unregister must be
 * called when the owner goes away, since it drops the listener and context and detaches from the
 * bus.
 */
package com.obsalia.course.download;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.obsalia.R;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.model.Video;
import com.obsalia.infra.utilities.ConnectionHelper;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DownloadServiceCommunication
{
	/**
	 * Stops a second startService call while a start is already pending; it is reset when the
	 * service reports it is up, or by unregister.
	 */
	private boolean serviceStarting = false;
	private final ArrayList<Object> pendingEvents;
	/**
	 * Held weakly so this object does not keep an activity or other context alive; null after
	 * unregister, so later commands are queued but can no longer start the service.
	 */
	private WeakReference<Context> contextRef;

	private OnDownloadServiceChangeListener listener = null;

	public DownloadServiceCommunication(@NonNull Context context, @NonNull OnDownloadServiceChangeListener listener)
	{
		contextRef = new WeakReference<>(context);
		pendingEvents = new ArrayList<>();
		this.listener = listener;
		register();
	}

	/**
	 * attach to event bus
	 */
	public final void register()
	{
		// Checking first lets register be called again without registering twice.
		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * unregister events
	 */
	public final void unregister()
	{
		serviceStarting = false;
		listener = null;
		contextRef = null;
		EventBus.getDefault().unregister(this);

	}

	/**
	 * Posts the event if the service is running, otherwise queues it and starts the service.
	 */
	final void dispatchOrQueue(@NonNull Object event)
	{
		if (!DownloadService.isRunning())
		{
			pendingEvents.add(event);
			if (!serviceStarting)
			{
				// If the context is missing, the event stays queued and serviceStarting stays
				// false, so the next call tries to start the service again.
				if (contextRef != null)
				{
					Context context = contextRef.get();
					if (context != null)
					{
						serviceStarting = true;
						Intent serviceIntent = new Intent(context, DownloadService.class);
						context.startService(serviceIntent);
					}
				}
			}
		}
		else
		{
			EventBus.getDefault().post(event);
		}
	}

	public void onEventMainThread(DownloadEvents.DownloadServiceUpAndRunningEvent event)
	{
		serviceStarting = false;
		// Each queued command goes back through dispatchOrQueue and, with the service running, is
		// posted in the order it was queued. If the service is not running, the queue is kept for
		// the next up-and-running event.
		if (pendingEvents.size() > 0 && DownloadService.isRunning())
		{
			for (int i = 0; i < pendingEvents.size(); i++)
			{
				dispatchOrQueue(pendingEvents.get(i));
			}
			pendingEvents.clear();
		}
	}

	public void onEventMainThread(@NonNull DownloadEvents.UpdateVideoProgressEvent event)
	{
		if (event.video != null && listener != null)
		{
			listener.onVideoUpdated(event.video.duplicate());
		}
	}

	public void onEventMainThread(@NonNull DownloadEvents.UpdateVideoStatusEvent event)
	{
		if (listener != null && event.video != null)
		{
			listener.onVideoStatusChanged(event.video.CourseID, event.video.duplicate());
		}
	}

	public void onEventMainThread(@NonNull DownloadEvents.UpdateMultiVideoStatusEvent event)
	{
		ArrayList<Video> videos = event.videos;
		// Three cases. When the first video's course equals the id, the listener is called once. A
		// negative id is handled per course run below. Anything else, including a null or empty
		// list, is ignored.
		if (videos != null && videos.size() > 0 && videos.get(0).CourseID == event.courseId)
		{
			if (listener != null)
			{
				listener.onCourseVideosChanged(event.courseId, videos);
			}
		}
		else if (videos != null && videos.size() > 0 && event.courseId < 0)
		{
			// a negative course id means the videos may belong to several courses
			for (Video video : videos)
			{
				// Statuses are changed on the posted Video objects themselves, which the poster's
				// list shares; interrupted videos keep their status.
				if (video.getDownloadStatus() != Video.DOWNLOAD_INTERRUPTED)
				{
					video.setDownloadStatus(Video.DOWNLOAD_WAITING);
				}
			}

			int firstCourse = videos.get(0).CourseID;
			int lastCourse = videos.get(0).CourseID;
			// Calls the listener with the full list each time the course changes, naming the
			// course that ended. The last run is reported after the loop.
			// Example: courses 3,3,4 give one call for 3 and one for 4.
			for (int i = 0; i < videos.size(); i++)
			{
				// Runs are only split where adjacent videos differ, so courses 3,4,3 give three
				// calls and course 3 is reported twice.
				if (videos.get(i).CourseID != lastCourse)
				{
					if (listener != null)
					{
						listener.onCourseVideosChanged(lastCourse, videos);
					}
					lastCourse = videos.get(i).CourseID;
				}
			}
			if (listener != null)
			{
				listener.onCourseVideosChanged(lastCourse, videos);
			}
		}
	}

	public void onEventMainThread(@NonNull DownloadEvents.VideosForCourseEvent event)
	{
		if (listener != null)
		{
			listener.onVideosLoaded(event.courseId, event.videos);
		}
	}

	/**
	 * A canceled course is reported to the listener as paused.
	 */
	public void onEventMainThread(@NonNull DownloadEvents.CourseDownloadCanceledEvent event)
	{
		if (listener != null)
		{
			listener.onDownloadsPaused();
		}
	}

	public void onEventMainThread(DownloadEvents.DownloadServiceDownEvent event)
	{
	}

	public void onEventMainThread(@NonNull DownloadEvents.VideoDeletedEvent event)
	{
		if (event.video != null && listener != null)
		{
			listener.onVideoRemoved(event.video.duplicate());
		}
	}

	public void onEventMainThread(@NonNull DownloadEvents.AllCourseVideosDeletedEvent event)
	{
		if (listener != null)
		{
			listener.onDownloadsCancelled();
		}
	}

	public void onEventMainThread(@NonNull DownloadEvents.CourseDownloadStartedEvent event)
	{
		if (listener != null)
		{
			listener.onDownloadsStarted();
		}
	}

	public void onEventMainThread(@NonNull DownloadEvents.CourseDownloadPausedEvent event)
	{
		if (listener != null)
		{
			listener.onDownloadsPaused();
		}
	}

	public void onEventMainThread(@NonNull DownloadEvents.CourseDownloadResumedEvent event)
	{
		if (listener != null)
		{
			listener.onDownloadsStarted();
		}
	}

	public void onEventMainThread(@NonNull DownloadEvents.VideoCanceledEvent event)
	{
		if (event.video != null && listener != null)
		{
			listener.onVideoStatusChanged(event.video.CourseID, event.video.duplicate());
		}
	}

	public void onEventMainThread(DownloadEvents.AllDownloadsPausedEvent event)
	{
		if (listener != null)
		{
			listener.onServiceStopped();
		}
	}


	public void onEventMainThread(@NonNull DownloadEvents.GeneralErrorEvent event)
	{
		if (listener != null)
		{
			listener.onErrorReceived(event.message);
		}
	}

	public void onEventMainThread(@NonNull DownloadEvents.VideoDownloadErrorEvent event)
	{
		// Needs both a listener and a live context; event.video is read without a null check for
		// codes 100 and 110.
		if (listener != null)
		{
			if (contextRef != null)
			{
				Context context = contextRef.get();
				if (context != null)
				{
					String videoFileMissingMessage = null;
					// Only codes 100 and 110 set a message; for other codes the error dialog, if
					// shown, gets a null message.
					if (event.errorCode == 100)
					{
						videoFileMissingMessage = context.getString(R.string.Downloads_Error_VideoFileMissing, event.video.Title);
					}
					if (event.errorCode == 110)
					{
						videoFileMissingMessage = context.getString(R.string.Downloads_Error_DRM, event.video.Title);
					}

					// The dialog is only shown when the context is a BaseActivity with no error
					// dialog already open; the listener is told onDownloadsResumed either way.
					if (context instanceof BaseActivity)
					{
						BaseActivity baseActivity = (BaseActivity) context;
						if (!baseActivity.isErrorDialogShowing())
						{
							baseActivity.showErrorDialog(null, videoFileMissingMessage);
						}
					}

					event.video.duplicate();
					listener.onDownloadsResumed();
				}
			}
		}
	}

	public void onEventMainThread(@NonNull DownloadEvents.NoMoreVideosForCourseEvent event)
	{
		if (listener != null)
		{
			listener.onQueueEmpty();
		}
	}

	public void onEventMainThread(DownloadEvents.AllDownloadsResumedEvent event)
	{
		if (listener != null)
		{
			listener.onUpdate();
		}
	}

	public void onEventMainThread(DownloadEvents.DownloadServiceIdleEvent event)
	{
	}

	/**
	 * All four course commands go through dispatchOrQueue, so calling one starts the service when
	 * it is not running.
	 */
	public final void pauseCourseDownload(int courseId)
	{
		dispatchOrQueue(new DownloadEvents.PauseCourseDownloadEvent(courseId));
	}

	public final void resumeCourseDownload(int courseId)
	{
		dispatchOrQueue(new DownloadEvents.ResumeCourseDownloadEvent(courseId));
	}

	public final void requestVideosForCourse(int courseId)
	{
		dispatchOrQueue(new DownloadEvents.RequestVideosForCourseEvent(courseId));
	}

	public final void deleteAllCourseVideos(int courseId)
	{
		dispatchOrQueue(new DownloadEvents.DeleteAllCourseVideosEvent(courseId));
	}

	/**
	 * Unlike the instance commands, this skips the event queue and serviceStarting and starts the
	 * service directly with the resumeAllDownloads extra. Nothing happens when
	 * ConnectionHelper.canDownload() is false.
	 */
	public static void resumeAllDownloads(@NonNull Context context)
	{
		if (ConnectionHelper.canDownload())
		{
			Intent serviceIntent = new Intent(context, DownloadService.class);
			serviceIntent.putExtra("resumeAllDownloads", true);
			context.startService(serviceIntent);
		}
	}

	/**
	 * Starts the download service and lets it resume the interrupted downloads (the name the
	 * connectivity handler uses).
	 */
	public static void startAndResumeDownloads(@NonNull Context context)
	{
		resumeAllDownloads(context);
	}


	/**
	 * Builds a new list holding each element's duplicate() in the same order; an empty list gives
	 * an empty list.
	 */
	static ArrayList<Video> copyVideos(@NonNull ArrayList<Video> videos)
	{
		ArrayList<Video> vidDuplicates = new ArrayList<>();
		for (int i = 0; i < videos.size(); i++)
		{
			vidDuplicates.add(videos.get(i).duplicate());
		}
		return vidDuplicates;
	}
}
