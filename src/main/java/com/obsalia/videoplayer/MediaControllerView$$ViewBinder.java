/*
 * Wires a MediaControllerView to the views inside its layout and routes their clicks back to it.
 * bind looks up every control by resource id under source, stores each one in a field of the
 * target, and gives the clickable ones a debouncing listener that calls the target's single
 * buttonClicked handler. unbind clears the same fields, so a view tree can be bound, released, and
 * bound again.
 */
package com.obsalia.videoplayer;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

@SuppressWarnings("all")
public class MediaControllerView$$ViewBinder<T extends MediaControllerView> implements ButterKnife.ViewBinder {
  /**
   * finder decides how source is searched, so the same code can bind against a View, an Activity
   * or a Dialog root. Lookups run top to bottom, and the first missing id stops binding with an
   * exception whose message is the description string, which names the field. Any fields assigned
   * before that point stay set.
   */
  @Override public final void bind(
      final ButterKnife.Finder finder,
      final Object targetObject,
      final Object source
  ) {
    // A target of any other type fails here with a ClassCastException before any field is touched.
    final MediaControllerView target = (MediaControllerView) targetObject;
    // These plain View fields need no cast because findRequiredView already returns a View.
    target.buttonContainerTop = finder.findRequiredView(source, R.id.button_container_top, "field 'buttonContainerTop'");
    target.buttonContainerBottom = finder.findRequiredView(source, R.id.button_container_bottom, "field 'buttonContainerBottom'");
    // The play button is the first of fourteen clickable controls that follow one pattern: find
    // the view, cast and store it, then attach a listener. localView is reused for each one, so
    // the cast and assignment must come before the listener is set on it.
    View localView = finder.findRequiredView(source, R.id.controller_play_button, "field 'playButton' and method 'buttonClicked'");
    target.playButton = (android.widget.ImageView) localView;
    // In ButterKnife the debounce flag is static, shared by every DebouncingOnClickListener. A
    // click on any bound control therefore blocks clicks on all of them until the main thread
    // re-enables the flag.
    localView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public final void doClick(android.view.View clickedView) {
        // Every clickable control calls the same method, so buttonClicked has to tell controls
        // apart by the clickedView it is given, for example by comparing its id or its identity.
        target.buttonClicked(clickedView);
      }
    });
    localView = finder.findRequiredView(source, R.id.play_pause, "field 'viewPlayPauseButton' and method 'buttonClicked'");
    target.viewPlayPauseButton = (android.view.View) localView;
    localView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public final void doClick(android.view.View clickedView) {
        target.buttonClicked(clickedView);
      }
    });
    // The unknown-status view is stored but not made clickable, so taps on it never reach
    // buttonClicked.
    target.viewPlayStatusUnknown = finder.findRequiredView(source, R.id.play_status_unknown, "field 'viewPlayStatusUnknown'");
    localView = finder.findRequiredView(source, R.id.next, "field 'viewNextButton' and method 'buttonClicked'");
    target.viewNextButton = (android.view.View) localView;
    localView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public final void doClick(android.view.View clickedView) {
        target.buttonClicked(clickedView);
      }
    });
    localView = finder.findRequiredView(source, R.id.prev, "field 'viewPrevButton' and method 'buttonClicked'");
    target.viewPrevButton = (android.view.View) localView;
    localView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public final void doClick(android.view.View clickedView) {
        target.buttonClicked(clickedView);
      }
    });
    // The next and previous text and image views are display-only parts of the navigation buttons;
    // only the outer next and prev views receive clicks.
    target.viewNextButtonText = finder.findRequiredView(source, R.id.next_text, "field 'viewNextButtonText'");
    target.viewPrevButtonText = finder.findRequiredView(source, R.id.prev_text, "field 'viewPrevButtonText'");
    target.viewPrevButtonImage = finder.findRequiredView(source, R.id.prev_image, "field 'viewPrevButtonImage'");
    target.viewNextButtonImage = finder.findRequiredView(source, R.id.next_image, "field 'viewNextButtonImage'");
    localView = finder.findRequiredView(source, R.id.hd_button, "field 'viewToggleVideoQualityHdButton' and method 'buttonClicked'");
    // The HD, CC and autoplay controls must be the app's own ToggleButton class in the layout, or
    // this cast throws a ClassCastException while the earlier fields are already assigned.
    target.viewToggleVideoQualityHdButton = (com.obsalia.videoplayer.buttons.ToggleButton) localView;
    localView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public final void doClick(android.view.View clickedView) {
        target.buttonClicked(clickedView);
      }
    });
    localView = finder.findRequiredView(source, R.id.cc_button, "field 'viewToggleCCButton' and method 'buttonClicked'");
    target.viewToggleCCButton = (com.obsalia.videoplayer.buttons.ToggleButton) localView;
    localView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public final void doClick(android.view.View clickedView) {
        target.buttonClicked(clickedView);
      }
    });
    localView = finder.findRequiredView(source, R.id.autoplay_button, "field 'viewAutoplayButton' and method 'buttonClicked'");
    target.viewAutoplayButton = (com.obsalia.videoplayer.buttons.ToggleButton) localView;
    localView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public final void doClick(android.view.View clickedView) {
        target.buttonClicked(clickedView);
      }
    });
    localView = finder.findRequiredView(source, R.id.speed_button, "field 'viewTogglePlaybackSpeedButton' and method 'buttonClicked'");
    // The speed control needs the more specific ToggleButtonPlaybackSpeed type, not the plain
    // ToggleButton used for the three controls above.
    target.viewTogglePlaybackSpeedButton = (com.obsalia.videoplayer.buttons.ToggleButtonPlaybackSpeed) localView;
    localView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public final void doClick(android.view.View clickedView) {
        target.buttonClicked(clickedView);
      }
    });
    // The video title is a TextView that also takes clicks, so a tap on the title goes through the
    // same buttonClicked path as the buttons.
    localView = finder.findRequiredView(source, R.id.video_title, "field 'viewVideoTitleText' and method 'buttonClicked'");
    target.viewVideoTitleText = (android.widget.TextView) localView;
    localView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public final void doClick(android.view.View clickedView) {
        target.buttonClicked(clickedView);
      }
    });
    localView = finder.findRequiredView(source, R.id.fullscreen, "field 'viewFullscreenButton' and method 'buttonClicked'");
    target.viewFullscreenButton = (android.view.View) localView;
    localView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public final void doClick(android.view.View clickedView) {
        target.buttonClicked(clickedView);
      }
    });
    localView = finder.findRequiredView(source, R.id.jump_back, "field 'viewJumpBackButton' and method 'buttonClicked'");
    target.viewJumpBackButton = (android.view.View) localView;
    localView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public final void doClick(android.view.View clickedView) {
        target.buttonClicked(clickedView);
      }
    });
    localView = finder.findRequiredView(source, R.id.settings, "field 'viewSettingsButton' and method 'buttonClicked'");
    target.viewSettingsButton = (android.view.View) localView;
    localView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public final void doClick(android.view.View clickedView) {
        target.buttonClicked(clickedView);
      }
    });
    // The seek bar and the two time labels are only stored here and get no click listener; any
    // progress handling for them has to be set up elsewhere.
    target.viewSeekBar = (com.obsalia.infra.widgets.TintableSeekBar) finder.findRequiredView(source, R.id.mediacontroller_progress, "field 'viewSeekBar'");
    target.viewEndTime = (android.widget.TextView) finder.findRequiredView(source, android.support.design.R.id.time, "field 'viewEndTime'");
    target.viewCurrentTime = (android.widget.TextView) finder.findRequiredView(source, R.id.time_current, "field 'viewCurrentTime'");
    // The settings overlay is clickable on its own, separately from the settings button, and both
    // route to buttonClicked.
    localView = finder.findRequiredView(source, R.id.settings_overlay, "field 'viewSettingsOverlay' and method 'buttonClicked'");
    target.viewSettingsOverlay = (android.view.View) localView;
    localView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public final void doClick(android.view.View clickedView) {
        target.buttonClicked(clickedView);
      }
    });
    // The HD and CC separators are plain views with no listener. They are kept as fields so the
    // target can change them alongside their buttons.
    target.separatorHd = finder.findRequiredView(source, R.id.hd_separator, "field 'separatorHd'");
    target.separatorCC = finder.findRequiredView(source, R.id.cc_separator, "field 'separatorCC'");
    localView = finder.findRequiredView(source, R.id.offline_playback, "field 'offlinePlayback' and method 'buttonClicked'");
    target.offlinePlayback = (android.view.View) localView;
    localView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public final void doClick(android.view.View clickedView) {
        target.buttonClicked(clickedView);
      }
    });
    // This is the final lookup. The cast requires a LinearLayout, so swapping in another layout
    // type breaks binding here even though the id is still found.
    target.otherControllersContainer = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.other_controllers_container, "field 'otherControllersContainer'");
  }

  /**
   * This must clear every field that bind sets. A field added to bind but not here keeps its view
   * reachable from the target after unbind.
   */
  @Override public final void unbind(final Object targetObject) {
    final MediaControllerView target = (MediaControllerView) targetObject;
    // The fields are cleared in the same order bind assigns them, which makes it easy to check the
    // two lists against each other.
    target.buttonContainerTop = null;
    target.buttonContainerBottom = null;
    target.playButton = null;
    target.viewPlayPauseButton = null;
    target.viewPlayStatusUnknown = null;
    target.viewNextButton = null;
    target.viewPrevButton = null;
    target.viewNextButtonText = null;
    target.viewPrevButtonText = null;
    target.viewPrevButtonImage = null;
    target.viewNextButtonImage = null;
    target.viewToggleVideoQualityHdButton = null;
    target.viewToggleCCButton = null;
    target.viewAutoplayButton = null;
    target.viewTogglePlaybackSpeedButton = null;
    target.viewVideoTitleText = null;
    target.viewFullscreenButton = null;
    target.viewJumpBackButton = null;
    target.viewSettingsButton = null;
    target.viewSeekBar = null;
    target.viewEndTime = null;
    target.viewCurrentTime = null;
    target.viewSettingsOverlay = null;
    target.separatorHd = null;
    target.separatorCC = null;
    target.offlinePlayback = null;
    target.otherControllersContainer = null;
  }
}
