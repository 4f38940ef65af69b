/*
 * Plain event objects exchanged with the download service over an event bus.
 * DownloadServiceCommunication posts the command types (pause, resume, request, delete) through
 * its dispatchOrQueue method and subscribes to the status types, passing them on to its listener.
 * Each class only carries public fields, set by its constructor where it has one and read directly
 * by subscribers. No class checks its arguments, so null videos or lists pass through unchanged.
 * Lists are stored by reference, so the poster and every subscriber share one ArrayList.
 */
package com.obsalia.course.download;

import com.obsalia.infra.model.Video;
import java.util.ArrayList;

/**
 * Download Events / Commands for communication with Download Service thru Event Bus
 */
public class DownloadEvents {
    /**
     * Holds no state; the nested classes are static, so callers build them without an outer
     * instance.
     */
    public DownloadEvents() {
    }

	public static class AddMultipleVideoToQueueEvent
	{
		public ArrayList<Video> videos;

		public AddMultipleVideoToQueueEvent(ArrayList<Video> videos)
		{
			this.videos = videos;
		}
	}

	public static class AddVideoToQueueEvent
	{
		public Video video;

		public AddVideoToQueueEvent(Video video)
		{
			this.video = video;
		}
	}

	public static class AllCourseVideosDeletedEvent
	{
		/**
		 * DownloadServiceCommunication ignores this id and just calls onDownloadsCancelled on its
		 * listener.
		 */
		public int courseId;

		public AllCourseVideosDeletedEvent(int courseId)
		{
			this.courseId = courseId;
		}
	}

	/*  Queue Events  */

	public static class AllDownloadsPausedEvent
	{
	}

	public static class AllDownloadsResumedEvent
	{
	}

	public static class CancelCourseDownloadsEvent
	{
		public int courseId;

		public CancelCourseDownloadsEvent(int courseId)
		{
			this.courseId = courseId;
		}
	}

	public static class CancelVideoEvent
	{
		public Video video;

		public CancelVideoEvent(Video video)
		{
			this.video = video;
		}
	}

	/**
	 * The subscriber in DownloadServiceCommunication treats this like a pause and calls
	 * onDownloadsPaused.
	 */
	public static class CourseDownloadCanceledEvent
	{
		public int courseId;

		public CourseDownloadCanceledEvent(int courseId)
		{
			this.courseId = courseId;
		}
	}

	public static class CourseDownloadPausedEvent
	{
		public int courseId;

		public CourseDownloadPausedEvent(int courseId)
		{
			this.courseId = courseId;
		}
	}

	public static class CourseDownloadResumedEvent
	{
		public int courseId;

		public CourseDownloadResumedEvent(int courseId)
		{
			this.courseId = courseId;
		}
	}

	public static class CourseDownloadStartedEvent
	{
		public int courseId;

		public CourseDownloadStartedEvent(int courseId)
		{
			this.courseId = courseId;
		}
	}

	/*  Course Events  */

	public static class DeleteAllCourseVideosEvent
	{
		public int courseId;

		public DeleteAllCourseVideosEvent(int courseId)
		{
			this.courseId = courseId;
		}
	}

	/*    Single Video Events     */

	public static class DeleteVideoEvent
	{
		public Video video;

		public DeleteVideoEvent(Video video)
		{
			this.video = video;
		}
	}

	public static class DownloadServiceDownEvent
	{
	}

	public static class DownloadServiceIdleEvent
	{
	}

	/**
	 * Receiving this resets the starting flag in DownloadServiceCommunication and posts every
	 * command that was queued while the service was not running.
	 */
	public static class DownloadServiceUpAndRunningEvent
	{
	}

	/*  Helper / Misc Events  */

	public static class GeneralErrorEvent
	{
		public String message;

		public GeneralErrorEvent(String message)
		{
			this.message = message;
		}
	}

	public static class NoMoreVideosForCourseEvent
	{
		public int courseId;

		public NoMoreVideosForCourseEvent(int courseId)
		{
			this.courseId = courseId;
		}
	}

	public static class PauseCourseDownloadEvent
	{
		public int courseId;

		public PauseCourseDownloadEvent(int courseId)
		{
			this.courseId = courseId;
		}
	}

	public static class RequestVideosForCourseEvent
	{
		public int courseId;

		public RequestVideosForCourseEvent(int courseId)
		{
			this.courseId = courseId;
		}
	}

	public static class ResumeCourseDownloadEvent
	{
		public int courseId;

		public ResumeCourseDownloadEvent(int courseId)
		{
			this.courseId = courseId;
		}
	}

	public static class StopAllEvent
	{
	}

	public static class UpdateMultiVideoStatusEvent
	{

		/**
		 * A negative id marks a list that may span several courses. A non-negative id must equal
		 * the first video's CourseID, otherwise DownloadServiceCommunication drops the event.
		 */
		public int courseId;
		public ArrayList<Video> videos;

		public UpdateMultiVideoStatusEvent(int courseId, ArrayList<Video> videos)
		{
			this.courseId = courseId;
			this.videos = videos;
		}
	}

	public static class UpdateVideoProgressEvent
	{
		public Video video;

		public UpdateVideoProgressEvent(Video video)
		{
			this.video = video;
		}
	}

	public static class UpdateVideoStatusEvent
	{
		public Video video;

		public UpdateVideoStatusEvent(Video video)
		{
			this.video = video;
		}
	}

	public static class VideoCanceledEvent
	{
		/**
		 * No constructor is declared, so this stays null until a poster assigns it; the subscriber
		 * skips the event when it is null.
		 */
		public Video video;
	}

	public static class VideoDeletedEvent
	{
		public Video video;

		public VideoDeletedEvent(Video video)
		{
			this.video = video;
		}
	}

	public static class VideoDownloadErrorEvent
	{
		public Video video;
		/**
		 * The subscriber turns 100 and 110 into the missing-file and DRM messages; any other code
		 * gives no message text.
		 */
		public int errorCode;

		public VideoDownloadErrorEvent(Video video, int errorCode)
		{
			this.video = video;
			this.errorCode = errorCode;
		}
	}

	public static class VideosForCourseEvent
	{
		public int courseId;
		public ArrayList<Video> videos;

		public VideosForCourseEvent(int courseId, ArrayList<Video> videos)
		{
			this.courseId = courseId;
			this.videos = videos;
		}
	}
}
