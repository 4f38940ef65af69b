/*
 * HD toggle whose single text shows its state through color alone.
 */
package com.obsalia.videoplayer.buttons;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class ToggleButtonHd extends ToggleButton {

    @Bind(R.id.hd) TextView hdText;

    public ToggleButtonHd(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.view_toggle_button_hd;
    }

    @Override
    protected final void refreshState() {
        // Disabled takes precedence over active: with enabled false, the text gets the disabled
        // color whatever active holds. The typeface is never changed, so the weight set by the
        // layout stays fixed.
        if (isEnabled()) {
            hdText.setTextColor(active ?
                    getContext().getResources().getColor(R.color.videoplayer_mediacontroller_text_active) :
                    getContext().getResources().getColor(R.color.videoplayer_mediacontroller_text_inactive));
        } else {
            hdText.setTextColor(getContext().getResources().getColor(R.color.videoplayer_mediacontroller_text_disabled));
        }
    }
}
