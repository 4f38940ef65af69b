/*
 * Adapts the shared media controller to audio. It hides the play button, keeps the controls on
 * screen by turning the auto-hide timer into a no-op, and hides the caption toggle, its separator
 * and the settings button after every overlay change.
 */
package com.obsalia.videoplayer.players.audioplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obsalia.videoplayer.MediaControllerView;

public class AudioMediaControllerView extends MediaControllerView {

    public AudioMediaControllerView(Context context) {
        super(context);
    }

    @Override
    public final void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        playButtonHidden = true;
        // Runs after super.init so these settings override the defaults the base class sets up.
        setButtonState(2, false);
    }

    @Override
    public final synchronized void hideControlsAfter(int delayMillis) {
    }

    @Override
    public final void setOverlayVisibility(boolean visible, boolean force) {
        // The three views are hidden after the base call, because the base call may make them
        // visible again.
        super.setOverlayVisibility(visible, force);
        viewToggleCCButton.setVisibility(View.GONE);
        separatorCC.setVisibility(View.GONE);
        viewSettingsButton.setVisibility(View.GONE);
    }

    public int getDuration() {
        // Returns 0 until the seek bar exists. Otherwise it returns the seek bar's maximum, which
        // acts as the duration.
        return viewSeekBar == null ? 0 : viewSeekBar.getMax();
    }
}
