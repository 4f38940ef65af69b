/*
 * Runs a video player's on-screen controls: it shows and auto-hides the button bars, mirrors
 * playback position and buffering on a seek bar, and turns taps into EventBus events, analytics
 * calls and preference writes. init inflates the layout, binds views with ButterKnife, loads the
 * toggle states from VideoplayerSettings, and registers for EventBus, global layout and cast
 * callbacks; onDetachedFromWindow removes those registrations. Visibility is driven by
 * hideControlsTask, which showControlsFor and hideControlsAfter cancel and re-post, and automatic
 * hiding is only scheduled while playing is true. onGlobalLayout chooses which controls fit the
 * current width, and applyFullscreen and the cast consumer keep the cast button in step with
 * fullscreen and connection state.
 */
package com.obsalia.videoplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.MediaRouteButton;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.obsalia.App;
import com.obsalia.BuildSettings;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.utilities.StringFormatHelper;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.videoplayer.buttons.ToggleButton;
import com.obsalia.videoplayer.players.chromecast.ChromecastConsumer;
import com.obsalia.infra.widgets.TintableSeekBar;

import de.greenrobot.event.EventBus;
import hugo.weaving.DebugLog;

/**
 * Implements OnGlobalLayoutListener to react to its own size changes; init adds it as a listener
 * and onAttachedToWindow adds it again.
 */
public class MediaControllerView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

  /**
   * Milliseconds from the last interaction until hideControlsTask runs; it is also the delay used
   * after the settings overlay has been closed.
   */
  private static final int HIDE_TIMEOUT_MILLIS = 3000;

  @InjectView protected View buttonContainerTop;
  @InjectView protected View buttonContainerBottom;
  @InjectView protected View viewNextButton;
  @InjectView protected View viewPrevButton;
  @InjectView protected View viewPlayPauseButton;
  @InjectView protected View viewPlayStatusUnknown;
  @InjectView protected View viewNextButtonText;
  @InjectView protected View viewPrevButtonText;
  @InjectView protected View viewPrevButtonImage;
  @InjectView protected View viewNextButtonImage;

  @InjectView protected ToggleButton viewToggleVideoQualityHdButton;
  @InjectView public ToggleButton viewToggleCCButton;
  @InjectView protected ToggleButton viewAutoplayButton;
  @InjectView protected TextView viewVideoTitleText;
  @InjectView protected View viewFullscreenButton;
  @InjectView protected View viewJumpBackButton;
  @InjectView public View viewSettingsButton;
  @InjectView public TintableSeekBar viewSeekBar;
  @InjectView protected TextView viewCurrentTime;
  @InjectView protected TextView viewEndTime;
  @InjectView protected View viewSettingsOverlay;
  @InjectView protected View separatorHd;
  @InjectView public View separatorCC;
  @InjectView protected View offlinePlayback;
  @InjectView protected LinearLayout otherControllersContainer;

  @InjectView protected ImageView playButton;
  /**
   * Set by callers; every place that restores playButton leaves it GONE, or INVISIBLE in
   * setControlsLocked, while this is true.
   */
  public boolean playButtonHidden;
  protected MediaRouteButton mediaRouteButton;

  protected boolean fullscreen;
  protected boolean playing;
  /**
   * Last known playback position in milliseconds; jump-back computes from it, and the seek bar
   * listener overwrites it while the user drags.
   */
  protected int currentPosition;
  /**
   * lastWidth and lastFullscreen hold the inputs of the last onGlobalLayout decision, so the
   * overlay layout is recomputed only when the width or fullscreen changes.
   */
  protected int lastWidth = 0;
  protected boolean lastFullscreen = false;

  /**
   * Cleared while the user drags the seek bar so that setPosition calls from the player do not
   * move the thumb under the finger; set again on release.
   */
  protected boolean progressUpdates = true;

  /**
   * Last buffer percentage applied by setBufferProgress; -1 means nothing has been applied yet, so
   * the first real percentage always gets through.
   */
  protected int secondaryProgress = -1;

  /**
   * While true, buttonClicked ignores every button except next and previous; showPlayingState
   * clears it.
   */
  protected boolean controlsLocked = false;

  /**
   * Last value reported by the cast consumer; updateCastButton shows the cast button only when
   * this and fullscreen are both true.
   */
  protected boolean castConnected = false;

  /**
   * Posted with postDelayed and checked again when it runs, so a view that is already hidden or a
   * settings overlay opened after scheduling keeps the controls up.
   */
  protected final Runnable hideControlsTask = new Runnable() {
    @Override
    public void run() {
      if (getVisibility() == VISIBLE && viewSettingsOverlay.getVisibility() != VISIBLE) {
        hideControls();
      }
    }
  };

  /**
   * Added to the cast manager in init (non-Kindle builds only) and removed in
   * onDetachedFromWindow.
   */
  protected final VideoCastConsumerImpl castConsumer = new ChromecastConsumer() {
    @DebugLog
    @Override
    public final void onCastStateChanged(boolean shouldDisplay) {
      castConnected = shouldDisplay;
      updateCastButton();
    }
  };

  public MediaControllerView(Context context) {
    super(context);
    init(context, null);
  }

  /**
   * Every click first restarts the hide timer, which also closes the settings overlay through
   * resetControlsVisibility; the switch then acts on the id of the clicked view.
   */
  @OnClick
  protected final void buttonClicked(View target) {
    showControlsFor(HIDE_TIMEOUT_MILLIS);

    // Locked controls still let next and previous through, so the playlist can be navigated while
    // everything else is blocked.
    if (!controlsLocked
        || target.getId() == R.id.player_next_video_button
        || target.getId() == R.id.player_prev_video_button) {
      switch (target.getId()) {
        case R.id.player_next_video_button:
          AnalyticsTracker.getInstance().trackEvent("player", "next");
          EventBus.getDefault().post(new VideoPlayerEvents.PlayNextVideoEvent());
          break;
        case R.id.player_jump_back_button:
          // Steps back 12 seconds and clamps at the start: currentPosition 20000 becomes 8000,
          // while 5000 becomes -7000 and is clamped to 0; setPosition only updates the UI while
          // progressUpdates is true.
          currentPosition = currentPosition - 12 * 1000;
          if (currentPosition < 0) {
            currentPosition = 0;
          }
          EventBus.getDefault().post(new VideoPlayerEvents.SeekToEvent(currentPosition));
          setPosition(currentPosition);
          AnalyticsTracker.getInstance().trackEvent("player", "back10");
          break;
        case R.id.playButton:
          EventBus.getDefault().post(new VideoPlayerEvents.TriggerTogglePlaybackEvent());
          AnalyticsTracker.getInstance().trackEvent("player", "toggle playback");
          break;
        case R.id.player_play_pause_button:
          EventBus.getDefault().post(new VideoPlayerEvents.TriggerTogglePlaybackEvent());
          AnalyticsTracker.getInstance().trackEvent("player", "toggle playback");
          break;
        case R.id.player_settings_button:
          AnalyticsTracker.getInstance().trackEvent("player", "settings");
          // Opening settings hides both bars and shows the overlay; hideControlsTask will not hide
          // while the overlay is visible, and the done button closes it through the
          // showControlsFor call at the top.
          buttonContainerTop.setVisibility(INVISIBLE);
          buttonContainerBottom.setVisibility(INVISIBLE);
          viewSettingsOverlay.setVisibility(VISIBLE);
          break;
        case R.id.player_settings_button_done:
          showControlsFor(HIDE_TIMEOUT_MILLIS);
          break;
        case R.id.player_toggle_cc_button:
          // Saves the toggle's active state under use_caption with a synchronous commit, then
          // reads it back through isCaptionEnabled, so the event and analytics report the value
          // the settings object returns rather than the raw toggle state.
          SharedPreferences.Editor editor = VideoplayerSettings.getInstance().appPrefs.edit();
          editor.putBoolean("use_caption", ((ToggleButton) target).active);
          editor.commit();

          boolean ccEnabled = VideoplayerSettings.getInstance().isCaptionEnabled();
          AnalyticsTracker.getInstance().trackEvent("player", "closed captioning", ccEnabled ? "cc on" : "cc off");
          EventBus.getDefault().post(new VideoPlayerEvents.ChangeClosedCaptionActiveEvent(ccEnabled));
          break;
        case R.id.player_toggle_quality_button:
          // Same pattern as captions: the toggle state is written through the settings object and
          // the value read back is what is posted and tracked.
          VideoplayerSettings.getInstance().setHighQuality(((ToggleButton) target).active);
          boolean isHighQuality = VideoplayerSettings.getInstance().isHighQuality();
          EventBus.getDefault().post(new VideoPlayerEvents.ChangeVideoQualityEvent(isHighQuality));
          AnalyticsTracker.getInstance().trackEvent("player", "HD", isHighQuality ? "HD on" : "HD off");
          break;
        case R.id.player_autoplay_button:
          boolean autoplayEnabled = ((ToggleButton) target).active;
          VideoplayerSettings.getInstance().setAutoplay(autoplayEnabled);
          AnalyticsTracker.getInstance().trackEvent("player", "autoplay", autoplayEnabled ? "autoplay on" : "autoplay off");
          break;
        case R.id.player_offline_banner:
          Toast.makeText(getContext(), getContext().getString(2131165531), Toast.LENGTH_SHORT).show();
          break;
        case R.id.player_prev_video_button:
          AnalyticsTracker.getInstance().trackEvent("player", "previous");
          EventBus.getDefault().post(new VideoPlayerEvents.PlayPrevVideoEvent());
          break;
        case R.id.player_toggle_fullscreen_button:
          // applyFullscreen with notify true posts ChangeFullscreenStatusEvent; fullscreen is read
          // after the call, so analytics fires only when entering fullscreen.
          boolean newFullscreen = !fullscreen;
          applyFullscreen(newFullscreen, true);
          if (fullscreen) {
            AnalyticsTracker.getInstance().trackEvent("player", "fullscreen");
          }
          break;
      }
    }
  }

  public final void hidePlayButton() {
    if (playButton != null) {
      playButton.setVisibility(GONE);
    }
  }

  public final void showControls() {
    showControlsFor(HIDE_TIMEOUT_MILLIS);
  }


  /**
   * A timeout of 0 posts no hide task, so the controls stay up until something hides them.
   */
  protected final synchronized void showControlsPersistent() {
    showControlsFor(0);
  }

  /**
   * Cancels any pending hide, makes this view and both bars visible, closes the settings overlay
   * and announces visibility; the auto-hide is scheduled only when timeout is positive and playing
   * is true, so a paused player keeps its controls.
   */
  protected final synchronized void showControlsFor(int timeout) {
    removeCallbacks(hideControlsTask);
    setVisibility(VISIBLE);
    resetControlsVisibility();
    EventBus.getDefault().post(new VideoPlayerEvents.SetControlsVisibilityEvent(true));
    if (timeout > 0 && playing) {
      postDelayed(hideControlsTask, timeout);
    }
  }

  public final synchronized void hideControls() {
    hideControlsAfter(0);
  }

  public final void setOfflineVisible(boolean isOffline) {
    if (offlinePlayback != null) {
      offlinePlayback.setVisibility(isOffline ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Three cases: 0 while settings are open closes the overlay and hides HIDE_TIMEOUT_MILLIS later;
   * a positive timeout only schedules the hide; anything else, including negative values, hides at
   * once and posts the visibility event.
   */
  public synchronized void hideControlsAfter(int timeout) {
    removeCallbacks(hideControlsTask);
    if (timeout == 0 && viewSettingsOverlay.getVisibility() == VISIBLE) {
      // close the settings overlay and hide the controls later
      resetControlsVisibility();
      postDelayed(hideControlsTask, HIDE_TIMEOUT_MILLIS);
    } else if (timeout > 0) {
      postDelayed(hideControlsTask, timeout);
    } else {
      EventBus.getDefault().post(new VideoPlayerEvents.SetControlsVisibilityEvent(false));
      setVisibility(GONE);
    }
  }

  /**
   * Duration is set before position so the seek bar's max is already updated when setProgress
   * clamps the new position against it.
   */
  public final void setDurationAndPosition(int duration, int position) {
    if (playButton != null) {
      playButton.setVisibility(playButtonHidden ? GONE : VISIBLE);
    }
    setDuration(duration);
    setPosition(position);
  }

  public void init(Context context, AttributeSet attrs) {
    // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
    // which ButterKnife.inject(this) needs in order to find them.
    LayoutInflater.from(context).inflate(2130903229, this, true);

    ButterKnife.inject(this);

    // The big play button starts hidden until one of the state methods decides to show it.
    playButton.setVisibility(GONE);

    // On V2b builds the HD toggle and its separator are removed; both branches still load the
    // toggle states from settings below.
    if (!BuildSettings.isV2bBuild()) {
      VideoplayerSettings.getInstance();
    } else {
      viewToggleVideoQualityHdButton.setVisibility(GONE);
      separatorHd.setVisibility(GONE);
    }

    VideoplayerSettings settings = VideoplayerSettings.getInstance();
    viewToggleVideoQualityHdButton.setActive(settings.isHighQuality());
    viewToggleCCButton.setActive(settings.isCaptionEnabled());
    viewAutoplayButton.setActive(settings.isAutoplay());

    viewToggleVideoQualityHdButton.setDisabledMessage(getContext().getString(2131165418));
    viewToggleCCButton.setDisabledMessage(getContext().getString(2131165417));

    // This max is only provisional; setDuration replaces it with the duration in milliseconds, so
    // seek bar progress is in milliseconds too.
    viewSeekBar.setMax(1000);

    viewPlayPauseButton.requestFocus();

    // assign hands this controller to the anonymous listener. During a drag the controls stay up
    // and player updates are blocked, each user step saves the position, and on release the hide
    // timer restarts and SeekToFinishedEvent carries the final position; for example, progress
    // 65432 shows formatDuration(65).
    viewSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      protected MediaControllerView controllerView;

      public SeekBar.OnSeekBarChangeListener assign(MediaControllerView controllerView) {
        this.controllerView = controllerView;
        return this;
      }

      public void onStartTrackingTouch(SeekBar seekBar) {
        controllerView.showControlsPersistent();
        controllerView.progressUpdates = false;
      }

      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          if (viewCurrentTime != null) {
            viewCurrentTime.setText(StringFormatHelper.formatDuration(progress / 1000));
          }

          controllerView.currentPosition = progress;

          EventBus.getDefault().post(new VideoPlayerEvents.SavePositionEvent(progress));
        }
      }

      public void onStopTrackingTouch(SeekBar seekBar) {
        controllerView.progressUpdates = true;
        controllerView.showControlsFor(HIDE_TIMEOUT_MILLIS);
        EventBus.getDefault().post(new VideoPlayerEvents.SeekToFinishedEvent(controllerView.currentPosition));
      }
    }.assign(this));

    // SYSTEM_UI_FLAG_VISIBLE is 0, so the controls come back only when no system UI flags remain
    // set.
    setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
      @Override
      public void onSystemUiVisibilityChange(int visibility) {
        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
          showControlsFor(HIDE_TIMEOUT_MILLIS);
        }
      }
    });

    {
      // The listener is added only if the observer is alive; onAttachedToWindow removes it before
      // adding it again, so it is not registered twice.
      ViewTreeObserver vto = getViewTreeObserver();
      if (vto.isAlive()) {
        vto.addOnGlobalLayoutListener(this);
      }
    }

    // Each helper below tints one part of the seek bar with an SRC_IN color filter.
    setTheSeekBarProgressColor(viewSeekBar, getResources().getColor(2131558630));
    setTheSeekBarSecondaryProgressColor(viewSeekBar, getResources().getColor(2131558629));
    setTheSeekBarBackgroundColor(viewSeekBar, getResources().getColor(2131558628));
    setTheThumbColor(viewSeekBar, getResources().getColor(2131558631));

    VideoplayerSettings.getInstance();

    // Outside Kindle builds a hidden cast button is inflated into otherControllersContainer, the
    // cast consumer is registered, and the starting connection state from Session is passed to
    // updateCastButton.
    if (BuildSettings.isNotKindle()) {
      mediaRouteButton = (MediaRouteButton) LayoutInflater.from(getContext()).inflate(2130903221, otherControllersContainer, false);
      otherControllersContainer.addView(mediaRouteButton);
      mediaRouteButton.setVisibility(GONE);
      App.getCastManager().addVideoCastConsumer(castConsumer);
      castConnected = Session.get().isConnected();
      updateCastButton();
    }


    // The check avoids registering twice, which EventBus refuses with an exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onGlobalLayout() {
    int width = buttonContainerTop.getWidth();
    if (lastWidth != width || lastFullscreen != fullscreen) {

      lastWidth = width;
      lastFullscreen = fullscreen;

      int currentWidthDp = Utilities.pxToDp(width);

      final boolean showTitle = currentWidthDp > 620 || fullscreen;
      final boolean showCenterControls = currentWidthDp > 450;

      setOverlayVisibility(showTitle, showCenterControls);
    }

  }

  /**
   * notify is false so the event that came in is not posted again.
   */
  public void onEventMainThread(@NonNull VideoPlayerEvents.ChangeFullscreenStatusEvent fullscreenStatusEvent) {
    applyFullscreen(fullscreenStatusEvent.fullscreen, false);
  }

  public final void setFullscreen(boolean isFullscreen) {
    applyFullscreen(isFullscreen, false);
    updateCastButton();
  }

  public void onEventMainThread(@NonNull VideoPlayerEvents.ClosedCaptionAvailabilityEvent closedCaptionAvailabilityEvent) {
    setClosedCaptionAvailable(closedCaptionAvailabilityEvent.available);
  }

  /**
   * Shows HD as off and disables the toggle so the user cannot switch it on; the stored quality
   * setting is not changed.
   */
  public final void disableHdToggle() {
    viewToggleVideoQualityHdButton.setActive(false);
    if (viewToggleVideoQualityHdButton != null) {
      viewToggleVideoQualityHdButton.setEnabled(false);
    }
  }

  /**
   * Unlocks the controls, shows the pause icon and stores its drawable id as the view's tag, then
   * schedules the hide.
   */
  public final void showPlayingState() {
    playing = true;
    controlsLocked = false;
    ((ImageButton) viewPlayPauseButton).setImageDrawable(getContext().getResources().getDrawable(2130838226));
    viewPlayPauseButton.setTag(2130838226);
    playButton.setImageResource(2130838220);
    playButton.setVisibility(playButtonHidden ? GONE : VISIBLE);
    hideControlsAfter(HIDE_TIMEOUT_MILLIS);
  }

  /**
   * Clears playing and shows the controls with no timeout, so they stay up while paused.
   */
  public final void showPausedState() {
    playing = false;
    ((ImageButton) viewPlayPauseButton).setImageDrawable(getContext().getResources().getDrawable(2130838227));
    viewPlayPauseButton.setTag(2130838227);
    playButton.setVisibility(playButtonHidden ? GONE : VISIBLE);
    playButton.setImageResource(2130838221);
    showControlsPersistent();
  }

  /**
   * Negative durations are clamped to 0; for example, 125000 ms shows formatDuration(125) and sets
   * the seek bar max to 125000.
   */
  public final void setDuration(int duration) {
    if (duration < 0) {
      duration = 0;
    }

    viewEndTime.setText(StringFormatHelper.formatDuration(duration / 1000));
    viewSeekBar.setMax(duration);
  }

  /**
   * Skipped entirely while the user drags, so currentPosition keeps the dragged value instead of
   * the player's.
   */
  public final void setPosition(int position) {
    if (progressUpdates) {
      currentPosition = position;
      viewCurrentTime.setText(StringFormatHelper.formatDuration(position / 1000));
      viewSeekBar.setProgress(position);
    }
  }

  public final void setTitle(String title) {
    if (viewVideoTitleText != null) {
      viewVideoTitleText.setText(title);
    }
  }

  /**
   * Both branches show the controls: true arms the hide timer and false keeps them up with no
   * timer.
   */
  public final void setControlsVisible(boolean visible) {
    if (visible) {
      showControlsFor(HIDE_TIMEOUT_MILLIS);
    } else {
      showControlsPersistent();
    }
  }

  /**
   * Button codes: 1 records the fullscreen flag and hides the fullscreen button when true, without
   * calling applyFullscreen, so no event is posted and the icon does not change; 2 shows or hides
   * that button and adjusts the end time's right padding; 3 and 4 switch next and previous between
   * enabled and disabled image, text color and clickability. Other codes do nothing.
   */
  public final void setButtonState(int button, boolean value) {
    switch (button) {
      case 1:
        fullscreen = value;
        viewFullscreenButton.setVisibility(value ? View.GONE : View.VISIBLE);
        break;

      case 2:
        if (value) {
          viewFullscreenButton.setVisibility(View.VISIBLE);
          viewEndTime.setPadding(0, 0, Utilities.dpToPx(2.0F), 0);
        } else {
          viewFullscreenButton.setVisibility(View.GONE);
          viewEndTime.setPadding(0, 0, Utilities.dpToPx(10.0F), 0);
        }
        break;

      case 3:
        ((ImageView) viewNextButtonImage).setImageResource(value ? 2130838224 : 2130838225);
        ((TextView) viewNextButtonText).setTextColor(value ? getResources().getColor(2131558635) : getResources().getColor(2131558627));
        viewNextButton.setClickable(value);
        break;

      case 4:
        ((ImageView) viewPrevButtonImage).setImageResource(value ? 2130838229 : 2130838230);
        ((TextView) viewPrevButtonText).setTextColor(value ? getResources().getColor(2131558635) : getResources().getColor(2131558627));
        viewPrevButton.setClickable(value);
        break;
    }
  }

  /**
   * Acts only on a real change: it flips the field, swaps the icon, posts the event if notify is
   * set and restarts the hide timer. updateCastButton runs either way.
   */
  private void applyFullscreen(boolean isFullscreen, boolean notify) {
    if (fullscreen != isFullscreen) {
      fullscreen = isFullscreen;
      ((ImageButton) viewFullscreenButton).setImageResource(isFullscreen ? 2130838231 : 2130838223);

      if (notify) {
        EventBus.getDefault().post(new VideoPlayerEvents.ChangeFullscreenStatusEvent(isFullscreen, notify));
      }
      showControlsFor(HIDE_TIMEOUT_MILLIS);
    }
    updateCastButton();
  }

  /**
   * Visibility only; onGlobalLayout decides the flags from the width and fullscreen.
   */
  public void setOverlayVisibility(boolean showTitle, boolean showCenterControls) {

    if (showTitle) {
      viewVideoTitleText.setVisibility(VISIBLE);
    } else {
      viewVideoTitleText.setVisibility(GONE);
    }

    if (showCenterControls) {
      viewSettingsButton.setVisibility(View.VISIBLE);
      viewJumpBackButton.setVisibility(View.VISIBLE);
    } else {
      viewSettingsButton.setVisibility(View.GONE);
      viewJumpBackButton.setVisibility(View.GONE);
    }
  }

  public void setClosedCaptionAvailable(boolean available) {
    // Without ExoPlayer support the captions are treated as unavailable whatever the caller
    // passed.
    if (!VideoplayerSettings.getInstance().canUseExoPlayer()) {
      available = false;
    }
    if (viewToggleCCButton != null) {

      // the button stays visible and is only disabled where captions can be shown at all
      if (VideoplayerSettings.getInstance().canUseExoPlayer() && !BuildSettings.isV2bBuild()) {
        viewToggleCCButton.setEnabled(available);
      } else {
        viewToggleCCButton.setVisibility(available ? VISIBLE : GONE);
        separatorCC.setVisibility(available ? VISIBLE : GONE);
      }
    }
  }

  /**
   * progress is a percentage of the current max; for example, with max 125000 and progress 40 the
   * secondary progress is 50000. Repeats of the same percentage are skipped.
   */
  public final void setBufferProgress(int progress) {
    if (secondaryProgress != progress) {
      secondaryProgress = progress;
      int max = viewSeekBar.getMax();
      int absProgress = (int) Math.round(max * progress / 100.0);

      viewSeekBar.setSecondaryProgress(absProgress);
    }
  }

  /**
   * Does nothing unless all three views are bound. The play/pause button is made INVISIBLE rather
   * than GONE, so it keeps its layout space while the unknown indicator is shown.
   */
  public final void setPlayStatusUnknown(boolean isUnknown) {
    if (viewPlayPauseButton != null && viewPlayStatusUnknown != null && playButton != null) {
      if (isUnknown) {
        viewPlayPauseButton.setVisibility(INVISIBLE);
        playButton.setVisibility(GONE);
        viewPlayStatusUnknown.setVisibility(VISIBLE);
      } else {
        viewPlayPauseButton.setVisibility(VISIBLE);
        playButton.setVisibility(playButtonHidden ? GONE : VISIBLE);
        viewPlayStatusUnknown.setVisibility(INVISIBLE);
      }
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    ViewTreeObserver vto = getViewTreeObserver();
    vto.removeGlobalOnLayoutListener(this);
    vto.addOnGlobalLayoutListener(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    getViewTreeObserver().removeGlobalOnLayoutListener(this);
    App.getCastManager().removeVideoCastConsumer(castConsumer);
    super.onDetachedFromWindow();
  }

  public final void setPlayButtonInvisible() {
    if (playButton != null) {
      playButton.setVisibility(View.INVISIBLE);
    }
  }


  /**
   * Closes the settings overlay and restores both bars; used when the controls are shown and when
   * a hide request arrives while settings are open.
   */
  private void resetControlsVisibility() {
    buttonContainerTop.setVisibility(VISIBLE);
    buttonContainerBottom.setVisibility(VISIBLE);
    viewSettingsOverlay.setVisibility(INVISIBLE);
  }


  /**
   * Leaves the controls up while paused or while settings are open.
   */
  public final void hideControlsIfPlaying() {
    if (playing && viewSettingsOverlay.getVisibility() != VISIBLE) {
      hideControls();
    }
  }

  /**
   * INVISIBLE rather than GONE, so the layout does not shift when the play button is locked or
   * hidden.
   */
  public final void setControlsLocked(boolean lockControls) {
    controlsLocked = lockControls;
    if (playButton != null) {
      playButton.setVisibility((controlsLocked || playButtonHidden) ? INVISIBLE : VISIBLE);
    }
  }

  private void setTheThumbColor(SeekBar seekbar, int color) {
    Drawable thumbDrawable = seekbar.getThumb();
    thumbDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }

  private void setTheSeekBarProgressColor(SeekBar seekbar, int color) {
    // Each layer helper casts the progress drawable to LayerDrawable and tints the one layer found
    // by its standard id.
    LayerDrawable layerDrawable = (LayerDrawable) seekbar.getProgressDrawable();
    Drawable progressLayerDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
    progressLayerDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }

  private void setTheSeekBarSecondaryProgressColor(SeekBar seekbar, int color) {
    LayerDrawable layerDrawable = (LayerDrawable) seekbar.getProgressDrawable();
    Drawable progressLayerDrawable = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
    progressLayerDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }

  private void setTheSeekBarBackgroundColor(SeekBar seekbar, int color) {
    LayerDrawable layerDrawable = (LayerDrawable) seekbar.getProgressDrawable();
    Drawable progressLayerDrawable = layerDrawable.findDrawableByLayerId(android.R.id.background);
    progressLayerDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }

  /**
   * Registers the button with the cast manager again on every call, then shows it only when the
   * view is fullscreen and a cast connection has been reported.
   */
  final void updateCastButton() {
    if (BuildSettings.isNotKindle()) {
      if (mediaRouteButton != null) {
        App.getCastManager().addMediaRouterButton(mediaRouteButton);
        mediaRouteButton.setVisibility((fullscreen && castConnected) ? VISIBLE : GONE);
      }
    }
  }

}
