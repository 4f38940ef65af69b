/*
 * A toggle whose state is drawn on the captionOnOff view through its text color and weight.
 */
package com.obsalia.videoplayer.buttons;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class ToggleButtonCC extends ToggleButton {

    @InjectView TextView captionOnOff;

    public ToggleButtonCC(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return 2130903216;
    }

    @Override
    protected final void bindViews() {
        ButterKnife.inject(this);
    }

    @Override
    protected final void refreshState() {
        // Color follows active only while enabled; a disabled button always gets the third color,
        // whatever active is.
        if (isEnabled()) {
            captionOnOff.setTextColor(active ? getContext().getResources().getColor(2131558632) : getContext().getResources().getColor(2131558634));
        } else {
            captionOnOff.setTextColor(getContext().getResources().getColor(2131558633));
        }
        // Weight is set outside the enabled check, so a disabled but active button still shows
        // bold text in the disabled color.
        captionOnOff.setTypeface(null, active ? Typeface.BOLD : Typeface.NORMAL);
    }
}
