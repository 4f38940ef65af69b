/*
 * Closed-caption toggle with one text whose color and weight reflect the shared active and enabled
 * flags.
 */
package com.obsalia.videoplayer.buttons;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class ToggleButtonCC extends ToggleButton {

    @Bind(R.id.caption_on_off)
    TextView captionOnOffText;

    public ToggleButtonCC(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.view_toggle_button_caption;
    }

    @Override
    protected final void refreshState() {
        // The disabled color takes precedence over active: with enabled false and active true, the
        // text gets the disabled color.
        if (isEnabled()) {
            captionOnOffText.setTextColor(active ?
                    getContext().getResources().getColor(R.color.videoplayer_mediacontroller_text_active) :
                    getContext().getResources().getColor(R.color.videoplayer_mediacontroller_text_inactive));
        } else {
            captionOnOffText.setTextColor(getContext().getResources().getColor(R.color.videoplayer_mediacontroller_text_disabled));
        }
        // Weight is set outside the enabled check, so that same disabled but active button is
        // still drawn bold.
        captionOnOffText.setTypeface(null, active ? Typeface.BOLD : Typeface.NORMAL);
    }

}
