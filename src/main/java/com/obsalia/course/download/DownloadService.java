/*
 * Downloads course videos for offline use in an Android started service, driven by EventBus events
 * from the UI. Handlers add videos to, or remove them from, a shared Vector queue. A single
 * background thread takes videos from the head of that queue, fetches each video's details with a
 * synchronous batch API call, and streams the file through an encrypting stream to disk. Pause,
 * cancel and network-loss handlers communicate with that thread only through the volatile
 * stateFlags bitmask, the currentVideo snapshot and a shared HttpURLConnection that they
 * disconnect. The flags then decide whether a stopped download counts as paused, canceled or
 * failed. Each non-progress event also refreshes the ongoing notification from the queue size.
 */
package com.obsalia.course.download;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.obsalia.BuildSettings;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.Settings;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.api.ObsaliaAPI;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.ActivityFactory;
import com.obsalia.infra.app.events.ConnectionChangedEvent;
import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.infra.app.tasks.OnTaskChangeListener;
import com.obsalia.course.download.tasks.AddCourseDownloadTask;
import com.obsalia.course.download.tasks.CancelCourseDownloadTask;
import com.obsalia.course.download.tasks.CancelVideoDownloadTask;
import com.obsalia.course.download.tasks.DeleteVideoTask;
import com.obsalia.course.download.tasks.DeleteVideosTask;
import com.obsalia.course.download.tasks.DownloadCourseImagesTask;
import com.obsalia.course.download.tasks.GetActiveCourseVideosTask;
import com.obsalia.course.download.tasks.PauseAllDownloadTask;
import com.obsalia.course.download.tasks.PauseCourseDownloadTask;
import com.obsalia.course.download.tasks.ResumeAllInterruptedDownloadsTask;
import com.obsalia.course.download.tasks.ResumeCourseDownloadTask;
import com.obsalia.infra.encryption.EncryptionHandler;
import com.obsalia.infra.model.Video;
import com.obsalia.net.APIStatusResponseHandler;
import com.obsalia.net.HttpRequest;
import com.obsalia.infra.network.WebClient;
import com.obsalia.net.core.ErrorResponseHandler;
import com.obsalia.net.core.ResponseHandler;
import com.obsalia.net.core.SuccessResponseHandler;
import com.obsalia.net.core.WebClientContainer;
import com.obsalia.storage.CourseDB;
import com.obsalia.storage.DownloadDB;
import com.obsalia.storage.StorageHelper;
import com.obsalia.infra.utilities.ConnectionHelper;
import com.obsalia.videoplayer.VideoAPIHandler;
import com.obsalia.videoplayer.VideoplayerSettings;
import okhttp3.Request;
import okhttp3.Response;

import de.greenrobot.event.EventBus;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * Runs as a sticky, unbound service that keeps its queue in memory only; DownloadDB holds the
 * persistent per-video status that resumeAllDownloads reloads.
 */
public class DownloadService extends Service implements WebClientContainer {
  // runtime state flags
  private static final int FLAG_PAUSED               = 0x0001;
  /**
   * The low byte holds per-download stop requests that the download loop and the response handlers
   * read; the high bits hold the current phase of the download thread.
   */
  private static final int FLAG_CANCELED             = 0x0002;
  private static final int FLAG_INTERRUPTED          = 0x0004;
  /**
   * ANDing with this mask keeps PAUSED, CANCELED and INTERRUPTED and drops every phase bit; e.g.
   * 0x1003 & 0x00ff = 0x0003, after which one new phase bit is ORed in.
   */
  private static final int FLAG_STATE_MASK           = 0x00ff;
  private static final int FLAG_QUEUE_PAUSED         = 0x0200;
  private static final int FLAG_NO_CONNECTION        = 0x0800;
  private static final int FLAG_DOWNLOADING          = 0x1000;
  private static final int FLAG_QUEUE_DONE           = 0x2000;

  // video download states
  private static final int VIDEO_STATUS_NONE         = 0;
  /**
   * Stored on each Video and in DownloadDB; pauseAllDownloads relies on COMPLETED and PAUSED rows
   * being left untouched.
   */
  private static final int VIDEO_STATUS_QUEUED       = 1;
  private static final int VIDEO_STATUS_DOWNLOADING  = 2;
  private static final int VIDEO_STATUS_COMPLETED    = 3;
  private static final int VIDEO_STATUS_PAUSED       = 4;
  private static final int VIDEO_STATUS_INTERRUPTED  = 5;

  /**
   * Fixed ids let later calls replace or cancel the same progress and error notifications.
   */
  private static final int NOTIFICATION_ERROR_ID     = 12345;
  private static final int NOTIFICATION_DOWNLOAD_ID  = 39493;

  /**
   * Each read from the connection fills at most 8 KB, and each chunk triggers a stop check and a
   * progress update.
   */
  private static final int READ_BUFFER_SIZE = 8192;

  /**
   * Index 0 is the next download. Single calls are synchronized by Vector itself, but every
   * iteration with removal is done inside synchronized (videoQueue) so that the download thread
   * and the event handlers do not interleave.
   */
  Vector<Video> videoQueue;

  /**
   * Holds the ids of the video the download thread is working on, so handlers can match it by
   * course and video id; progress is written by downloadVideoFile and read when a course's video
   * list is requested.
   */
  class VideoStatus {
    public int progress = 0;
    public int videoId;
    public int courseId;

    public VideoStatus(Video video) {
      videoId = video.ID;
      courseId = video.CourseID;
    }
  }

  /**
   * Set just before requestVideoAndDownload and cleared after it returns; handlers use a non-null
   * value to decide whether the active transfer must be stopped.
   */
  VideoStatus currentVideo;
  /**
   * Maps a video id to true once that video has failed one time; handleVideoFailed uses it to
   * retry once, and pause or cancel paths clear it so later failures start counting again.
   */
  SparseBooleanArray failedRetries;

  /**
   * Kept as a field so DisconnectNetworkTask can close the active transfer from another thread.
   */
  HttpURLConnection connection;
  /**
   * apiClient is created lazily only to report finished downloads; downloadClient sends the detail
   * requests and is the client whose requests pauseAllDownloads cancels.
   */
  WebClient apiClient;
  WebClient downloadClient;

  // set by DownloadService_MembersInjector
  com.obsalia.infra.event.Bus eventBus;
  DownloadDB downloadDB;
  Session session;
  com.obsalia.infra.api.API api;
  WebClient webClient;

  /**
   * resumingFlag keeps resumeAllDownloads from overlapping itself; threadRunning makes sure at
   * most one download thread exists.
   */
  AtomicBoolean resumingFlag;
  AtomicBoolean threadRunning;

  /**
   * Built once with its tap intent, then only its text is updated on later events.
   */
  private NotificationManager notificationManager;
  private NotificationCompat.Builder notificationBuilder;

  /**
   * Held so that a new pause or resume task can first cancel the previous one.
   */
  private PauseAllDownloadTask pauseTask;

  private ResumeAllInterruptedDownloadsTask resumeTask;

  // runtime states
  volatile int stateFlags = 0;
  /**
   * Static so isRunning can answer without binding; set in onCreate and cleared in onDestroy.
   */
  private static boolean serviceRunning = false;

  @DebugLog
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // inform UI that the service is up and running
    postEvent(new DownloadEvents.DownloadServiceUpAndRunningEvent());
    //
    if (intent != null) {
      // With START_STICKY the system may restart the service with a null intent, so the extra is
      // read only when an intent exists.
      if (intent.getBooleanExtra("resumeAllDownloads", false)) {
        resumeAllDownloads();
      }
    }

    return START_STICKY;
  }

  @DebugLog
  @Override
  public void onCreate() {
    super.onCreate();
    // Flags, queue and retry map are created here before any download thread can start, because
    // every handler and the loop dereference them.
    serviceRunning = true;
    // init states
    resumingFlag = new AtomicBoolean(false);
    threadRunning = new AtomicBoolean(false);
    // init api
    downloadClient = new WebClient("downloadWebClient");
    // register for events
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    // The null checks leave an existing queue or retry map in place instead of replacing it.
    if (videoQueue == null) {
      videoQueue = new Vector<>();
    }

    if (failedRetries == null) {
      failedRetries = new SparseBooleanArray();
    }

    // postEvent and the notification helpers use this manager, so it must be set before events are
    // posted.
    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    cancelNotifications();
  }

  @DebugLog
  @Override
  public void onDestroy() {
    // Removes the ongoing progress notification and tells the UI the service is gone before
    // unregistering, so this last event is still posted from a registered instance.
    serviceRunning = false;
    try {
      if (notificationManager != null) {
        notificationManager.cancel(NOTIFICATION_DOWNLOAD_ID);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    postEvent(new DownloadEvents.DownloadServiceDownEvent());
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * Reports whether onCreate has run without a matching onDestroy.
   */
  public static boolean isRunning() {
    return serviceRunning;
  }

  // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
  //  Event Handlers
  // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

  private void postEvent(Object event) {
    // Every UI-facing event passes through here, so the notification always follows queue changes.
    EventBus.getDefault().post(event);
    // Progress events are left out so the notification is not rebuilt for every progress step.
    if (!(event instanceof DownloadEvents.UpdateVideoProgressEvent)) {
      // With an empty queue and no DOWNLOADING phase there is nothing active, so the progress
      // notification is removed.
      if (videoQueue.size() == 0 && (stateFlags & FLAG_DOWNLOADING) == 0) {
        notificationManager.cancel(NOTIFICATION_DOWNLOAD_ID);
      } else {
        try {
          // The text counts the queued videos plus the active one; two queued and one downloading
          // shows 3.
          if (videoQueue.size() != 0 || currentVideo != null) {
            notificationManager.cancel(NOTIFICATION_ERROR_ID);
            notificationManager.cancel(32756);

            // On first use the builder gets an intent that opens the main activity with the
            // DOWNLOADED_COURSES action, reordered to the front; later calls only change the text.
            if (notificationBuilder == null) {
              notificationBuilder = new NotificationCompat.Builder(this);
              notificationBuilder.setColor(getResources().getColor(R.color.download_notification_accent_color));
              notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
              notificationBuilder.setContentTitle(getString(R.string.app_name)).setOngoing(true);
              notificationBuilder.setCategory("progress");
              notificationBuilder.setContentText(getString(R.string.notification_downloading_videos, videoQueue.size() + 1))
                      .setSmallIcon(R.drawable.ic_stat_download).build();

              Intent intent = new Intent(this, ActivityFactory.getActivityClass(ActivityFactory.Type.MAIN));
              intent.setAction("DOWNLOADED_COURSES");
              intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
              PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
              notificationBuilder.setContentIntent(pendingIntent);

              notificationManager.notify(NOTIFICATION_DOWNLOAD_ID, notificationBuilder.build());
            } else {
              notificationBuilder.build();
              notificationBuilder.setContentText(getString(R.string.notification_downloading_videos, videoQueue.size() + 1))
                      .setSmallIcon(R.drawable.ic_stat_download);
              notificationManager.notify(NOTIFICATION_DOWNLOAD_ID, notificationBuilder.build());
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Called on an EventBus background thread. A regained connection resumes only when
   * ConnectionHelper.canDownload allows it; a lost connection pauses with networkError true, which
   * marks entries INTERRUPTED and makes the active transfer end as failed.
   */
  public void onEventAsync(@NonNull ConnectionChangedEvent event) {
    if (event.connected) {
      Timber.d("resume all videos if allowed");
      if (ConnectionHelper.canDownload()) {
        resumeAllDownloads();
      }
    } else {
      Timber.d("pause and interrupt all videos");
      pauseAllDownloads(true);
    }
  }

  public void onEventAsync(final DownloadEvents.AddVideoToQueueEvent event) {
    Video video = event.video;
    // addVideoInProgress returns the video's stored status; if it is PAUSED the video is not
    // queued and only its status is posted, so the user must resume that course.
    if (DownloadDB.getInstance().addVideoInProgress(video) != VIDEO_STATUS_PAUSED) {
      video.setDownloadStatus(VIDEO_STATUS_QUEUED);
      videoQueue.add(video);
    }
    Session.get().needsRefresh = true;
    postEvent(new DownloadEvents.UpdateVideoStatusEvent(video));
    // If a thread is already running this returns at once, and the running loop picks up the new
    // entry because it re-checks the queue size on each pass.
    startDownloadThread();
  }

  public void onEventAsync(final DownloadEvents.CancelVideoEvent event) {
    final Video video = event.video;

    // Only the active video gets the CANCELED flag and a disconnect; the disconnect ends the
    // blocked read so the loop returns DOWNLOAD_RESULT_CANCELED and handleVideoCanceled resets it.
    if (currentVideo != null && currentVideo.courseId == video.CourseID && currentVideo.videoId == video.ID) {
      stateFlags |= FLAG_CANCELED;
      new DisconnectNetworkTask().execute();
    }

    synchronized (videoQueue) {
      Iterator<Video> iterator = videoQueue.iterator();
      while (iterator.hasNext()) {
        Video item = iterator.next();
        // Queued copies are matched by video id alone, without a course check.
        if (item.ID == video.ID) {
          iterator.remove();
        }
      }
    }

    // remove retry
    synchronized (failedRetries) {
      failedRetries.delete(video.ID);
    }

    CancelVideoDownloadTask task = new CancelVideoDownloadTask();
    task.setListener(new OnTaskChangeListener() {
      @Override
      public void onTaskStart() {
      }

      @Override
      public void onTaskComplete(final Object result) {
        // The task result tells whether the course still has videos; when it is false,
        // NoMoreVideosForCourseEvent lets the UI drop the course.
        boolean videosLeft = (Boolean) result;
        postEvent(new DownloadEvents.UpdateVideoStatusEvent(video));
        if (!videosLeft) {
          postEvent(new DownloadEvents.NoMoreVideosForCourseEvent(video.CourseID));
        }
      }
    });
    task.execute(video);

    startDownloadThread();
  }

  public void onEventAsync(DownloadEvents.DeleteVideoEvent event) {
    final Video video = event.video;
    DeleteVideoTask task = new DeleteVideoTask();
    task.setListener(new OnTaskChangeListener() {
      @Override
      public void onTaskStart() {

      }

      @Override
      public void onTaskComplete(Object result) {
        boolean success = (boolean) result;
        if (success) {
          postEvent(new DownloadEvents.VideoDeletedEvent(video));
          AnalyticsTracker.getInstance().trackEvent("offline", "video deleted", video.getTitle());
          // a video was deleted - force a refresh
          Session.get().needsRefresh = true;
        } else {
          postEvent(new DownloadEvents.GeneralErrorEvent(getString(R.string.error_closing_video, video.Title)));
        }
      }
    });
    task.execute(video);
    startDownloadThread();
  }

  /**
   * A null or empty list is reported as an error and nothing is queued; startDownloadThread still
   * runs so an existing queue keeps going.
   */
  public void onEventAsync(final DownloadEvents.AddMultipleVideoToQueueEvent event) {
    final ArrayList<Video> videos = event.videos;

    if (videos == null || videos.size() == 0) {
      postEvent(new DownloadEvents.GeneralErrorEvent(getString(R.string.error_download_receive_course)));
    } else {
      AddCourseDownloadTask task = new AddCourseDownloadTask();
      task.setListener(new OnTaskChangeListener() {
        @Override
        public void onTaskStart() {
        }

        @Override
        public void onTaskComplete(final Object success) {
          // The videos are appended to the in-memory queue only when the task reports false; the
          // course id for both events is taken from the first video.
          if (!((boolean) success)) {
            videoQueue.addAll(videos);
          }
          startDownloadThread();
          postEvent(new DownloadEvents.UpdateMultiVideoStatusEvent(videos.get(0).CourseID, videos));
          postEvent(new DownloadEvents.CourseDownloadStartedEvent(videos.get(0).CourseID));
        }
      });
      task.execute(videos);
    }

    startDownloadThread();
  }

  /**
   * After the task finishes, the active video of that course gets CANCELED without a disconnect,
   * so it stops at the next chunk check; queued entries of the course are removed and the whole
   * retry map is cleared.
   */
  public void onEventAsync(DownloadEvents.CancelCourseDownloadsEvent event) {
    final int courseId = event.courseId;

    CancelCourseDownloadTask task = new CancelCourseDownloadTask();
    task.setListener(new OnTaskChangeListener() {
      @Override
      public void onTaskStart() {
      }

      @Override
      @SuppressWarnings("unchecked")
      public void onTaskComplete(Object result) {
        ArrayList<Video> videos = (ArrayList<Video>) result;

        // make sure current downloadVideo is stopped
        if (currentVideo != null && currentVideo.courseId == courseId) {
          stateFlags |= FLAG_CANCELED;
        }

        // remove videos from queue
        synchronized (videoQueue) {
          Iterator<Video> iterator = videoQueue.iterator();
          while (iterator.hasNext()) {
            Video video = iterator.next();
            if (video.CourseID == courseId) {
              iterator.remove();
            }
          }
        }

        // remove failed logic - as we canceled all video downloadVideo anyway
        failedRetries.clear();

        postEvent(new DownloadEvents.UpdateMultiVideoStatusEvent(courseId, videos));
        postEvent(new DownloadEvents.CourseDownloadCanceledEvent(courseId));
      }
    });
    task.execute(courseId);

    startDownloadThread();
  }

  public void onEventAsync(DownloadEvents.ResumeCourseDownloadEvent event) {
    final int courseId = event.courseId;

    ResumeCourseDownloadTask task = new ResumeCourseDownloadTask();
    task.setListener(new OnTaskChangeListener() {
      @Override
      public void onTaskStart() {

      }

      @Override
      @SuppressWarnings("unchecked")
      public void onTaskComplete(Object result) {
        ArrayList<Video> videos = (ArrayList<Video>) result;
        // An empty or null result changes nothing and posts no events.
        if (videos != null && videos.size() > 0) {
          videoQueue.addAll(videos);
          startDownloadThread();
          // duplicate videos for client
          ArrayList<Video> duplicates = new ArrayList<>();
          for (int i = 0; i < videos.size(); i++) {
            duplicates.add(videos.get(i).duplicate());
          }
          postEvent(new DownloadEvents.UpdateMultiVideoStatusEvent(courseId, duplicates));
          postEvent(new DownloadEvents.CourseDownloadResumedEvent(courseId));
        }
      }
    });
    task.execute(courseId);

    startDownloadThread();
  }

  /**
   * Follows the same steps as the course cancel handler, then sets the session refresh flag before
   * reporting that all course videos are deleted.
   */
  public void onEventAsync(DownloadEvents.DeleteAllCourseVideosEvent event) {
    final int courseId = event.courseId;

    DeleteVideosTask task = new DeleteVideosTask();
    task.setListener(new OnTaskChangeListener() {
      @Override
      public void onTaskStart() {

      }

      @Override
      @SuppressWarnings("unchecked")
      public void onTaskComplete(Object result) {
        ArrayList<Video> videos = (ArrayList<Video>) result;

        // make sure current downloadVideo is stopped
        if (currentVideo != null && currentVideo.courseId == courseId) {
          stateFlags |= FLAG_CANCELED;
        }

        // remove videos from queue
        synchronized (videoQueue) {
          Iterator<Video> iterator = videoQueue.iterator();
          while (iterator.hasNext()) {
            Video video = iterator.next();
            if (video.CourseID == courseId) {
              iterator.remove();
            }
          }
        }

        // remove failed logic - as we canceled all video downloadVideo anyway
        failedRetries.clear();

        postEvent(new DownloadEvents.UpdateMultiVideoStatusEvent(courseId, videos));

        // force a refresh after deleting all the downloads of a course
        Session.get().needsRefresh = true;
        postEvent(new DownloadEvents.AllCourseVideosDeletedEvent(courseId));
      }
    });
    task.execute(courseId);

    startDownloadThread();
  }

  public void onEventAsync(DownloadEvents.RequestVideosForCourseEvent event) {
    final int courseId = event.courseId;

    GetActiveCourseVideosTask task = new GetActiveCourseVideosTask();
    task.setListener(new OnTaskChangeListener() {
      @Override
      public void onTaskStart() {

      }

      @Override
      @SuppressWarnings("unchecked")
      public void onTaskComplete(Object result) {
        // Queued videos of the course are appended to the task's list; a queued entry whose id
        // matches the active video is reported as DOWNLOADING with currentVideo's last progress.
        ArrayList<Video> videos = (ArrayList<Video>) result;
        synchronized (videoQueue) {
          for (Video video : videoQueue) {
            if (video.CourseID == courseId) {
              // if download is in progress attach the last progress
              if (currentVideo != null && currentVideo.videoId == video.ID) {
                video.setDownloadStatus(VIDEO_STATUS_DOWNLOADING);
                video.setDownloadProgress(currentVideo.progress);
              }
              videos.add(video);
            }
          }
        }
        postEvent(new DownloadEvents.VideosForCourseEvent(courseId, videos));
      }
    });
    task.execute(courseId);
    startDownloadThread();
  }


  public void onEventAsync(DownloadEvents.PauseCourseDownloadEvent event) {
    final int courseId = event.courseId;

    PauseCourseDownloadTask task = new PauseCourseDownloadTask();
    task.setListener(new OnTaskChangeListener() {
      @Override
      public void onTaskStart() {

      }

      @Override
      public void onTaskComplete(Object result) {
        boolean success = (boolean) result;
        if (success) {
          // PAUSED is set together with CANCELED, and the download loop tests PAUSED before
          // CANCELED, so the active video ends as paused and stays in DownloadDB.
          if (currentVideo != null && currentVideo.courseId == courseId) {
            stateFlags |= FLAG_CANCELED;
            stateFlags |= FLAG_PAUSED;
            new DisconnectNetworkTask().execute();
          }

          synchronized (videoQueue) {
            ArrayList<Video> videos = new ArrayList<>();
            Iterator<Video> iterator = videoQueue.iterator();
            while (iterator.hasNext()) {
              Video video = iterator.next();
              if (video.CourseID == courseId) {
                video.setDownloadStatus(VIDEO_STATUS_PAUSED);
                videos.add(video);
                iterator.remove();
              }
            }
            postEvent(new DownloadEvents.UpdateMultiVideoStatusEvent(courseId, videos));
          }

          // An empty queue replaces the phase with QUEUE_PAUSED; e.g. 0x1003 becomes 0x0003 |
          // 0x0200 = 0x0203.
          if (videoQueue.size() == 0) {
            stateFlags = stateFlags & FLAG_STATE_MASK;
            stateFlags = stateFlags | FLAG_QUEUE_PAUSED;
          }
          // remove failed logic - as we canceled all video downloads anyway
          failedRetries.clear();
          postEvent(new DownloadEvents.CourseDownloadPausedEvent(courseId));
        } else {
          postEvent(new DownloadEvents.GeneralErrorEvent(getString(R.string.error_download_receive_course)));
        }
      }
    });
    task.execute(courseId);
    startDownloadThread();
  }

  public void onEventAsync(DownloadEvents.StopAllEvent event) {
    // pauseAllDownloads(false) adds PAUSED to the flags, so the active video ends as paused even
    // though the queue is then wiped and all notifications removed.
    stateFlags |= FLAG_CANCELED;
    pauseAllDownloads(false);
    synchronized (videoQueue) {
      videoQueue.clear();
    }
    failedRetries.clear();
    cancelNotifications();
  }

  // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
  //  Methods
  // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~


  final void startDownloadThread() {
    // Only the caller that switches threadRunning from false to true starts a thread; every other
    // caller returns, and the running loop or its finally block serves their additions.
    if (!threadRunning.compareAndSet(false, true)) {
      return;
    }

    stateFlags |= FLAG_DOWNLOADING;
    cancelNotifications();

    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          Timber.d("try to download next video: %s", videoQueue.size());
          while (videoQueue.size() > 0) {
            // Without a network the phase becomes NO_CONNECTION and the loop stops; the finally
            // block then does not restart it, so a later connection event has to resume.
            if (!ConnectionHelper.isNetworkConnected(DownloadService.this)) {
              stateFlags = stateFlags & FLAG_STATE_MASK;
              stateFlags = stateFlags | FLAG_NO_CONNECTION;
              break;
            }
            // Together with clearPauseFlags this resets stateFlags to 0 before each video, so a
            // stop request aimed at the previous video cannot end the next one.
            stateFlags = stateFlags & FLAG_STATE_MASK;

            // try to clear pause flag when starting a new download
            clearPauseFlags();
            // take next video
            Video video;
            // The size is checked again under the lock because a handler may have emptied the
            // queue since the loop condition was checked.
            synchronized (videoQueue) {
              if (videoQueue.size() > 0) {
                video = videoQueue.remove(0);
              } else {
                break;
              }
            }
            try {
              // check if downloads are allowed on the current network
              if (!ConnectionHelper.isDownloadAllowedOnNetwork()) {
                Timber.d("Mobile connection downloads not allowed: %s", Settings.get().isUsingMobileNetwork());
                pauseAllDownloads(true);
                // let the user know
                postEvent(new DownloadEvents.GeneralErrorEvent(getString(R.string.error_mobile_content_not_allowed)));
                showErrorNotification();
                break;
              }
              // create helper to store current downloadVideo
              currentVideo = new VideoStatus(video);

              // Blocks until the detail request and the file transfer behind it have ended in one
              // of the result paths.
              requestVideoAndDownload(video);

              currentVideo = null;

              // A count of zero in DownloadDB for the course means nothing is left for it, which
              // the UI hears about once this video has finished.
              if (DownloadDB.getInstance().countForCourse(video.CourseID) == 0) {
                postEvent(new DownloadEvents.NoMoreVideosForCourseEvent(video.CourseID));
              }
            } catch (Exception e) {
              // Any exception ends this pass; the finally block may start a new thread if videos
              // remain.
              e.printStackTrace();
              break;
            }
          }

          // A normal end marks the phase QUEUE_DONE, while a NO_CONNECTION phase is kept so the
          // restart check below skips it.
          if ((stateFlags & FLAG_NO_CONNECTION) == 0) {
            stateFlags = stateFlags & FLAG_STATE_MASK;
            stateFlags = stateFlags | FLAG_QUEUE_DONE;
          }

          // The bit is subtracted only if it is set, so the subtraction cannot borrow from other
          // bits.
          if ((stateFlags & FLAG_DOWNLOADING) > 0) {
            stateFlags -= FLAG_DOWNLOADING;
          }

          videoQueue.size();

        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          Timber.d("download thread done");
          postEvent(new DownloadEvents.DownloadServiceIdleEvent());
          // threadRunning must be false before the restart call, or compareAndSet would fail and
          // videos added after the loop's last check, such as retries, would wait for another
          // event.
          threadRunning.set(false);
          if (videoQueue.size() > 0 && (stateFlags & FLAG_NO_CONNECTION) == 0) {
            startDownloadThread();
          }
        }
      }
    }).start();
  }

  // fetches the video details synchronously, the response handler downloads the file
  private void requestVideoAndDownload(Video video) {
    // Progress 2 with DOWNLOADING gives the UI feedback before the details arrive.
    stateFlags |= FLAG_DOWNLOADING;
    video.setDownloadProgress(2);
    video.setDownloadStatus(VIDEO_STATUS_DOWNLOADING);
    postEvent(new DownloadEvents.UpdateVideoStatusEvent(video));

    DownloadResponseHandler handler = new DownloadResponseHandler(video);
    WebClient client = downloadClient;
    String endpoint = APIEndpoint.getBatch();
    // The batch parameters describe one video of one course; the request is built from them as a
    // POST to the batch endpoint.
    Map<String, String> params = RequestParams.batch(VideoAPIHandler.createVideoRequest(video.CourseID, video.ID, false)).params;
    SuccessResponseHandler successHandler = handler.successHandler;
    ErrorResponseHandler errorHandler = handler.errorHandler;
    Request request = client.buildPostRequest(ObsaliaAPI.buildUrl(endpoint, null), params);
    WebClient.ResponseCallback callback = new WebClient.ResponseCallback(successHandler, errorHandler);
    try {
      // The call runs synchronously on the download thread, and the response is handed straight to
      // callback.onResponse on that thread; a non-2xx response is closed and sent to onFailure as
      // an IOException, as is any exception from the call.
      Response response = client.client.newCall(request).execute();
      if (response.isSuccessful()) {
        callback.onResponse(response);
      } else {
        response.close();
        callback.onFailure(null, new IOException("Unexpected code " + response));
      }
    } catch (Exception e) {
      e.printStackTrace();
      callback.onFailure(null, new IOException("Unknown error"));
    }
  }

  /**
   * Shown only when nothing is queued or the phase is NO_CONNECTION; it replaces the progress
   * notification with one that dismisses itself when tapped.
   */
  final void showErrorNotification() {
    try {
      if (notificationManager != null && (videoQueue.size() == 0 || (stateFlags & FLAG_NO_CONNECTION) > 0)) {
        notificationManager.cancel(NOTIFICATION_DOWNLOAD_ID);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext());
        mBuilder.setColor(getResources().getColor(R.color.download_notification_accent_color));
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        mBuilder.setContentTitle(getString(R.string.you_might_need_to_retry_some_downloads));
        mBuilder.setContentText(getString(R.string.downloads_interrupted)).setSmallIcon(R.drawable.cancel).setAutoCancel(true);
        notificationManager.notify(NOTIFICATION_ERROR_ID, mBuilder.build());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Removes the progress notification and the error notifications; called when a new download
   * thread starts and when everything is stopped.
   */
  private void cancelNotifications() {
    try {
      if (notificationManager != null) {
        notificationManager.cancel(NOTIFICATION_DOWNLOAD_ID);
        notificationManager.cancel(32756);
        notificationManager.cancel(NOTIFICATION_ERROR_ID);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @DebugLog
  private void resumeAllDownloads() {
    // A second call while a resume is in progress returns at once.
    if (!resumingFlag.compareAndSet(false, true)) {
      return;
    }

    try {
      // With videos already queued, no database reload is needed, so only the thread is started.
      if (videoQueue.size() > 0) {
        // nothing to do here, stop it all
        resumingFlag.set(false);
        startDownloadThread();
      } else {
        Timber.d("resume all downloads");

        // Any earlier resume task is canceled first, so only one task feeds the queue.
        cancelTask(resumeTask);
        resumeTask = new ResumeAllInterruptedDownloadsTask();
        resumeTask.setListener(new OnTaskChangeListener() {
          @Override
          public void onTaskStart() {

          }

          @Override
          @SuppressWarnings("unchecked")
          public void onTaskComplete(Object result) {
            ArrayList<Video> videos = (ArrayList<Video>) result;
            try {
              if (videos != null && videos.size() > 0) {
                Timber.d("resume all downloads - add videos to queue: %s",
                        (videos != null) ? videos.size() : "null");
                synchronized (videoQueue) {
                  videoQueue.addAll(videos);
                }

                // duplicate videos for client
                ArrayList<Video> duplicates = new ArrayList<>();
                for (int i = 0; i < videos.size(); i++) {
                  duplicates.add(videos.get(i).duplicate());
                }
                // The UI receives copies, so its objects are separate from the queued instances.
                postEvent(new DownloadEvents.UpdateMultiVideoStatusEvent(-1, duplicates));

                postEvent(new DownloadEvents.AllDownloadsResumedEvent());
              }
            } catch (Exception e) {
              e.printStackTrace();
            } finally {
              // make sure to reset the flag at the end
              resumingFlag.set(false);
              startDownloadThread();
            }
          }
        });
        resumeTask.execute();
      }
    } catch (Exception e) {
      e.printStackTrace();
      resumingFlag.set(false);
      startDownloadThread();
    }
  }

  @DebugLog
  private void pauseAllDownloads(boolean networkError) {
    try {
      // With nothing queued or active, only the retry marks are cleared and no flags are set.
      if (videoQueue.size() == 0 && currentVideo == null) {
        failedRetries.clear();
      } else {
        Timber.d("pause all downloads");

        stateFlags |= FLAG_CANCELED;
        if (networkError) {
          // INTERRUPTED makes the active transfer end as failed, so it counts toward the retry
          // mark; PAUSED makes it end as paused.
          stateFlags |= FLAG_INTERRUPTED;
        } else {
          stateFlags |= FLAG_PAUSED;
        }

        if (currentVideo != null) {
          new DisconnectNetworkTask().execute();
        }

        // Cancels requests still pending on downloadClient, such as a detail request, which then
        // reach errorHandler and are sorted there by these flags.
        downloadClient.cancelAll();

        // Every DB entry that is not COMPLETED or already PAUSED gets the new status, so
        // resumeAllDownloads can later reload the interrupted ones.
        DownloadDB.getInstance().updateStatusExcept(networkError ? VIDEO_STATUS_INTERRUPTED : VIDEO_STATUS_PAUSED,
                new int[]{VIDEO_STATUS_COMPLETED, VIDEO_STATUS_PAUSED});
        handlePausedAllVideos();
        postEvent(new DownloadEvents.AllDownloadsPausedEvent());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Marks every queued video PAUSED, empties the queue, sets the phase to QUEUE_PAUSED and reports
   * the paused list; course id 0 is passed because the list can span courses.
   */
  final void handlePausedAllVideos() {
    Timber.d("handlePausedAllVideos");

    // update ui
    synchronized (videoQueue) {
      ArrayList<Video> videos = new ArrayList<>();
      Iterator<Video> iterator = videoQueue.iterator();
      while (iterator.hasNext()) {
        Video video = iterator.next();
        video.setDownloadStatus(VIDEO_STATUS_PAUSED);
        videos.add(video);
        iterator.remove();
      }
      stateFlags = stateFlags & FLAG_STATE_MASK;
      stateFlags = stateFlags | FLAG_QUEUE_PAUSED;
      postEvent(new DownloadEvents.UpdateMultiVideoStatusEvent(0, videos));
      postEvent(new DownloadEvents.AllDownloadsPausedEvent());
      //
      videoQueue.clear();
      failedRetries.clear();
    }
  }

  final boolean isNetworkUnavailable() {
    // check for active network
    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    // True when there is no active network or it is not connected; checked after every chunk and
    // in each failure path.
    return activeNetwork == null || !activeNetwork.isConnected();
  }

  final void clearPauseFlags() {
    if ((stateFlags & FLAG_PAUSED) > 0) {
      // PAUSED is bit 0x0001, so a decrement clears it; e.g. 0x1007 becomes 0x1006, then 0x1004,
      // then 0x1000, and phase bits are left alone.
      stateFlags--;
    }

    if ((stateFlags & FLAG_CANCELED) > 0) {
      stateFlags -= FLAG_CANCELED;
    }

    if ((stateFlags & FLAG_INTERRUPTED) > 0) {
      stateFlags -= FLAG_INTERRUPTED;
    }
  }

  // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
  //  Handle DownloadTask Callbacks
  // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

  // updates video paused / on retry or because of missing internet connection
  @DebugLog
  private void handleVideoPaused(Video video) {
    // Flags are cleared first so the next video taken by the loop does not see this stop request.
    clearPauseFlags();

    if (video != null) {
      Timber.d("onVideoDownloadPaused: %s | %s", video.getId(), video.getTitle());
      video.setDownloadStatus(VIDEO_STATUS_PAUSED);
      // Persisting PAUSED keeps the entry out of the next resume-all pass, which only changes
      // entries that are not PAUSED or COMPLETED.
      DownloadDB.getInstance().updateVideoStatus(video);
      postEvent(new DownloadEvents.UpdateVideoStatusEvent(video));
    }
  }

  @DebugLog
  final void handleVideoCanceled(Video video) {
    clearPauseFlags();

    if (video != null) {
      Timber.d("onVideoDownloadCanceled: %s | %s", video.getId(), video.getTitle());
      // reset offset to 0 -> reset download
      DownloadDB.getInstance().removeVideo(video);
      video.setDownloadProgress(0);
      video.setDownloadStatus(VIDEO_STATUS_NONE);

      // remove failed logic as we are returning to no download state
      synchronized (failedRetries) {
        // Storing false means a later failure is treated as the first one.
        failedRetries.put(video.ID, false);
      }

      postEvent(new DownloadEvents.UpdateVideoStatusEvent(video));
    }
  }

  @DebugLog
  final void handleVideoFailed(Video video) {
    clearPauseFlags();

    Timber.d("download failed");
    if (video != null) {
      Timber.d("onVideoDownloadFailed: %s | %s", video.getId(), video.getTitle());
      AnalyticsTracker.getInstance().trackEvent("offline", "video download failed", video.getTitle());
      // retry once, then remove from queue
      synchronized (failedRetries) {
        // SparseBooleanArray.get returns false for an unknown id, so the first failure goes to the
        // else branch; e.g. video 7 fails once, is marked true and queued again; it fails again,
        // is marked false and dropped from DownloadDB.
        if (failedRetries.get(video.ID)) {
          // a second failed download attempts, remove it
          failedRetries.put(video.ID, false);
          DownloadDB.getInstance().removeVideo(video);
          video.setDownloadProgress(0);
          video.setDownloadStatus(VIDEO_STATUS_NONE);
          Timber.d("download failed - more then once, remove from queue");
        } else {
          failedRetries.put(video.ID, true);
          // Appended to the queue that the running loop is reading, so the retry happens in the
          // same pass after the videos already waiting.
          videoQueue.add(video);
          video.setDownloadProgress(0);
          video.setDownloadStatus(VIDEO_STATUS_QUEUED);
          Timber.d("download failed - first time, add to retry queue");
        }
      }

      postEvent(new DownloadEvents.UpdateVideoStatusEvent(video));
    }
  }

  // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
  //  Helper Task
  // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

  private static void cancelTask(CustomTask task) {
    // cancel(false) does not interrupt a task that is already running; null and already-canceled
    // tasks are skipped.
    try {
      if (task != null) {
        if (!task.isCancelled()) {
          task.cancel(false);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
  //  Helper Classes
  // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

  class DownloadResponseHandler implements ResponseHandler {
    /**
     * The queued instance; the success path copies the fetched fields onto it so the rest of the
     * app sees the same object updated.
     */
    Video video;

    public DownloadResponseHandler(Video video) {
      this.video = video;
    }

    final SuccessResponseHandler successHandler = new SuccessResponseHandler() {
      @Override
      public void onSuccess(final APIResponse response) {
        // A null parse result goes to the else branch, where the flags decide between failed and
        // paused.
        final Video fetched = VideoAPIHandler.parseVideoResponse(response, false);
        if (fetched != null) {
          if (video == null) {
            handleVideoFailed(null);
          } else {
            video.setHDAvailable(fetched.isHDAvailable());
            video.Formats = fetched.Formats;
            video.PrioritizedUrls = fetched.PrioritizedUrls;
            video.Title = fetched.Title;
            video.FileName = fetched.FileName;

            // A stop request that arrived while the details were loading is honored before any
            // bytes are transferred.
            if ((stateFlags & FLAG_INTERRUPTED) > 0) {
              Timber.d("onVideoPrepared -> fail video");
              handleVideoFailed(video);
            } else if ((stateFlags & FLAG_PAUSED) > 0) {
              Timber.d("onVideoPrepared -> pause video");
              handleVideoPaused(video);
            } else if (video != null) {
              video.setDownloadProgress(5);
              video.setDownloadStatus(VIDEO_STATUS_DOWNLOADING);
              postEvent(new DownloadEvents.UpdateVideoStatusEvent(video));

              stateFlags = stateFlags | FLAG_DOWNLOADING;
              // Blocks until the transfer finishes or stops; the result code picks the handler
              // that updates status, DB and retry marks.
              int result = downloadVideoFile(video);
              clearPauseFlags();

              // On completion the in-progress DB entry is removed, the server is told about the
              // download through apiClient, and the finished status is posted.
              if (result == DOWNLOAD_RESULT_COMPLETED) {
                clearPauseFlags();

                if (video != null) {
                  Timber.d("onVideoDownloadFinished: %s | %s", video.getId(), video.getTitle());
                  video.setDownloadStatus(VIDEO_STATUS_COMPLETED);
                  video.setDownloadProgress(100);
                  DownloadDB.getInstance().removeVideo(video);
                  APIStatusResponseHandler statusHandler = new APIStatusResponseHandler();
                  if (apiClient == null) {
                    apiClient = new WebClient(DownloadService.this);
                  }
                  HttpRequest.create(apiClient, statusHandler).getWithParams(APIEndpoint.getLogVideoDownload(video.ID), RequestParams.forVideo(video.ID));
                  AnalyticsTracker.getInstance().trackEvent("offline", "video downloaded", video.getTitle());
                  postEvent(new DownloadEvents.UpdateVideoStatusEvent(video));
                }
              } else if (result == DOWNLOAD_RESULT_PAUSED) {
                handleVideoPaused(video);
              } else if (result == DOWNLOAD_RESULT_CANCELED) {
                handleVideoCanceled(video);
              } else if (result == DOWNLOAD_RESULT_FAIL) {
                handleVideoFailed(video);
              }

              if ((stateFlags & FLAG_DOWNLOADING) > 0) {
                stateFlags -= FLAG_DOWNLOADING;
              }
            }
          }
        } else {
          // When details could not be parsed, a lost network or an interruption counts as failure,
          // a pause keeps the video paused, and anything else is a failure.
          if (isNetworkUnavailable() || (stateFlags & FLAG_INTERRUPTED) > 0) {
            handleVideoFailed(video);
          } else {
            if ((stateFlags & FLAG_PAUSED) > 0) {
              handleVideoPaused(video);
            } else {
              handleVideoFailed(video);
            }
          }
        }
      }
    };

    final ErrorResponseHandler errorHandler = new ErrorResponseHandler() {
      // Reached for non-2xx responses, call exceptions and requests canceled by pauseAllDownloads;
      // INTERRUPTED is tested first so a network-loss pause, which also sets CANCELED, is retried
      // as a failure.
      @Override
      public void onError(Exception exception) {
        // A pause always sets FLAG_CANCELED together with FLAG_PAUSED, so PAUSED has to be tested
        // before CANCELED. Otherwise a paused download would be handled as canceled and removed from
        // DownloadDB.
        if ((stateFlags & FLAG_INTERRUPTED) > 0) {
          handleVideoFailed(video);
        } else if ((stateFlags & FLAG_PAUSED) > 0) {
          handleVideoPaused(video);
        } else if ((stateFlags & FLAG_CANCELED) > 0) {
          handleVideoCanceled(video);
        } else {
          handleVideoFailed(video);
        }
      }
    };

  }

  /**
   * Compared only for equality in the success handler.
   */
  private static final int DOWNLOAD_RESULT_COMPLETED   = 0x000;
  private static final int DOWNLOAD_RESULT_FAIL        = 0x100;
  private static final int DOWNLOAD_RESULT_PAUSED      = 0x200;
  private static final int DOWNLOAD_RESULT_CANCELED    = 0x400;

  // returns one of the DOWNLOAD_RESULT_* codes
  @DebugLog
  final int downloadVideoFile(Video video) {
    if (video == null) {
      return DOWNLOAD_RESULT_FAIL;
    }

    InputStream inputStream = null;
    FileOutputStream fileOutputStream = null;
    OutputStream encryptedOutputStream = null;

    try {
      // A null or empty URL fails before any connection is opened.
      final String url = video.getRemoteVideoUrl(BuildSettings.isNotKindle(), false);
      if (url == null || url.length() == 0) {
        return DOWNLOAD_RESULT_FAIL;
      }
      Timber.d("Download Video: %s", url);
      // Stored in the field so DisconnectNetworkTask can close it while the read below is blocked.
      connection = (HttpURLConnection) new URL(url).openConnection();
      // download the course images if they are not stored yet
      CourseDB courseDB = CourseDB.getInstance();
      // The course's images are fetched in the background when CourseDB has no offline thumbnail
      // path, holding only a weak reference to the application context.
      if (TextUtils.isEmpty(courseDB.getCourseOfflineThumbPath(video.CourseID))) {
        DownloadCourseImagesTask task = new DownloadCourseImagesTask();
        Context applicationContext = getApplicationContext();
        task.contextRef = new WeakReference<>(applicationContext);
        task.execute(video.CourseID);
      }
      // stop right here if we can't write to the storage
      if (!StorageHelper.getStorageStatus().writable) {
        Timber.e("Storage not writeable");
        return DOWNLOAD_RESULT_FAIL;
      }

      connection.setDoInput(true);
      connection.connect();
      // The phase is reset to DOWNLOADING while pending stop bits are kept, so a stop request made
      // during connect still ends the transfer.
      stateFlags = stateFlags & FLAG_STATE_MASK;
      stateFlags = stateFlags | FLAG_DOWNLOADING;

      // The length reported by the server is the divisor for progress; an unknown length of -1
      // makes the quotient negative, so progress stays at 5.
      int totalSize = connection.getContentLength();

      VideoplayerSettings.getInstance();
      File file = DownloadHelper.getEncryptedVideoFile(video);

      fileOutputStream = new FileOutputStream(file);
      // Every chunk is written through the stream from EncryptionHandler.encryptStream that wraps
      // the file stream, and that wrapper is what gets closed after the loop.
      encryptedOutputStream = EncryptionHandler.encryptStream(this, fileOutputStream);

      Timber.d("saving file to %s", file.getAbsolutePath());
      InputStream in;
      // A failed input-stream open is retried once after 500 ms; a second IOException goes to the
      // outer catch.
      try {
        in = connection.getInputStream();
      } catch (final IOException e) {
        e.printStackTrace();
        try {
          Thread.sleep(500);
        } catch (InterruptedException e1) {
          e1.printStackTrace();
        }
        in = connection.getInputStream();
      }
      inputStream = in;

      byte[] buffer = new byte[READ_BUFFER_SIZE];
      int bufferLength;
      long total = video.getDownloadOffset();

      // Progress events fire only when progress passes this threshold, which then rises by 7; e.g.
      // a jump from 5 to 8 posts and sets the threshold to 14, so 14 does not post and 15 does.
      int minProgress = 7;

      while ((bufferLength = inputStream.read(buffer)) > 0) {
        // Checked after every chunk: on a stop request or network loss the partial file is deleted
        // and progress reset, so a paused video starts over from zero; the result code comes from
        // the flags in the same order as in errorHandler.
        if ((stateFlags & FLAG_CANCELED) > 0 || isNetworkUnavailable()) {
          encryptedOutputStream.close();
          try {
            file.delete();
          } catch (Exception e) {
            e.printStackTrace();
          }
          video.setDownloadProgress(0);
          Timber.d("active video download should get canceled");
          if (isNetworkUnavailable() || (stateFlags & FLAG_INTERRUPTED) > 0) {
            return DOWNLOAD_RESULT_FAIL;
          } else if ((stateFlags & FLAG_PAUSED) > 0) {
            return DOWNLOAD_RESULT_PAUSED;
          } else {
            return DOWNLOAD_RESULT_CANCELED;
          }
        }

        total += bufferLength;
        // total*100 is computed in long before dividing; e.g. 1,048,576 of 4,194,304 bytes gives
        // 25, and values below 5 are raised to 5.
        int newProgress = (int) Math.max(5, (total * 100) / totalSize);
        video.setDownloadProgress(newProgress);

        if (video.getDownloadProgress() > minProgress) {
          postEvent(new DownloadEvents.UpdateVideoProgressEvent(video));
          // send a progress event only every 7%
          minProgress += 7;
        }

        if (currentVideo != null) {
          // Copied so a course list requested during the transfer can show the current percentage.
          currentVideo.progress = video.getDownloadProgress();
        }

        // A failed write is treated as lost storage: the file is deleted, every download is paused
        // with PAUSED and CANCELED set, a PauseAllDownloadTask drains the queue when it returns
        // true, the error notification is shown and error code 100 is posted.
        try {
          // Writing bytes to file
          encryptedOutputStream.write(buffer, 0, bufferLength);
        } catch (Exception e) {
          // stop all videos, sd card removed / disk full
          encryptedOutputStream.close();
          try {
            file.delete();
          } catch (Exception ex) {
            // nothing left to clean up
          }
          // Any earlier pause task is canceled before a new one is stored, so only one of them
          // runs.
          cancelTask(pauseTask);

          stateFlags |= FLAG_CANCELED;
          stateFlags |= FLAG_PAUSED;

          if (currentVideo != null) {
            new DisconnectNetworkTask().execute();
          }

          pauseTask = new PauseAllDownloadTask();
          pauseTask.setListener(new OnTaskChangeListener() {
            @Override
            public void onTaskStart() {
            }

            @Override
            public void onTaskComplete(Object result) {
              if ((Boolean) result) {
                handlePausedAllVideos();
                postEvent(new DownloadEvents.AllDownloadsPausedEvent());
              }
            }
          });
          pauseTask.execute();
          showErrorNotification();
          Timber.e("Disk full");
          postEvent(new DownloadEvents.VideoDownloadErrorEvent(video, 100));
          return DOWNLOAD_RESULT_FAIL;
        }
      }

      // The encrypted stream is closed before the offline path is recorded, and CourseDB then
      // lists the video as available offline.
      encryptedOutputStream.close();
      connection.disconnect();
      // update db entry
      video.setOfflinePath(file.getAbsolutePath());
      CourseDB.getInstance().insertOfflineVideo(video);
      return DOWNLOAD_RESULT_COMPLETED;
    } catch (IOException e) {
      // A disconnect from DisconnectNetworkTask usually ends up here, so the flags decide the
      // result in the same order as the chunk check.
      if (isNetworkUnavailable() || (stateFlags & FLAG_INTERRUPTED) > 0) {
        Timber.e("downloadVideoFile/Exception: we are offline, returning failed");
        return DOWNLOAD_RESULT_FAIL;
      } else if ((stateFlags & FLAG_PAUSED) > 0) {
        Timber.e("downloadVideoFile/Exception: we are paused");
        return DOWNLOAD_RESULT_PAUSED;
      } else if ((stateFlags & FLAG_CANCELED) > 0) {
        Timber.e("downloadVideoFile/Exception: we canceled");
        return DOWNLOAD_RESULT_CANCELED;
      }

      e.printStackTrace();
      Timber.d(e, "IOException");
      // Error 110 is posted only when the video already has a retry entry; the method then falls
      // through to DOWNLOAD_RESULT_FAIL.
      if (failedRetries.indexOfKey(video.ID) >= 0) {
        postEvent(new DownloadEvents.VideoDownloadErrorEvent(video, 110));
      }
    } finally {
      // Runs on every return path, closing streams and the connection even when they were closed
      // earlier; close errors are only printed.
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      if (connection != null) {
        connection.disconnect();
      }

      if (fileOutputStream != null) {
        try {
          fileOutputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      if (encryptedOutputStream != null) {
        try {
          encryptedOutputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return DOWNLOAD_RESULT_FAIL;
  }

  // helper to disconnect without blocking the UI
  class DisconnectNetworkTask extends CustomTask<Object, Void, Void> {
    /**
     * Disconnects from a task thread so the download thread's blocked read ends and reaches its
     * flag check or its IOException catch; a null connection is skipped and disconnect errors are
     * ignored.
     */
    @Override
    public Void doInBackground(Object... params) {
      if (connection != null) {
        try {
          connection.disconnect();
        } catch (final Exception ignored) {
          // disconnect failures are ignored
        }
      }
      return null;
    }
  }

}
