/*
 * Media controller for casting. It overrides auto-hiding with nothing, starts with the play button
 * hidden and always hides the settings button. It also hides the closed-caption controls unless
 * the video player settings allow captions when casting.
 */
package com.obsalia.videoplayer.players.chromecast;

import android.content.Context;
import android.util.AttributeSet;

import com.obsalia.App;
import com.obsalia.videoplayer.MediaControllerView;

public class ChromecastMediaControllerView extends MediaControllerView {
    public ChromecastMediaControllerView(final Context context) {
        super(context);
    }

    /**
     * Empty override, so the base class's delayed hide never runs for this controller.
     */
    @Override
    public final synchronized void hideControlsAfter(final int delay) {
    }

    @Override
    public final void init(final Context context, final AttributeSet attrs) {
        super.init(context, attrs);
        playButtonHidden = true;
        setButtonState(2, false);
    }

    @Override
    public final void setOverlayVisibility(final boolean show, final boolean disableFade) {
        super.setOverlayVisibility(show, disableFade);

        if (!App.getApp(getContext()).appComponent.getVideoplayerSettings().isChromecastCcAvailable()) {
            viewToggleCCButton.setVisibility(GONE);
            separatorCC.setVisibility(GONE);
        }
        viewSettingsButton.setVisibility(GONE);
    }

    /**
     * Returns the seek bar's max, or 0 before the seek bar exists.
     */
    public int getDuration() {
        return viewSeekBar == null ? 0 : viewSeekBar.getMax();
    }

    @Override
    public final void setClosedCaptionAvailable(final boolean available) {
        if (viewToggleCCButton != null) {
            viewToggleCCButton.setEnabled(available);
        }
    }
}
