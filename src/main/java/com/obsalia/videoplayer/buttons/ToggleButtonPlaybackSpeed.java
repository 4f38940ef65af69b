/*
 * Control that shows the current playback speed as text. The number is set from outside through
 * setPlaybackSpeed.
 */
package com.obsalia.videoplayer.buttons;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class ToggleButtonPlaybackSpeed extends ToggleButton {

    @Bind(R.id.playback_speed) TextView speedText;
    /**
     * This initializer runs after the base constructor's first refreshState, so the constructor
     * redraws once it has run.
     */
    private float playbackSpeed = 1.0f;


    public ToggleButtonPlaybackSpeed(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        // While the base constructor drew, playbackSpeed still held the float default 0.0f, so the
        // label read "0.0"; this call replaces it with "1.0".
        refreshState();
    }

    @Override
    protected final void bindViews() {
        ButterKnife.bind(this);

    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.view_toggle_button_playback_speed;
    }

    @Override
    protected final void refreshState() {
        // Only playbackSpeed is shown, formatted by Float.toString, so 1.5f reads "1.5" and 2f
        // reads "2.0". A click still flips active, but nothing drawn here depends on active or on
        // the enabled flag.
        speedText.setText(Float.toString(playbackSpeed));
    }

    public void setPlaybackSpeed(final float value) {
        playbackSpeed = value;
        refreshState();
    }
}
