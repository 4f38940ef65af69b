/*
 * Binds MediaControllerView's layout children to its fields and sends their clicks to its
 * buttonClicked method. inject looks up each id through the ButterKnife Finder against source and
 * casts the result where the field has a specific type such as ImageView, ToggleButton, TextView,
 * TintableSeekBar or LinearLayout. Each view whose description names buttonClicked gets a
 * DebouncingOnClickListener, so all those buttons feed the single switch in buttonClicked. reset
 * nulls the same fields again, so the target's views must not be used after reset until inject
 * runs again.
 */
package com.obsalia.videoplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.obsalia.R;
import com.obsalia.videoplayer.buttons.ToggleButton;
import com.obsalia.infra.widgets.TintableSeekBar;

/**
 * Generic over T, so the same binding serves MediaControllerView and any subclass; it assigns the
 * target's fields directly, which is why those fields must not be private.
 */
public class MediaControllerView$$ViewInjector<T extends MediaControllerView> implements Injector<T> {

    @Override
    public void inject(Finder finder, final T target, Object source) {
        target.buttonContainerTop = finder.findRequiredView(source, R.id.buttonContainerTop, "field 'buttonContainerTop'");
        target.buttonContainerBottom = finder.findRequiredView(source, R.id.buttonContainerBottom, "field 'buttonContainerBottom'");
        // The local view is reused for each clickable lookup: it is stored in the field, cast when
        // the field is typed, and then given its listener, so the field and the listener refer to
        // the same object.
        View view = finder.findRequiredView(source, R.id.playButton, "field 'playButton' and method 'buttonClicked'");
        target.playButton = (ImageView)view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // re-enabled on the main thread, so a fast double tap reaches buttonClicked once; v is the
        // tapped view, and buttonClicked switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.buttonClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.player_play_pause_button, "field 'viewPlayPauseButton' and method 'buttonClicked'");
        target.viewPlayPauseButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.buttonClicked(v);
            }
        });
        // Only views whose description names buttonClicked get a listener; the status indicator,
        // the button texts and images, and the separators are bound as plain fields.
        target.viewPlayStatusUnknown = finder.findRequiredView(source, R.id.player_play_is_unknown, "field 'viewPlayStatusUnknown'");
        view = finder.findRequiredView(source, R.id.player_next_video_button, "field 'viewNextButton' and method 'buttonClicked'");
        target.viewNextButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.buttonClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.player_prev_video_button, "field 'viewPrevButton' and method 'buttonClicked'");
        target.viewPrevButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.buttonClicked(v);
            }
        });
        target.viewNextButtonText = finder.findRequiredView(source, R.id.player_next_video_button_text, "field 'viewNextButtonText'");
        target.viewPrevButtonText = finder.findRequiredView(source, R.id.player_prev_video_button_text, "field 'viewPrevButtonText'");
        target.viewPrevButtonImage = finder.findRequiredView(source, R.id.player_prev_video_button_iamge, "field 'viewPrevButtonImage'");
        target.viewNextButtonImage = finder.findRequiredView(source, R.id.player_next_video_button_image, "field 'viewNextButtonImage'");
        view = finder.findRequiredView(source, R.id.player_toggle_quality_button, "field 'viewToggleVideoQualityHdButton' and method 'buttonClicked'");
        target.viewToggleVideoQualityHdButton = (ToggleButton)view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.buttonClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.player_toggle_cc_button, "field 'viewToggleCCButton' and method 'buttonClicked'");
        target.viewToggleCCButton = (ToggleButton)view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.buttonClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.player_autoplay_button, "field 'viewAutoplayButton' and method 'buttonClicked'");
        target.viewAutoplayButton = (ToggleButton)view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.buttonClicked(v);
            }
        });
        // The title TextView is registered for clicks, so tapping the title also goes through
        // buttonClicked and restarts the hide timer even though no case handles its id.
        view = finder.findRequiredView(source, R.id.player_toggle_video_title_button, "field 'viewVideoTitleText' and method 'buttonClicked'");
        target.viewVideoTitleText = (TextView)view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.buttonClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.player_toggle_fullscreen_button, "field 'viewFullscreenButton' and method 'buttonClicked'");
        target.viewFullscreenButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.buttonClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.player_jump_back_button, "field 'viewJumpBackButton' and method 'buttonClicked'");
        target.viewJumpBackButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.buttonClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.player_settings_button, "field 'viewSettingsButton' and method 'buttonClicked'");
        target.viewSettingsButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.buttonClicked(v);
            }
        });
        // These casts are checked only at runtime: if the layout puts a different widget type
        // under one of these ids, inject fails here with a ClassCastException.
        target.viewSeekBar = (TintableSeekBar)finder.findRequiredView(source, R.id.player_seek_bar, "field 'viewSeekBar'");
        target.viewEndTime = (TextView)finder.findRequiredView(source, R.id.player_video_end_time, "field 'viewEndTime'");
        target.viewCurrentTime = (TextView)finder.findRequiredView(source, R.id.player_video_current_time, "field 'viewCurrentTime'");
        // The field viewSettingsOverlay is bound to the settings done button view;
        // MediaControllerView shows and hides this view to open and close the settings overlay,
        // and a tap on it also lands in buttonClicked.
        view = finder.findRequiredView(source, R.id.player_settings_button_done, "field 'viewSettingsOverlay' and method 'buttonClicked'");
        target.viewSettingsOverlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.buttonClicked(v);
            }
        });
        target.separatorHd = finder.findRequiredView(source, R.id.separator_hd, "field 'separatorHd'");
        target.separatorCC = finder.findRequiredView(source, R.id.separator_cc, "field 'separatorCC'");
        // The offline banner is clickable; its tap goes to buttonClicked like the buttons above.
        view = finder.findRequiredView(source, R.id.player_offline_banner, "field 'offlinePlayback' and method 'buttonClicked'");
        target.offlinePlayback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.buttonClicked(v);
            }
        });
        target.otherControllersContainer = (LinearLayout)finder.findRequiredView(source, R.id.other_controllers_container, "field 'otherControllersContainer'");
    }

    @Override
    public void reset(T target) {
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
