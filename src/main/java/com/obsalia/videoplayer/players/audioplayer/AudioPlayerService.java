/*
 * Background service that plays a course video's audio track with ExoPlayer and runs the matching
 * notification. Commands arrive as start intents in onStartCommand and as bus events. Both lead to
 * prepareVideo, which picks an offline, encrypted-offline or streamed URL, and then to
 * startPlayback, which creates the player and has AudioRendererBuilder call RendererCallback back
 * synchronously to prepare, start and seek. Player state changes are posted back as bus events,
 * and while playing they drive a one-second progress poll on the static handler. currentVideoId
 * holds the current video's course ID and is how status requests are matched. Audio focus is
 * requested before each playback start and released in onDestroy.
 */
package com.obsalia.videoplayer.players.audioplayer;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.ObsaliaAPI;
import com.obsalia.infra.api.Persona;
import com.obsalia.infra.app.events.ConnectionChangedEvent;
import com.obsalia.course.CourseEvents.CourseLoadedEvent;
import com.obsalia.course.VideoPositionHelper;
import com.obsalia.course.download.DownloadHelper;
import com.obsalia.infra.encryption.OfflineHttpServer;
import com.obsalia.infra.model.Video;
import com.obsalia.videoplayer.BasePlayerService;
import com.obsalia.videoplayer.VideoPlayerEvents;
import com.obsalia.videoplayer.VideoPlayerEvents.ErrorEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.MarkVideoWatchedEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.ResetFirstVideoEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.ResetVideoPlayerEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.SetBufferingStatusEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.SetDurationInMsEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.SetPausedEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.SetPlayingEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.SetProgressEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.StartPlayingEvent;
import com.obsalia.videoplayer.VideoplayerSettings;
import com.google.android.exoplayer.TrackRenderer;

import de.greenrobot.event.EventBus;

import hugo.weaving.DebugLog;

import java.io.IOException;
import java.lang.ref.WeakReference;

import timber.log.Timber;

public class AudioPlayerService extends BasePlayerService implements ExoPlayer.Listener, MediaCodecAudioTrackRenderer.EventListener {

  /**
   * Static, so it is shared by every service instance. Only UpdateRunnable, which holds the
   * service weakly, is posted to it.
   */
  static final Handler updateHandler = new Handler();

  /**
   * Last known position in milliseconds. It is set by the progress poll, by seeks and by
   * RendererCallback, and reported by refreshForCourse while paused.
   */
  int currentPosition;

  final Handler handler = new Handler();
  private final Runnable updateRunnable = new UpdateRunnable(this);
  /**
   * Guards against posting the progress runnable twice. It is cleared only in stopPositionUpdates,
   * and UpdateRunnable stops itself once it sees false.
   */
  boolean updateScheduled = false;

  ExoPlayer player;

  private Video video;

  /**
   * Set only by the remote cancel action, and returned by isIdle.
   */
  private boolean cancelled = false;

  /**
   * Created lazily for the first encrypted offline video, restarted on each connection change and
   * stopped in onDestroy.
   */
  private OfflineHttpServer offlineServer;

  private AudioManager audioManager;
  AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);


  /**
   * Set on a duck notice and consumed by the next focus gain in AudioFocusListener.
   */
  boolean resumeAfterTransientLoss = false;

  @Override
  @DebugLog
  public void onCreate() {

    super.onCreate();

    Session.get().audioServiceRunning = true;


    notificationHandler = new AudioServiceNotificationHandler(this);
    // Cancels any notification still showing from an earlier instance before building a new one.
    notificationHandler.cancelNotification();
    notificationHandler.buildNotification();

    audioManager = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);

    if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
      de.greenrobot.event.EventBus.getDefault().register(this);
    }
  }

  /**
   * Always stops and releases the current player first, so a null video simply ends playback. The
   * video is then played from a local file when it is available offline and the persona can access
   * the course, which for encrypted files means through the local HTTP server. Otherwise it is
   * streamed, unless the session is offline, in which case ResetFirstVideoEvent is posted and
   * nothing plays.
   */
  private void prepareVideo(Video video, int position) {

    if (isPrepared()) {
      player.stop();
      releasePlayer();
    }

    if (video != null) {

      EventBus.getDefault().post(new VideoPlayerEvents.StartPlayingEvent(video));

      if (video.isAvailableOffline() && Persona.canAccessCurrentCourse()) {

        if (DownloadHelper.isVideoEncrypted(video)) {

          try {
                // The server is started only once and reused. Each encrypted video just gets its
                // own streaming path from it.
                if (offlineServer == null) {
                  offlineServer = new OfflineHttpServer(getApplicationContext());
                  offlineServer.start();
                }
                String encryptedPath = offlineServer.getStreamingPath(video.getOfflinePath());
                Timber.d("encrypted stream path: %s", encryptedPath);
                video.setOfflineStreamingPath(encryptedPath);
                startPlayback(video, position, true);
          } catch (Exception e) {
            e.printStackTrace();
            // A failure to start the server or to resolve the path ends up here and posts error
            // code 1 instead of playing.
            EventBus.getDefault().post(new VideoPlayerEvents.ErrorEvent(1));
          }
        } else {
          startPlayback(video, position, true);
        }
      } else {
        if (Session.get().offline) {
          EventBus.getDefault().post(new VideoPlayerEvents.ResetFirstVideoEvent());
        } else {
          startPlayback(video, position, false);
        }

      }
    }
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(@NonNull AudioPlayerEvents.TogglePlaybackEvent event) {
    togglePlayback();
  }

  private void togglePlayback() {
    if (isPlaying2()) {
      pausePlayback();
    } else {
      // Focus is requested before resuming so the focus listener can pause playback again if
      // another app holds focus.
      requestAudioFocus();
      resumePlayback();
    }
  }

  final void pausePlayback() {
    if (player != null) {
      player.setPlayWhenReady(false);
    }
  }

  @DebugLog
  final void resumePlayback() {
    // Without a player, the current video is prepared again from position 0, so the saved position
    // is not used here.
    if(!isPrepared()) {
      prepareVideo(video, 0);
    } else {
      player.setPlayWhenReady(true);
    }
  }

  @Override
  @DebugLog
  public void onDestroy() {
    // Focus is abandoned and the listener dropped first, so a late focus change cannot resume a
    // player that is about to be released.
    audioManager.abandonAudioFocus(audioFocusListener);
    audioFocusListener = null;

    EventBus.getDefault().unregister(this);

    // audioServiceRunning is cleared before releasePlayer, so RendererCallback ignores any
    // renderer built after this point.
    Session.get().audioServiceRunning = false;

    releasePlayer();

    if (offlineServer != null) {
      offlineServer.stop();
      offlineServer = null;
    }

    notificationHandler.cancelNotification();
    notificationHandler = null;

    super.onDestroy();
  }

  private void requestAudioFocus() {
    audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN);
  }

  /**
   * Every action ends by returning the base class's result. For "playVideo", the new video and
   * list are loaded unless this is a resume request for a course that is already playing. For
   * example, resume=true while course 12 plays and the intent's video is from course 12 means
   * nothing is done, but the same intent while paused prepares it again.
   */
  @Override
  @DebugLog
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      String action = intent.getAction();
      switch (action) {
        case "playVideo":
          boolean isResume = intent.getBooleanExtra("resume", false);
          final Video video = intent.getParcelableExtra("video");
          if (!isResume || !isPlaying2() || video.CourseID != currentVideoId) {
            int position = intent.getIntExtra("position", 0);
            // The course list is replaced only when a video is actually prepared, so next and
            // previous follow the list of the last video started.
            videos = intent.getParcelableArrayListExtra("courseVideos");
            prepareVideo(video, position);
          }
          break;
        case "stop":
          int changedId = intent.getIntExtra("currentPlayingCourseId", 0);

          // A currentVideoId of 0 means nothing has started yet, so any stop request ends the
          // service. Otherwise only a request for the current course does.
          if (currentVideoId == 0 || changedId == currentVideoId) {
            stopSelf();
          }

          break;
        case "resetUser":
          stopSelf();
          break;
        case "com.obsalia.android.remoteplayer.toggle":
          togglePlayback();
          break;
        case "requestStatus":
          int courseId = intent.getIntExtra("currentPlayingCourseId", 0);
          // Status is sent only for the course currently playing. The raw player state goes out
          // first, and refreshForCourse then re-posts playing or paused, progress and duration.
          if (isPrepared() && courseId == currentVideoId) {
            EventBus.getDefault().post(new AudioPlayerEvents.UpdatedPlaybackStatusEvent(player.getPlaybackState()));
            refreshForCourse(courseId);
          }
          break;
        case "com.obsalia.android.remoteplayer.cancel":
          EventBus.getDefault().post(new VideoPlayerEvents.ResetVideoPlayerEvent());
          // Marking the service as cancelled makes isIdle return true. The notification is removed
          // before stopSelf.
          cancelled = true;
          notificationHandler.cancelNotification();
          stopSelf();

          break;
        case "com.obsalia.android.remoteplayer.next":
          playNext();
          break;
        case "com.obsalia.android.remoteplayer.previous":
          Video previousVideo = VideoPositionHelper.getPreviousVideoInList(this.video, videos);
          if (previousVideo != null) {
            prepareVideo(previousVideo, 0);
          }
          break;
        case "com.obsalia.android.remoteplayer.play":
          resumePlayback();
          break;
        case "com.obsalia.android.remoteplayer.pause":
          if (isPlaying2()) {
            pausePlayback();
          }
          break;
        // Headphones being unplugged both pause playback and end the service.
        case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
          if (isPlaying2()) {
            pausePlayback();
          }
          stopSelf();
          break;
      }
    }

    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * Stops the progress poll and cancels any renderer build still pending before releasing the
   * player. Without that, a late callback could call prepare on a null player.
   */
  private void releasePlayer() {
    Timber.d("LocalExoPlayer onDestroy()", new Object[0]);

    stopPositionUpdates();

    if (rendererCallback != null) {
      rendererCallback.cancelled = true;
      rendererCallback = null;
    }

    if (isPrepared()) {
      player.release();
      player = null;
    }
  }

  @Override
  protected final boolean isPrepared() {
    return player != null;
  }

  RendererCallback rendererCallback;

  /**
   * this.video and currentVideoId are set before the URL check, so a failed start still leaves
   * this video as current. A streamed URL asks the API for the "mp4" download with the argument
   * 64. A null URL posts error code 2 and returns before focus is requested or a player is
   * created.
   */
  private void startPlayback(final Video video, final long position, final boolean isOffline) {

    this.video = video;

    setCurrentVideoId(this.video.CourseID);

    final String url;
    if (isOffline) {
      url = this.video.getVideoUrlOrPath(false, false);
    } else {
      url = ObsaliaAPI.getDownloadUrl(video.CourseID, video.ID, "mp4", 64);
    }

    if (url == null) {
      EventBus.getDefault().post(new VideoPlayerEvents.ErrorEvent(2));
      Timber.e("playVideo failed: ERROR_CONNECTION_ERROR", new Object[0]);
      return;
    }

    Timber.d("play video: " + url, new Object[0]);

    requestAudioFocus();

    currentVideoId = video.CourseID;

    AudioRendererBuilder builder = new AudioRendererBuilder(getBaseContext(), url, VideoplayerSettings.getInstance().getUserAgent());
    // The player is created with one renderer slot, matching the single audio renderer passed to
    // prepare in RendererCallback.
    player = ExoPlayer.Factory.newInstance(1);
    player.addListener(this);

    // Any older callback is cancelled so that a build finishing late cannot prepare this new
    // player.
    if (rendererCallback != null) {
      rendererCallback.cancelled = true;
    }

    rendererCallback =  new RendererCallback(this);
    // The callback is stored before building because AudioRendererBuilder calls it before
    // buildRenderers returns, and it expects to find itself in rendererCallback and the player
    // already created. The long position is cut to an int here.
    builder.buildRenderers(this, rendererCallback, (int) position);

    String region = "audio only";
    AnalyticsTracker.getInstance().trackEvent("player", "play", region);

    de.greenrobot.event.EventBus.getDefault().post(new VideoPlayerEvents.MarkVideoWatchedEvent(video));

    reportVideo(video);
  }

  @Override
  public final boolean isIdle() {
    return cancelled;
  }

  /**
   * Posts every state change to the bus and turns playWhenReady into notification state 1 while
   * playing and 2 otherwise. Playing starts the one-second progress poll; paused stops it and
   * posts SetPausedEvent.
   */
  @Override
  public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    de.greenrobot.event.EventBus.getDefault().post(new AudioPlayerEvents.UpdatedPlaybackStatusEvent(playbackState));
    notificationHandler.updatePlaybackState(playWhenReady ? 1 : 2);

    if (playWhenReady) {
      if (updateRunnable != null) {
        // removeCallbacks before post makes sure at most one copy of the runnable is queued on the
        // shared handler.
        if (!updateScheduled) {

          updateScheduled = true;
          try {
            updateHandler.removeCallbacks(updateRunnable);
          } catch (Exception ignored) {
          }
          updateHandler.post(updateRunnable);
        }
      }
      EventBus.getDefault().post(new VideoPlayerEvents.SetPlayingEvent());
    } else {
      stopPositionUpdates();
      EventBus.getDefault().post(new VideoPlayerEvents.SetPausedEvent());
    }

    // States 2 and 3 report buffering. State 4 reports the duration and clears buffering. Other
    // values post nothing further.
    switch (playbackState) {
      case 2:
        EventBus.getDefault().post(new VideoPlayerEvents.SetBufferingStatusEvent(true));

        break;
      case 3:
        EventBus.getDefault().post(new VideoPlayerEvents.SetBufferingStatusEvent(true));

        break;
      case 4:
        EventBus.getDefault().post(new VideoPlayerEvents.SetDurationInMsEvent((int) player.getDuration()));
        EventBus.getDefault().post(new VideoPlayerEvents.SetBufferingStatusEvent(false));

        break;
      // The duration is read and posted as the final progress before releasePlayer sets player to
      // null. playNext then moves on using this.video, which still holds the finished video.
      case 5:
        EventBus.getDefault().post(new VideoPlayerEvents.SetProgressEvent((int) player.getDuration()));

        // The listener is removed before release so no further state changes from this player
        // reach the service.
        player.removeListener(this);
        releasePlayer();
        playNext();
        break;
    }

  }

  /**
   * On disconnect, a video that cannot be played from a local file is treated as an error and the
   * service stops. On any connection change, whether connected or not, an existing offline server
   * is stopped and replaced with a fresh one.
   */
  @SuppressWarnings("unused")
  public void onEvent(@NonNull ConnectionChangedEvent event) {
    if (!event.connected) {
      if ( video != null && !(video.isAvailableOffline() && Persona.canAccessCurrentCourse())) {
        handleError();
        stopSelf();
      }
    }
    try {
      if (offlineServer != null) {
        offlineServer.stop();
        offlineServer = new OfflineHttpServer(getApplicationContext());
        offlineServer.start();
      }
    } catch(IOException e) {
      e.printStackTrace();
    }
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(@NonNull AudioPlayerEvents.SeekToEvent event) {
    if (player != null) {
      player.seekTo(event.position);
    }
    // Stored even when there is no player, so a later paused status reports the requested
    // position.
    currentPosition = event.position;
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(@NonNull CourseLoadedEvent event) {
    refreshForCourse(event.courseId);
  }

  /**
   * Does nothing unless courseId matches the current course. For example, a video with
   * DurationInSeconds 90 is posted as 90000 ms.
   */
  private void refreshForCourse(int courseId) {
    if (currentVideoId == courseId) {

      if(isPlaying2()) {
        EventBus.getDefault().post(new VideoPlayerEvents.StartPlayingEvent(video, (byte) 0));
        EventBus.getDefault().post(new VideoPlayerEvents.SetPlayingEvent());
      } else {
        EventBus.getDefault().post(new VideoPlayerEvents.SetPausedEvent());
        EventBus.getDefault().post(new VideoPlayerEvents.SetProgressEvent(currentPosition));
      }
        EventBus.getDefault().post(new VideoPlayerEvents.SetDurationInMsEvent(
                video.DurationInSeconds * 1000));

    }
  }

  /**
   * At the end of the list, or when no next video is found, ResetVideoPlayerEvent is posted and
   * nothing more plays.
   */
  private void playNext() {

    final Video nextVideo = VideoPositionHelper
            .getNextVideoInList(video, videos);
    if (nextVideo != null) {
      prepareVideo(nextVideo, 0);
    }
    else {
      EventBus.getDefault().post(new VideoPlayerEvents.ResetVideoPlayerEvent());
    }
  }

  /**
   * Releases the player before posting error code 1, so resumePlayback afterwards prepares the
   * current video again from 0.
   */
  private void handleError() {
    Timber.d("onError", new Object[0]);
    releasePlayer();
    de.greenrobot.event.EventBus.getDefault().post(new VideoPlayerEvents.ErrorEvent(1));
  }

  /**
   * Posts error code 2 but keeps the player, unlike handleError.
   */
  @Override
  public final void onPlayerError(ExoPlaybackException e) {
    Timber.e("message: " + e.getCause() + " " + e.getMessage(), new Object[0]);
    de.greenrobot.event.EventBus.getDefault().post(new VideoPlayerEvents.ErrorEvent(2));
  }

  /**
   * This renderer listener callback and the three below each release the player and post error
   * code 1 through handleError.
   */
  @Override
  public final void a() {
    handleError();
  }

  @Override
  public final void z_() {
    handleError();
  }

  @Override
  public final void x_() {
    handleError();
  }

  @Override
  public final void y_() {
    handleError();
  }

  /**
   * True as soon as playback has been asked for, even while the player is still preparing or
   * buffering. isPlaying below gives the same result.
   */
  final boolean isPlaying2() {
    return player != null && player.getPlayWhenReady();
  }

  private void stopPositionUpdates() {
    if (updateRunnable != null) {
      try{
        updateHandler.removeCallbacks(updateRunnable);
        updateScheduled = false;
      } catch (Exception ignored){}

    }
  }

  @Override
  public final Video getCurrentVideo() {
    return video;
  }

  @Override
  public final boolean isPlaying() {
    return player != null && player.getPlayWhenReady();
  }

  /**
   * Uses the same 1 for playing and 2 for paused or no player as onPlayerStateChanged, so the
   * notification looks the same after its thumbnail loads.
   */
  @Override
  protected final void onThumbnailLoaded() {
    int playbackState = player == null || !player.getPlayWhenReady()
        ? 2
        : 1;

    notificationHandler.updatePlaybackState(playbackState);
  }

  /**
   * Polls the player position once per second while the service is playing. A weak reference keeps
   * the queued runnable from holding the service.
   */
  static class UpdateRunnable implements Runnable {
    private final WeakReference<AudioPlayerService> serviceRef;

    public UpdateRunnable(AudioPlayerService service) {
      this.serviceRef = new WeakReference<>(service);
    }

    @Override
    public void run() {
      AudioPlayerService service = this.serviceRef.get();
      if (service == null) {
        return;
      }
      // stopPositionUpdates cleared the flag, so any copy still queued removes itself and ends the
      // loop.
      if (!service.updateScheduled) {
        AudioPlayerService.updateHandler.removeCallbacks(this);
        return;
      }
      try {
        if (service.isPlaying2()) {
          long positionMs;
          int position;
          if (service.isPrepared()) {
            positionMs = service.player.getCurrentPosition();
          } else {
            positionMs = 0L;
          }
          position = (int) positionMs;
          service.currentPosition = position;
          EventBus.getDefault().post(new VideoPlayerEvents.SetProgressEvent(position));
        }
      } catch (IllegalStateException ignored) {}
      // The loop stops by itself once playback is paused or the player is gone.
      // onPlayerStateChanged starts it again.
      if (service.isPlaying2())
        AudioPlayerService.updateHandler.postDelayed(this, 1000L);
    }
  }

  /**
   * Receives the built renderer for one startPlayback call. Setting cancelled makes it ignore the
   * build, which releasePlayer and a newer startPlayback both do.
   */
  static class RendererCallback implements AudioRendererBuilderCallback {
    boolean cancelled;

    final AudioPlayerService service;

    RendererCallback(AudioPlayerService service) {
      this.service = service;
    }

    @Override
    public final void onRendererBuilt(TrackRenderer renderer, int position) {
      // Drops stale builds, and builds after onDestroy has cleared audioServiceRunning.
      if (!this.cancelled) {
        if (Session.get().audioServiceRunning) {
          // The callback clears itself from the service before preparing, so releasePlayer will
          // not cancel a build that has already finished.
          this.service.rendererCallback.cancelled = true;
          this.service.rendererCallback = null;
          this.service.player.prepare(new TrackRenderer[] { renderer });
          // resumePlayback finds the player prepared and sets playWhenReady. The seek comes after
          // it, and only a positive position seeks. For example, 30000 seeks to 30 s and sets
          // currentPosition to 30000, while 0 leaves currentPosition at 0.
          this.service.resumePlayback();
          this.service.currentPosition = 0;
          if (position > 0) {
            this.service.currentPosition = position;
            this.service.player.seekTo(position);
          }
        }
      }
    }
  }

  static class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final AudioPlayerService service;

    AudioFocusListener(AudioPlayerService service) {
      this.service = service;
    }

    @Override
    @DebugLog
    public void onAudioFocusChange(int focusChange) {
      // Transient loss and full loss pause. A gain resumes, unless the last loss was a duck, in
      // which case that gain only clears the flag.
      if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
        this.service.resumeAfterTransientLoss = false;
        this.service.pausePlayback();
      } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
        if (this.service.resumeAfterTransientLoss) {
          this.service.resumeAfterTransientLoss = false;
          return;
        }
        this.service.resumePlayback();
      } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
        this.service.resumeAfterTransientLoss = false;
        this.service.pausePlayback();
      } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
        this.service.resumeAfterTransientLoss = true;
      }
    }
  }
}
